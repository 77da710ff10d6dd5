/*
 * Declares seven annotated view fields for a PayRequestFields card: a top picture, a second title
 * view, title, description, read count, comment and star. It has no setData and no
 * ButterKnife.bind call of its own.
 */
package com.selrilix.shops.teashops.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TeaSpaceViewHolder extends BaseViewHolder<PayRequestFields> {
    @BindView(R.id.iv_top_pic)
    ImageView mIvTopPic;
    @BindView(R.id.tv_red_title)
    TextView mTvRedTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_read_count)
    TextView mTvReadCount;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_star)
    TextView mTvStar;

    /**
     * Protected and takes no parent, so BaseViewHolder is given null as its row view.
     */
    protected TeaSpaceViewHolder() {
        super(null);
    }
}
