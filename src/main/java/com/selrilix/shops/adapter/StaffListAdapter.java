/*
 * Lists staff members, choosing a normal or a frozen row layout from each member's state. Each row
 * shows name, state label, account, phone, creation time and total achievement, each behind a
 * Chinese label. For states 0 and 1, getView builds a new row on every call. For any other state
 * it fills and returns convertView, which may be null.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.Staff;

import java.util.List;

public class StaffListAdapter extends BaseAdapter {

    private Context context;
    private List<Staff> staffList;
    public StaffListAdapter(List<Staff> staffList, Context context) {
        this.staffList = staffList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // staffList must be non-null here, although getView also checks it.
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {

        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns BaseAdapter's default type 0 for every row.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view and is replaced only when the state is 0 or 1.
        View view = convertView;
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        StaffViewHolder staffViewHolder = new StaffViewHolder();
        // A null or empty list skips filling and returns convertView unchanged.
        if(staffList!=null&&!staffList.isEmpty()){
            Staff staff = staffList.get(position);
            // Example: state 1 inflates sales_freaze_item and is labelled 冻结, and state 0 inflates
            // saleslist_item.
            int currentType = staffList.get(position).getState();
            if(currentType == 0){//正常
                view =  inflater.inflate(R.layout.saleslist_item, parent,false);
            }else if(currentType == 1){//冻结
                view =  inflater.inflate(R.layout.sales_freaze_item, parent,false);
            }
            // Null only when the state is neither 0 nor 1 and no recycled view was passed in.
            if(view!=null){
                staffViewHolder.nameText = view.findViewById(R.id.sales_name);//销售名
                staffViewHolder.stateText = view.findViewById(R.id.sale_state);//销售状态
                staffViewHolder.accountText = view.findViewById(R.id.saleId);//销售账户
                staffViewHolder.telText = view.findViewById(R.id.sale_tel);//销售电话
                staffViewHolder.createTimeText = view.findViewById(R.id.creatTime);//创建时间
                staffViewHolder.achieveText = view.findViewById(R.id.totalAcheive);//业绩总额

                staffViewHolder.nameText.setText("姓名: "+staff.getName());
                // Any state other than 1 that reaches here is labelled 正常, including an unknown
                // state drawn into a recycled view.
                staffViewHolder.stateText.setText(currentType == 1 ? "冻结" : "正常");
                staffViewHolder.accountText.setText("账号: "+staff.getAccount());
                staffViewHolder.telText.setText("电话: "+staff.getPhone());
                staffViewHolder.createTimeText.setText("创建时间: "+staff.getCreateTime());
                staffViewHolder.achieveText.setText("业绩总额: "+staff.getAchievement());
            }
        }
        return view;
    }
    /**
     * Built anew on each getView and never stored in the view's tag, so each recycled row repeats
     * the lookups.
     */
    class StaffViewHolder{
        TextView nameText;
        TextView stateText;
        TextView accountText;
        TextView telText;
        TextView createTimeText;
        TextView achieveText;
    }
}
