/*
 * Shows a form for publishing a new job posting or editing an existing one, and posts it to the
 * server. onCreate reads the intent, which decides whether the views are bound and whether they
 * are filled from the passed entry. It then starts location updates, and the latest fix is sent as
 * latitude and longitude. Three spinners and an address picker set the salary, working-year,
 * education and province/city/area fields, which submitRecruitment reads once validateInput
 * passes. A full-screen overlay edits the job requirements, and after the server reports success a
 * layout with a share action replaces the form.
 */
package com.selrilix.shops.activity.store.Recruitment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.RecruitmentListInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.util.DateUtil;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：发布招聘
 */
public class AddRecruitmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are assigned only in initViews, which runs only for entry modes 0 and 1.
     */
    private TextView cancelView, sureView, workspaceView;
    private EditText requireInputEdit, contactEdit, requirementEdit, jobNameEdit, phoneEdit, emailEdit,
            addressEdit;
    /**
     * Each spinner setup method reassigns this field, so after initViews it holds the education
     * spinner.
     */
    private Spinner spinner;
    private ScrollView scrollView;
    private RelativeLayout requireLayout, successLayout;
    //薪资水平  工作年限  学历要求
    private String salary, workingYear, education;
    /**
     * These start empty and are replaced either from the edited entry or by the address picker.
     * They are sent as they are, while validation checks only the displayed workspace text.
     */
    private String province = "", city = "", area = "";
    /**
     * Mode 0 edits recruitmentInfo and adds its id to the request; mode 1 creates a new posting.
     */
    private int entryMode = 0;
    private RecruitmentListInfo recruitmentInfo;
    //分享数据
    private String shareDesc, shareImgUrl, shareLink, shareTitle;
    /**
     * These stay "0" until the first location fix, so a posting submitted before any fix sends 0
     * for both.
     */
    private String latitude = "0", longitude = "0";
    private LocationManager locationManager;

    /**
     * Starts updates only when a network or GPS provider exists and fine-location permission is
     * already granted; without the permission nothing is requested and no prompt is shown. When
     * neither provider exists, it sends the user to settings. On Xiaomi devices that is the MIUI
     * permission editor, falling back to app details if the editor can't be found; elsewhere it is
     * the system location-source settings. Any exception, such as a SecurityException from the
     * request, shows a toast and opens the app's details page.
     */
    private void requestLocation() {
        // 获取地理位置管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取内置GPS定位的provider
        try {
            if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null ||
                    locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Updates come from the network provider, or from GPS when only GPS is
                    // present. They arrive at most every 2000 ms and after moving at least 10 m.
                    String provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null
                            ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                    locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);

                }
            } else {
                if (isXiaomiDevice()) {
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", getPackageName());
                        Toast.makeText(this, "用户需开启定位权限", Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "用户需开启定位权限", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }


    }

    /**
     * 位置变化监听
     */
    LocationListener locationListener = new LocationListener() {
        // 当坐标改变时触发
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Kept as strings because they go straight into the form parameters; each fix
            // overwrites the previous one.
            latitude = String.valueOf(lat);
            longitude = String.valueOf(lng);
            Log.e("经纬 ", latitude + "---" + longitude);
        }

        // provider 被用户关闭后触发，provider为LocationManager.GPS_PROVIDER、LocationManager.NETWORK_PROVIDER或LocationManager.PASSIVE_PROVIDER
        @Override
        public void onProviderDisabled(String provider) {
        }

        // provider 被用户开启后触发，provider为LocationManager.GPS_PROVIDER、LocationManager.NETWORK_PROVIDER或LocationManager.PASSIVE_PROVIDER
        @Override
        public void onProviderEnabled(String provider) {
        }

        // provider 的在可用、暂时不可用和无服务三个状态直接切换时触发，extras包含当前provider的额外信息，比如使用最少卫星数，卫星的信噪比等
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Reads the mode from the "type" extra, which is 3 when absent, and the entry to edit from
     * "addRecruitmen". recruitmentInfo must be set before initViews, because the spinner setup
     * reads it to preselect items. Mode 0 also fills the form and calls methods on
     * recruitmentInfo, so that mode needs the entry present. A mode other than 0 or 1 binds no
     * views.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            entryMode = intent.getIntExtra("type", 3);
            recruitmentInfo = (RecruitmentListInfo) intent.getSerializableExtra("addRecruitmen");
        }
        switch (entryMode) {
            case 0://编辑
                initViews();
                fillFormFromInfo();
                break;
            case 1://新增
                initViews();
                break;
            default:
                break;
        }

    }

    /**
     * 判断用户是否为小米手机
     */
    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        System.out.println("Build.MANUFACTURER = " + manufacturer);
        // This is an exact, case-sensitive match against the manufacturer string, so any other
        // spelling returns false.
        if (manufacturer.equals("Xiaomi")) {
            System.out.println("this is a xiaomi device");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast naming it, so
     * only one problem is reported per tap. Only the job name is trimmed; the other text fields
     * accept whitespace-only input. The spinner-backed strings are read directly, so the spinner
     * listeners must already have set them; every list entry is non-empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(jobNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写岗位名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (salary.isEmpty()) {
            Toast.makeText(this, "请选择薪资水平", Toast.LENGTH_SHORT).show();
            return false;
        }
        // This checks the displayed workspace text, not the province, city and area fields.
        if (workspaceView.getText().toString().isEmpty()) {
            Toast.makeText(this, "请选择工作地点", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (addressEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (workingYear.isEmpty()) {
            Toast.makeText(this, "请填写工作年限", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (requirementEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "请填写岗位要求", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (education.isEmpty()) {
            Toast.makeText(this, "请填写学历", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (contactEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (emailEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "请填写邮箱", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Once it is non-empty, the address must also pass DateUtil.isEmail.
        if (!DateUtil.isEmail(emailEdit.getText().toString())) {
            Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Validates the form, then builds the parameters from the logged-in user, the form fields, the
     * region and the latest coordinates, and posts them. When no user is logged in, nothing is
     * sent and no message is shown. If the response carries a JSON success flag, the callback
     * stores the share data and swaps the form for the success layout.
     */
    private void submitRecruitment() {
        if (!validateInput()) {
            return;
        }
        HashMap<String, String> formParams = new HashMap<>();
        // The session user supplies the merchant id, user id, token and user type sent with every
        // post.
        UserInfo login = UserSession.getInstance(this).getLoginUser();
        if (login != null) {
            formParams.put("merchantId", String.valueOf(login.getMerchantId()));
            formParams.put("merchantUserId", String.valueOf(login.getId()));
            formParams.put("sysToken", login.getSysToken());
            formParams.put("userType", String.valueOf(login.getIsService()));
            //岗位名称
            formParams.put("jobsName", jobNameEdit.getText().toString());
            //薪资水平
            formParams.put("salary", salary);
            //详细地址
            formParams.put("address", addressEdit.getText().toString());
            //工作年限
            formParams.put("workingYear", workingYear);
            //岗位要求
            formParams.put("jobRequirements", requirementEdit.getText().toString());
            //学历要求
            formParams.put("educationBackground", education);
            //联系人
            formParams.put("contact", contactEdit.getText().toString());
            //联系电话
            formParams.put("phone", phoneEdit.getText().toString());
            //email
            formParams.put("email", emailEdit.getText().toString());
            //经度
            formParams.put("longitude", longitude);
            //纬度
            formParams.put("latitude", latitude);
            // Only edit mode sends the id, taken from the entry passed in the intent. For example,
            // editing entry 42 adds id=42, while a new posting omits the key.
            if (entryMode == 0) {
                formParams.put("id", String.valueOf(recruitmentInfo.getId()));
            }
            //工作地点
            formParams.put("province", province);
            formParams.put("city", city);
            formParams.put("area", this.area);

            // Both modes post to the same URL and differ only by the id parameter.
            HttpRequests.postRequestSkipNull(getApplicationContext(),
                    "https://shop.example/qytapi/recruitment/addOrUpdate-recruitment", "addRecruitment",
                    formParams, new VolleyCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // optBoolean returns false when "success" is missing or not a
                                // boolean, so such responses take the failure branch.
                                if (jsonObject.optBoolean("success")) {
                                    // optString returns "" for missing keys, so after a success
                                    // the share fields are never null. Before the first success
                                    // they are still null.
                                    shareImgUrl = jsonObject.optString("imgUrl");
                                    shareTitle = jsonObject.optString("title");
                                    shareDesc = jsonObject.optString("desc");
                                    shareLink = jsonObject.optString("link");
                                    //发布成功
                                    scrollView.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // A failure without "info" shows nothing; parse errors are
                                    // also silent.
                                    if (jsonObject.has("info")) {
                                        Toast.makeText(AddRecruitmentActivity.this, "" + jsonObject.getString("info"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Any Volley error, whether HTTP or network, shows the same message
                            // and leaves the form unchanged.
                            Toast.makeText(AddRecruitmentActivity.this, "发布失败，请检查网络",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }


    }

    /**
     * Copies the edited entry's text fields and region into the form. Salary, working year and
     * education are not set here, because the spinner setup picks them from recruitmentInfo. The
     * workspace label joins the three region parts with no separator, the same format the address
     * picker produces.
     */
    private void fillFormFromInfo() {
        jobNameEdit.setText(recruitmentInfo.getJobsName());
        addressEdit.setText(recruitmentInfo.getAddress());
        requirementEdit.setText(recruitmentInfo.getJobRequirements());
        contactEdit.setText(recruitmentInfo.getContact());
        phoneEdit.setText(recruitmentInfo.getPhone());
        emailEdit.setText(recruitmentInfo.getEmail());
        workspaceView.setText(recruitmentInfo.getProvince() + recruitmentInfo.getCity() +
                recruitmentInfo.getArea());
        province = recruitmentInfo.getProvince();
        city = recruitmentInfo.getCity();
        area = recruitmentInfo.getArea();
        String ads = recruitmentInfo.getProvince() + recruitmentInfo.getCity() + recruitmentInfo.getArea();

    }

    /**
     * Binds the views and listeners, hides the requirement overlay, then builds the three
     * spinners. The requirement field is made non-focusable, so tapping it runs onClick, which
     * opens the overlay editor instead of typing in place.
     */
    public void initViews() {
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        TextView titleView = ((TextView) findViewById(R.id.headtitle));
        titleView.setText("添加招聘信息");
        jobNameEdit = (EditText) findViewById(R.id.edt_addrecruitment_name);
        workspaceView = (TextView) findViewById(R.id.edt_addrecruitment_workspace);
        addressEdit = (EditText) findViewById(R.id.edt_addrecruitment_address);
        requirementEdit = (EditText) findViewById(R.id.edt_addrecruitment_requirejob);
        requirementEdit.setFocusable(false);
        requirementEdit.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.edt_addrecruitment_contact);
        phoneEdit = (EditText) findViewById(R.id.edt_addrecruitment_phone);
        emailEdit = (EditText) findViewById(R.id.edt_addrecruitment_email);
        findViewById(R.id.rll_addrecruitment_push).setOnClickListener(this);
        workspaceView.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView2);

        // Setting a listener makes the overlay clickable, and taps on it reach the no-op case in
        // onClick.
        requireLayout = (RelativeLayout) findViewById(R.id.rll_addrecruitment_require);
        requireLayout.setOnClickListener(this);
        requireInputEdit = (EditText) findViewById(R.id.edt_addrecruitment_require);
        cancelView = (TextView) findViewById(R.id.tv_addrecruitment_cancel);
        sureView = (TextView) findViewById(R.id.tv_addrecruitment_sure);
        requireLayout.setVisibility(View.GONE);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        successLayout = (RelativeLayout) findViewById(R.id.rll_addrecruitment_publishsuccess);
        findViewById(R.id.tv_addrecruitment_share).setOnClickListener(this);
        findViewById(R.id.rll_addrecruitment_goadd).setOnClickListener(this);
        setupSalarySpinner();
        setupYearSpinner();
        setupDegreeSpinner();
    }


    //学历下拉
    public void setupDegreeSpinner() {
        // Preselects the item equal to the edited entry's education value and stores it. With no
        // entry or no match, index 0 ("不限") is shown and education is left for the listener to
        // set.
        spinner = (Spinner) findViewById(R.id.spinner_degree);

        final List<String> degrees = new ArrayList<>();
        degrees.add("不限");
        degrees.add("中专及以下");
        degrees.add("高中及以上");
        degrees.add("大专及以上");
        degrees.add("本科及以上");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, degrees);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //默认选中的条件
        int clickSelected = 0;
        if (recruitmentInfo != null) {
            for (int i = 0; i < degrees.size(); i++) {
                if (degrees.get(i).equals(recruitmentInfo.getEducationBackground())) {
                    education = degrees.get(i);
                    clickSelected = i;
                }
            }
        }
        spinner.setSelection(clickSelected);
        // The listener keeps education in step with the spinner and sets the selected item's text
        // to 13sp; the view comes from simple_spinner_item, a TextView.
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                education = degrees.get(position);
                TextView tv = (TextView) view;
                tv.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    //薪资水平下拉
    public void setupSalarySpinner() {
        // Uses the same preselect pattern as the education spinner. For example, a stored salary
        // "3k-4k" matches index 3, so salary becomes "3k-4k" and that item is shown; a value not
        // in the list leaves index 0 shown.
        spinner = (Spinner) findViewById(R.id.spinner_headtitle);

        final List<String> salaries = new ArrayList<>();
        salaries.add("不限");
        salaries.add("1k-2k");
        salaries.add("2k-3k");
        salaries.add("3k-4k");
        salaries.add("4k-5k");
        salaries.add("5k-6k");
        salaries.add("6k-7k");
        salaries.add("7k-8k");
        salaries.add("8k-9k");
        salaries.add("9k-10k");
        salaries.add("10k-20k");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, salaries);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //默认选中的条件
        int clickSelected = 0;
        if (recruitmentInfo != null) {
            for (int i = 0; i < salaries.size(); i++) {
                if (salaries.get(i).equals(recruitmentInfo.getSalary())) {
                    salary = salaries.get(i);
                    clickSelected = i;
                }
            }
        }
        spinner.setSelection(clickSelected);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                salary = salaries.get(position);
                TextView tv = (TextView) view;
                tv.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //招聘要求工作年限
    public void setupYearSpinner() {
        // Uses the same pattern again; the entries are unique, so the loop matches at most one
        // index.
        spinner = (Spinner) findViewById(R.id.spinner_year);

        final List<String> years = new ArrayList<>();
        years.add("不限");
        years.add("优秀应届生");
        years.add("1年");
        years.add("2年");
        years.add("3年");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, years);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //默认选中的条件
        int clickSelected = 0;
        if (recruitmentInfo != null) {
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(recruitmentInfo.getWorkingYear())) {
                    workingYear = years.get(i);
                    clickSelected = i;
                }
            }
        }
        spinner.setSelection(clickSelected);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                workingYear = years.get(position);
                TextView tv = (TextView) view;
                tv.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        // One handler serves every view registered in initViews and dispatches on the view id.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            // Shows the overlay in place of the form even when the field is empty; only the copy
            // is skipped then, so the overlay keeps whatever text it last held.
            case R.id.edt_addrecruitment_requirejob:
                scrollView.setVisibility(View.GONE);
                requireLayout.setVisibility(View.VISIBLE);
                if (requirementEdit.getText().toString().isEmpty()) {
                    return;
                }
                requireInputEdit.setText(requirementEdit.getText().toString());
                break;
            case R.id.rll_addrecruitment_require:
                break;
            // Cancel discards the overlay edits, and requirementEdit keeps its old text.
            case R.id.tv_addrecruitment_cancel:
                scrollView.setVisibility(View.VISIBLE);
                requireLayout.setVisibility(View.GONE);
                break;
            // With an empty input, confirm does nothing and leaves the overlay open. Otherwise it
            // copies the text back and shows the form again.
            case R.id.tv_addrecruitment_sure:
                if (requireInputEdit.getText().toString().isEmpty()) {
                    return;
                }
                requirementEdit.setText(requireInputEdit.getText().toString());
                scrollView.setVisibility(View.VISIBLE);
                requireLayout.setVisibility(View.GONE);
                break;
            // Shares the data stored from the last successful response through BaseActivity's
            // showNotice.
            case R.id.tv_addrecruitment_share:
                showNotice(shareTitle, shareImgUrl, shareLink, shareDesc);
                break;
            // Returns to the form without clearing it, and entryMode is unchanged, so in edit mode
            // another submit sends the same id again.
            case R.id.rll_addrecruitment_goadd:
                scrollView.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                break;
            case R.id.rll_addrecruitment_push:
                submitRecruitment();
                break;
            // The picker reports the chosen region. The label shows the three parts joined, while
            // the fields keep them separately for the request.
            case R.id.edt_addrecruitment_workspace:
                AddressPickerPopup addressPickerPopup = new AddressPickerPopup(this, v);
                addressPickerPopup.setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area, String fullAddress) {
                        workspaceView.setText(province + city + area);
                        AddRecruitmentActivity.this.province = province;
                        AddRecruitmentActivity.this.city = city;
                        AddRecruitmentActivity.this.area = area;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadIntentData, because its initViews looks up views in
        // it.
        setContentView(R.layout.activity_add_recruitment);
        loadIntentData();
        requestLocation();
    }

    /**
     * Removes the listener only when the permission is still granted and a manager was obtained,
     * the same conditions under which updates could have been requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
    }
}
