/*
 * Shows discount coupons as list rows, each with a scope label, a value, a spending threshold,
 * claimed and unclaimed counts, a validity range and a share icon. getView inflates a fresh row,
 * adjusts its sizes, binds it via ViewHolder and then calls bindItem, which colors the row by
 * state and scope and fills in the text. Tapping the share icon hands the coupon to the
 * DiscountShareListener set through setShareListener, so that listener has to be set before any
 * row is tapped.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.DiscountListResponse;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    private List<DiscountListResponse.Discount> items;
    private final LayoutInflater inflater;
    /**
     * Receives share taps; it is set by setShareListener and read only when a share icon is
     * clicked.
     */
    private DiscountShareListener shareListener;

    public DiscountAdapter(List<DiscountListResponse.Discount> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return super.getItemViewType(position);
        }
        return items.get(position).getState();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        final DiscountListResponse.Discount item = items.get(position);

        //创建holder
        convertView = inflater.inflate(R.layout.item_discount_code, parent, false);
        com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        ViewHolder viewHolder = new ViewHolder(convertView);

        bindItem(item, viewHolder);
        return convertView;
    }

    public void setShareListener(DiscountShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * State 0 takes the first branch, where scope 0 gives the general label with the unlimited
     * text, and any other scope gives the special label, the coupon's own limit text and amber
     * colors. Any non-zero state keeps the same labels but greys the whole row.
     */
    private void bindItem(final DiscountListResponse.Discount discount, ViewHolder holder) {
        if (discount.getState() == 0) {
            // State-0, scope-0 rows set no colors and keep the layout's own, since each row is a
            // newly inflated view.
            if (discount.getScope() == 0) {
                holder.mTvDiscountType.setText("通用");
                holder.mTvLimitType.setText("不限");
            } else {
                holder.mTvTopType.setBackgroundColor(Color.parseColor("#F6D185"));
                holder.mTvDiscountType.setText("专用");
                holder.mTvDiscountType.setTextColor(Color.parseColor("#F6D185"));
                holder.mTvMoneyIcon.setTextColor(Color.parseColor("#F0A100"));
                holder.mTvMoneyValue.setTextColor(Color.parseColor("#F0A100"));
                holder.mTvLimitType.setText(discount.getLimitText());
            }
        } else {
            if (discount.getScope() == 0) {
                holder.mTvDiscountType.setText("通用");
                holder.mTvLimitType.setText("不限");
            } else {
                holder.mTvDiscountType.setText("专用");
                holder.mTvLimitType.setText(discount.getLimitText());
            }
            // The grey colors are applied after the scope choice, so they cover both scopes alike.
            holder.mTvTopType.setBackgroundColor(Color.parseColor("#AAAAAA"));
            holder.mTvDiscountType.setTextColor(Color.parseColor("#DCDCDC"));
            holder.mTvMoneyIcon.setTextColor(Color.parseColor("#AAAAAA"));
            holder.mTvMoneyValue.setTextColor(Color.parseColor("#AAAAAA"));
            holder.mTvLimitType.setTextColor(Color.parseColor("#AAAAAA"));
            holder.mTvLimitMoney.setTextColor(Color.parseColor("#AAAAAA"));
            holder.mTvTakeAway.setTextColor(Color.parseColor("#DDDDDD"));
            holder.mTvRemain.setTextColor(Color.parseColor("#DDDDDD"));
        }

        // Value, threshold and counts are concatenated as they are: satisfyMoney 100, claimed 5
        // and leaveCount 20 show "满100元可用", "已领：5" and "未领：20".
        holder.mTvMoneyValue.setText("" + discount.getPriceValue());
        holder.mTvLimitMoney.setText("满" + discount.getSatisfyMoney() + "元可用");
        holder.mTvTakeAway.setText("已领：" + discount.getClaimed());
        holder.mTvRemain.setText("未领：" + discount.getLeaveCount());
        // Only the text before the first space of each time is kept, so a value holding a date and
        // a time shows just the date. A null or empty time becomes an empty string.
        String startDate = !TextUtils.isEmpty(discount.getStartTime()) ? discount.getStartTime().split(" ")[0] : "";
        String endDate = !TextUtils.isEmpty(discount.getEndTime()) ? discount.getEndTime().split(" ")[0] : "";
        holder.mTvValidity.setText("有效期：" + startDate + "至" + endDate);
        holder.mIvDiscountShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onShare(discount);
            }
        });
    }

    /**
     * Callback for the share icon; the coupon passed in is the one bound to the tapped row.
     */
    public interface DiscountShareListener {
        void onShare(DiscountListResponse.Discount discount);
    }

    /**
     * Holds one coupon row's views, filled by ButterKnife through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_discount_type)
        TextView mTvDiscountType;
        @BindView(R.id.tv_money_icon)
        TextView mTvMoneyIcon;
        @BindView(R.id.tv_money_value)
        TextView mTvMoneyValue;
        @BindView(R.id.tv_limit_type)
        TextView mTvLimitType;
        @BindView(R.id.tv_limit_money)
        TextView mTvLimitMoney;
        @BindView(R.id.tv_take_away)
        TextView mTvTakeAway;
        @BindView(R.id.tv_remain)
        TextView mTvRemain;
        @BindView(R.id.tv_validity)
        TextView mTvValidity;
        @BindView(R.id.tv_top_type)
        TextView mTvTopType;
        @BindView(R.id.iv_discount_shared)
        ImageView mIvDiscountShared;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
