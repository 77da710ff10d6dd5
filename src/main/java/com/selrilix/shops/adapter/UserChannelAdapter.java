package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.ChannelItem;

import java.util.List;

/**
 * The user's own channels in the channel editor (DragGrid). Positions 0 and 1 are the fixed
 * "我的频道" and "点击添加频道" cells; the channels follow and can be reordered by dragging.
 */
public class UserChannelAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelItem> channels;
    private boolean showLastText = true;
    private int selectedPosition = -1;

    public UserChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        TextView itemText = itemView.findViewById(R.id.text_item);
        if (position == 0) {
            itemText.setText("我的频道");
        } else if (position == 1) {
            itemText.setText("点击添加频道");
        } else {
            itemText.setText(getItem(position).getName());
        }
        // The cell an item is moving into stays blank until its animation ends, and so does the
        // cell it leaves.
        if ((!showLastText && position == channels.size() - 1) || position == selectedPosition) {
            itemText.setText("");
        }
        return itemView;
    }

    public List<ChannelItem> getChannelList() {
        return channels;
    }

    public void addChannel(ChannelItem channelItem) {
        channels.add(channelItem);
        notifyDataSetChanged();
    }

    public void removeSelected() {
        channels.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setShowLastItem(boolean showLastItem) {
        this.showLastText = showLastItem;
    }

    /** The article channels' name for setShowLastItem. */
    public void setShowLastText(boolean showLastText) {
        setShowLastItem(showLastText);
    }

    /**
     * Moves the channel at from to to (DragGrid calls this while an item is dragged).
     */
    public void exchange(int from, int to) {
        ChannelItem item = channels.remove(from);
        channels.add(to, item);
        notifyDataSetChanged();
    }
}
