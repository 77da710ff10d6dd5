/*
 * Builds a new stock-count screen. It fetches shelf products, shows one editable row per product,
 * and when the add button is pressed, collects the counted rows and hands them to
 * NewPdNextActivity. loadProducts fills productList and settingItems on the main thread, then
 * initView rebuilds llSetting with one inflated row per item, in list order. onViewClicked relies
 * on that order: it reads child i of llSetting as settingItems entry i and writes the typed count
 * and note back into that item. MoreSettingItem is the Parcelable carrier that crosses to the next
 * screen.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.ProductsInfo2;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.ListViewForScrollView;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建盘点
 */

public class NewPdActivity extends BaseBusActivity  implements View.OnClickListener {

    //设置内容
    @BindView(R.id.lv_more_setting)
    ListViewForScrollView lvMoreSetting;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    /**
     * Every product the shelf call returns is appended here rather than replacing earlier
     * contents.
     */
    private List<ProductsInfo2> productList = new ArrayList<ProductsInfo2>();


    private MoreSettingAdapter settingAdapter;
    /**
     * The adapter shares this list by reference, and its order is the order of rows in llSetting,
     * which onViewClicked depends on.
     */
    private List<MoreSettingItem> settingItems = new ArrayList<>();

    ShopApi shopApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pd;
    }

    /**
     * Runs from onCreate before any product has been added, and again after products arrive. Each
     * call makes a fresh adapter and rebuilds every row.
     */
    private void initView(){
        settingAdapter = new MoreSettingAdapter(this, settingItems);

        ((TextView) findViewById(R.id.headtitle)).setText("新增盘点");

        lvMoreSetting.setAdapter(settingAdapter);

        findViewById(R.id.line_backe_image).setOnClickListener(this);


        // Clearing first stops a second call from stacking another copy of each row, and keeps
        // child indices aligned with settingItems.
        llSetting.removeAllViews() ;
        for (MoreSettingItem item : settingItems) {
            addItemView(item);
        }


    }

    @SuppressLint("SetTextI18n")
    private void addItemView(final MoreSettingItem item) {
        // Inflating with llSetting as parent but without attaching gives the row the container's
        // layout params; addView below does the attaching.
        ViewHolder holder = new ViewHolder(getLayoutInflater().inflate(R.layout.item_local_inventory_pd, llSetting, false));
        holder.tvName.setText(item.mName);
        PhotoLoader.loadBasePhoto(holder.mImageView,item.mImageUrl);
        // mInventory holds the stock as text; for example, stock 12 shows as "库存:12". The count
        // and note inputs start empty.
        holder.tvKc.setText("库存:"+item.mInventory);
        llSetting.addView(holder.itemView) ;
    }

    /**
     * Holder for rows placed straight into llSetting. It keeps itemView so addItemView can attach
     * the row after filling its fields.
     */
    static class ViewHolder extends com.selrilix.shops.util.ViewHolder {
        @BindView(R.id.et_bz)
        EditText etBz;
        @BindView(R.id.et_kc)
        EditText etKc;
        @BindView(R.id.item_allIma)
        ImageView mImageView;
        @BindView(R.id.tv_kc)
        TextView tvKc;
        @BindView(R.id.tv_name)
        TextView tvName;
        public View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Backs lvMoreSetting over the same settingItems list, filling only tvKc of each row, from
     * mTitle.
     */
    public static class MoreSettingAdapter extends BaseAdapter {
        private List<MoreSettingItem> items;
        private LayoutInflater inflater;

        /**
         * Instantiates a new More setting adapter.
         *
         * @param items the items
         */
        public MoreSettingAdapter(Context context, List<MoreSettingItem> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            MoreSettingItem item = (MoreSettingItem) getItem(position);

            // A recycled row carries its holder in its tag, so the id lookups happen once per
            // inflated view. New rows store their holder there for later reuse.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_local_inventory_pd, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.tvKc.setText(item.mTitle);
            return convertView;
        }

        static class ViewHolder extends com.selrilix.shops.util.ViewHolder {
            @BindView(R.id.item_allIma)
            ImageView mImageView;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_kc)
            TextView tvKc;
            @BindView(R.id.et_kc)
            EditText editContent;
            @BindView(R.id.et_bz)
            EditText etBz;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    //内部类
    public static class MoreSettingItem implements Parcelable {

        /**
         * Set by the four-argument constructor: display name, stock as text, image address and the
         * whole product.
         */
        public String mName;
        public String mInventory;
        public String mImageUrl;

        public ProductsInfo2 mInfo2;
        /**
         * Both stay null until onViewClicked copies in the typed note and counted stock.
         */
        public String mBz;
        public String mKc;

        /**
         * Set only by the three-argument constructor. Each constructor leaves the other group of
         * fields null.
         */
        public String mTitle;
        public String mContent;
        public Boolean canTitleEdit;

        public MoreSettingItem(String Name, String Inventory,String ImageUrl,ProductsInfo2 mInfo2) {
            mName=Name;
            mInventory = Inventory;
            mImageUrl = ImageUrl;
            this.mInfo2 = mInfo2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads the fields back in exactly this order, so adding or
            // moving a field means changing both places.
            dest.writeString(this.mName);
            dest.writeString(this.mInventory);
            dest.writeString(this.mImageUrl);
            dest.writeParcelable(this.mInfo2, flags);
            dest.writeString(this.mTitle);
            dest.writeString(this.mContent);
            // writeValue tags the value's type, so a null Boolean survives the round trip.
            dest.writeValue(this.canTitleEdit);
            dest.writeString(this.mKc);
            dest.writeString(this.mBz);
        }



        public MoreSettingItem(String title, String content, Boolean canTitleEdit) {
            mTitle = title;
            mContent = content;
            this.canTitleEdit = canTitleEdit;
        }

        protected MoreSettingItem(Parcel in) {
            this.mName = in.readString();
            this.mInventory = in.readString();
            this.mImageUrl = in.readString();
            // The class loader lets the parcel locate ProductsInfo2 when rebuilding the product.
            this.mInfo2 = in.readParcelable(ProductsInfo2.class.getClassLoader());
            this.mTitle = in.readString();
            this.mContent = in.readString();
            this.canTitleEdit = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.mKc = in.readString();
            this.mBz = in.readString();
        }

        public static final Creator<MoreSettingItem> CREATOR = new Creator<MoreSettingItem>() {
            @Override
            public MoreSettingItem createFromParcel(Parcel source) {
                return new MoreSettingItem(source);
            }

            @Override
            public MoreSettingItem[] newArray(int size) {
                return new MoreSettingItem[size];
            }
        };
    }

    @Override
    public void onClick(View v) {

        // initView registers this listener only on the back arrow.
        switch (v.getId()) {

            case R.id.line_backe_image:
                finish();
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding must come before initView and the load callback, both of which use lvMoreSetting
        // and llSetting. shopApi is injected above so that loadProducts can use it.
        ButterKnife.bind(this);

        //商品信息接口
        loadProducts();
        // loadProducts only starts the request. This call therefore draws the empty list first,
        // and the callback calls initView again once results arrive.
        initView();
        initData5();

    }

    private void loadProducts() {

        // The shelf request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        // The request runs on an io thread, and results are delivered on the main thread, where
        // views and settingItems may be touched.
        shopApi.getShelfProducts(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductsInfo2.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(ProductsInfo2.Result result) {
                        productList.addAll(result.list);
                        Log.i("NewPd",String.valueOf(result.list.size()));
                        // An empty result skips the rebuild, leaving the screen as initView first
                        // drew it.
                        if(productList.size() > 0){

                            for(int i=0;i<productList.size();i++){
                                final ProductsInfo2 product = productList.get(i);
                                // For example, a product with stock 5 becomes an item whose
                                // mInventory is "5", and whose mInfo2 keeps the product for the
                                // next screen.
                                settingItems.add(new MoreSettingItem(product.getName(),String.valueOf(product.getStock()),product.getImg(),product));
                            }
                            initView();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                      // Hands the subscription to the base activity's addDisposable.
                      addDisposable(d);
                    }
                });
    }



    /**
     * 初始化数据5
     */
    private void initData5() {


    }


    /**
     * Gathers the rows that have a count typed in and opens NewPdNextActivity with them; otherwise
     * shows a toast.
     */
    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        //判断盘点信息
        ArrayList<MoreSettingItem> newList = new ArrayList<MoreSettingItem>();
        // Child i is matched to settingItems.get(i). This holds because initView clears llSetting,
        // then adds one child per item in list order.
        for(int i=0;i<llSetting.getChildCount();i++){
            View temp = llSetting.getChildAt(i);
            EditText kc = temp.findViewById(R.id.et_kc);
            EditText bz = temp.findViewById(R.id.et_bz);
            Log.i("NewPd -> " ,kc.getText().toString()+"----"+bz.getText().toString());

            // Rows with no count are skipped, and a note alone does not count. With three rows
            // where only rows 0 and 2 have counts, newList gets those two items.
            if(StringUtils.isEmpty(kc.getText())){
                continue;
            }

            MoreSettingItem item = settingItems.get(i);
            // These are the same objects held in settingItems, so the typed values also stay on
            // them here.
            item.mKc=kc.getText().toString();
            item.mBz=bz.getText().toString();
            newList.add(item);
        }
        // When every count is empty, nothing is sent forward and a toast asks for count
        // information.
        if(newList.isEmpty()){
            es.dmoral.toasty.Toasty.info(this,"盘点信息不能为空").show();
            return;
        }

        Intent intent = new Intent(this,NewPdNextActivity.class);

        // The list travels under the key "data" in MoreSettingItem's Parcelable form.
        intent.putParcelableArrayListExtra("data",newList);
        startActivity(intent);

    }
}
