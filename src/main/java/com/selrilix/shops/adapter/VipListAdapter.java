/*
 * Lists members grouped by an initial letter and lets the list find where each section starts. A
 * section is the uppercase first character of a member's letter, as an int char code. getView asks
 * which section a row belongs to and whether the row is the first of that section, and shows the
 * letter header only then. Rows are inflated once and their views cached in a VipViewHolder tag.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.util.DateUtils;

import java.util.List;

public class VipListAdapter extends BaseAdapter implements SectionIndexer {
    private List<VipInfo> vips = null;
    private Context context ;

    public VipListAdapter(Context mContext, List<VipInfo> list){
        super();
        this.context = mContext;
        this.vips = list;
    }

    @Override
    public int getCount() {
        return vips.size();
    }

    @Override
    public Object getItem(int position) {
        return vips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipViewHolder viewHolder = null;
        final VipInfo mContent = vips.get(position);
        if (convertView == null) {
            viewHolder = new VipViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_list_item, null);
            viewHolder.nameText =
                    (TextView) convertView.findViewById(R.id.member_name_text);
            viewHolder.catalogText =
                    (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.registTimeText = (TextView) convertView.findViewById((R.id.regist_time));
            viewHolder.photo =
                    (ImageView) convertView.findViewById(R.id.member_photo);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (VipViewHolder) convertView.getTag();
        }

        // With letters a, A, b at positions 0 to 2, rows 0 and 1 map to section 65 and row 2 to
        // 66; getPositionForSection(65) is 0, so only rows 0 and 2 show a header. Only the first
        // row that matches a section gets a header, so rows sharing a letter need to be adjacent
        // for each group to get one.
        int section = getSectionForPosition(position);

        if(position == getPositionForSection(section)){
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setText(mContent.getLetter());
        }else{
            viewHolder.catalogText.setVisibility(View.GONE);
        }

        // The real name is used when it is not empty; otherwise the account name is shown.
        String vipName = "";
        if (!TextUtils.isEmpty(mContent.getRealName()))
            vipName = mContent.getRealName();
        else
            vipName = mContent.getName();
        viewHolder.nameText.setText(vipName);
        // createTime is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException.
        viewHolder.registTimeText.setText(DateUtils.dateFormat.format(Long.valueOf(mContent.getShopMemberEntity().getCreateTime())));

        PhotoLoader.loadBasePhoto(viewHolder.photo, mContent.getPhoto());

        return convertView;
    }


    @Override
    public int getPositionForSection(int section) {
        // A linear scan returns the first row whose letter starts with the section character,
        // ignoring case, or -1 when no row matches.
        for(int i= 0; i<getCount();i++){
            String sortStr = vips.get(i).getLetter();
            if(sortStr != null && sortStr.length() > 0){
                char firstChar = sortStr.toUpperCase().charAt(0);
                if(firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty letter is replaced by # in the item itself, so the header and later calls see
        // #; a null letter gives section 0.
        if (vips.get(position).getLetter() != null) {
            if (vips.get(position).getLetter().length() == 0)
                vips.get(position).setLetter("#");
            return Character.toUpperCase(vips.get(position).getLetter().charAt(0));
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class VipViewHolder {
        ImageView photo;
        TextView catalogText;
        TextView nameText;
        TextView registTimeText;
    }
}
