/*
 * Read-only grid of up to maxCount square image cells. setCount rebuilds the children from a cache
 * of ImageViews and inflates new ones only when the cache is too short. It asks the listener to
 * bind each cell it shows, and clicks report the cell's child index. Cell size comes from the
 * grid's measured width at the moment a cell is first created, so cached cells keep that size.
 */
package com.telladex.xm.util.boxing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telladex.xm.R;

import java.util.ArrayList;
import java.util.List;

public class BoxingDisplayImageGridLayout extends GridLayout {

    private OnClickListener listener;

    @LayoutRes
    private int itemLayoutRes;

    /**
     * Defaults to 6; setMaxCount only affects the next setCount call.
     */
    private int maxCount = 6;

    private List<ImageView> imageViews;
    private int imagePadding;


    private ImageView createImageView() {
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCount adds children in order 0 to n-1, so the child index equals the bind
                // position.
                int index = indexOfChild(v);
                if (listener != null) {
                    listener.onItemClick((ImageView) v, index);
                }
            }
        });
        // Width per column: a measured width of 330 with 15 px padding on each side and 3 columns
        // gives (330-30)/3 = 100 px squares. Before the first measure this is 0 and the inflated
        // layout's own size is kept.
        int width = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / getColumnCount();
        if (width > 0) {
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;
            imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        }
        return imageView;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxingDisplayImageGridLayout, 0, 0);
        itemLayoutRes = typedArray.getResourceId(R.styleable.BoxingDisplayImageGridLayout_DisplayImageViewLayout, R.layout.boxing_image_grid_layout_image_view);
        // getDimension returns pixels, so the fallback is 3 px, not 3 dp.
        imagePadding = (int) typedArray.getDimension(R.styleable.BoxingDisplayImageGridLayout_ImageViewPadding, 3.0f);
        typedArray.recycle();
        // Every constructor creates this list, and setCount needs it.
        imageViews = new ArrayList();
    }

    public void setBoxingImageGridLayoutManager(OnClickListener listener) {
        this.listener = listener;
        // onAttached runs at once, so the listener may call setCount from it; a null listener
        // throws here.
        listener.onAttached(this);
    }

    public void setCount(int count) {
        // Views are detached but kept in imageViews, so shrinking and then regrowing reuses them.
        removeAllViews();
        int maxSize = maxCount;
        // Shows min(count, maxCount) cells: count 9 with maxCount 6 shows 6, and a zero or
        // negative count leaves the grid empty.
        for (int i = 0; i < count && i < maxSize; i++) {
            if (i < imageViews.size()) {
                addView(imageViews.get(i));
            } else {
                ImageView imageView = createImageView();
                imageViews.add(imageView);
                addView(imageView);
            }
            if (listener != null) {
                listener.onItemBind(imageViews.get(i), i);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public BoxingDisplayImageGridLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BoxingDisplayImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BoxingDisplayImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public interface OnClickListener {
        /**
         * 绑定ImageView
         *
         * @param imageView 已被绑定给{@link BoxingDisplayImageGridLayout}的对象，正在被刷新
         * @param position  位置
         */
        void onItemBind(@NonNull ImageView imageView, int position);

        /**
         * 当{@link BoxingDisplayImageGridLayout}子布局的{@link View.OnClickListener}被调用
         *
         * @param imageView {@link BoxingDisplayImageGridLayout} view
         * @param position  位置
         */
        void onItemClick(@NonNull ImageView imageView, int position);

        /**
         * 当被设置给{@link BoxingDisplayImageGridLayout}时调用
         *
         * @param gridLayout 已被绑定的{@link BoxingDisplayImageGridLayout} view
         */
        void onAttached(BoxingDisplayImageGridLayout gridLayout);
    }
}
