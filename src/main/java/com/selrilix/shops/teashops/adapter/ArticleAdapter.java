/*
 * Shows a list of HomeContent entries as article rows in an AdapterView. On each getView call a
 * new item_article_home row is inflated, its child views are found through ViewHolder, it is
 * scaled with AutoUtils, and bindContent fills in the image, labels and counts. A null list is
 * reported as zero rows. getItem and getView index the list directly, so they only hold for
 * positions below getCount.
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

public class ArticleAdapter extends BaseAdapter{
    private final LayoutInflater inflater;
    /**
     * Only the reference is kept, so the adapter reads the caller's list object on every call
     * rather than a snapshot.
     */
    private List<HomeContent> items;

    public ArticleAdapter(List<HomeContent> items, Context context) {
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
        // The id is just the position, so the same entry gets a different id once the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeContent item = items.get(position);

        // The incoming convertView is replaced rather than reused, so every call inflates and
        // binds a fresh row; passing parent with false gives layout params without attaching the
        // row here.
        convertView = inflater.inflate(R.layout.item_article_home, parent, false);
        ViewHolder holder = new ViewHolder(convertView);

        // Scaling runs after the holder has found its views and before text is set, on the whole
        // new row.
        AutoUtils.autoSize(convertView);

        bindContent(item, holder);
        return convertView;
    }

    private void bindContent(HomeContent content, ViewHolder holder) {
        PhotoLoader.loadBasePhoto(holder.mIvGoodsPic, content.getImg());
        holder.mTvRedTitle.setText(content.getType2Display());
        holder.mTvTitle.setText(content.getTitle());
        holder.mTvDesc.setText(content.getBrief());
        // Each count is appended to a fixed label, so the value is turned into text whatever its
        // type.
        holder.mTvReadCount.setText("阅读量："+content.getHits());
        holder.mTvComment.setText("评论："+content.getCommentCount());
        holder.mTvStar.setText("收藏："+content.getCollectState());
    }

    static class ViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView mIvGoodsPic;
        @BindView(R.id.tv_red_title)
        TextView mTvRedTitle;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.tv_read_count)
        TextView mTvReadCount;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}
