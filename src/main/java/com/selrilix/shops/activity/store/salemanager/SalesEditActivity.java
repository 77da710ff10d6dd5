/*
 * Form for creating a new staff member or editing an existing one, chosen by the "type" intent
 * extra. onCreate injects the login user and APIs, then reads the extra, taking the Staff parcel
 * as well for "editSale". It then binds the views and title, fills the form from the staff, loads
 * the role list and attaches the state radio listener. Sex and role are held in fields set by
 * spinner listeners, and state comes from the radio listener or from the staff. The submit button
 * validates the form, then posts it with insertStaff, adding id and state only when a staff was
 * passed; success closes the screen.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.Role;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.telladex.xm.net.HttpError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SalesEditActivity extends BaseBusActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;
    private EditText nameEdit;
    private EditText accountEdit;
    private EditText phoneEdit;
    private EditText marginEdit;
    private LinearLayout stateLayout;
    private Button addButton;
    private LinearLayout buttonLayout;
    /**
     * Non-null only in edit mode. submit checks it to decide whether to send id and state.
     */
    private Staff staff = null;
    /**
     * Empty until the sex spinner reports a selection; validateInput rejects an empty value.
     */
    private String sex = "";
    /**
     * Set from the role spinner's selection. It stays "" if the role list comes back null or
     * empty, and is sent as it is.
     */
    private String roleId = "";
    private Spinner roleSpinner;
    private Spinner sexSpinner;
    /**
     * 0 means normal and 1 means frozen; it is sent only when editing.
     */
    private int state;
    private RadioGroup stateGroup;
    private String type = "";


    @Inject LoginUser loginUser;
    @Inject ShopApi salesApi;
    @Inject UploadApi apiClient;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_add;
    }

    private void readIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Any type other than "editSale" leaves staff null, so the form acts as an add form.
        if("editSale".equals(type)){
            staff = intent.getParcelableExtra("salesInfo");
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing its toast. The margin
     * text is only checked for presence, not parsed as a number, and the role is not checked.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(accountEdit.getText().toString().trim())){
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(sex)) {
            Toast.makeText(this, "性别不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(marginEdit.getText().toString().trim())) {
            Toast.makeText(this, "提成比例不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Role list from loadRoles. Its indices line up with the spinner names, so a spinner position
     * maps to a role id.
     */
    private List<Role> roles;
    private String roleName;
    private void loadRoles(){
        Map<String, String> params = new HashMap<>();
        // Sent with empty params. The call runs on the io scheduler and the result is handled on
        // the main thread, where the spinner is touched.
        salesApi.listLowerRoles(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Role>>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                    }

                    @Override
                    public void onSuccess(List<Role> data) {
                        roles = data;
                        if( roles != null && roles.size()>0) {
                            // Cleared here and set again by the spinner listener once it reports
                            // the selected item.
                            roleName = "";
                            roleId = "";
                            final List<String> names;
                            names = new ArrayList<>();

                            for(Role role : roles){
                                names.add(role.getName());
                            }

                            ArrayAdapter adapter = new ArrayAdapter(SalesEditActivity.this, android.R.layout.simple_spinner_item, names);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            roleSpinner.setAdapter(adapter);

                            //设置初始化的值
                            int indexSelect = -1;
                            // In edit mode, finds the position of the staff's role name. With no
                            // break, the last matching name wins: names [A, B, A] with role A
                            // gives 2.
                            if (staff != null && staff.getRoleName() != null && staff.getName().length() > 0) {
                                if( names.size()> 0) {
                                    for (int i = 0; i < names.size(); i++) {
                                        if (names.get(i).equals(staff.getRoleName())) {
                                            indexSelect = i;
                                        }
                                    }
                                }
                            }

                            // With no match, the spinner keeps its first item.
                            if (indexSelect >= 0 ) {
                                roleSpinner.setSelection(indexSelect);
                            }

                            roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    // names and roles were filled in the same order, so one
                                    // position indexes both.
                                    roleName = names.get(position);
                                    roleId = roles.get(position).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handed to the activity's tracking through addDisposable.
                        addDisposable(d);
                    }
                });
    }

    private void submit() {
        // The progress indicator is dismissed in both the error and success callbacks.
        showProgress("正在提交信息...");

        Map<String, String> params = new HashMap<>();
        params.put("account", accountEdit.getText().toString());
        params.put("name", nameEdit.getText().toString());
        params.put("newPer", marginEdit.getText().toString());
        params.put("password", "<default-password>");
        params.put("phone", phoneEdit.getText().toString());
        params.put("roleId", roleId);
        params.put("sex", sex);
        // When editing, the existing id and current state are added; a new staff member is sent
        // without them.
        if (staff != null) {
            params.put("id", staff.getId());
            params.put("state", String.valueOf(state));
        }

        salesApi.insertStaff(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        // On error the screen stays open, so the form can be submitted again.
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        showToast("提交成功...");
                        // Closing after success returns to the previous screen.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private  void setupListeners(){
        backLayout.setOnClickListener(this);

        // Attached after fillForm, so fillForm's setChecked calls never reach this listener;
        // fillForm sets state directly from the staff instead.
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();//获取被选中RadioButton的ID值
                RadioButton radioButton = (RadioButton)findViewById(radioButtonId);//找到相应的RadioButton控件
                String chooseText = radioButton.getText().toString();//得到选中RadioButton的文本内容
                // Maps by button text: "正常" gives 0 and "冻结" gives 1; any other text leaves state
                // unchanged.
                if(chooseText.equals("正常")){
                    state = 0;
                }else if(chooseText.equals("冻结")){
                    state = 1;
                }
            }
        });

    }

    private void fillForm(){
        if (staff != null) {
            nameEdit.setText(staff.getName());
            accountEdit.setText(staff.getAccount());
            phoneEdit.setText(staff.getPhone());
            // Copied here because the radio listener is not attached yet. A state other than 0 or
            // 1 leaves both buttons as they are.
            state = staff.getState();
            RadioButton nomalRadio = (RadioButton)findViewById(R.id.nomal_radio);
            RadioButton freezeRadio = (RadioButton)findViewById(R.id.freeze_radio);
            if (staff.getState() == 0){
                nomalRadio.setChecked(true);
                freezeRadio.setChecked(false);
            }else if(staff.getState() == 1){
                nomalRadio.setChecked(false);
                freezeRadio.setChecked(true);
            }
        }

        final List<String> names;
        names = new ArrayList<>();
        names.add("男");
        names.add("女");

        ArrayAdapter adapter = new ArrayAdapter(SalesEditActivity.this, android.R.layout.simple_spinner_item, names);
        sexSpinner.setAdapter(adapter);
        // Preselects the staff's sex when it is one of the two items; otherwise the spinner starts
        // at the first item.
        if (staff != null && names.contains(staff.getSex())) {
            sexSpinner.setSelection(names.indexOf(staff.getSex()));
        }

        // Like the role spinner, this reports its current item once laid out, so sex gets the
        // staff's own sex, or "男" for a new one.
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sex = names.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Roles load after the form is filled, so the staff's role name is ready for preselection.
        loadRoles();

    }

    private void initView() {
        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        titleView = (TextView)findViewById(R.id.headtitle);

        nameEdit = (EditText)findViewById(R.id.sale_name_edit);
        accountEdit = (EditText)findViewById(R.id.sale_Id_edit);
        phoneEdit = (EditText)findViewById(R.id.sale_tel_edit);
        marginEdit = (EditText)findViewById(R.id.sale_margin_edit);

        stateLayout = (LinearLayout)findViewById(R.id.state_line);

        // "addSale" hides the state row and "editSale" shows it; any other type leaves the
        // layout's default.
        switch (type) {
            case "addSale": //新增业务员
                stateLayout.setVisibility(View.GONE);
                titleView.setText("新增业务员");
                break;
            case "editSale":    //编辑业务员
                stateLayout.setVisibility(View.VISIBLE);
                titleView.setText("编辑业务员");
                break;
        }

        buttonLayout = (LinearLayout)findViewById(R.id.button_line);
        buttonLayout.setVisibility(View.VISIBLE);

        addButton = (Button)findViewById(R.id.sale_add_btn);
        addButton.setOnClickListener(this);

        sexSpinner = (Spinner)findViewById(R.id.spinner_sex_select);
        roleSpinner = (Spinner)findViewById(R.id.spinner_role_select);
        stateGroup = (RadioGroup)findViewById(R.id.radioGroup_state);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.sale_add_btn:
                if(!validateInput()){
                    return;
                }
                submit();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication)getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        readIntent();
        initView();
        fillForm();
        setupListeners();
    }
}
