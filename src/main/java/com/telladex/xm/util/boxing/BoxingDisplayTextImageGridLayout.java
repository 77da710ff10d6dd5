/*
 * Grid like BoxingDisplayImageGridLayout, but each cell is an inflated LinearLayout that holds an
 * image with id iv and a text with id tv. setCount reattaches cached cells, inflates missing ones
 * and hands the listener both child views of each shown cell. Clicks pass the same pair plus the
 * child index. The item layout needs a LinearLayout root with both ids, because the code casts and
 * sizes them directly.
 */
package com.telladex.xm.util.boxing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telladex.xm.R;

import java.util.ArrayList;
import java.util.List;

public class BoxingDisplayTextImageGridLayout extends GridLayout {

    private OnClickListener listener;

    @LayoutRes
    private int itemLayoutRes;

    /**
     * Defaults to 6 and caps how many cells setCount shows.
     */
    private int maxCount = 6;

    private List<View> itemViews;
    private int imagePadding;


    private View createItemView() {
        // The cast fails for an item layout whose root is not a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCount adds cells in order, so the child index equals the position given at
                // bind time.
                int index = indexOfChild(view);
                if (listener != null) {
                    listener.onItemClick(
                            (ImageView) view.findViewById(R.id.iv),
                            (TextView) view.findViewById(R.id.tv),
                            index);
                }
            }
        });
        // Per-column width, e.g. (330 - 2*15) / 3 = 100 px; it is 0 before the first measure, and
        // then the inflated sizes stay.
        int width = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / getColumnCount();
        ImageView iv = (ImageView) linearLayout.findViewById(R.id.iv);
        TextView tv = (TextView) linearLayout.findViewById(R.id.tv);
        if (width > 0) {
            iv.getLayoutParams().width = width;
            iv.getLayoutParams().height = width;
            iv.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);

            // The text takes the image's width, and padding only on its sides, keeping its own top
            // and bottom padding.
            tv.getLayoutParams().width = width;
            tv.setPadding(imagePadding, tv.getPaddingTop(), imagePadding, tv.getPaddingBottom());
        }
        return linearLayout;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxingDisplayTextImageGridLayout, 0, 0);
        itemLayoutRes = typedArray.getResourceId(R.styleable.BoxingDisplayTextImageGridLayout_DisplayTextImageViewLayout, R.layout.boxing_image_grid_layout_text_image_view);
        // The fallback is 3 px, since getDimension returns pixels.
        imagePadding = (int) typedArray.getDimension(R.styleable.BoxingDisplayTextImageGridLayout_TextImageViewPadding, 3.0f);
        typedArray.recycle();
        // Every constructor creates this list, and setCount needs it.
        itemViews = new ArrayList();
    }

    public void setBoxingImageGridLayoutManager(OnClickListener listener) {
        this.listener = listener;
        // Called right away, so the listener must not be null.
        listener.onAttached(this);
    }

    public void setCount(int count) {
        // Detaches all cells but keeps them in itemViews for reuse.
        removeAllViews();
        int maxSize = maxCount;
        // Adds min(count, maxCount) cells, taking cached ones first; count 4 with maxCount 6 adds
        // 4.
        for (int i = 0; i < count && i < maxSize; i++) {
            if (i < itemViews.size()) {
                addView(itemViews.get(i));
            } else {
                View linearLayout = createItemView();
                itemViews.add(linearLayout);
                addView(linearLayout);
            }
            if (listener != null) {
                // Both views are looked up by id on every bind.
                listener.onItemBind(
                        (ImageView) itemViews.get(i).findViewById(R.id.iv),
                        (TextView) itemViews.get(i).findViewById(R.id.tv),
                        i);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public BoxingDisplayTextImageGridLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BoxingDisplayTextImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BoxingDisplayTextImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public interface OnClickListener {
        /**
         * 绑定ImageView
         *
         * @param imageView 已被绑定给{@link BoxingDisplayTextImageGridLayout}的对象，正在被刷新
         * @param position  位置
         */
        void onItemBind(@NonNull ImageView imageView, TextView textView, int position);

        /**
         * 当{@link BoxingDisplayTextImageGridLayout}子布局的{@link View.OnClickListener}被调用
         *
         * @param imageView {@link BoxingDisplayTextImageGridLayout} view
         * @param position  位置
         */
        void onItemClick(@NonNull ImageView imageView, TextView textView, int position);

        /**
         * 当被设置给{@link BoxingDisplayTextImageGridLayout}时调用
         *
         * @param gridLayout 已被绑定的{@link BoxingDisplayTextImageGridLayout} view
         */
        void onAttached(BoxingDisplayTextImageGridLayout gridLayout);
    }
}
