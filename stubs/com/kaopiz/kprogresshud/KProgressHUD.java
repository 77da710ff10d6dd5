// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), not served by any registry: only what this app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal progress dialog: a spinner with an optional label and details label in a rounded dark
 * box, over a dimmed window. The setters return this so calls can be chained; the label can be
 * changed while the HUD is showing.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final SpinView spinView;
    private final TextView labelView;
    private final TextView detailsLabelView;
    private float dimAmount;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(100 * density));
        box.setMinimumHeight(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        spinView = new SpinView(context);
        int spinSize = Math.round(40 * density);
        box.addView(spinView, new LinearLayout.LayoutParams(spinSize, spinSize));
        labelView = newText(context, 14, box);
        detailsLabelView = newText(context, 12, box);
        setLabel(null);
        setDetailsLabel(null);

        dialog.setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    private static TextView newText(Context context, int sizeSp, LinearLayout box) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        box.addView(textView, params);
        return textView;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the spinning indicator exists. */
    public KProgressHUD setStyle(Style style) {
        // The style argument is ignored here, so the HUD always shows the spinner, unlike
        // KProgressHUD, whose setStyle swaps in a pie, annulus or bar progress indicator for the
        // determinate styles.
        return this;
    }

    /** The main text under the spinner; null or empty hides it. */
    public KProgressHUD setLabel(String label) {
        setText(labelView, label);
        return this;
    }

    /** The smaller text under the label; null or empty hides it. */
    public KProgressHUD setDetailsLabel(String detailsLabel) {
        setText(detailsLabelView, detailsLabel);
        return this;
    }

    /** Whether the back key dismisses the HUD. */
    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    /** Speeds up the spinner: 1 is normal, 2 twice as fast. */
    public KProgressHUD setAnimationSpeed(int scale) {
        spinView.setSpeed(scale);
        return this;
    }

    /** How much the screen behind is darkened, from 0 (not at all) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = Math.max(0f, Math.min(1f, dimAmount));
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = dimAmount;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Twelve spokes, the brightest one stepping round the circle while attached. */
    private static final class SpinView extends View {

        private static final int SPOKES = 12;
        private static final long STEP_MILLIS = 1000 / SPOKES;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                head = (head + 1) % SPOKES;
                invalidate();
                postDelayed(this, STEP_MILLIS / speed);
            }
        };
        private int head;
        private int speed = 1;

        SpinView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setSpeed(int speed) {
            this.speed = Math.max(1, speed);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            removeCallbacks(step);
            postDelayed(step, STEP_MILLIS / speed);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(step);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            paint.setStrokeWidth(radius / 5f);
            for (int i = 0; i < SPOKES; i++) {
                int age = (head - i + SPOKES) % SPOKES;
                paint.setAlpha(255 - age * 200 / SPOKES);
                canvas.save();
                canvas.rotate(i * 360f / SPOKES, cx, cy);
                canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.95f, paint);
                canvas.restore();
            }
        }
    }
}
