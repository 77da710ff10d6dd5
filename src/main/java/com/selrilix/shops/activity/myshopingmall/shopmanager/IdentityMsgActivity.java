/*
 * Shows and edits the logged-in user's account details (portrait, name, sex and masked phone),
 * with links to the password and phone-change screens. The injected loginUser is both display
 * source and cache: showInfo paints the form from it, and on every onStart for a logged-in user
 * refreshUser fetches fresh data, passes it to loginUser and stores it through the DAO before
 * calling showInfo again. The portrait goes through the image picker with a square crop,
 * onActivityResult hands the picked media to uploadPhoto, and the returned path replaces photoUrl.
 * Saving checks the form and sends name, photoUrl and the sex tag through shopApi.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.SuccessConsumer;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.activity.EditPhoneActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.telladex.xm.util.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IdentityMsgActivity extends BaseBusActivity implements View.OnClickListener {


    /**
     * 变量定义
     */
    private TextView titleView, accountView, sexView, phoneView;
    private EditText nameEdit;
    private ImageView portraitView;
    private Button saveButton;//保存按钮
    private Button cancelButton;//取消按钮
    private LinearLayout payPwdLayout;//支付密码布局

    private LinearLayout pwdLayout;//密码布局
    private LinearLayout bindPhoneLayout;//绑定手机布局
    private LinearLayout sexLayout;//性别布局
    private LinearLayout portraitLayout;//头像布局
    private LinearLayout backLayout;//返回按钮

    /**
     * Holds an intent only while a linked screen is being started; onClick clears it right after
     * startActivity.
     */
    private Intent intent;

    //用户头像的url
    private String photoUrl;
    //用户昵称
    private String name = "";

    /**
     * These four are filled by the component's inject call at the start of onCreate and must not
     * be used before then.
     */
    @Inject
    LoginUser loginUser;
    @Inject
    DaoSession userStore;

    @Inject
    ShopApi shopApi;
    @Inject
    UploadApi uploader;

    /**
     * 显示图片选择器
     *
     * @param v
     */
    private void showPhotoPicker(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择图片");
        // Both choices, album and camera, fall through to the same picker setup; needCamera lets
        // the picker offer the camera itself.
        final String[] items = new String[]{"本地相册", "拍一张照片"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                    case 1:
                        // The crop is fixed to a 1:1 ratio and capped at 200 by 200, and is
                        // written to a new file in the StorageUtil directory named after the
                        // current time in milliseconds.
                        int mxWidth = 200;
                        int mxHeight = 200;
                        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                        boxingConfig.needCamera(R.drawable.ic_photo)
                                .withCropOption(
                                        new BoxingCropOption(
                                                Uri.fromFile(new File(
                                                        StorageUtil.getStorageDir(getApplicationContext())
                                                                + "/" + System.currentTimeMillis() + ".jpg"))
                                        ).aspectRatio(1.0f, 1.0f).withMaxResultSize(mxWidth, mxHeight)
                                );
                        Boxing picker = Boxing.of(boxingConfig);
                        picker.withIntent(IdentityMsgActivity.this, BoxingActivity.class);
                        // Request code 1111 must match the check in onActivityResult, or the
                        // picked image is never uploaded.
                        picker.start(IdentityMsgActivity.this, 1111);
                        break;
                }
            }
        });
        builder.create().show();

    }

    /**
     * 检查输入合法性
     *
     * @return boolean
     */
    private boolean checkInput() {
        // Account, phone and portrait must be present; name is copied into the field for saveInfo
        // but may be empty.
        String accountStr = accountView.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            Toast.makeText(this, "账号Id不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        name = nameEdit.getText().toString().trim();
        String phoneStr = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(photoUrl)) {
            Toast.makeText(this, "请补全头像信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 保存用户信息
     */
    private void saveInfo() {
        showProgress("正在保存信息...");
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("photo", photoUrl);
        // The sex tag holds either loginUser's sex value from showInfo or the string the sex
        // dialog stored, "1" for 男 and "2" for 女, so choosing 女 sends sex=2.
        params.put("sex", String.valueOf(sexView.getTag()));
        // The request runs on the io scheduler and the callbacks on the main thread, so toasts and
        // progress changes happen on the UI thread; onSubscribe hands the subscription to
        // addDisposable.
        shopApi.insertUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject o) {
                        dismissProgress();
                        showToast("更新信息成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }


    /**
     * 显示信息
     */
    private void showInfo() {
        titleView.setText("账户信息");
        // Everything is read from the injected loginUser, so the form reflects the latest
        // refreshUser result; photoUrl is reset to the stored picture on each call.
        photoUrl = loginUser.getPic();
        PhotoLoader.loadCirclePoster(portraitView,
                "http://static.example/static" + loginUser.getPic());
        accountView.setText(String.valueOf(loginUser.getAccount()));
        nameEdit.setText(loginUser.getName());
        // A sex value of 1 is shown as 男 and any other value as 女; the raw value is kept in the
        // tag for saveInfo.
        sexView.setText(1 == loginUser.getSex() ? "男" : "女");
        sexView.setTag(loginUser.getSex());
        String phone = loginUser.getPhone();
        if (TextUtils.isEmpty(phone)) {
            phoneView.setText("");
        } else if (phone.length() >= 4) {
            String front = phone.substring(0, 3);
            String behind = phone.substring(phone.length() - 4,
                    phone.length());
            phoneView.setText(String.valueOf(front + "****" + behind));
        } else {
            phoneView.setText(phone);
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        pwdLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUser() {
        // The update and database save happen in doOnNext before observeOn, so they run off the
        // main thread and finish before onSuccess calls showInfo, which then reads the updated
        // loginUser.
        shopApi.getUserInfo(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .doOnNext(new SuccessConsumer<LoginUser>() {
                    @Override
                    public void onSuccess(LoginUser responseModel) throws Exception {
                        // The response is passed to loginUser's uppp, and the same injected
                        // instance is then saved through the login-user DAO.
                        loginUser.uppp(responseModel);
                        userStore.getLoginUserDao().save(loginUser);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(LoginUser o) {
                        // showInfo reads from the injected loginUser, already updated in doOnNext,
                        // not from the emitted value.
                        showInfo();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        accountView = (TextView) findViewById(R.id.login_id);
        nameEdit = (EditText) findViewById(R.id.login_name);
        sexView = (TextView) findViewById(R.id.login_sex);
        phoneView = (TextView) findViewById(R.id.login_phone);
        ImageView editPhoneView = (ImageView) findViewById(R.id.edit_login_phone);
        ImageView editClearView = (ImageView) findViewById(R.id.edit_login_exit);
        saveButton = (Button) findViewById(R.id.save_login_edit);
        cancelButton = (Button) findViewById(R.id.cancel_login_edit);
        ImageView editPwdView = (ImageView) findViewById(R.id.edit_login_pwd);

        pwdLayout = (LinearLayout) findViewById(R.id.relay_edit_pwd);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.relay_edit_bind_phone);
        sexLayout = (LinearLayout) findViewById(R.id.relay_sex);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        payPwdLayout = (LinearLayout) findViewById(R.id.line_pay_pwd);
        portraitLayout = (LinearLayout) findViewById(R.id.ll_portrait);
        // Only the portrait row gets its listener here; the other rows and buttons are attached in
        // bindListeners.
        portraitLayout.setOnClickListener(this);
        portraitView = (ImageView) findViewById(R.id.iv_portrait);

    }


    /**
     * Uploads one picked media item; on success the response's path field becomes photoUrl and is
     * shown in the portrait, but the profile is only updated when the user taps save.
     */
    public void uploadPhoto(BaseMedia media) {
        showProgress("正在上传图片");
        uploader.uploadMedia(media, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast("头像上传失败，请重新选择上传");
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject object) {
                        dismissProgress();
                        photoUrl = object.get("path").getAsString();
                        PhotoLoader.loadBasePhoto(portraitView, photoUrl);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1111 is handled; if the picker returns no
        // media nothing is uploaded, and only the first item is used because the picker runs in
        // single-image mode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                List<BaseMedia> photos = Boxing.getResult(data);
                if (!CollectionUtils.isEmpty(photos)) {
                    uploadPhoto(photos.get(0));
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        Boolean allFill = null;
        switch (v.getId()) {
            case R.id.relay_edit_pwd://修改密码
                intent = new Intent(IdentityMsgActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                intent = null;
                break;
            case R.id.relay_edit_bind_phone://跳转修改绑定手机号界面
                intent = new Intent(IdentityMsgActivity.this, EditPhoneActivity.class);
                startActivity(intent);
                intent = null;
                break;
            case R.id.relay_sex://设置性别
                final String[] sexItems = new String[]{"男", "女"};
                Dialog dialog = new ListDialog(this, sexItems, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        sexView.setText(sexItems[position]);
                        // Stores position plus one, so 男 at position 0 becomes "1", the value
                        // showInfo displays as 男.
                        sexView.setTag(String.valueOf(position + 1));
                    }
                });
                // requestWindowFeature must come before show, since window features are fixed once
                // the dialog's content is installed.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            case R.id.save_login_edit://保存数据
                allFill = checkInput();
                if (!allFill) return;
                saveInfo();
                break;
            case R.id.cancel_login_edit:
                finish();
                break;
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.ll_portrait:
                showPhotoPicker(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        // showInfo first paints whatever loginUser already holds; onStart then refreshes it from
        // the server.
        showInfo();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from the password or phone screens started in onClick,
        // so each return refetches the user while logged in.
        if (loginUser.isLogin()) {
            refreshUser();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_msg;
    }
}
