/*
 * Fills one review-list row from a TeamCheckListBean.ListBean. The constructor finds the six views
 * once. setData loads the applicant's picture, sets the name, phone, remark and time texts, and
 * turns joinType into one of two labels.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One application waiting for review (TeamCheckListActivity): the applicant's picture, name and
 * phone, the kind of application, its remark and when it was made.
 */
public class TeamCheckViewHolder extends BaseViewHolder<TeamCheckListBean.ListBean> {
    private ImageView picView;
    private TextView nameView;
    private TextView phoneView;
    private TextView typeView;
    private TextView remarkView;
    private TextView timeView;

    public TeamCheckViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_team_check);
        picView = $(R.id.iv_check_pic);
        nameView = $(R.id.tv_check_user);
        phoneView = $(R.id.tv_check_phone);
        typeView = $(R.id.tv_check_type);
        remarkView = $(R.id.tv_check_remark);
        timeView = $(R.id.tv_check_time);
    }

    @Override
    public void setData(TeamCheckListBean.ListBean item) {
        PhotoLoader.loadBasePhoto(picView, item.getPic());
        nameView.setText(item.getRealName());
        phoneView.setText(item.getPhone());
        // The constant comes first in "2".equals, so a null joinType does not throw. A null, like
        // any value other than "2", shows 加入申请.
        typeView.setText("2".equals(item.getJoinType()) ? "同行申请" : "加入申请");
        remarkView.setText(item.getRemark());
        // createTime is shown as the string the bean holds, with no formatting here.
        timeView.setText(item.getCreateTime());
    }
}
