/*
 * List adapter that shows HomeContent items as article cards. getView inflates item_teatour_home
 * for each row, wraps it in a ViewHolder whose fields ButterKnife fills from the layout, and
 * applies AutoLayout sizing. bindView then copies the item's image URL, category text, title,
 * brief and three counters into those views. The item list comes from the constructor and is not
 * changed here.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class TeaTourAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's Context and reused for every row.
     */
    private final LayoutInflater inflater;
    private List<HomeContent> items;


    public TeaTourAdapter(List<HomeContent> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index items directly, so positions must
        // stay below this count.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeContent item = items.get(i);
        // The recycled view argument is not reused: every call inflates a new card, using the
        // parent for layout params but not attaching to it.
        View convertView = inflater.inflate(R.layout.item_teatour_home, viewGroup, false);
        // Building the holder binds its @BindView fields, so this must come before bindView reads
        // them.
        TeaTourAdapter.ViewHolder viewHolder = new TeaTourAdapter.ViewHolder(convertView);
        // apply AutoLayout sizing to the inflated item
        com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        bindView(item, viewHolder);
        return convertView;
    }

    /**
     * Holds one card's views; it is created per getView call and not stored on the view as a tag.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private void bindView(HomeContent item, TeaTourAdapter.ViewHolder viewHolder) {
        // The red title line shows getType2Display, and the image loads through PhotoLoader from
        // getImg.
        PhotoLoader.loadBasePhoto(viewHolder.mIvTopPic, item.getImg());
        viewHolder.mTvRedTitle.setText(item.getType2Display());
        viewHolder.mTvTitle.setText(item.getTitle());
        viewHolder.mTvDesc.setText(item.getBrief());
        // Counters get fixed prefixes: hits of 120 shows as 阅读量：120 (read count), and the comment
        // count and forward count follow as 评论： and 转发：.
        viewHolder.mTvReadCount.setText("阅读量：" + item.getHits());
        viewHolder.mTvComment.setText("评论：" + item.getCommentCount());
        viewHolder.mTvStar.setText("转发：" + item.getForward());
    }
}
