/*
 * Shows a list of coupons. For each coupon it picks one of three coloured row layouts from the
 * coupon's state and fills in its name, amount and validity range. getItemViewType returns the
 * state as the view type. getView inflates the matching layout on every call and replaces the
 * shared holder field. fillCouponView then fills the views through that field. The field is only
 * meaningful during one getView call, so fillCouponView depends on getView having set it just
 * before.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.CouponInfo;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<CouponInfo> coupons;
    /**
     * Replaced on each getView before fillCouponView reads it, so the two must run in that order.
     */
    private CouponViewHolder holder;

    public CouponListAdapter(Context context, List<CouponInfo> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getItemViewType(int position) {
        // States 1, 2 and 3 select the red, yellow and brown layouts. A position past the end of
        // the list, or a null list, falls back to BaseAdapter's default type 0.
        if (coupons != null && position < coupons.size()) {
            return coupons.get(position).getState();//1红券 2黄券 3咖券
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (coupons != null && coupons.size() > 0) {
            return coupons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for a null or empty list; an out-of-range position on a non-empty list still throws
        // from List.get.
        if (coupons != null && coupons.size() > 0) {
            return coupons.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is the coupon's state; for example, a coupon with state 2 is drawn with
        // coupon_list_yellow_item.
        int currentType = getItemViewType(position);
        // convertView is returned as is only when the list is null or empty; otherwise a new
        // layout is always inflated.
        View view = convertView;
        if (coupons != null && coupons.size() > 0) {
            CouponInfo couponInfo = coupons.get(position);
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new CouponViewHolder();
            switch (currentType){
                case 1://红券
                    view = inflater.inflate(R.layout.coupon_list_red_item,null);
                    fillCouponView(couponInfo,view);
                    break;
                case 2://黄券
                    view = inflater.inflate(R.layout.coupon_list_yellow_item,null);
                    fillCouponView(couponInfo,view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.coupon_list_brown_item,null);
                    fillCouponView(couponInfo,view);
                    break;
                // Any other state inflates the red layout without calling fillCouponView, so its
                // texts stay as the layout defines them.
                default:
                    view = inflater.inflate(R.layout.coupon_list_red_item,null);
            }
        }
        return view;
    }

    class CouponViewHolder{
        TextView nameText;//优惠券名称
        TextView amountText;//优惠券抵扣金额
        TextView validTimeText;//有效期
        ImageView detailImage;//优惠券详情
    }

    /**
     * 设置优惠券内容
     */
    private void fillCouponView(CouponInfo couponInfo,View view){
        // All four views are looked up again on every call, because each row is newly inflated;
        // detailImage is found but not set below.
        holder.nameText = view.findViewById(R.id.tv_coupon_name);
        holder.amountText = view.findViewById(R.id.tv_coupon_amount);
        holder.validTimeText = view.findViewById(R.id.tv_coupon_valid_time);
        holder.detailImage = view.findViewById(R.id.imag_coupon_detail);

        // A null coupon leaves the layout's default texts in place.
        if(couponInfo!=null){
            holder.nameText.setText(couponInfo.getName());
            // String.valueOf shows the amount with no currency sign or formatting applied.
            holder.amountText.setText(String.valueOf(couponInfo.getAmount()));
            // The range is set only when both ends are present; begin A and end B show as A—B, and
            // otherwise the layout's default text stays.
            if(couponInfo.getBeginValid()!=null&&couponInfo.getEndValid()!=null){
                holder.validTimeText.setText(couponInfo.getBeginValid()+"—"+couponInfo.getEndValid());
            }
        }
    }
}
