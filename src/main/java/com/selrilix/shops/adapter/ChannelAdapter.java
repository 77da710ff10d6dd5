/*
 * Adapter for a list of channel names in which one position can be marked selected, which blanks
 * its text, and the last entry's text can be hidden. addChannel, setSelectedPosition and
 * removeSelected change the shared list or the selection and then call notifyDataSetChanged so the
 * list redraws. removeSelected needs a valid selectedPosition set first. getView inflates a new
 * channel_item row on each call.
 */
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

public class ChannelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and shared by reference with the caller; addChannel and removeSelected change it in
     * place.
     */
    public List<ChannelItem> channels;

    public void addChannel(ChannelItem channelItem){
        channels.add(channelItem);
        notifyDataSetChanged();
    }
    private TextView itemText;

    boolean showLastText = true;//是否显示列表尾部的文字
    /**
     * -1 means no selection, and no position matches it, so no row is blanked.
     */
    public int selectedPosition = -1 ;//选中的位置

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return channels == null ? 0:channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        // Returns null for a null or empty list; an out-of-range position on a non-empty list
        // still throws from List.get.
        if(channels!=null&&channels.size()!=0 )
            return channels.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.channel_item,null);
        itemText = itemView.findViewById(R.id.text_item);
      ChannelItem item=getItem(position);

        itemText.setText(item.getName());
        // Example: with three channels and showLastText false, position 2 shows empty text.
        if(! showLastText &&position == channels.size() - 1){
            itemText.setText("");
        }
        // The selected row is blanked whatever showLastText is.
        if(selectedPosition == position)itemText.setText("");
        return itemView;
    }

    public void removeSelected() {
        // selectedPosition must be a valid index; at -1, List.remove throws
        // IndexOutOfBoundsException. The reset afterwards keeps the row that moves into that index
        // from being blanked.
        channels.remove(selectedPosition);
        selectedPosition =  -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * No notifyDataSetChanged here, so the change appears on the next redraw.
     */
    public void setShowLastText(boolean showLastText) {
        this.showLastText = showLastText;
    }
}
