/*
 * Builds or edits a freight template: a name, four default charge fields and a list of rules, each
 * pairing charges with a set of provinces. onCreate reads the launch intent and fills the form,
 * then requests the province list; only when that list arrives is the rule adapter created, so
 * rules can be added only after provinces load. Provinces are keyed by their position in the
 * loaded list, and selectedIds is shared by every rule so that a province belongs to at most one
 * rule. Pressing complete first asks the server about the name, then validates, copies the form
 * into the model, serializes it with Gson and posts it.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.selrilix.shops.R;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.TokenBean;
import com.selrilix.shops.entity.TransportModel;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that hosts the template form and the rule list, and handles its own back, add-rule and
 * complete clicks.
 */
public class NewTransportModelActivity extends AppCompatActivity implements View.OnClickListener {
    private FreightAdapter adapter;
    private EditText nameEdit;
    private EditText startFreightEdit;
    private EditText startCountEdit;
    private EditText everyFreightEdit;
    private EditText everyCountEdit;
    /**
     * Province rows in server order; a row's index here is the province id used throughout this
     * screen.
     */
    private ArrayList<TokenBean> provinces = new ArrayList<>();
    /**
     * Maps a province name to its index in provinces, for example "B" to 1 when the loaded names
     * are A, B, C; filled once by buildProvinceMaps.
     */
    private HashMap<String,Integer> provinceNameToId;
    /**
     * Reverse of provinceNameToId, built in the same loop so both maps always agree.
     */
    private HashMap<Integer,String> provinceIdToName;
    /**
     * Province names in the same order as provinces, so a list dialog index is also a province id.
     */
    private List<String> provinceNames;
    /**
     * Province ids already used by some rule, stored with the same id as key and value, so
     * containsKey and containsValue give the same answer.
     */
    private HashMap<Integer,Integer> selectedIds = new HashMap<>();
    /**
     * Template being edited; it comes from the intent for type 1 or is created empty for type 2,
     * and the adapter works on this model's rule list.
     */
    private TransportModel model = null;
    private ListView listView;
    /**
     * Launch mode read from the intent: 1 edits an existing template, 2 creates a new one; it also
     * controls the form prefill, the source fields in the JSON and whether an id is posted.
     */
    private int type;
    /**
     * Guards buildProvinceMaps so the maps are filled at most once.
     */
    private boolean provinceMapsReady = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must run before loadProvinces because it sets the model that refreshAdapter
        // later wraps once provinces arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transport_model);
        readIntent();
        loadProvinces();
    }
    /**
     * Binds the header, form fields and footer; it runs from readIntent once the model is set,
     * because type 1 reads that model to prefill the fields.
     */
    private void initViews(int type) {
        TextView titleText = (TextView) findViewById(R.id.headtitle);
        titleText.setText("新建运费模版");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        findViewById(R.id.rll_new_transport_model_complete).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lvv_new_transport_model);
        nameEdit = (EditText) findViewById(R.id.edt_new_transport_model_name);
        startFreightEdit = (EditText) findViewById(R.id.edt_new_transport_model_one);
        startCountEdit = (EditText) findViewById(R.id.edt_new_transport_model_one2);
        everyFreightEdit = (EditText) findViewById(R.id.edt_new_transport_model_one3);
        everyCountEdit = (EditText) findViewById(R.id.edt_new_transport_model_one4);
        // Numbers are written with string concatenation, so a freight of 5.0 shows as "5.0" and a
        // count of 3 as "3".
        if(type==1){
            nameEdit.setText(model.getName());
            startFreightEdit.setText(model.getDefaultStartFreight()+"");
            startCountEdit.setText(model.getDefaultStartCount()+"");
            everyFreightEdit.setText(model.getDefaultEveryFreight()+"");
            everyCountEdit.setText(model.getDefaultEveryCount()+"");
        }
        // The add-rule button sits in a list footer, so it scrolls along below the last rule.
        View foot = getLayoutInflater().inflate(R.layout.item_foot_new_transport_model, null);
        foot.findViewById(R.id.rll_new_transport_model_new).setOnClickListener(this);
        listView.addFooterView(foot);
        setupScrollListener();
    }

    // Province ids are the positions in the loaded province list.
    private void buildProvinceMaps() {
        // A second call would rebuild identical maps, so the flag simply keeps the first result.
        if (provinceMapsReady) {
            return;
        }
        provinceNameToId = new HashMap<>();
        provinceIdToName = new HashMap<>();
        for(int i=0;i<provinces.size();i++){
            provinceNameToId.put(provinces.get(i).getToken(),i);
            provinceIdToName.put(i,provinces.get(i).getToken());
        }
        provinceMapsReady = true;
    }

    /**
     * Checks only that each of the five fields is non-empty and stops at the first empty one with
     * a toast; whether the text parses as a number is left to fillModelFromInputs.
     */
    private boolean validateInput(){
        String templateName = nameEdit.getText().toString();
        if(TextUtils.isEmpty(templateName)){
            Toast.makeText(this, "模板名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String startFreight = startFreightEdit.getText().toString();
        if(TextUtils.isEmpty(startFreight)){
            Toast.makeText(this, "1不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String startCount = startCountEdit.getText().toString();
        if(TextUtils.isEmpty(startCount)){
            Toast.makeText(this, "2不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String everyFreight = everyFreightEdit.getText().toString();
        if(TextUtils.isEmpty(everyFreight)){
            Toast.makeText(this, "3不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String everyCount = everyCountEdit.getText().toString();
        if(TextUtils.isEmpty(everyCount)){
            Toast.makeText(this, "4不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends the merchant id and typed name to the server, and submitModel runs only when the
     * reply's data flag is true; a false flag shows the "template already exists" toast.
     */
    private void checkModelExists() {
        Map<String,String> params = new HashMap<>();
        UserInfo info = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantId",String.valueOf(info.getMerchantId()));
        params.put("name",nameEdit.getText().toString());
        Log.e("---",nameEdit.getText().toString());
        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://api.shop.example/shopapi/freightSpec/isExist", "ishave", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    boolean success = o.optBoolean("success");
                    // A false success flag skips the check and shows the server's info text.
                    if (success) {
                        boolean data = o.optBoolean("data");
                        if(data){
                            submitModel();
                        }else{
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), "模版已存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String info = o.optString("info");
                        if (info != null) {
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Reads the mode and, for type 1, the serialized template under "transportModels"; type 2
     * starts a template with an empty rule list so the adapter can add to it.
     */
    private void readIntent(){
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        switch (type){
            case 1:
                model = (TransportModel) intent.getSerializableExtra("transportModels");
                Log.e("","");
                break;
            case 2:
                model = new TransportModel();
                model.setFsiList(new ArrayList<TransportModel.FsiListBean>());
                break;
        }
        initViews(type);
    }

    /**
     * Copies the five form fields into the model; the counts go through Integer.valueOf and the
     * freights through Double.valueOf, so text that does not parse, such as "1.5" in a count
     * field, throws NumberFormatException here.
     */
    public void fillModelFromInputs(){
        model.setName(nameEdit.getText().toString());
        model.setDefaultStartFreight(Double.valueOf(startFreightEdit.getText().toString()));
        model.setDefaultStartCount(Integer.valueOf(startCountEdit.getText().toString()));
        model.setDefaultEveryFreight(Double.valueOf(everyFreightEdit.getText().toString()));
        model.setDefaultEveryCount(Integer.valueOf(everyCountEdit.getText().toString()));
    }

    /**
     * Hides the soft keyboard as soon as the user starts dragging the rule list, so the keyboard
     * opened by a row field does not stay over the list while rows are recycled.
     */
    public void setupScrollListener(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag counts; fling and idle states leave the keyboard alone.
                if(scrollState==SCROLL_STATE_TOUCH_SCROLL){
                    InputMethodManager imm;
                    imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if(getCurrentFocus()!=null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add-rule case does nothing until loadProvinces has created the adapter.
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.rll_new_transport_model_new:
                if(adapter!=null){
                    adapter.addFreightRule();
                }
                break;
            case R.id.rll_new_transport_model_complete:
                // Completion always starts with the server name check; validation happens later,
                // inside submitModel.
                checkModelExists();
                break;
        }
    }

    /**
     * Shows one row per rule in fsiList, and writes province picks and typed charges straight back
     * into that rule's bean.
     */
    public class FreightAdapter extends BaseAdapter {

        private List<TransportModel.FsiListBean> fsiList;

        /**
         * Keeps the list it is given, which refreshAdapter passes as the model's own rule list, so
         * row edits change the model and buildProvinceLists later reads the same list back.
         */
        public FreightAdapter(List<TransportModel.FsiListBean> fsiList) {
            this.fsiList = fsiList;
        }

        @Override
        public int getCount() {
            return fsiList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one rule row: it builds the province label, connects both province pickers and the
         * delete icon, then swaps the four charge watchers. Because the rule's beans are bound on
         * each pass, selectedIds and each province id are refreshed on every bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TransportModel.FsiListBean bean = fsiList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(NewTransportModelActivity.this, R.layout.item_new_transport_model, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String areaString = "";
            // Rules loaded for editing carry province names only, so each bind looks up the id by
            // name and marks it as used; two provinces A and C make the label "A,C".
            final List<TransportModel.FsiListBean.IfpListBean> ifpList = bean.getIfpList();
            if(ifpList != null && !ifpList.isEmpty()){
                for(int i=0;i<ifpList.size();i++){
                    TransportModel.FsiListBean.IfpListBean b = ifpList.get(i);
                    areaString += b.getProvinceName();
                    if(i != ifpList.size()-1){
                        areaString+=",";
                    }
                    // Needs provinceNameToId to be filled and to contain this name; a name not in
                    // the loaded list gives a null that cannot unbox to int.
                    int provinceId = provinceNameToId.get(b.getProvinceName());
                    selectedIds.put(provinceId,provinceId);
                    b.setProvinceId(provinceId);
                }
            }
            holder.areaText.setText(areaString);
            // Picking a province toggles it for this rule: an unused province is added, one used
            // by this rule is removed, and one used by another rule matches nothing here, so the
            // pick is ignored.
            holder.checkAreaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new ListDialog(NewTransportModelActivity.this, NewTransportModelActivity.this.provinceNames, new ListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int idx) {
                            String province = NewTransportModelActivity.this.provinceNames.get(idx);
                            int provinceId = NewTransportModelActivity.this.provinceNameToId.get(province);
                            // For example, with province 4 already in rule 0, picking it again in
                            // rule 1 takes the else branch, finds no match in rule 1's list, and
                            // leaves everything as it was.
                            if(!NewTransportModelActivity.this.selectedIds.containsValue(provinceId)) {
                                NewTransportModelActivity.this.selectedIds.put(provinceId, provinceId);
                                TransportModel.FsiListBean.IfpListBean b = new TransportModel.FsiListBean.IfpListBean();
                                b.setId(provinceId);
                                b.setProvinceId(provinceId);
                                b.setProvinceName(province);
                                ifpList.add(b);
                            }else{
                                // The search matches by name and keeps the last matching index;
                                // only that entry is removed.
                                int del = -1;
                                for(int i=0;i<ifpList.size();i++){
                                    if(province.equals(ifpList.get(i).getProvinceName().toString())){
                                        del = i;
                                    }
                                }
                                if(del!=-1){
                                    ifpList.remove(del);
                                }
                                // Since key and value are equal, removing the value read from the
                                // map removes this province's own entry, which frees it for other
                                // rules.
                                if(del!=-1 && NewTransportModelActivity.this.selectedIds.containsKey(provinceId)){
                                    NewTransportModelActivity.this.selectedIds.remove(NewTransportModelActivity.this.selectedIds.get(provinceId));
                                }
                            }
                            refreshAdapter();
                            Log.e("aaa","ids list size =" + NewTransportModelActivity.this.provinceIdToName.get(NewTransportModelActivity.this.selectedIds.get(0)));
                        }
                    });
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            });
            // Tapping the area label opens the same picker with the same toggle logic; unlike the
            // check-area button, it does not call setCancelable.
            holder.areaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new ListDialog(NewTransportModelActivity.this, NewTransportModelActivity.this.provinceNames, new ListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int idx) {
                            String province = NewTransportModelActivity.this.provinceNames.get(idx);
                            int provinceId = NewTransportModelActivity.this.provinceNameToId.get(province);
                            if(!NewTransportModelActivity.this.selectedIds.containsValue(provinceId)) {
                                NewTransportModelActivity.this.selectedIds.put(provinceId, provinceId);
                                TransportModel.FsiListBean.IfpListBean b = new TransportModel.FsiListBean.IfpListBean();
                                b.setId(provinceId);
                                b.setProvinceId(provinceId);
                                b.setProvinceName(province);
                                ifpList.add(b);
                            }else{
                                int del = -1;
                                for(int i=0;i<ifpList.size();i++){
                                    if(province.equals(ifpList.get(i).getProvinceName().toString())){
                                        del = i;
                                    }
                                }
                                if(del!=-1){
                                    ifpList.remove(del);
                                }
                                if(del!=-1 && NewTransportModelActivity.this.selectedIds.containsKey(provinceId)){
                                    NewTransportModelActivity.this.selectedIds.remove(NewTransportModelActivity.this.selectedIds.get(provinceId));
                                }
                            }
                            refreshAdapter();
                        }
                    });
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            });
            // Deletes this row's rule, using the position captured when the row was bound, after
            // freeing each of its provinces in selectedIds so other rules can pick them again.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(NewTransportModelActivity.this, position+"", Toast.LENGTH_SHORT).show();
                    List<TransportModel.FsiListBean.IfpListBean> removedList = fsiList.get(position).getIfpList();
                    if(removedList != null){
                        for(TransportModel.FsiListBean.IfpListBean b : removedList){
                            selectedIds.remove(b.getProvinceId());
                        }
                    }
                    // notifyDataSetChanged makes each remaining row bind again with its new
                    // position, so later taps use the updated index.
                    fsiList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });

            // Clearing focus before swapping watchers and text keeps a recycled field from staying
            // focused on a different rule.
            holder.startCountEdit.clearFocus();
            holder.startFreightEdit.clearFocus();
            holder.everyCountEdit.clearFocus();
            holder.everyFreightEdit.clearFocus();

            // A recycled row still carries the watchers of its previous item; detach them before resetting the text.
            if(holder.startCountEdit.getTag() instanceof TextWatcher){
                holder.startCountEdit.removeTextChangedListener((TextWatcher) holder.startCountEdit.getTag());
            }
            if(holder.startFreightEdit.getTag() instanceof TextWatcher){
                holder.startFreightEdit.removeTextChangedListener((TextWatcher) holder.startFreightEdit.getTag());
            }
            if(holder.everyCountEdit.getTag() instanceof TextWatcher){
                holder.everyCountEdit.removeTextChangedListener((TextWatcher) holder.everyCountEdit.getTag());
            }
            if(holder.everyFreightEdit.getTag() instanceof TextWatcher){
                holder.everyFreightEdit.removeTextChangedListener((TextWatcher) holder.everyFreightEdit.getTag());
            }


            // The text is set while no watcher is attached, so showing this rule's values does not
            // write them back into any bean.
            holder.startCountEdit.setText(TextUtils.isEmpty(String.valueOf(bean.getStartCount()))?"0":String.valueOf(bean.getStartCount()));
            holder.startFreightEdit.setText(TextUtils.isEmpty(String.valueOf(bean.getStartFreight()))?"0":String.valueOf(bean.getStartFreight()));
            holder.everyCountEdit.setText(TextUtils.isEmpty(String.valueOf(bean.getEveryCount()))?"0":String.valueOf(bean.getEveryCount()));
            holder.everyFreightEdit.setText(TextUtils.isEmpty(String.valueOf(bean.getEveryFreight()))?"0":String.valueOf(bean.getEveryFreight()));


            // Each watcher writes to the bean captured for this bind; empty text stores 0, so
            // clearing a field leaves 0 and not the old value.
            AfterTextWatcher startCountWatcher = new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s)){
                        bean.setStartCount(0);
                    }else {
                        bean.setStartCount(Integer.valueOf(String.valueOf(s)));
                    }
                }
            };
            AfterTextWatcher startFreightWatcher = new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s)){
                        bean.setStartFreight(0.0);
                    }else {
                        bean.setStartFreight(Double.valueOf(String.valueOf(s)));
                    }
                }
            };
            AfterTextWatcher everyCountWatcher = new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s)){
                        bean.setEveryCount(0);
                    }else {
                        bean.setEveryCount(Integer.valueOf(String.valueOf(s)));
                    }
                }
            };
            AfterTextWatcher everyFreightWatcher = new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s)){
                        bean.setEveryFreight(0.0);
                    }else {
                        bean.setEveryFreight(Double.valueOf(String.valueOf(s)));
                    }
                }
            };

            // The watcher is also kept in the field's tag, so the next bind of this recycled view
            // can find and remove it.
            holder.startCountEdit.addTextChangedListener(startCountWatcher);
            holder.startCountEdit.setTag(startCountWatcher);
            holder.startFreightEdit.addTextChangedListener(startFreightWatcher);
            holder.startFreightEdit.setTag(startFreightWatcher);
            holder.everyCountEdit.addTextChangedListener(everyCountWatcher);
            holder.everyCountEdit.setTag(everyCountWatcher);
            holder.everyFreightEdit.addTextChangedListener(everyFreightWatcher);
            holder.everyFreightEdit.setTag(everyFreightWatcher);

            bean.setIfpList(ifpList);
            fsiList.set(position,bean);
            return convertView;
        }

        /**
         * Appends a rule with zero charges and an empty province list; the list must be non-null
         * because getView adds picks to it and buildProvinceLists loops over it.
         */
        public void addFreightRule() {
            TransportModel.FsiListBean bean = new TransportModel.FsiListBean();
            bean.setStartCount(0);
            bean.setStartFreight(0.0);
            bean.setEveryCount(0);
            bean.setEveryFreight(0.0);
            bean.setIfpList(new ArrayList<TransportModel.FsiListBean.IfpListBean>());
            fsiList.add(bean);
            refreshAdapter();
        }

        public List<TransportModel.FsiListBean> getFsiList(){
            return fsiList;
        }

        /**
         * Base for the row watchers that leaves the two before and during callbacks empty, so each
         * watcher overrides only afterTextChanged.
         */
        public abstract class AfterTextWatcher implements TextWatcher{
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }
        /**
         * Caches a row's seven views so a recycled row skips findViewById.
         */
        public class ViewHolder{
            ImageView deleteIcon;
            TextView checkAreaText;
            TextView areaText;
            EditText startCountEdit;
            EditText startFreightEdit;
            EditText everyCountEdit;
            EditText everyFreightEdit;

            public ViewHolder(View v){
                deleteIcon = (ImageView) v.findViewById(R.id.img_transport_model_del);
                checkAreaText = (TextView) v.findViewById(R.id.tv_transport_model_check_area);
                areaText = (TextView) v.findViewById(R.id.tv_transport_model_area);
                startCountEdit= (EditText) v.findViewById(R.id.edt_transport_model_jiannei);
                startFreightEdit = (EditText) v.findViewById(R.id.edt_transport_model_jiannei2);
                everyCountEdit = (EditText) v.findViewById(R.id.edt_transport_model_jiannei3);
                everyFreightEdit = (EditText) v.findViewById(R.id.edt_transport_model_jiannei4);
            }
        }
    }
    /**
     * Builds the upload JSON: it first derives the pList of each rule and, for a new template,
     * marks the merchant as its source, then lets Gson serialize the whole model.
     */
    public String toJsonString() throws JSONException {
        Gson gson = new Gson();
        UserInfo info = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        buildProvinceLists(model);
        // Only a new template gets sourceId and sourceIdType 1; an edited one keeps the values it
        // arrived with.
        if(type==2){
            model.setSourceId(info.getMerchantId());
            model.setSourceIdType(1);
        }
        String json = gson.toJson(model);
        Log.e("-----",json);
        return json.toString();
    }
    /**
     * Takes the adapter's rule list into the model, then gives each rule a pList built from the
     * province ids of its picks, in pick order.
     */
    private void buildProvinceLists(TransportModel model) {
        if(adapter!=null){
            model.setFsiList(adapter.getFsiList());
        }
        List<TransportModel.FsiListBean> fsiList = model.getFsiList();
        for(int i=0;i<fsiList.size();i++){
            TransportModel.FsiListBean bean = fsiList.get(i);
            List<TransportModel.FsiListBean.IfpListBean> ifpList = bean.getIfpList();
            // For example, a rule whose picks have ids 3 and 7 gets a pList of two entries, 3 then
            // 7; it is rebuilt on each call, so repeat submits do not stack entries.
            List<TransportModel.FsiListBean.pList> pList = new ArrayList<>();
            for(int j=0;j<ifpList.size();j++){
                pList.add(new TransportModel.FsiListBean.pList(ifpList.get(j).getProvinceId()));
            }
            bean.setpList(pList);
        }
    }
    /**
     * Creates the adapter on the first call and only notifies it after that; rows are edited in
     * place, so notifying is enough to show them again.
     */
    public void refreshAdapter(){
        if(listView!=null){
            // The adapter always wraps the current model's list, so the model must be set before
            // the first call.
            if(adapter==null){
                adapter = new FreightAdapter(model.getFsiList());
                listView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Requests the province list and, when it succeeds, fills provinces and provinceNames in
     * matching order, creates the adapter and builds the lookup maps.
     */
    private void loadProvinces() {
        HashMap<String,String> params = new HashMap<>();
        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://api.shop.example/shopapi/freightSpec/list-province", "citylist", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    boolean success = o.optBoolean("success");
                    if (success) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject data = o.getJSONObject("data");
                        JSONArray array = data.getJSONArray("list");
                        String listJson = array.toString();
                        // Gson reads the array as a list of maps; each map is serialized again and
                        // parsed as a TokenBean to get typed rows.
                        List<LinkedTreeMap<String,String>> provinceRows = gson.fromJson(listJson, List.class);
                        if(provinceRows.isEmpty()){
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                        }else {
                            // provinces is appended to and never cleared, so the index-as-id rule
                            // holds only while this list is loaded once.
                            for(Map<String,String> provinceRow:provinceRows){
                                String json = gson.toJson(provinceRow);
                                TokenBean bean = gson.fromJson(json,TokenBean.class);
                                provinces.add(bean);
                            }
                            // Names are taken from the same list, in the same order, so a dialog
                            // index, a provinces index and a map id all point to the same
                            // province.
                            provinceNames = new ArrayList<>();
                            for(int i=0;i<provinces.size();i++){
                                provinceNames.add(provinces.get(i).getToken());
                            }
                            refreshAdapter();
                        }
                    } else {
                        String info = o.optString("info");
                        if (info != null) {
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after any parsed response, even one with a false success flag, in which
                    // case the maps are built empty and the ready flag still gets set.
                    buildProvinceMaps();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(NewTransportModelActivity.this.getApplicationContext(), "省份加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of completion, reached only through checkModelExists: validate, fill the model,
     * build the JSON, then post it with the merchant's session fields.
     */
    private void submitModel() {
        if(!validateInput()){
            return;
        }
        fillModelFromInputs();
        String modelJson = null;
        try {
            // If building the JSON throws, modelJson stays null and the request still goes out
            // with a null data value.
            modelJson = toJsonString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> params = new HashMap<>();
        UserInfo info = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId",String.valueOf(info.getId()));
        params.put("sysToken",info.getSysToken());
        params.put("merchantId",String.valueOf(info.getMerchantId()));
        params.put("userType",String.valueOf(info.getIsService()));
        // Only an edit posts the template id, which makes the server update that template and not
        // create a new one.
        if(type == 1){
            params.put("id",String.valueOf(model.getId()));
        }
        // The whole template, with its rules and pLists, goes as one JSON string in the data
        // field.
        params.put("data",modelJson);
        Log.e("---",modelJson);
        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://api.shop.example/shopapi/freightSpec/addOrUpdate-freightSpec", "setJson", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    boolean success = o.optBoolean("success");
                    if (success) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), "模版创建成功" , Toast.LENGTH_SHORT).show();
                        JSONObject data = o.getJSONObject("data");
                        JSONArray array = data.getJSONArray("list");
                        String listJson = array.toString();
                        // After the success toast, the reply's data.list is parsed only to check
                        // for emptiness; if data or list is missing, the JSONException is caught
                        // and only logged.
                        List<LinkedTreeMap<String,String>> rows = gson.fromJson(listJson, List.class);
                        if(rows.isEmpty()){
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String info = o.optString("info");
                        if (info != null) {
                            Toast.makeText(NewTransportModelActivity.this.getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows no message and leaves the form as it was, so the user can
            // press complete again.
            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
