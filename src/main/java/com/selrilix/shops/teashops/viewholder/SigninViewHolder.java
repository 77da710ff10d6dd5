/*
 * Shows one task row from a StockBean. The unit string is the title and also picks the action
 * button text and the done label. The limit is shown in parentheses as the bean reward. The sold
 * value decides whether the done marker or the action button is visible. A tap on the button
 * reports the holder's data position to the OnShareClickListener set through setListener.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.StockBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SigninViewHolder extends BaseViewHolder<StockBean> {
    @BindView(R.id.id_title)
    TextView mIdTitle;
    @BindView(R.id.tv_task_bean_count)
    TextView mTvTaskBeanCount;
    @BindView(R.id.iv_check_success)
    ImageView mIvCheckSuccess;
    @BindView(R.id.tv_check_name)
    TextView mTvCheckName;
    @BindView(R.id.tv_toshared_btn)
    TextView mTvTosharedBtn;

    /**
     * Set through setListener; while it is null, taps on the button are ignored.
     */
    OnShareClickListener listener;

    public SigninViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_sign_in);

        ButterKnife.bind(this, itemView);
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(final StockBean stock) {
        // Lets the base class store the item before the views are filled.
        super.setData(stock);

        mIdTitle.setText(stock.getUnit());
        // A switch on a String compares with equals; the two sharing units get identical texts,
        // and other units leave both texts unchanged.
        switch (stock.getUnit()) {
            case "每日签到":
                mTvTosharedBtn.setText("签   到");
                mTvCheckName.setText("已签到");
                break;
            case "分享好图":
                mTvTosharedBtn.setText("去分享");
                mTvCheckName.setText("已分享");
                break;
            case "分享好文":
                mTvTosharedBtn.setText("去分享");
                mTvCheckName.setText("已分享");
                break;
        }
        // A limit of 5, for example, displays "(5豆)".
        mTvTaskBeanCount.setText("("+stock.getLimit()+"豆)");
        // Only sold == 0 shows the action button; any other value, including a negative one, shows
        // the done marker and label instead.
        if (stock.getSold() == 0) {
            mIvCheckSuccess.setVisibility(View.GONE);
            mTvCheckName.setVisibility(View.GONE);
            mTvTosharedBtn.setVisibility(View.VISIBLE);
        } else {
            mIvCheckSuccess.setVisibility(View.VISIBLE);
            mTvCheckName.setVisibility(View.VISIBLE);
            mTvTosharedBtn.setVisibility(View.GONE);
        }

        mTvTosharedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes getDataPosition(), the item's position in the adapter's data, into
                    // the parameter named productId.
                    listener.onShare(getDataPosition());
                }
            }
        });
    }

    public interface OnShareClickListener {

        void onShare(int productId);
    }

}
