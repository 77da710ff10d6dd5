/*
 * Fills one row from an OrderPage.OrderItem. Name and code are shown as given, the order count
 * follows a label, and the price is formatted by NumberFormatUtils.formatMoney and placed between
 * a label and the yuan unit.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.OrderPage;
import com.selrilix.shops.util.NumberFormatUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One row of the team achievement list (TeamActivity): name, code, order count and amount.
 */
public class TeamAchViewHolder extends BaseViewHolder<OrderPage.OrderItem> {
    private TextView nameView;
    private TextView codeView;
    private TextView countView;
    private TextView priceView;

    public TeamAchViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_team_ach);
        nameView = $(R.id.tv_ach_name);
        codeView = $(R.id.tv_ach_code);
        countView = $(R.id.tv_ach_count);
        priceView = $(R.id.tv_ach_price);
    }

    @Override
    public void setData(OrderPage.OrderItem item) {
        nameView.setText(item.getName());
        codeView.setText(item.getCode());
        countView.setText("订单：" + item.getCount());
        // The formatted amount X is shown as 业绩：X元.
        priceView.setText("业绩：" + NumberFormatUtils.formatMoney(item.getPrice()) + "元");
    }
}
