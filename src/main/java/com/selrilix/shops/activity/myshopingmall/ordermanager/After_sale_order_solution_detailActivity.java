/*
 * Shows one after-sale request to the merchant and lets them accept or refuse it. onCreate reads a
 * title key and an AfterSaleBean JSON from the launching Intent, then requests the full detail by
 * that bean's id. The response fills the header fields, amount, image and a list of state rows,
 * and is kept in detailBean. The checked radio button's tag is kept in agreeTag. The submit
 * handler combines agreeTag and detailBean to pick the next state code, posts it, and closes the
 * screen on success. The detail request reads afterSale, so parseIntent has to run before
 * loadDetail.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.RefundOrderAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.ShouhouDetailBean.AfterSaleBean;
import com.selrilix.shops.entity.OrderItem;
import com.selrilix.shops.entity.ShouhouDetailBean;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.util.http.PhotoLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class After_sale_order_solution_detailActivity extends BaseBusActivity implements View.OnClickListener {

    @BindView(R.id.backImage)
    ImageButton backImage;
    @BindView(R.id.line_backe_image)
    LinearLayout lineBackeImage;
    @BindView(R.id.headtitle)
    TextView headtitle;
    @BindView(R.id.add_action)
    ImageView addAction;
    @BindView(R.id.tv_add_recommend)
    TextView tvAddRecommend;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.headline)
    RelativeLayout headline;
    @BindView(R.id.line_head)
    LinearLayout lineHead;
    @BindView(R.id.tv_shbh)
    TextView tvShbh;
    @BindView(R.id.tv_sqsj)
    TextView tvSqsj;
    @BindView(R.id.tv_sqzt)
    TextView tvSqzt;
    @BindView(R.id.tv_tkje)
    TextView tvTkje;
    @BindView(R.id.tv_tkztsm)
    TextView tvTkztsm;
    @BindView(R.id.iv_tupian)
    ImageView ivTupian;
    @BindView(R.id.ll_zhuang_tai)
    LinearLayout llZhuangTai;
    @BindView(R.id.moreImage)
    ImageView moreImage;
    @BindView(R.id.searchcontent)
    EditText searchcontent;
    @BindView(R.id.search_button)
    ImageView searchButton;
    @BindView(R.id.search_bar)
    RelativeLayout searchBar;
    @BindView(R.id.search_bar_liner)
    LinearLayout searchBarLiner;
    @BindView(R.id.selectDate1)
    EditText selectDate1;
    @BindView(R.id.selectDate2)
    EditText selectDate2;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.timeset)
    LinearLayout timeset;
    @BindView(R.id.tv_devide_line)
    TextView tvDevideLine;
    @BindView(R.id.edit_search_bull)
    EditText editSearchBull;
    @BindView(R.id.rll_search_bull)
    RelativeLayout rllSearchBull;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_put_library_type)
    TextView tvPutLibraryType;
    @BindView(R.id.bulletin_list)
    ListView bulletinList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rll_put_libarary_add)
    RelativeLayout rllPutLibararyAdd;

    /**
     * Looked up in initView with the same id that lineBackeImage is bound to, and used only to
     * register the back click.
     */
    private LinearLayout backContainer;

    @Inject
    ShopApi api;
    // 从上一个页面获取的标题
    private String pageTitle = "";
    // 售后订单数据
    private List<OrderItem> dataList = new ArrayList<OrderItem>();

    /**
     * Parsed from the Intent's dataJson extra; only its id is read, both for the detail request
     * and as afterSaleId when submitting.
     */
    private AfterSaleBean afterSale;
    /**
     * Set only when the detail request succeeds; onViewClicked reads its state to tell state 14
     * apart from the other state that offers a choice.
     */
    private ShouhouDetailBean detailBean;

    /**
     * Maps the server's state codes to the labels shown after 申请状态; the map is filled by an
     * instance initializer in an anonymous subclass. A code missing from it yields null, which the
     * string concatenation prints as "null".
     */
    private HashMap<String,String> stateNames = new HashMap<String, String>(){
        {
            put("11","申请");
            put("12","商家同意");
            put("13","商家拒绝");
            put("14","买家发货");
            put("15","商家收货");
            put("16","取消申请");
            put("17","重新申请");
        }
    };
    /**
     * Holds the tag of the checked radio button, and stays null until the user picks one;
     * onViewClicked refuses to submit while it is null.
     */
    private String agreeTag = null;

    private void parseIntent(){
        Intent intent=getIntent();
        pageTitle = intent.getStringExtra("title");
        String jsonStr = intent.getStringExtra("dataJson");
        // serializeNulls only changes how Gson writes JSON, so it has no effect on the fromJson
        // read below.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // An absent or empty dataJson leaves afterSale null, and loadDetail reads its id right
        // afterwards, so the launching screen must supply this extra.
        if (jsonStr != null && !jsonStr.equals("")){
            afterSale = gson.fromJson(jsonStr, AfterSaleBean.class);
        }
    }

    /**
     * Sends only the after-sale id. The request runs on the IO scheduler and its results are
     * delivered on the main thread, so onSuccess can update views directly.
     */
    private void loadDetail(){
        HashMap<String,String> params = new HashMap<String, String>(){
            {
                put("id",String.valueOf(afterSale.getId()));
            }
        };
        api.getAfterSaleDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShouhouDetailBean>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(ShouhouDetailBean shouhouDetailBean) {
                        // Stored before rendering because the submit handler later needs the state
                        // from this response.
                        detailBean = shouhouDetailBean;
                        showDetail(shouhouDetailBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void setListeners() {
        backContainer.setOnClickListener(this);
    }

    /**
     * Replaces the "售后详情" text set in initView with a header chosen by title key, e.g.
     * "returnMoney" gives 退款处理. A null, empty or unknown key leaves the initView text in place.
     */
    private void initTitle(){
        if (pageTitle != null && !pageTitle.equals("")){
            // 刷新标题
            if (pageTitle.equals("refunds")){
                headtitle.setText("退货处理");
            }else if (pageTitle.equals("returnMoney")){
                headtitle.setText("退款处理");
            }else if (pageTitle.equals("changeGoods")){
                headtitle.setText("换货处理");
            }else if (pageTitle.equals("售后订单详情")){
                headtitle.setText("售后订单详情");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDetail(ShouhouDetailBean detailBeanParam){
        tvShbh.setText("售后编号" + detailBeanParam.getAfterSale().getOrderNo());
        // Each state entry whose state2 is 申请 overwrites tvSqsj, so with several matches the last
        // one wins, and with none the field keeps its current text.
        for (ShouhouDetailBean.StateBean stateBean : detailBeanParam.getStates()){
            if (stateBean.getState2().equals("申请")){
                tvSqsj.setText("申请时间:" + stateBean.getStateTime());
            }
        }
        tvSqzt.setText("申请状态:" + stateNames.get(detailBeanParam.getAfterSale().getState()));
        tvTkje.setText("退款金额:" + detailBeanParam.getAfterSale().getAmount());
        tvTkztsm.setText("退款退货说明:" + detailBeanParam.getAfterSale().getRemarks());
        PhotoLoader.loadBasePhoto(ivTupian,detailBeanParam.getGoods().getImg());
        // Type "1" labels the agree option as a refund; any other type labels it as a return.
        if (detailBeanParam.getAfterSale().getType().equals("1")){
            rbYes.setText("同意退款");
        }else{
            rbYes.setText("同意退货");
        }

        // Only states 11 and 14 offer the agree/refuse choice and the submit button. Every other
        // state shows the read-only state history instead.
        if (detailBeanParam.getAfterSale().getState().equals("11")
                || detailBeanParam.getAfterSale().getState().equals("14")){
            llZhuangTai.setVisibility(View.GONE);
            rgSelect.setVisibility(View.VISIBLE);
            rllPutLibararyAdd.setVisibility(View.VISIBLE);
        }else{
            llZhuangTai.setVisibility(View.VISIBLE);
            rgSelect.setVisibility(View.GONE);
            rllPutLibararyAdd.setVisibility(View.GONE);
        }

        // Rebuilds the state history. removeAllViews runs first so that a repeated call does not
        // stack duplicate rows, and each state then adds one row showing its name and time.
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llZhuangTai.removeAllViews();
        for (ShouhouDetailBean.StateBean stateBean : detailBeanParam.getStates()){
            // With a null parent the XML root's layout attributes are not applied, so the
            // MATCH_PARENT/WRAP_CONTENT params are set by hand to give each row full width.
            View v = layoutInflater.inflate(R.layout.item_simple_detail,null);
            v.setLayoutParams(layoutParams);
            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
            TextView tvDesc = (TextView) v.findViewById(R.id.tv_desc);
            tvName.setText(stateBean.getState2());
            tvDesc.setText(stateBean.getStateTime());
            llZhuangTai.addView(v);
        }
    }

    /**
     * 初始化界面布局元素并且赋值
     */
    private void initView() {
        headtitle = (TextView) findViewById(R.id.headtitle);
        headtitle.setText("售后详情");
        new RefundOrderAdapter(this, dataList);

        backContainer = (LinearLayout) findViewById(R.id.line_backe_image);

        // Records the checked option's tag. "yes" hides the remark box, and any other tag shows it
        // so that a refusal reason can be typed.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // Every radio button in rg_select needs a tag here, because its toString result
                // decides the branch below.
                agreeTag = radioButton.getTag().toString();
                if (agreeTag.equals("yes")){
                    // 同意
                    etContent.setVisibility(View.GONE);
                }else{
                    etContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_detail;
    }

    /**
     * api is injected first. parseIntent must precede loadDetail because the request needs
     * afterSale. initTitle follows initView so that its header text replaces the default. initView
     * uses rgSelect, which must already be bound when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);

        super.onCreate(savedInstanceState);
        parseIntent();
        initView();
        loadDetail();

        initTitle();

        setListeners();
    }


    /**
     * Turns agreeTag and the loaded state into a state change. Refusing sends 13 together with the
     * remark text. Agreeing sends 15 when the current state is 14 and 12 otherwise, e.g. current
     * 11 plus agree gives 12, and current 14 plus agree gives 15.
     */
    @OnClick(R.id.rll_put_libarary_add)
    public void onViewClicked() {
        if (agreeTag == null){
            showToast("请先选择是否同意");
            return;
        }

        HashMap<String,String> params = new HashMap<String, String>();
        // Only the exact tag "no" counts as a refusal; any other non-null tag is treated as
        // agreement.
        if (agreeTag.equals("no")){
            params.put("state","13");
            params.put("businessRemarks",etContent.getText().toString());
        }else{
            if (detailBean.getAfterSale().getState().equals("14")){
                params.put("state","15");
            }else {
                params.put("state", "12");
            }
        }
        // The id comes from the Intent bean, while the state decision above comes from the fetched
        // detail.
        params.put("afterSaleId",String.valueOf(afterSale.getId()));
        // The progress dialog is dismissed in both the error and success callbacks. Success also
        // finishes the activity, which returns the merchant to the previous screen.
        showProgress("正在提交...");
        api.changeOrderState2(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject o) {
                        showToast("操作成功");
                        dismissProgress();
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
