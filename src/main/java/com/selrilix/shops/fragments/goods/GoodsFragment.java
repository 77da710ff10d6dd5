/*
 * Shows one product's detail page, built from a JSON string passed in the fragment arguments.
 * newInstance stores a title and the JSON, onCreate parses the JSON with Gson into a
 * GoodsDetailInfo and a ProductsInfo, and onCreateView inflates the layout, looks up the views and
 * fills them: a picture pager with its page indicator, the name, three prices prefixed with a yuan
 * sign, and HTML content in a WebView. The parsed objects are shared through fields, so onCreate
 * must run before onCreateView for anything to be shown. The buy button's click only scrolls the
 * pull-up container back to its top.
 */
package com.selrilix.shops.fragments.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BannerPagerAdapter;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.views.PageIndicatorView;
import com.selrilix.shops.views.PullUpToLoadMore;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends Fragment implements View.OnClickListener {

    private WebView contentWebView;
    private ViewPager goodsImagePager;
    private PageIndicatorView pageIndicator;
    private TextView nameView;
    private TextView adviseSaleView;
    private TextView factoryPriceView;
    private TextView marginView;
    private PullUpToLoadMore loadMoreView;
    private ImageButton buyButton;
    private List<String> picList;

    /**
     * Builds one empty page view for the picture pager; it needs the fragment to be attached,
     * since getActivity() supplies the application context, and FIT_XY stretches each picture to
     * the page bounds without keeping its aspect ratio.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(getActivity().getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Returns one new ImageView per picture entry, so picList must already be assigned; for three
     * picture URLs the pager gets three views, handed to the adapter together with the list.
     */
    private List<ImageView> createImageViews() {
        List<ImageView> viewList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            viewList.add(createImageView());
        }
        return viewList;
    }

    /**
     * Looks up the views that bindData writes into, so it has to run first; only the buy button
     * gets a click listener, and that listener is onClick.
     */
    private void initViews(View v) {
        contentWebView = v.findViewById(R.id.webView_goods_content);
        goodsImagePager = v.findViewById(R.id.viewPager_goods_image);
        pageIndicator = v.findViewById(R.id.pageIndicatorView);
        nameView = v.findViewById(R.id.tv_goods_name);

        TextView adviseSaleStrView = v.findViewById(R.id.tv_advise_salestr);
        adviseSaleView = v.findViewById(R.id.tv_advise_sale);
        factoryPriceView = v.findViewById(R.id.tv_factory_price);
        TextView factoryPriceStrView = v.findViewById(R.id.tv_factory_price_str);

        TextView marginStrView = v.findViewById(R.id.tv_margin_str);
        marginView = v.findViewById(R.id.tv_margin);

        CheckBox checkBox = v.findViewById(R.id.checkBox);
        loadMoreView = v.findViewById(R.id.ptlm);
        buyButton = v.findViewById(R.id.btn);
        buyButton.setOnClickListener(this);
    }

    /**
     * The framework recreates fragments through this no-argument constructor and restores the
     * arguments bundle, so input goes in through newInstance rather than through constructor
     * parameters.
     */
    public GoodsFragment() {
        // Required empty public constructor
    }

    /**
     * The keys "title" and "data" must match the ones onCreate reads; dataJson is the JSON of one
     * product.
     */
    public static GoodsFragment newInstance(String title, String dataJson) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("data", dataJson);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These stay null when no non-empty JSON was passed, and bindData then leaves every view as
     * inflated.
     */
    private GoodsDetailInfo goodsDetail;
    private ProductsInfo productsInfo;
    private String data;

    private void bindData() {
        if (goodsDetail != null) {
            picList = goodsDetail.getPicList();
            // A null picture list gives a count of zero, and an adapter is set only when there is
            // at least one picture, so an empty list leaves the pager without pages.
            pageIndicator.setCount(picList != null ? picList.size() : 0);
            if (picList != null && picList.size() > 0) {
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this.createImageViews(), getActivity().getApplicationContext(), picList);
                goodsImagePager.setAdapter(bannerPagerAdapter);
            }
            nameView.setText(goodsDetail.getName());
            adviseSaleView.setText("￥" + goodsDetail.getSalePrice());
            factoryPriceView.setText("￥" + goodsDetail.getPrice());
            marginView.setText("￥" + goodsDetail.getCommissionAmount());

            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
            contentWebView.loadDataWithBaseURL(null, WebUtils.fitImagesToWidth(goodsDetail.getContent()), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            loadMoreView.scrollToTop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            String dataJson = getArguments().getString("data");
            data = dataJson;
            if (dataJson != null && !TextUtils.isEmpty(dataJson)) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                goodsDetail = gson.fromJson(data, GoodsDetailInfo.class);
                goodsDetail.getId();
                // The same JSON is parsed a second time into ProductsInfo, and the detail object's
                // quantity is copied into its factory quantity.
                productsInfo = gson.fromJson(data, ProductsInfo.class);
                productsInfo.setFactoryQuantity(goodsDetail.getQuantity());
            }
        }
    }

    /**
     * initViews must come before bindData, because bindData writes into the fields that initViews
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_goos_detail, container, false);
        initViews(v);
        bindData();
        return v;
    }

}
