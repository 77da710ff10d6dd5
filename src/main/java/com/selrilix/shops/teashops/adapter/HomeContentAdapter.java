/*
 * Feeds HomeContent items into a RecyclerView as poster rows. The adapter creates one
 * TeaBookTopViewHolder per row, which inflates item_teabook_top and finds its ImageView once. Each
 * bind then hands the item's img value to PhotoLoader.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeContentAdapter extends RecyclerArrayAdapter<HomeContent>{
    public HomeContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new TeaBookTopViewHolder(parent);
    }

    public static class TeaBookTopViewHolder extends BaseViewHolder<HomeContent>{
        private ImageView posterView;
        public TeaBookTopViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_teabook_top);
            posterView = (ImageView) $(R.id.iv_poster_type);
        }

        @Override
        public void setData(HomeContent data) {
            PhotoLoader.loadBasePhoto(posterView,data.getImg());
        }
    }
}
