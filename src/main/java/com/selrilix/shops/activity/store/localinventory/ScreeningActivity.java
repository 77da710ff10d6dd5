/*
 * Collects a stock-record filter, made of a stock type plus start and end dates, and returns it to
 * the activity that started this one. onCreate injects dependencies and calls loadStockTypes,
 * which reads the record kind from the "type" extra, requests the matching stock types and builds
 * the views without waiting for the reply. The reply fills two parallel arrays: names for the
 * picker and the StockType objects that hold their ids. Confirm checks that all three fields are
 * filled and returns the chosen type id and both date texts, with the kind as result code. Back
 * closes with no result.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.StockType;
import com.selrilix.shops.util.DateUtils;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ScreeningActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Record kind from the intent, 1, 2 or 3; it also serves as the result code on confirm.
     */
    private int type;
    private TextView inOutTypeView;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * typeNames[i] is the name of stockTypes.get(i); both stay null until listStockTypes succeeds.
     */
    private String[] typeNames;
    private List<StockType> stockTypes;

    @Inject
    UploadApi commonApi;
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;


    private void initViews(int type) {
        TextView titleView = findViewById(R.id.headtitle);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        RelativeLayout qureLayout = findViewById(R.id.rll_screeing_qure);
        qureLayout.setOnClickListener(this);
        // Kind 2 also recolours the confirm button. Kind 3 keeps the layout's default colour, and
        // unknown kinds keep both the layout's title and its colour.
        switch (type) {
            case 1:
                titleView.setText("入库筛选");
                break;
            case 2:
                titleView.setText("出库筛选");
                qureLayout.setBackgroundColor(getResources().getColor(R.color.bg_718FFF));
                break;
            case 3:
                titleView.setText("出入库筛选");
                break;
            default:
                break;
        }
        inOutTypeView = findViewById(R.id.tv_screening_in_out_type);
        inOutTypeView.setOnClickListener(this);
        startTimeView = findViewById(R.id.tv_screening_starttime);
        endTimeView = findViewById(R.id.tv_screening_endtime);
        DateUtils.bindDatePickerToTextView(this, startTimeView, false);
        DateUtils.bindDatePickerToTextView(this, endTimeView, false);
    }

    private void loadStockTypes() {
        // Read here rather than in onCreate; initViews below receives the same value.
        type = getIntent().getIntExtra("type", 0);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        apiService.listStockTypes(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<StockType>>() {

                    @Override
                    protected void onHttpError(HttpError error) {
                        // On failure typeNames stays null, so tapping the type field does nothing.
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(List<StockType> types) {
                        dismissProgress();
                        stockTypes = types;
                        // Names are built index-aligned with types, so a picker position maps to
                        // both arrays; an empty reply gives an empty array, not null.
                        typeNames = new String[types.size()];
                        for (int i = 0; i < types.size(); i++) {
                            typeNames[i] = types.get(i).getName();
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
        // initViews runs right after subscribing. The callbacks are delivered through the
        // main-thread scheduler, which posts them, so they run only after this creation step
        // finishes and the views exist.
        initViews(type);
    }

    /**
     * Checks the type text, then the start date, then the end date; the first empty one shows its
     * toast and returns false. The two dates are not compared with each other.
     */
    public boolean validateFilter() {
        String inOutType = inOutTypeView.getText().toString();
        if (TextUtils.isEmpty(inOutType)) {
            Toast.makeText(ScreeningActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
            return false;
        }

        String startTime = startTimeView.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            Toast.makeText(ScreeningActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        String endTime = endTimeView.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            Toast.makeText(ScreeningActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_screening_in_out_type:
                // Returns silently while the types are not loaded or after their request failed.
                if (typeNames == null) {
                    return;
                }
                Dialog typeDialog = new ListDialog(this, typeNames, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // The visible label is the name and the tag holds the id as a string;
                        // confirm returns the tag, not the label.
                        inOutTypeView.setText(typeNames[position]);
                        inOutTypeView.setTag(String.valueOf(stockTypes.get(position).getId()));
                    }
                });
                typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                typeDialog.show();
                break;
            case R.id.rll_screeing_qure:
                if (validateFilter()) {
                    Intent screeingIntent = new Intent();
                    screeingIntent.putExtra("type", inOutTypeView.getTag().toString());
                    screeingIntent.putExtra("startTime", startTimeView.getText().toString());
                    screeingIntent.putExtra("endTime", endTimeView.getText().toString());
                    // The result code is the kind, but the caller switches on its own request code
                    // instead, which it set to the same kind.
                    setResult(type, screeingIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Needs apiService, which the injection call before super.onCreate has already set.
        loadStockTypes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screening;
    }
}
