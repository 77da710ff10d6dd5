/*
 * Binds a ContentTypeInfo to a picture and a name. The caller passes the layout, so any layout
 * used here must contain views with the ids iv_poster_type and tv_poster_name for the lookups in
 * the constructor to find them.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One poster type of the home page's poster strip: its picture and its name.
 */
public class PosterTypeViewHolder extends BaseViewHolder<ContentTypeInfo> {
    private ImageView posterView;
    private TextView nameView;

    public PosterTypeViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        posterView = $(R.id.iv_poster_type);
        nameView = $(R.id.tv_poster_name);
    }

    @Override
    public void setData(ContentTypeInfo data) {
        PhotoLoader.loadBasePhoto(posterView, data.getImg());
        nameView.setText(data.getName());
    }
}
