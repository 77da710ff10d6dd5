/*
 * Holds the six views of an order goods row: photo, name, price, tv_online text, count and the
 * photo info container, which OrderGoodsAdapter$ViewHolder_ViewBinding fills from the id in each
 * @BindView.
 */
package com.selrilix.shops.teashops.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrilix.shops.R;

class OrderGoodsAdapter$ViewHolder {
  @BindView(R.id.iv_goods_photo)
  ImageView mIvGoodsPhoto;
  @BindView(R.id.tv_goods_name)
  TextView mTvGoodsName;
  @BindView(R.id.tv_goods_price)
  TextView mTvGoodsPrice;
  @BindView(R.id.tv_online)
  TextView mTvOnline;
  @BindView(R.id.tv_goods_count)
  TextView mTvGoodsCount;
  @BindView(R.id.ll_photo_info)
  LinearLayout mLlPhotoInfo;
}
