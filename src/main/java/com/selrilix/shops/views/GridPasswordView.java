/*
 * Draws a payment password field as six boxes with a dot for each digit typed, on top of an
 * EditText that holds the digits. The constructor limits input to six numeric password characters
 * and hides the cursor. onMeasure makes the height one box wide, and onDraw draws the boxes and
 * dots from the current text length instead of the text.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password entry: a row of boxes, one dot per digit typed. The digits are kept
 * as the field's text and read with {@link #getPassWord()}.
 */
public class GridPasswordView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.BLACK);
    }

    public String getPassWord() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cell = getMeasuredWidth() / PASSWORD_LENGTH;
        // resolveSize respects the parent's height limit: a 600 px wide field asks for 100 px, an
        // exact height of 80 stays 80, and an at-most limit of 80 also gives 80.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(cell, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The digits themselves are never drawn: each box shows a dot once filled.
        float cell = getWidth() / (float) PASSWORD_LENGTH;
        float height = getHeight();
        // Inset by 1 px so the 2 px stroke, which is centred on the rectangle's edge, is not
        // clipped at the view's border.
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        // Five inner lines split the width into six boxes.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int filled = getPassWord().length();
        // The dot radius is an eighth of the smaller box side, so boxes of 100 by 80 px give a 10
        // px dot.
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < filled; i++) {
            // Dot i is centred in box i; the length filter keeps the count at six or fewer.
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, radius, dotPaint);
        }
    }
}
