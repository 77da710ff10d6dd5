/*
 * Shows one member row: setData fills an avatar, two text lines, a join time and a status label
 * from a TeamSameBean.SameBean, then attaches two click handlers that report to the
 * OnSameActionListener given through setListener. A tap on the content area reports the bound
 * bean. A tap on the status label opens a ConfirmDialog only when the status code equals
 * SameStatus.NORMAL's code and a listener is set. The dialog's positive button reports the bean's
 * merchant id for deletion. Views are bound in the constructor, so setData can use them on its
 * first call.
 */
package com.selrilix.shops.teashops.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.constant.SameStatus;
import com.selrilix.shops.dialog.ConfirmDialog;
import com.selrilix.shops.teashops.entity.TeamSameBean;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SameViewHolder extends BaseViewHolder<TeamSameBean.SameBean> {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.llyt_content)
    LinearLayout llytContent;

    /**
     * Set from outside through setListener; while it is null, both click handlers do nothing.
     */
    private OnSameActionListener listener;

    public SameViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_same_manage_list);
        // Fills every @BindView field through SameViewHolder_ViewBinding; setData dereferences
        // those fields, so binding has to happen here, before any data arrives.
        ButterKnife.bind(this, itemView);
    }

    public void setListener(OnSameActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(TeamSameBean.SameBean item) {
        // The click handlers capture this final copy, and each setData call replaces both
        // handlers, so a tap always reports the item from the latest call.
        final TeamSameBean.SameBean bean = item;

        if (bean == null) {
            return;
        }

        PhotoLoader.loadCirclePosterUrl(ivAvatar, bean.getManagerPic());
        // Null or empty values become "", so a recycled row never keeps the previous item's text;
        // the name goes into the type view and the phone into the name view.
        tvType.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
        tvName.setText(!TextUtils.isEmpty(bean.getPhone()) ? bean.getPhone() : "");
        // The prefix is always written, so with no create time the label ends right after it.
        tvJoinTime.setText("加入时间：" + (!TextUtils.isEmpty(bean.getCreateTime()) ? bean.getCreateTime() : ""));

        // The numeric status is turned into display text by SameStatus, and the same value gates
        // deletion below.
        tvState.setText(SameStatus.getName(bean.getStatus()));

        llytContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only entries in the normal state can be removed
                if (SameStatus.getCode(SameStatus.NORMAL) != bean.getStatus()) {
                    return;
                }

                if (listener != null) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(getContext().getString(R.string.team_delete_same_message));
                    dialog.setPositiveText(getContext().getString(R.string.team_delete_same_positive));
                    dialog.setNegativeText(getContext().getString(R.string.team_delete_same_negative));
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onPositiveClick() {
                            // Only the merchant id is handed back, after the user confirms;
                            // dismissing the dialog reports nothing.
                            listener.onDelete(bean.getMerchantId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * onItemClick gets the whole bound bean, while onDelete gets only the int merchant id, and
     * only after confirmation.
     */
    public interface OnSameActionListener {
        void onItemClick(TeamSameBean.SameBean bean);

        void onDelete(int merchantId);
    }
}
