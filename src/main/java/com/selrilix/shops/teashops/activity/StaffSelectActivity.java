/*
 * Lets the user pick staff members from a server list and returns the picked ones to the caller.
 * onCreate finds the views, builds the list adapter over staffList, then loads staff through
 * ShopApi on an I/O thread and appends the result on the main thread. Clicks on a row's checkbox
 * or on the row area set that Staff item's selected flag, and the row binder reads the flag back
 * into the checkbox. The confirm button returns every selected item as a parcelable list under
 * "staff_list" with RESULT_OK. The back area finishes without setting a result.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffSelectActivity extends BaseBusActivity implements View.OnClickListener{

    private TextView titleView;//标题
    private LinearLayout backLayout;//返回
    private ListView listView;//列表显示
    /**
     * Backs the adapter; selection state lives in each Staff object rather than in the views.
     */
    private List<Staff> staffList = new ArrayList<>();// 员工列表
    private BaseListAdapter<Staff> adapter;


    ShopApi apiService;

    LoginUser user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The order matters: listView must be found before the adapter is attached, and the
        // adapter must exist before loadStaff's success callback notifies it.
        initView();
        setupListAdapter();
        loadStaff();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("选择员工");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_fistType);
    }

    // 加载员工数据
    private void loadStaff() {
        // The progress dialog is dismissed on both the success and the error path.
        showProgress("正在获取数据...");
        HashMap<String, String> map = new HashMap<>();
        // The request runs on the I/O scheduler and results arrive on the main thread, because
        // both callbacks touch views.
        apiService.listStaffData(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Staff.Result>() {
                    @Override
                    protected void onHttpError(HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(Staff.Result result) {
                        dismissProgress();
                        // Loaded staff are appended to staffList, the list handed to the adapter,
                        // and the adapter is then told to redraw.
                        staffList.addAll(result.aaData);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription is passed to addDisposable so the base activity can
                        // track it.
                        addDisposable(d);
                    }
                });
    }

    private void setupListAdapter() {
        (adapter = new BaseListAdapter<Staff>(getApplicationContext(), staffList, R.layout.staff_list_item) {
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
                // Both the checkbox and the row area get the click listener, so onItemClick
                // receives whichever view was tapped.
                int[] ids = new int[] {R.id.rb_select, R.id.ll_item_click};
                for (int id : ids) {
                    holder.setOnClickListener(id, listener);
                }
            }

            @Override
            public void bindItem(ViewHolder holder, Staff staff) {
                holder.setTextOrEmpty(R.id.tv_name, staff.getName());
                holder.setTextOrEmpty(R.id.tv_phone, staff.getPhone());
                CheckBox checkBox = (CheckBox) holder.findView(R.id.rb_select);
                // The checkbox is set from the model on each bind because ListView reuses row
                // views.
                checkBox.setChecked(staff.isSelected());
                ImageView staffPhoto1 = (ImageView) holder.findView(R.id.image_staff);
                PhotoLoader.loadBasePhoto(staffPhoto1, staff.getPhoto());
            }

        }).setItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                int id = v.getId();
                switch (id) {
                    case R.id.rb_select:
                        if (position >= 0) {
                            // A CheckBox toggles itself before its click listener runs, so
                            // isChecked already gives the new state.
                            boolean isChecked = ((CheckBox) v).isChecked();
                            staffList.get(position).setSelected(isChecked);
                        }
                        break;
                    case R.id.ll_item_click:
                        // Assumes the checkbox sits inside the row-area view. A row click does not
                        // toggle it, so the code flips it and copies the result to the model.
                        View view = v.findViewById(R.id.rb_select);
                        CheckBox checkBox = (CheckBox) view;
                        checkBox.setChecked(!checkBox.isChecked());
                        staffList.get(position).setSelected(checkBox.isChecked());
                        break;
                }
            }
        });

        // The adapter is attached only if the list view was found in the layout.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.line_backe_image) {
            // No result is set, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure: // 选中的员工
                // With nothing selected, an empty list is still returned with RESULT_OK.
                ArrayList<Staff> list = new ArrayList<>();
                for (Staff staff : staffList) {
                    boolean isSelected = staff.isSelected();
                    if (isSelected) {
                        list.add(staff);
                    }
                }
                Intent intent = new Intent();
                // putParcelableArrayListExtra requires Staff to be Parcelable.
                intent.putParcelableArrayListExtra("staff_list", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
