/*
 * Binds a HomeContent to the article row layout. The constructor finds the seven views once per
 * holder. The list calls setData for each item it shows; setData loads the picture through
 * PhotoLoader and sets every text, so a reused holder shows nothing left over from its last item.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One content item of a content-type list (CommonTypeFragment), in the same article row as the
 * home page's article list: picture, type, title, brief, and the read, comment and favourite counts.
 */
public class ArticleTypeViewHolder extends BaseViewHolder<HomeContent> {
    private ImageView picView;
    private TextView typeView;
    private TextView titleView;
    private TextView descView;
    private TextView commentView;
    private TextView starView;
    private TextView readCountView;

    public ArticleTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_article_home);
        picView = $(R.id.iv_goods_pic);
        typeView = $(R.id.tv_red_title);
        titleView = $(R.id.tv_title);
        descView = $(R.id.tv_desc);
        commentView = $(R.id.tv_comment);
        starView = $(R.id.tv_star);
        readCountView = $(R.id.tv_read_count);
    }

    @Override
    public void setData(HomeContent content) {
        PhotoLoader.loadBasePhoto(picView, content.getImg());
        typeView.setText(content.getType2Display());
        titleView.setText(content.getTitle());
        descView.setText(content.getBrief());
        // Each count follows a fixed label, so 12 hits show as 阅读量：12.
        readCountView.setText("阅读量：" + content.getHits());
        commentView.setText("评论：" + content.getCommentCount());
        // The favourite label shows getCollectState exactly as the getter returns it, with no
        // mapping to other text.
        starView.setText("收藏：" + content.getCollectState());
    }
}
