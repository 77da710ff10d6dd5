/*
 * Editable image grid: image cells sit at child indices 0 to count-1, and an add button sits after
 * them while count is below maxCount. addImage inserts a cell just before the button and tells the
 * listener so it can load the picture. removeImage takes a cell out and restores the button if the
 * grid was full. A click on the button goes to onAddClick, and a click on an image goes to
 * onItemClick with its index.
 */
package com.telladex.xm.util.boxing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telladex.xm.R;

public class BoxingImageGridLayout extends GridLayout {

    private ImageGridListener listener;

    private ImageView addButton;

    /**
     * Number of image cells; the add button is not counted.
     */
    private int count;

    @LayoutRes
    private int itemLayoutRes;

    @DrawableRes
    private int addImageRes;

    /**
     * Starts at 0, so addImage adds nothing until setMaxCount is called.
     */
    private int maxCount;

    private ImageView createImageView(int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
        // The position is stored under the Glide tag id at creation and is not changed when cells
        // shift; the add button gets -1.
        imageView.setTag(R.id.glide_tag_id, position);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                // The add button is the child at index count only while the grid is not full: with
                // count 2 of max 4, index 2 is the button. This branch calls the listener
                // directly, so a listener has to be set before the button is tapped.
                if (count < maxCount && index == count) {
                    listener.onAddClick();
                } else {
                    if (listener != null) {
                        listener.onItemClick((ImageView) v, index);
                    }
                }
            }
        });
        return imageView;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxingImageGridLayout, 0, 0);
        addImageRes = typedArray.getResourceId(R.styleable.BoxingImageGridLayout_addImageRes, R.drawable.ic_add_photo);
        itemLayoutRes = typedArray.getResourceId(R.styleable.BoxingImageGridLayout_ImageViewLayout, R.layout.boxing_image_grid_layout_image_view);
        typedArray.recycle();
        // The button is added at construction, so a new grid shows only the button.
        addButton = createImageView(-1);
        addButton.setImageResource(addImageRes);
        addView(addButton);
    }

    public void addImage() {
        if (count < maxCount) {
            ImageView imageView = createImageView(count);
            // Inserting at index count keeps the add button last.
            addView(imageView, count);
            count++;
            if (listener != null) {
                listener.onImageAdded(imageView, count - 1);
            }
            // With maxCount 3, the third add fills the grid and the button is removed.
            if (count == maxCount) {
                removeView(addButton);
            }
        }
    }

    public void removeImage(int position) {
        if (position < count) {
            removeViewAt(position);
            // The full check runs before count drops: at 3 of 3 the button is appended again,
            // after removeViewAt has already shifted later images down one index.
            if (count == maxCount) {
                addView(addButton);
            }
            count--;
        }
    }

    public void setBoxingImageGridLayoutManager(ImageGridListener listener) {
        this.listener = listener;
        // onAttached runs at once, so the listener can set maxCount and add its first images from
        // it.
        listener.onAttached(this);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public BoxingImageGridLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BoxingImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BoxingImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public interface ImageGridListener {
        /**
         * 当{@link BoxingImageGridLayout}子布局的{@link OnClickListener}被调用
         *
         * @param imageView {@link BoxingImageGridLayout} view
         * @param position  位置
         */
        void onItemClick(@NonNull ImageView imageView, int position);

        /**
         * 当{@link BoxingImageGridLayout}新添加一个ImageView
         *
         * @param imageView {@link ImageView} 被添加到{@link GridLayout}
         * @param position  位置
         */
        void onImageAdded(@NonNull ImageView imageView, int position);

        /**
         * 当{@link BoxingImageGridLayout}中的添加按钮被点击时调用
         */
        void onAddClick();

        /**
         * 当被设置给{@link BoxingImageGridLayout}时调用
         *
         * @param gridLayout 已被绑定上的{@link BoxingImageGridLayout}
         */
        void onAttached(BoxingImageGridLayout gridLayout);
    }
}
