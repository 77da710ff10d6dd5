/*
 * Lets a logged-in merchant change the payment password by entering the old password, a new one
 * and a confirmation. onCreateView inflates the layout, and initViews routes every click on the
 * three visibility toggles and two buttons into this fragment's onClick. The check button runs
 * validateInputs and then modifyPayPassword, which posts the trimmed fields together with the
 * session user's identifiers and token. The response callback either shows the server's message or
 * closes the host activity. Cancel also closes the activity.
 */
package com.selrilix.shops.fragments.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPayPwdFragment extends Fragment implements View.OnClickListener {
    private EditText originalPwdEdit;
    private ImageView originalPwdToggle;
    private EditText newPwdEdit;
    private ImageView newPwdToggle;
    private EditText confirmPwdEdit;
    private ImageView confirmPwdToggle;
    private Button checkButton;
    private Button cancelButton;

    /**
     * Looks up the widgets by id and registers this fragment as the single click listener, so
     * every click goes through onClick's switch on the view id.
     */
    private void initViews(View view){
        originalPwdEdit = view.findViewById(R.id.edit_original_pwd);
        originalPwdToggle = view.findViewById(R.id.image_original_pwd);
        // Each toggle starts selected, which onClick treats as the plain-text state, so the first
        // tap switches that field to masked input.
        originalPwdToggle.setSelected(true);
        newPwdEdit = view.findViewById(R.id.edit_new_pwd);
        newPwdToggle = view.findViewById(R.id.image_new_pay_pwd);
        newPwdToggle.setSelected(true);
        confirmPwdEdit = view.findViewById(R.id.edit_check_new_pay_pwd);
        confirmPwdToggle = view.findViewById(R.id.image_check_new_pay_pwd);
        confirmPwdToggle.setSelected(true);
        checkButton = view.findViewById(R.id.btn_check);
        cancelButton = view.findViewById(R.id.btn_cancel);

        originalPwdToggle.setOnClickListener(this);
        newPwdToggle.setOnClickListener(this);
        confirmPwdToggle.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Checks the original, new and confirmation fields in that order and stops at the first empty
     * one with a toast and a false result. Text is trimmed first, so input that is only spaces
     * counts as empty.
     */
    private boolean validateInputs(){
        String originalPwd = originalPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(originalPwd)){
            Toast.makeText(getActivity(), "请输入原始密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String newPwd = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)){
            Toast.makeText(getContext(), "输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        String checkPwd = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(checkPwd)){
            Toast.makeText(getContext(), "确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Fills the form from the logged-in user and the three trimmed fields and posts it. When
     * getLoginUser returns null, no request is sent and no message is shown.
     */
    private void modifyPayPassword(){
        UserInfo userInfo = UserSession.getInstance(getContext()).getLoginUser();
        if (userInfo != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("oldPayPassword", originalPwdEdit.getText().toString().trim());
            params.put("payPassword", newPwdEdit.getText().toString().trim());
            params.put("confirmPayPassword", confirmPwdEdit.getText().toString().trim());

            HttpRequests.postRequestSkipNull(getContext(), "https://shop.example/api/merchant/mod-payPassword", "modifyPayPWD", params, new VolleyCallback() {
                @Override
                public void onSuccess(String content) {
                    // The response can arrive after the fragment has been detached. getActivity()
                    // is then null, and the callback returns before the toast or finish() would
                    // use the missing host.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // optBoolean gives false when "success" is missing or not a boolean, so
                        // such a reply takes the else branch. There, getString throws
                        // JSONException if "info" is absent, which falls into the catch and shows
                        // the generic failure toast.
                        if (jsonObject.optBoolean("success")){
                            Toast.makeText(EditPayPwdFragment.this.getContext(), "支付密码修改成功", Toast.LENGTH_SHORT).show();
                            // Success closes the whole host activity, not just this fragment.
                            getActivity().finish();
                        }else {
                            String msg = jsonObject.getString("info");
                            Toast.makeText(EditPayPwdFragment.this.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(EditPayPwdFragment.this.getContext(), "支付密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(EditPayPwdFragment.this.getContext(), "网络错误，支付密码修改失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Each toggle case first flips the view's selected state and then picks the transformation
        // from the new state. Unselected masks the field with PasswordTransformationMethod, and
        // selected shows the text through HideReturnsTransformationMethod. For example, the first
        // tap turns selected true into false and masks the field.
        switch (v.getId()){
            case R.id.image_original_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    originalPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    originalPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.image_new_pay_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.image_check_new_pay_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_check:
                // A failed validation returns here, so no request is sent.
                if (!validateInputs()){
                    return;
                }
                modifyPayPassword();
                break;
            case R.id.btn_cancel:
                // Unlike the network callbacks, this does not check getActivity() for null; it
                // relies on the fragment being attached when the click arrives.
                getActivity().finish();
                break;
        }
    }

    public EditPayPwdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_pay, container, false);
        // initViews needs the inflated hierarchy, because it finds every widget inside the view
        // returned here.
        initViews(view);
        return view;
    }
}
