/*
 * Displays a poster image whose address comes from a detail request keyed by the posterId extra,
 * and handles sharing it. loadPosterDetail stores that address in posterUrl and loads it into the
 * image view. The share click hands posterUrl to downloadPoster, which copies the image to
 * share.jpg on external storage on a background thread and then posts message 0 to handler.
 * handler builds and starts the share action on the thread it was created on. The same click also
 * sets result 3 with shareSuccess and finishes the activity.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.PosterInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.KeyboardUtil;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.telladex.share.XmShareAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one poster fetched by id. The share button downloads its image to external storage and
 * shares it, and reports the share to the caller (result 3).
 */
public class PosterDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView titleView;
    private ImageView posterImage;
    private ImageView shareButton;
    /**
     * From the posterId extra; it is 0 when the extra is absent.
     */
    private int posterId;
    /**
     * Set only by a successful detail response and null until then; the share click passes it on
     * as it is.
     */
    private String posterUrl;

    /**
     * Receives message 0 once a download has finished, and shares the downloaded picture.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 0:
                    XmShareAction.Builder builder = new XmShareAction.Builder(PosterDetailActivity.this);
                    builder.setType("img");
                    // Reads the same path that downloadPoster writes, so the two must stay in
                    // step.
                    builder.setImageFile(new File(Environment.getExternalStorageDirectory() + "/share.jpg"));
                    builder.build().share();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
        Intent intent = getIntent();
        posterId = intent.getIntExtra("posterId", 0);
        boolean todayTask = intent.getBooleanExtra("todayTask", false);
        String posterTitle = intent.getStringExtra("posterTitle");

        //隐藏软键盘
        KeyboardUtil.hideKeyboardOnTouch(this);

        readPosterExtra();
        initView();
        bindListeners();
        loadPosterDetail(posterId);
    }

    private void initView() {
        backButton = findViewById(R.id.line_backe_image);
        titleView = findViewById(R.id.headtitle);
        titleView.setText("海报");
        shareButton = findViewById(R.id.add_action);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.mipmap.sharewhite);
        posterImage = findViewById(R.id.image_poster);
    }

    /**
     * On success, the response's data field is read as a string holding the image address, not as
     * an object.
     */
    private void loadPosterDetail(int posterId) {
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("id", String.valueOf(posterId));

        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.shop.example/qytapi/posters/detail-posters", "posterDetails", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    CommonUtils.logError("posterDetails::" + result + "");
                    boolean isSuccess = json.optBoolean("success");
                    if (isSuccess) {
                        posterUrl = json.optString("data");
                        PhotoLoader.loadBasePhoto(posterImage, json.optString("data"));
                    } else {
                        String message = json.optString("info");
                        if (message != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError result) {
                Log.e("---", "");
            }
        });
    }

    private void readPosterExtra() {
        // Expects the intent to carry extras, because getExtras() returns null when there are
        // none.
        PosterInfo poster = (PosterInfo) getIntent().getExtras().getSerializable("poster");
    }

    /**
     * Copies is into outfile in 1024-byte chunks until read returns -1, then closes both streams.
     */
    public static void copyStream(InputStream is, File outfile)
            throws Exception {
        FileOutputStream fos = new FileOutputStream(outfile);
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.close();
        is.close();
    }

    /**
     * Runs on a new thread because HttpURLConnection blocks. A non-200 status or any failure is
     * caught and only printed, so in that case message 0 is not sent and no share starts.
     */
    private void downloadPoster(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL httpUrl = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();
                    // A 6000 ms connect timeout; no read timeout is set here.
                    con.setConnectTimeout(6000);
                    if (con.getResponseCode() != 200) {
                        throw new RuntimeException("请求url失败");
                    } else {
                        copyStream(con.getInputStream(),
                                new File(Environment.getExternalStorageDirectory() + "/share.jpg"));
                        Message msg = new Message();
                        msg.what = 0;
                        // Posting to handler moves the share step off this worker thread to
                        // handler's thread.
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Sets result 3 with shareSuccess true, which PosterActivity passes on to its own caller, then
     * closes the screen. Neither parameter is read.
     */
    private void reportShare(String poster, int posterId) {
        Intent intent = new Intent();
        intent.putExtra("shareSuccess", true);
        setResult(3, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                // downloadPoster returns as soon as its thread starts, so reportShare follows
                // immediately rather than after the download.
                downloadPoster(posterUrl);
                reportShare(posterUrl, posterId);
                break;
            default:
                break;
        }
    }


}
