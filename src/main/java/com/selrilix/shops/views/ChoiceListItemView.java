/*
 * A row showing a VIP group's name and member count. The row's selected state comes from the
 * group's isSelected flag.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.VipGroupInfo;

public class ChoiceListItemView extends LinearLayout {
    RelativeLayout lineItem;
    TextView groupNameView, groupNumView;

    public ChoiceListItemView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.vip_group_item, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        lineItem = (RelativeLayout) view.findViewById(R.id.line_item);
        groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
        groupNumView = (TextView) view.findViewById(R.id.tv_group_num);
    }

    /**
     * The context parameter is not read.
     */
    public void setData(VipGroupInfo groupInfo, Context context) {
        groupNameView.setText(groupInfo.getName());
        // String.valueOf avoids setText(int), which would treat the count as a resource id.
        groupNumView.setText(String.valueOf(groupInfo.getMemberCount()));
        // setSelected switches the row to any selected-state drawable in its layout.
        lineItem.setSelected(groupInfo.isSelected());
    }

    /**
     * This constructor inflates and binds like the one-argument form; the three-argument one does
     * neither.
     */
    public ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.vip_group_item, this, true);
        bindViews(view);
    }

    public ChoiceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
