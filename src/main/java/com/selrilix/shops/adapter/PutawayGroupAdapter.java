/*
 * Binds rows for group-buy combos: bindItem fills the name, on-sale time, sold count, a joined
 * description of the combo's goods, the stock, up to five goods images, a recommended badge and a
 * selection checkbox. The checkbox writes straight into the item's selected flag. Selection
 * therefore lives in the data list and is redrawn from it whenever a row is rebound.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.PutawayGroupBean;
import com.selrilix.shops.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PutawayGroupAdapter extends BaseListAdapter<PutawayGroupBean
        .PutawayGroupInfo> {
    private Context context;

    public PutawayGroupAdapter(Context context, List<PutawayGroupBean.PutawayGroupInfo> list,
                               int layoutId) {
        super(context, list, layoutId);
        this.context =context ;
    }

    @Override
    public void bindItem(ViewHolder holder, final PutawayGroupBean.PutawayGroupInfo item) {
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getRootView());
        holder.setTextOrEmpty(R.id.tv_combo_name,item.getProdName());

        // getOnsaleTime is parsed as epoch milliseconds and shown in local time as year-month-day
        // hour:minute:second.
        String add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long
                .valueOf(item.getOnsaleTime())));
        holder.setTextOrEmpty(R.id.tv_combo_time, add_time);
        holder.setTextOrEmpty(R.id.tv_salenum_combo, "已售：" + item.getSaled_count());
        String recommend = "";
        // Each goods entry adds name×count件+, and the substring below drops the last plus, so
        // goods A×2 and B×1 give A×2件+B×1件.
        for (PutawayGroupBean.GoodsInfo child : item.getGroupbuyItems()) {
            recommend += child.getProdName() + "×" + child.getGcount() + "件" + "+";
        }
        holder.setTextOrEmpty(R.id.tv_detail_combo, recommend.substring(0, recommend.length() - 1));
        holder.setTextOrEmpty(R.id.tv_stock_combo, "" + item.getStore_count());

        List<ImageView> imgs = new ArrayList<>();
        int[] img_id = {R.id.iv_combo_one, R.id.iv_combo_two, R.id.iv_combo_tree, R.id.iv_combo_four, R.id.iv_combo_fire};
        // There are exactly five image slots; goods past the fifth get no picture.
        for (int i = 0; i < 5; i++) {
            ImageView img = (ImageView) holder.findView(img_id[i]);
            imgs.add(img);
        }

        List<PutawayGroupBean.GoodsInfo> items = item.getGroupbuyItems();
        if (items != null && items.size() > 0) {
            // Images load into the first min(goods count, 5) slots, centre-cropped, with a
            // placeholder photo shown if loading fails.
            for (int i = 0; i < items.size() && i < imgs.size(); i++) {
                RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.basephotos);
                RequestBuilder<Drawable> load = Glide.with(context).load(items.get(i).getPics());
                load.apply(options);
                load.into(imgs.get(i));
            }
        }
        // Slots past the last goods are cleared and their Glide requests cancelled, so a recycled
        // row that showed five images but now has two keeps no stale pictures in slots three to
        // five.
        for (int i = items == null ? 0 : items.size(); i < imgs.size(); i++) {
            Glide.with(context).clear(imgs.get(i));
            imgs.get(i).setImageDrawable(null);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the layout doesn't shift between
        // recommended and plain rows.
        if (item.getIsRecommend() == 1) {
            holder.setVisibility(R.id.iv_top_combo, View.VISIBLE);
        } else holder.setVisibility(R.id.iv_top_combo, View.INVISIBLE);

        final ImageView img = (ImageView) holder.findView(R.id.iv_check_combo);
        if (item.isSelected()) {
            img.setImageResource(R.mipmap.ic_red_check);
        } else {
            img.setImageResource(R.mipmap.ic_nom_uncheck);
        }
        // Toggling updates the item and the icon directly, without notifying the adapter, so only
        // this row's icon changes.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    ((ImageView) v).setImageResource(R.mipmap.ic_nom_uncheck);
                } else {
                    item.setSelected(true);
                    ((ImageView) v).setImageResource(R.mipmap.ic_red_check);
                }
            }
        });
    }
}
