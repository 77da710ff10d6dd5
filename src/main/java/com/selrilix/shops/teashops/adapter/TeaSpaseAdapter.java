/*
 * Shows a list of HomeContent entries as tea-space rows in an AdapterView. Each getView call
 * inflates a new item_teaspace_home row, finds its views through ViewHolder, scales it with
 * AutoUtils and fills it in bindContent with picture, type label, title, brief, hit count and
 * comment count. A null list counts as empty, while getItem and getView index the list directly
 * and so only accept positions below getCount.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TeaSpaseAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Only the reference is stored, so the rows always reflect whatever the caller's list holds at
     * draw time.
     */
    private List<HomeContent> items;

    public TeaSpaseAdapter(List<HomeContent> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(items!=null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids follow row order, not content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeContent item = items.get(position);
        // The recycled convertView is ignored; each call builds and binds a new row, attached to
        // no parent here because of the false flag.
        convertView = inflater.inflate(R.layout.item_teaspace_home, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        AutoUtils.autoSize(convertView);
        bindContent(item, holder);
        return convertView;
    }

    private void bindContent(HomeContent content, ViewHolder holder) {
        PhotoLoader.loadBasePhoto(holder.mIvTopPic, content.getImg());
        // String.valueOf turns the type label into text, so setText gets a String whatever the
        // getter's return type.
        holder.mTvRedTitle.setText(String.valueOf(content.getType2Display()));
        holder.mTvTitle.setText(content.getTitle());
        holder.mTvDesc.setText(content.getBrief());
        // Counts are shown after fixed labels; concatenation converts each value to text.
        holder.mTvReadCount.setText("阅读量："+content.getHits());
        holder.mTvComment.setText("评论："+content.getCommentCount());
    }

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
}
