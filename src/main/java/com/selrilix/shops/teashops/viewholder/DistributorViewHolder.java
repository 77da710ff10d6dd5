/*
 * Fills one row from a CategoryResult.Category. The constructor finds the four views once. For
 * each bound item, setData loads the picture and sets the name, a code line and the description.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.CategoryResult;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One distributor row: picture, name, code, unit and description.
 */
public class DistributorViewHolder extends BaseViewHolder<CategoryResult.Category> {
    private ImageView picView;
    private TextView nameView;
    private TextView codeView;
    private TextView descView;

    public DistributorViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_distributor);
        picView = $(R.id.iv_distributor_pic);
        nameView = $(R.id.tv_distributor_name);
        codeView = $(R.id.tv_distributor_code);
        descView = $(R.id.tv_distributor_desc);
    }

    @Override
    public void setData(CategoryResult.Category item) {
        PhotoLoader.loadBasePhoto(picView, item.getImageUrl());
        nameView.setText(item.getName());
        // The unit is added after a space only when it is not null. Code A01 with unit box shows
        // "A01 box"; with no unit it shows "A01".
        codeView.setText(item.getUnit() == null ? item.getCode() : item.getCode() + " " + item.getUnit());
        descView.setText(item.getDesc());
    }
}
