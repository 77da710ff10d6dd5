/*
 * Holds the eight views of a book row, namely picture, title, author, press, description and three
 * counters, which TeaBookBottomAdapter$ViewHolder_ViewBinding fills from the ids named in each
 * @BindView.
 */
package com.selrilix.shops.teashops.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrilix.shops.R;

class TeaBookBottomAdapter$ViewHolder {
  @BindView(R.id.iv_goods_pic)
  ImageView mIvGoodsPic;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_author)
  TextView mTvAuthor;
  @BindView(R.id.tv_press)
  TextView mTvPress;
  @BindView(R.id.tv_desc)
  TextView mTvDesc;
  @BindView(R.id.tv_comment)
  TextView mTvComment;
  @BindView(R.id.tv_star)
  TextView mTvStar;
  @BindView(R.id.tv_read_count)
  TextView mTvReadCount;
}
