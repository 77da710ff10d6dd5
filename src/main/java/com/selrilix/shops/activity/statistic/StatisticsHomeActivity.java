/*
 * Acts as a menu with two entries, one starting StatisticsSaleActivity and one starting
 * StatisticsAnalysisActivity, plus a back button that finishes this screen. It loads no data
 * itself; each target activity fetches its own.
 */
package com.selrilix.shops.activity.statistic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;

public class StatisticsHomeActivity extends BaseActivity {

    private RelativeLayout saleEntry;
    private RelativeLayout analysisEntry;
    private TextView titleView;
    private LinearLayout backLayout;

    /**
     * Only finds the back layout; onCreate looks it up again before attaching the listener.
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_home);
        this.initView();
        saleEntry = (RelativeLayout) findViewById(R.id.statistic_sale);
        analysisEntry = (RelativeLayout) findViewById(R.id.statistic_analysis);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("统计分析");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry starts its activity without extras, so the target reads the logged-in
                // user from the session itself.
                Intent intent = new Intent(StatisticsHomeActivity.this, StatisticsSaleActivity.class);
                startActivity(intent);
            }
        });
        analysisEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StatisticsHomeActivity.this, StatisticsAnalysisActivity.class);
                startActivity(intent);
            }
        });
    }
}
