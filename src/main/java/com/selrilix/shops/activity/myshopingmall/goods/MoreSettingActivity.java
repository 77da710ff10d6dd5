/*
 * Edits the extra attributes of a goods record passed in as the serializable "goodsDetailInfo"
 * extra, and hands the record back as "moreSet" with result code 7. onCreate binds the views
 * first. loadIntentData then reads the record and decodes its extra JSON into settingItems,
 * initView fills the fixed boxes and builds one row per item, and setListeners wires the clicks.
 * The done button, or saving from the back dialog, copies the fixed boxes into the record, writes
 * the rows in llSetting back as JSON into its extra field, and finishes. The freight box opens a
 * template picker whose reply arrives in onActivityResult.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.views.ListViewForScrollView;
import com.telladex.xm.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etProductNum;
    private EditText etBatchNum;
    private EditText etPermitNum;
    private EditText etStandardNo;
    private EditText etNetWeight;
    private EditText etSheetNum;
    private EditText etPackageType;
    private EditText etBrand;
    private EditText etCraft;
    private EditText etPackageSize;
    private EditText etProduceArea;
    private EditText etClassNo;
    private EditText etTexture;
    private EditText etSaveWay;
    private EditText etType;
    private TextView tvAddress;

    private EditText etFreight;
    private TextView headTitle;
    private EditText etLimitCount;
    /**
     * The record every step shares: loaded from the intent, shown in the fixed boxes, changed by
     * the address picker, and filled and returned on done. It stays null when the intent has no
     * extras, and then both showing and filling skip it.
     */
    private GoodsDetailInfo goodsDetailInfo;

    private TextView tvAddRecommend;
    private LinearLayout lineChooseAddress;
    private LinearLayout lineBackImage;

    private MoreSettingAdapter adapter;
    /**
     * Custom rows decoded from the record's extra. The list adapter holds this same list, and
     * initView adds one container row per entry. Rows from the add button go only into the
     * container, never into this list.
     */
    private List<SettingItem> settingItems = new ArrayList<>();

    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.lv_more_setting)
    ListViewForScrollView lvMoreSetting;

    private void initView() {

        lineBackImage = findViewById(R.id.line_backe_image);

        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("更多设置");

        etProductNum = findViewById(R.id.edit_product_num);
        etBatchNum = findViewById(R.id.edit_batch_num);
        etPermitNum = findViewById(R.id.edit_permit_num);
        etStandardNo = findViewById(R.id.edit_stander_no);
        etNetWeight = findViewById(R.id.edit_net_wt);
        etSheetNum = findViewById(R.id.edit_sheet_num);
        etPackageType = findViewById(R.id.edit_package_type);
        etBrand = findViewById(R.id.edit_brand);
        etCraft = findViewById(R.id.edit_craft);
        etPackageSize = findViewById(R.id.edit_package_size);
        etProduceArea = findViewById(R.id.edit_produce_area);
        etClassNo = findViewById(R.id.edit_class_no);
        etTexture = findViewById(R.id.edit_texture);
        etSaveWay = findViewById(R.id.edit_save_way);
        etType = findViewById(R.id.edit_type);
        tvAddress = findViewById(R.id.tv_address);
        lineChooseAddress = findViewById(R.id.line_choose_address);

        etFreight = findViewById(R.id.edit_freight);
        etLimitCount = findViewById(R.id.eidt_permit_goods_num);

        tvAddRecommend = findViewById(R.id.tv_add_recommend);
        // This header text view serves as the done button. Its click in onClick is the save path,
        // which the back dialog also reaches.
        tvAddRecommend.setVisibility(View.VISIBLE);
        tvAddRecommend.setText("完成");

        findViewById(R.id.lly_choose_freight).setOnClickListener(this);

        // Runs after loadIntentData, so the boxes show the loaded record's values.
        showGoodsDetail();


        adapter = new MoreSettingAdapter(this, settingItems);
        lvMoreSetting.setAdapter(adapter);

        // Clearing first leaves exactly one container row per item; the save step reads rows back
        // by child index.
        llSetting.removeAllViews();
        for (SettingItem settingItem : settingItems) {
            addSettingItemView(settingItem);
        }
    }

    /**
     * Builds one row from an item and appends it to llSetting, the container the save step reads.
     * The title box is enabled only for editable items, and rows saved by this screen are written
     * with editable false, so their titles are locked when decoded again.
     */
    private void addSettingItemView(SettingItem settingItem) {
        MoreSettingActivity.ViewHolder holder = new MoreSettingActivity.ViewHolder(getLayoutInflater().inflate(R.layout.more_setting_item, llSetting, false));
        holder.etTitle.setText(settingItem.title);
        holder.etTitle.setEnabled(settingItem.editable);
        // The value goes into the text box even for a date row, where that box is then hidden.
        if (!StringUtils.isEmpty(settingItem.value)) {
            holder.editContent.setText(settingItem.value);
        }

        // A row titled 生产日期 swaps the text box for a date text view; because the box is gone, the
        // save step takes the date text instead.
        if (settingItem.title.equals("生产日期")) {
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.editContent.setVisibility(View.GONE);
            DateUtils.bindDatePickerToTextView(this, holder.mTextView,false);
            if (!StringUtils.isEmpty(settingItem.value)) {
                holder.mTextView.setText(settingItem.value);
            }
        } else {
            holder.editContent.setVisibility(View.VISIBLE);
            // A row titled T gets the hint 请输入 followed by T; a blank new row gets just 请输入.
            holder.editContent.setHint("请输入" + settingItem.title);
            holder.editContent.setEnabled(true);
            holder.mTextView.setVisibility(View.GONE);
        }

        llSetting.addView(holder.itemView);
    }

    /**
     * Reads the record from the intent and appends the rows held in its extra JSON to
     * settingItems. With no extras, goodsDetailInfo stays null. With extras but no record, a new
     * empty record is made and no rows are added.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            goodsDetailInfo = (GoodsDetailInfo) intent.getExtras().getSerializable("goodsDetailInfo");
            if (goodsDetailInfo == null) {
                goodsDetailInfo = new GoodsDetailInfo();
            } else {
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // A null extra makes fromJson return null, and Arrays.asList then throws.
                    // That, like malformed JSON, is caught and printed, so no rows are added and
                    // the screen still opens.
                    SettingItem[] extraItems = gson.fromJson(goodsDetailInfo.getExtra(), SettingItem[].class);

                    settingItems.addAll(Arrays.asList(extraItems));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the trimmed text of each fixed box into the matching setter of the record. Every one
     * of these fields is written on each save, so a blank box stores an empty string over the
     * earlier value.
     */
    private void fillGoodsFromViews() {

        if (goodsDetailInfo != null) {
            if (etProductNum.getText().toString().trim() != null) {
                goodsDetailInfo.setArtNum(etProductNum.getText().toString().trim());
            }

            if (etBatchNum.getText().toString().trim() != null) {
                goodsDetailInfo.setBatchNum(etBatchNum.getText().toString().trim());
            }

            if (etPermitNum.getText().toString().trim() != null) {
                goodsDetailInfo.setPcNum(etPermitNum.getText().toString().trim());
            }

            if (etStandardNo.getText().toString().trim() != null) {
                goodsDetailInfo.setPsNum(etStandardNo.getText().toString().trim());
            }

            if (etNetWeight.getText().toString().trim() != null) {
                goodsDetailInfo.setWt(etNetWeight.getText().toString().trim());
            }

            if (etSheetNum.getText().toString().trim() != null) {
                goodsDetailInfo.setIngredients(etSheetNum.getText().toString().trim());
            }

            if (etPackageType.getText().toString().trim() != null) {
                goodsDetailInfo.setPackagingType(etPackageType.getText().toString().trim());
            }

            if (etBrand.getText().toString().trim() != null) {
                goodsDetailInfo.setBrand(etBrand.getText().toString().trim());
            }

            if (etCraft.getText().toString().trim() != null) {
                goodsDetailInfo.setFabricationProcess(etCraft.getText().toString().trim());
            }


            if (etPackageSize.getText().toString().trim() != null) {
                goodsDetailInfo.setPackagingSize(etPackageSize.getText().toString().trim());
            }

            if (etProduceArea.getText().toString().trim() != null) {
                goodsDetailInfo.setProducingArea(etProduceArea.getText().toString().trim());
            }

            if (etClassNo.getText().toString().trim() != null) {
                goodsDetailInfo.setLevel(etClassNo.getText().toString().trim());
            }
            if (etTexture.getText().toString().trim() != null) {
                goodsDetailInfo.setTextures(etTexture.getText().toString().trim());
            }

            if (etSaveWay.getText().toString().trim() != null) {
                goodsDetailInfo.setSaveMethod(etSaveWay.getText().toString().trim());
            }

            if (etType.getText().toString().trim() != null) {
                goodsDetailInfo.setShape(etType.getText().toString().trim());
            }


            // The limit is written only when the box has text, which is parsed as a decimal int.
            // An empty box keeps the record's previous limit, e.g. 5 stays 5.
            if (etLimitCount.getText().toString().trim() != null && !TextUtils.isEmpty(etLimitCount.getText().toString().trim())) {
                goodsDetailInfo.setLimitCount(Integer.parseInt(etLimitCount.getText().toString().trim()));
            }


        }
    }

    /**
     * Must run after initView, which assigns every view used here.
     */
    private void setListeners() {
        tvAddRecommend.setOnClickListener(this);
        lineBackImage.setOnClickListener(this);
        lineChooseAddress.setOnClickListener(this);
        etFreight.setOnClickListener(this);
    }


    /**
     * Writes the record's values into the fixed boxes. An empty or null value leaves the layout's
     * own text in place, so nothing is cleared.
     */
    private void showGoodsDetail() {
        if (goodsDetailInfo != null) {
            if (!TextUtils.isEmpty(goodsDetailInfo.getArtNum())) {
                etProductNum.setText(goodsDetailInfo.getArtNum());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getBatchNum())) {
                etBatchNum.setText(goodsDetailInfo.getBatchNum());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getPcNum())) {
                etPermitNum.setText(goodsDetailInfo.getPcNum());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getPsNum())) {
                etStandardNo.setText(goodsDetailInfo.getPsNum());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getWt())) {
                etNetWeight.setText(goodsDetailInfo.getWt());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getIngredients())) {
                etSheetNum.setText(goodsDetailInfo.getIngredients());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getPackagingType())) {
                etPackageType.setText(goodsDetailInfo.getPackagingType());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getBrand())) {
                etBrand.setText(goodsDetailInfo.getBrand());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getFabricationProcess())) {
                etCraft.setText(goodsDetailInfo.getFabricationProcess());
            }
            if (!TextUtils.isEmpty(goodsDetailInfo.getPackagingSize())) {
                etPackageSize.setText(goodsDetailInfo.getPackagingSize());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getProducingArea())) {
                etProduceArea.setText(goodsDetailInfo.getProducingArea());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getLevel())) {
                etClassNo.setText(goodsDetailInfo.getLevel());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getTextures())) {
                etTexture.setText(goodsDetailInfo.getTextures());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getSaveMethod())) {
                etSaveWay.setText(goodsDetailInfo.getSaveMethod());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getShape())) {
                etType.setText(goodsDetailInfo.getShape());
            }

            if (!TextUtils.isEmpty(goodsDetailInfo.getSendProvince())) {
                // Province, city and area are joined with no separator, and only the province is
                // checked for emptiness.
                tvAddress.setText(goodsDetailInfo.getSendProvince() + goodsDetailInfo.getSendCity() + goodsDetailInfo.getSendArea());
            }


            // A limit of 0 counts as unset and leaves the box empty; an empty box then leaves the
            // limit unchanged in fillGoodsFromViews.
            if (goodsDetailInfo.getLimitCount() != 0) {
                etLimitCount.setText("" + goodsDetailInfo.getLimitCount());
            }



        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:  //选择运费模板
                switch (resultCode) {
                    case 7: //运费模板返回
                        // A reply without an intent carries no name, so the box is left as it was.
                        if (data == null) {
                            return;
                        }
                        etFreight.setText(data.getStringExtra("modelName"));
                        break;
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving asks whether to save. Saving returns what 完成 returns: the fixed fields and
            // the custom rows, under "moreSet".
            case R.id.line_backe_image: //返回

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否保存信息？");
                builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MoreSettingActivity.this.onClick(tvAddRecommend);
                    }
                });

                builder.create().show();
                break;
            case R.id.line_choose_address:
                // The chosen province, city and district go straight into the record and the
                // label; the city code is not used.
                new AddressPickerPopup(this, view)
                        .setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                            @Override
                            public void onAddressSelected(String province, String city, String district, String cityCode) {
                                goodsDetailInfo.setSendProvince(province);
                                goodsDetailInfo.setSendCity(city);
                                goodsDetailInfo.setSendArea(district);
                                tvAddress.setText(province + city + district);
                            }
                        });
                break;
            case R.id.tv_add_recommend://推荐完成
                // The fixed fields are copied first, so the returned record carries them together
                // with the rows' JSON.
                fillGoodsFromViews();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<SettingItem> settingItemList = new ArrayList<>();
                // Reads back every row in llSetting in display order, including rows added with
                // the add button. The ListView adapter's items are not read here.
                for (int i = 0; i < llSetting.getChildCount(); i++) {
                    View itemView = llSetting.getChildAt(i);
                    EditText etTitle = itemView.findViewById(R.id.et_title);
                    EditText editContent = itemView.findViewById(R.id.edit_content);
                    TextView dateText = itemView.findViewById(R.id.tv_content);

                    // A date row hides its text box, so its content comes from the date text view;
                    // e.g. a 生产日期 row saves that view's text. Each item is saved with editable
                    // false and its value field unset.
                    settingItemList.add(new SettingItem(etTitle.getText().toString(), editContent.getVisibility() == View.VISIBLE ? editContent.getText().toString() : dateText.getText().toString(), false));
                }
                Gson gson = new Gson();
                // Plain Gson leaves out null fields, so value does not appear in this JSON.
                String jsonStr = gson.toJson(settingItemList);
                Log.i("LQ", jsonStr);
                goodsDetailInfo.setExtra(jsonStr);
                bundle.putSerializable("moreSet", goodsDetailInfo);
                intent.putExtras(bundle);
                // The caller receives result code 7 with the record under "moreSet"; finish below
                // returns it.
                setResult(7, intent);
                if (settingItemList.size() > 1) {
                    Log.i("LQ", settingItemList.get(1).content);
                }
                finish();
                break;
            case R.id.lly_choose_freight:
            case R.id.edit_freight://选择运费模板
                // onActivityResult matches request code 111 to take the picked template name.
                Intent freightIntent = new Intent(MoreSettingActivity.this, TransportModelActivity.class);
                startActivityForResult(freightIntent, 111);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. ButterKnife.bind fills the @BindView fields that initView uses.
        // loadIntentData fills settingItems and the record before initView builds from them.
        // setListeners needs the views that initView found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        ButterKnife.bind(this);
        loadIntentData();
        initView();
        setListeners();
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        addSettingItemView(new SettingItem("", "", true));
    }

    /**
     * One custom attribute row. The screen reads title and value when showing a row, and writes
     * title and content when saving. editable decides whether the title box can be edited.
     */
    public static class SettingItem {
        public SettingItem(String title, String content, Boolean editable) {
            this.title = title;
            this.content = content;
            this.editable = editable;
        }

        public SettingItem(String title, String content, Boolean editable, String value) {
            this.title = title;
            this.content = content;
            this.editable = editable;
            this.value = value;
        }

        public String title;
        public String content;
        public String value;
        public Boolean editable;
    }

    /**
     * Holds one container row and keeps the inflated view in itemView, so addSettingItemView can
     * add it to llSetting.
     */
    static class ViewHolder {
        @BindView(R.id.et_title)
        EditText etTitle;
        @BindView(R.id.edit_content)
        EditText editContent;
        @BindView(R.id.tv_content)
        TextView mTextView;
        public View itemView;

        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows settingItems in the ListView and shares that list with the activity. Text watchers put
     * edits made in its rows into the items, not into llSetting.
     */
    public static class MoreSettingAdapter extends BaseAdapter {
        private List<SettingItem> items;
        private LayoutInflater inflater;
        private Context context;

        public MoreSettingAdapter(Context context, List<SettingItem> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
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
            // The position doubles as the ID, since items have no ID of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SettingItem item = (SettingItem) getItem(position);
            ViewHolder holder;
            // A recycled row carries its holder in the tag set below, so views are looked up once
            // per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.more_setting_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.etTitle.setText(item.title);
            holder.etTitle.setEnabled(item.editable);

            // Edits to an editable title update the item at this position.
            if (item.editable) {
                holder.etTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Blank or whitespace-only text is ignored, so clearing the box keeps the
                        // last non-blank title.
                        if (s != null && !s.toString().trim().equals("")) {
                            ((SettingItem) getItem(position)).title = s.toString();
                        }
                    }
                });
            }

            // Same date-row rule as addSettingItemView: a 生产日期 row shows the date text view
            // instead of the text box.
            if (item.title.equals("生产日期")) {
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.editContent.setVisibility(View.GONE);
                DateUtils.bindDatePickerToTextView(context, holder.mTextView,false);
                if (!StringUtils.isEmpty(item.value)) {
                    holder.mTextView.setText(item.value);
                }
            } else {
                holder.editContent.setVisibility(View.VISIBLE);
                holder.editContent.setHint("请输入" + item.title);
                holder.editContent.setEnabled(true);
                holder.mTextView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(item.value)) {
                    holder.editContent.setText(item.value);
                }

                // Typed text goes into item.content, while display reads item.value. Blank text is
                // ignored, as for the title.
                holder.editContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null && !s.toString().trim().equals("")) {
                            item.content = s.toString();
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Like the activity's holder but without itemView; the adapter keeps the row view itself
         * as convertView.
         */
        static class ViewHolder {
            @BindView(R.id.et_title)
            EditText etTitle;
            @BindView(R.id.edit_content)
            EditText editContent;
            @BindView(R.id.tv_content)
            TextView mTextView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }


}
