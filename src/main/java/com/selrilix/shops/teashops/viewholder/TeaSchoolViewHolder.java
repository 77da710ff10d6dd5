/*
 * Declares nine annotated view fields for a PayRequestFields card, among them a top picture,
 * title, bean count, original price, a CardView, content and three counters. It has no setData and
 * no ButterKnife.bind call of its own.
 */
package com.selrilix.shops.teashops.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TeaSchoolViewHolder extends BaseViewHolder<PayRequestFields> {
    @BindView(R.id.iv_top_pic)
    ImageView mIvTopPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_teabean_count)
    TextView mTvTeabeanCount;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.cv_onversion_btn)
    CardView mCvOnversionBtn;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;

    /**
     * Protected and takes no parent, so BaseViewHolder is given null as its row view.
     */
    protected TeaSchoolViewHolder() {
        super(null);
    }
}
