/*
 * Shows an about screen: onCreate inflates the layout, then initView makes the back row finish the
 * activity, blanks the header title and fills one text view with the app name from resources
 * followed by the version string from the application instance.
 */
package com.selrilix.shops.activity.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;

/**
 * 关于我们
 */
public class AboultActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backButton;
    private TextView headTitle;
    private TextView cu_version;

    private void initView() {
        backButton = (LinearLayout) findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
        cu_version=(TextView)findViewById(R.id.textView15);
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("");
        String app_name = getResources().getString(R.string.app_name);
        // 获取当前版本
       String version= Myapplication.getInstance().getAppVersion();
        // The empty string adds nothing, so name and version are joined with no separator.
        cu_version.setText(app_name+""+version);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboult);
        initView();
    }
}
