/*
 * Shows one recommended merchant that the caller passes as a serialized BusinessInfo under the key
 * "businessInfo": its name, full address, contact, phone, review state and two photo sets.
 * initView fills the text fields and hands each non-empty photo list to addPhotos, which lays the
 * images out over a pair of horizontal rows. The extra is read before the layout is set, and
 * initView runs after both because it needs the views and that object.
 */
package com.selrilix.shops.activity.store.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.BusinessInfo;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

/**
 * 引荐商户详情
 */
public class RecommendDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle; // 标题
    private BusinessInfo businessInfo;
    private LinearLayout lineBack; // 返回键
    private LinearLayout gridViewShop; // 门店照片
    private LinearLayout gridViewLicence; // 营业执照
    private LinearLayout gridViewShop2;
    private LinearLayout gridViewLicence2;

    private TextView tvName; // 姓名
    private TextView tvAddress; // 地址
    private TextView tvContect; // 联系人
    private TextView tvPhone; // 电话
    private TextView tvState; // 审核状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        businessInfo = (BusinessInfo) getIntent().getSerializableExtra("businessInfo");

        setContentView(R.layout.activity_recommend_detail);

        //初始化
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.headtitle);
        tvTitle.setText("引荐商户详情");

        tvName = (TextView) findViewById(R.id.bussinessnameEidt);
        tvAddress = (TextView) findViewById(R.id.bussinessaddrEidt);
        tvContect = (TextView) findViewById(R.id.businesscontector);
        tvPhone = (TextView) findViewById(R.id.businesstelEidt);

        lineBack = (LinearLayout) findViewById(R.id.line_backe_image);
        lineBack.setOnClickListener(this);

        gridViewShop = (LinearLayout) findViewById(R.id.line_shop_photo);// 门店照片
        gridViewLicence = (LinearLayout) findViewById(R.id.line_licence_photo);// 营业执照
        gridViewShop2 = (LinearLayout) findViewById(R.id.line_shop_photo_2);// 门店照片
        gridViewLicence2 = (LinearLayout) findViewById(R.id.line_licence_photo_2);// 营业执照

        // 设置门店照片
        if (businessInfo != null && businessInfo.getPicList() != null && businessInfo.getPicList().size() > 0)
            addPhotos(gridViewShop, gridViewShop2,businessInfo.getPicList());

        // 设置营业执照
        if (businessInfo != null && businessInfo.getOpenPicList() != null && businessInfo.getOpenPicList().size() > 0)
            addPhotos(gridViewLicence, gridViewLicence2, businessInfo.getOpenPicList());

        tvName.setText(businessInfo.getManager());
        // The four parts are joined with no separator, so province A, city B, area C and street D
        // show as ABCD.
        tvAddress.setText(businessInfo.getProvince() + businessInfo.getCity() + businessInfo.getArea() + businessInfo.getAddress());
        tvContect.setText(businessInfo.getOfter());
        tvPhone.setText(businessInfo.getOftenPhone());

        tvState = (TextView) findViewById(R.id.tv_business_state);
        // Shows the state text exactly as BusinessInfo supplies it, with no mapping from a code
        // here.
        tvState.setText(businessInfo.getStateStr());
    }

    /**
     * Builds one image view with the given layout parameters and starts loading the photo at url
     * into it through PhotoLoader.
     */
    private ImageView createImageView(LinearLayout.LayoutParams layoutParams, String url) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams);
        PhotoLoader.loadBasePhoto(imageView, url);
        return imageView;
    }

    /**
     * Splits urls over two rows: indexes 0 to 2 go to gridView and index 3 onward go to gridView2,
     * so five urls put three in the first row and two in the second. Every image shares one 200 by
     * 200 pixel layout parameter object with 10-pixel margins. Callers only pass lists that are
     * non-null and non-empty.
     */
    private void addPhotos(LinearLayout gridView, LinearLayout gridView2, List<String> urls){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
        layoutParams.setMargins(10, 10, 10, 10);

        for (int i = 0; i < urls.size() && i < 3; i++) {
            // 第一行最多添加3张
            gridView.addView(createImageView(layoutParams, urls.get(i)));
        }

        if (urls.size() > 3) {
            for (int i = 3; i < urls.size(); i++) {
                // 其余照片放在第二行
                gridView2.addView(createImageView(layoutParams, urls.get(i)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back container registers this listener, so a click here closes the screen.
        switch (v.getId()) {
            case R.id.line_backe_image:// 回退键
                finish();
        }
    }
}
