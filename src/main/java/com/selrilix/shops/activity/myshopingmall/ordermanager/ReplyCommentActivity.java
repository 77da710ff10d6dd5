/*
 * Shows one customer comment passed as JSON in the launching Intent, together with its images, and
 * lets the merchant post a text reply. onCreate reads the Intent, finds the views, fills them and
 * binds clicks in that order, so comment is set before populateData reads it. On submit,
 * validateContent stores the trimmed reply in replyContent, and submitReply posts it with the
 * login user's credentials and the comment id. The screen closes when the server reports success.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.CommentInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderCodeText;         //订单号
    private TextView commentTimeText;       //评论时间
    private TextView commentCustomerText;   //评论人
    private TextView commentContentText;    //评论内容
    private LinearLayout imageLine;         //评论图片
    private TextView replyText;             //回复
    private TextView replyButtonText;       //回复按钮
    private EditText replyEdit;             //回复内容
    private Button commitButton;            //回复提交
    /**
     * Null when the "dataJson" extra is missing; populateData and submitReply both do nothing in
     * that case.
     */
    private CommentInfo comment;       //评论
    /**
     * Filled by validateContent just before submitReply receives it.
     */
    private String replyContent ="";
    private LinearLayout backLine;
    private TextView headTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_recommend);
        loadIntentData();
        initView();
        populateData();
        bindClickListeners();
    }

    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("回复");
        orderCodeText = (TextView) findViewById(R.id.order_code_text);//订单号
        commentTimeText = (TextView) findViewById(R.id.comment_time_text); //评论时间
        commentCustomerText = (TextView) findViewById(R.id.comment_customer_id_text); //评论人
        commentContentText = (TextView) findViewById(R.id.comment_content_text); //评论内容
        imageLine = (LinearLayout) findViewById(R.id.comment_image_line);//评论图片
        replyText = (TextView) findViewById(R.id.reply_comment_text);//回复
        // Hides the existing reply text and reply button, leaving only the edit box and the submit
        // button for input.
        replyText.setVisibility(View.GONE);
        replyButtonText = (TextView) findViewById(R.id.reply_comment_btn);//回复按钮
        replyButtonText.setVisibility(View.GONE);
        replyEdit = (EditText) findViewById(R.id.reply_comment_edit);//回复内容
        commitButton = (Button) findViewById(R.id.commit_reply_btn);//提交按钮
        imageLine = (LinearLayout) findViewById(R.id.comment_image_line);
        imageLine.setOnClickListener(this);
        backLine = findViewById(R.id.line_backe_image);
    }

    //加载历史界面数据
    private void loadIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            String datastr = intent.getStringExtra("dataJson");
            // Gson returns null for a missing extra, which leaves comment null.
            comment = new GsonBuilder().serializeNulls().create().fromJson(datastr, CommentInfo.class);
        }
    }

    private boolean validateContent() {
        // Trims before the check, so a reply of only spaces is refused with a toast and nothing is
        // sent.
        replyContent = replyEdit.getText().toString().trim();
        if(TextUtils.isEmpty(replyContent)){
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * When comment is null, nothing is posted and no message appears. Success shows a toast and
     * closes the screen; a failure shows the server's info text only when it is non-empty; a
     * network error shows a fixed message.
     */
    private  void submitReply(String content) {
        String url = "https://shop-api.example/qytapi/order/reply-comment";
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        if (comment != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("id", String.valueOf(comment.getId()));
            params.put("replyContent", content);
            HttpRequests.postRequestSkipNull(this, url, "replycomment", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing success key reads as false; a body that is not JSON only
                        // prints the stack trace.
                        if (json.optBoolean("success")) {
                            Toast.makeText(ReplyCommentActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String info = json.optString("info");
                            if (!TextUtils.isEmpty(info)) {
                                showToast(info);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    showToast("网络错误");
                }
            });
        }
    }

    //评论数据回显
    protected void populateData() {
        if (comment != null) {
            orderCodeText.setText("订单号：" + comment.getOrderCode());
            commentTimeText.setText("评价时间:" + comment.getCommentTime());
            commentCustomerText.setText("评价人:" + comment.getUserName());
            commentContentText.setText("评价内容：" + comment.getContent());
            // Clears old children first, so filling the row again does not duplicate images.
            imageLine.removeAllViews();
            List<String> images = comment.getImages();
            if (images != null && images.size() > 0) {
                for (String url : images) {
                    ImageView imageView = new ImageView(this);
                    // Width 0 with equal weights splits the row evenly among the images: with
                    // three images, each gets a third of the row, less its 40 px of side margins.
                    // Each image is 300 px tall, since these layout values are in pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                    params.weight = 300;
                    params.height = 300;
                    params.rightMargin = 20;
                    params.leftMargin = 20;
                    params.topMargin = 20;
                    params.bottomMargin = 20;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Image loading and tap handling are left to PhotoLoader for each URL.
                    PhotoLoader.loadClickablePhoto(imageView,
                            url, this);
                    imageLine.addView(imageView);
                }
            }
        }
    }

    //绑定点击事件
    protected void bindClickListeners() {
        // Only the back line and the submit button are bound here; the image row's listener is set
        // in initView.
        backLine.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit posts only after validateContent passes, so replyContent always holds non-empty
        // text when it is sent.
        switch (id) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.commit_reply_btn:
                if(validateContent()){
                    submitReply(replyContent);
                }
                break;
        }
    }
}
