/*
 * Shows one product's details to a logged-in merchant user, with a three-tab area switching
 * between rich-text content, a parameter list and a comment list. onCreate reads the login user
 * and the "goodsId" intent extra, posts a detail request, and then looks up the views. The
 * asynchronous response parses the returned "data" JSON into GoodsDetailInfo and ProductsInfo, and
 * fillGoodsDetail copies it into the views. goodsDetail, products and productId stay at their
 * defaults until a successful response arrives. The share and action buttons read these fields.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BannerPagerAdapter;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.CommentInfo;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.picker.ProductNumberPopup;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.PageIndicatorView;
import com.selrilix.shops.views.PullUpToLoadMore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class LocalGoodsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView headTitle;
    private LinearLayout backLayout;
    private ImageView shareImage;
    //商品数据
    private String goodsJson="";
    /**
     * Comes from the "goodsId" intent extra and is sent to the server as the "productId"
     * parameter; it stays 0 when the extra is absent.
     */
    private int goodsId=0;
    /**
     * Id taken from the parsed detail; it stays 0 until a response succeeds and is passed as the
     * dialog id of the confirm popup.
     */
    private int productId=0;
    //商品信息
    private TextView goodsName, advisePrice, factoryPrice, initPrice, margin;
    private ViewPager imageViewPager;
    private PageIndicatorView pageIndicator;
    private TextView batchNum,artNum, permitNum,standardNum, brand,phoneNum, sheetNum, saveWay,
            produceTime, securityTime, netWeight, spec;

    private TextView packageType,packageSize, fabricationProcess,level, producingArea,factoryAddress,textures,shape;
    private WebView webContent;
    //操作按钮
    private Button addToStockUpButton, shelfOnButton, stockUpButton;
    private BaseListAdapter<CommentInfo> commentAdapter;
    //tab导航器
    private TextView goodsDetailTab, goodsParametersTab, goodsCommentTab,goodsDetailLine,goodsParametersLine,goodsCommentLine;
    private LinearLayout goodsDetailLayout,goodsParametersLayout,parametersLayout,goodsCommentLayout;
    //用户评论
    private PullToRefreshListView commentListView;
    /**
     * The adapter holds this same list instance, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private int commentPage = 1;
    //登录用户
    private UserInfo userInfo;
    /**
     * Null until a successful response with non-empty data; the share click checks for this.
     */
    private GoodsDetailInfo goodsDetail;
    private List<String> imageUrls;
    /**
     * Built from the same JSON as goodsDetail, with its factory quantity copied from the detail;
     * it stays null until then.
     */
    private ProductsInfo products;
    /**
     * 请求商品详情
     */
    private void loadGoodsDetail() {
        // Reads the session again instead of the field, so no request is sent when nobody is
        // logged in.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId",String.valueOf(userInfo.getId()));
            params.put("sysToken",userInfo.getSysToken());
            // The user type sent to the server is the user's isService value, turned into a
            // string.
            params.put("userType",String.valueOf(userInfo.getIsService()));
            params.put("productId", String.valueOf(goodsId));
            HttpRequests.postRequestSkipNull(this, "https://shop.example/api/product/product-detail", "goodsDetail", params, new VolleyCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(LocalGoodsDetailsActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject object = new JSONObject(response);
                        // optBoolean yields false when "success" is missing or not a boolean, so
                        // such replies take the error branch and show "info".
                        boolean success = object.optBoolean("success");
                        if (success) {
                            goodsJson = object.optString("data");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            // A missing "data" key gives an empty string, which Gson turns into
                            // null rather than throwing, hence the null check below.
                            goodsDetail = gson.fromJson(goodsJson, GoodsDetailInfo.class);
                            if (goodsDetail != null) {
                                // fillGoodsDetail reads only goodsDetail, so it can run before
                                // productId and products are set.
                                fillGoodsDetail();
                                productId=goodsDetail.getId();
                                // Parses the same JSON a second time and overwrites
                                // factoryQuantity with the detail's quantity; for example, a
                                // detail quantity of 50 makes the ProductsInfo factory quantity
                                // 50.
                                products=gson.fromJson(goodsJson,ProductsInfo.class);
                                products.setFactoryQuantity(goodsDetail.getQuantity());
                            }
                            Log.d("+++", "onMySuccess: " +goodsJson);

                        } else {
                            String info = object.optString("info");
                            Toast.makeText(LocalGoodsDetailsActivity.this, info, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
    //获取评论列表
    private void loadComments(int page) {
    }


    private void setupCommentList() {
        // Rows are bound from the shared comments list with the list_comment_item layout;
        // bindClick attaches no listeners.
        commentAdapter = new BaseListAdapter<CommentInfo>(getApplicationContext(), comments, R.layout.list_comment_item) {
            @Override
            public void bindItem(ViewHolder holder, CommentInfo item) {

                // The avatar and user name are set only when present, so a null value leaves the
                // view as it was.
                if (item.getUserLogo() != null) {
                    ImageView userLogo = (ImageView) holder.getRootView().findViewById(R.id.image_user_logo);
                    PhotoLoader.loadBasePhoto(userLogo, item.getUserLogo());
                }
                if (item.getUserName() != null) {
                    holder.setText(R.id.tv_user_name, item.getUserName());

                }

                holder.setText(R.id.tv_comment_content, item.getContent());
                holder.setText(R.id.tv_comment_time, item.getCommentTime());
                ImageView image1 = (ImageView) holder.getRootView().findViewById(R.id.image_comment1);
                ImageView image2 = (ImageView) holder.getRootView().findViewById(R.id.image_comment2);
                ImageView image3 = (ImageView) holder.getRootView().findViewById(R.id.image_comment3);
                // The three fixed image slots cap the pictures per comment.
                List<ImageView> commentImageViews = new ArrayList<>();
                commentImageViews.add(image1);
                commentImageViews.add(image2);
                commentImageViews.add(image3);
                if (item.getImages() != null && item.getImages().size() > 0) {
                    // The loop stops at whichever is shorter: 5 images fill all three slots, and 1
                    // image loads only the first slot, leaving the other two as they were.
                    for (int i = 0; i < item.getImages().size() && i < commentImageViews.size(); i++) {
                        PhotoLoader.loadBasePhoto(commentImageViews.get(i), item.getImages().get(i));
                    }
                }
            }

            @Override
            public void bindClick(ViewHolder holder, final int position, View.OnClickListener listener) {

            }
        };
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging to the first page and empties the visible list before
                // reloading, so old rows are not shown mixed with new ones.
                commentPage = 1;
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                loadComments(commentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment advances the page and then passes it. With commentPage at 1, page 2
                // is requested and the field becomes 2.
                loadComments(++commentPage);
            }
        });
    }

    /**
     * 填充商品信息
     */
    private void fillGoodsDetail() {
        headTitle.setText("商品详情");
        //显示图片
        imageUrls=goodsDetail.getPicList();
        // The indicator is given 0 when the detail has no picture list.
        pageIndicator.setCount(imageUrls != null ? imageUrls.size() : 0);
        // The pager adapter is set only when there is at least one URL; this guard also keeps
        // buildImageViews from reading a null list.
        if (imageUrls != null && imageUrls.size() > 0) {
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(buildImageViews(), this, imageUrls);
            imageViewPager.setAdapter(bannerPagerAdapter);
        }
        // The label "商品名称" is joined directly in front of the product name with no separator.
        goodsName.setText("商品名称"+goodsDetail.getName());
        advisePrice.setText("￥" + NumberFormatUtils.formatMoney(goodsDetail.getSalePrice()));
        factoryPrice.setText("￥" + NumberFormatUtils.formatMoney(goodsDetail.getPrice()));
        // The original price is hidden, but its text is still filled in and keeps the
        // strike-through set in initView.
        initPrice.setVisibility(View.GONE);
        initPrice.setText("￥" + NumberFormatUtils.formatMoney(goodsDetail.getInitCPrice()));
        margin.setText("￥" + NumberFormatUtils.formatMoney(goodsDetail.getCommissionAmount()));
        //商品详情
        webContent.loadDataWithBaseURL(null, WebUtils.fitImagesToWidth(goodsDetail.getContent()), "text/html", "UTF-8", null);

        artNum.setText(goodsDetail.getArtNum());
        batchNum.setText(goodsDetail.getBatchNum());
        // The view names don't match the getters: permitNum shows pcNum, standardNum shows psNum,
        // sheetNum shows ingredients and securityTime shows the expiry time; a null getter leaves
        // a TextView empty.
        permitNum.setText(goodsDetail.getPcNum());
        standardNum.setText(goodsDetail.getPsNum());
        brand.setText(goodsDetail.getBrand());
        phoneNum.setText(goodsDetail.getFactoryPhone());
        sheetNum.setText(goodsDetail.getIngredients());
        saveWay.setText(goodsDetail.getSaveMethod());
        produceTime.setText(goodsDetail.getProductionTime());
        securityTime.setText(goodsDetail.getExpiryTime());
        netWeight.setText(goodsDetail.getWt());
        spec.setText(goodsDetail.getSpec());
        packageType.setText(goodsDetail.getPackagingType());
        packageSize.setText(goodsDetail.getPackagingSize());
        fabricationProcess.setText(goodsDetail.getFabricationProcess());
        level.setText(goodsDetail.getLevel());
        producingArea.setText(goodsDetail.getProducingArea());
        factoryAddress.setText(goodsDetail.getFactoryAddress());
        textures.setText(goodsDetail.getTextures());
        shape.setText(goodsDetail.getShape());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_inventory_details);
        // initUserInfo must run first because it sets goodsId from the intent; if it finishes the
        // activity, the rest of onCreate still runs, but loadGoodsDetail sends nothing.
        initUserInfo();
        // The request is sent before initView, so fillGoodsDetail depends on the views having been
        // found by the time the response callback runs.
        loadGoodsDetail();
        initView();
        setClickListeners();
        // Requests page 1 of the comments, matching the initial value of commentPage.
        loadComments(commentPage);
    }

    private void setClickListeners() {
        // Besides the buttons, the three tab containers are registered here, and onClick switches
        // tabs by their ids.
        backLayout.setOnClickListener(this);
        addToStockUpButton.setOnClickListener(this);
        shelfOnButton.setOnClickListener(this);
        stockUpButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        goodsDetailLayout.setOnClickListener(this);
        goodsParametersLayout.setOnClickListener(this);
        goodsCommentLayout.setOnClickListener(this);
    }



    private void showDeleteConfirm(View anchorView, int dialogId) {
        // The array holds the prompt, the confirm label and the cancel label, in that order.
        String[] dialogActions = {"是否确认删除该商品", "确定", "取消"};
        // dialogId is passed through to the popup unchanged; the callers pass productId.
        GoodsActionPopup popup = new GoodsActionPopup(this, anchorView, dialogId, new GoodsActionPopup.ItemActionListener() {
            @Override
            public void onItemClick(int position, View dialogView) {
                GoodsDetailInfo info = goodsDetail;
            }
        }, dialogActions);
        // The popup is anchored to the bottom of the anchor view's window with no offset.
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 初始化View
     */
    private void initView() {

        // The header's action icon is reused as the share button, and its click is handled under
        // R.id.add_action.
        shareImage = findViewById(R.id.add_action);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setImageResource(R.mipmap.shareimage);
        backLayout = findViewById(R.id.line_backe_image);
        headTitle = findViewById(R.id.headtitle);
        RelativeLayout headLine = findViewById(R.id.headline);
        //商品信息
        goodsName = findViewById(R.id.tv_goods_name);
        advisePrice = findViewById(R.id.tv_advise_sale);
        factoryPrice = findViewById(R.id.tv_factory_price);
        initPrice = findViewById(R.id.tv_init_price);
        //为初始价格添加删除线
        initPrice.getPaint().setFlags(initPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        margin = findViewById(R.id.tv_margin);
        imageViewPager = findViewById(R.id.viewPager_goods_image);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        batchNum=findViewById(R.id.tv_batch_num);

        artNum = findViewById(R.id.tv_art_no);

        permitNum = findViewById(R.id.tv_permit_num);
        standardNum = findViewById(R.id.tv_stander_no);
        brand = findViewById(R.id.tv_brand);

        phoneNum = findViewById(R.id.tv_phone_no);
        sheetNum = findViewById(R.id.tv_sheet_num);
        saveWay = findViewById(R.id.tv_save_way);

        produceTime = findViewById(R.id.tv_produce_time);
        securityTime = findViewById(R.id.tv_security_time);
        netWeight = findViewById(R.id.tv_net_wt);

        spec = findViewById(R.id.tv_spec);
        packageType=findViewById(R.id.tv_package_type);

        packageSize=findViewById(R.id.tv_pakage_size);
        fabricationProcess=findViewById(R.id.tv_craft);

        level=findViewById(R.id.tv_class_no);
        producingArea=findViewById(R.id.tv_produce_area);

        factoryAddress=findViewById(R.id.tv_factory_area);
        textures=findViewById(R.id.tv_texture);
        shape=findViewById(R.id.tv_typ);

        webContent = (WebView) findViewById(R.id.webView_goods_content);
        WebSettings webSettings = webContent.getSettings();
        //商品按钮
        addToStockUpButton = findViewById(R.id.btn_addToStockUpList);
        shelfOnButton = findViewById(R.id.btn_shelf_on);
        stockUpButton = findViewById(R.id.btn_StockUp);
        //商品tab
        goodsDetailTab = findViewById(R.id.tv_goods_detail);
        // The detail tab starts out selected, which matches the state set by the line_goods_detail
        // case in onClick.
        goodsDetailTab.setSelected(true);
        goodsDetailLine = findViewById(R.id.tv_goods_detail_line);
        goodsDetailLayout = findViewById(R.id.line_goods_detail);
        goodsParametersTab = findViewById(R.id.tv_goods_parameters);
        goodsParametersLine = findViewById(R.id.tv_goods_parameters_line);
        goodsParametersLayout = findViewById(R.id.line_goods_parameters);
        parametersLayout =findViewById(R.id.line_parameters);
        goodsCommentTab = findViewById(R.id.goods_comment);
        goodsCommentLine = findViewById(R.id.goods_comment_line);
        goodsCommentLayout = findViewById(R.id.line_goods_comment);
        //评论
        commentListView = (PullToRefreshListView) findViewById(R.id.list_comment);
        // commentListView has to be assigned before this call, because setupCommentList sets its
        // adapter and refresh listener.
        setupCommentList();

    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(this);
        //设置图片自适应尺寸
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }


    private void initUserInfo() {
        UserSession session = UserSession.getInstance(getApplicationContext());
        // 获取用户信息
        userInfo = session.getLoginUser();
        if (userInfo != null) {
            Intent i = getIntent();
            //获取上一界面传入的商品id
            goodsId = i.getIntExtra("goodsId", 0);
            final PullUpToLoadMore pulltoLoad =findViewById(R.id.ptlm);
            // The R.id.btn view scrolls the PullUpToLoadMore container back to its top.
            findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pulltoLoad.scrollToTop();
                }
            });

        } else {
            // With no logged-in user the activity closes itself.
            finish();
        }
    }


    /**
     * Creates one empty ImageView per URL, so the pager always gets exactly as many views as there
     * are URLs; the adapter is given the URLs alongside the views.
     */
    private List<ImageView> buildImageViews() {
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = createImageView();
            imageViews.add(imageView);
        }

        return imageViews;
    }

    @Override
    public void onClick(View v) {
        // The three tab cases each select one tab, show its underline and content, and hide the
        // other two; for example, the parameters tab makes parametersLayout visible and sets
        // webContent and commentListView to GONE.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                //分享
                if (goodsDetail!=null){
                    showShare(goodsDetail.getShareUrl(),goodsDetail.getName(),goodsDetail.getThumbnailStr(),goodsDetail.getName());
                }
                break;
            case R.id.line_goods_detail:
                //选中当前tab的状态
                goodsDetailTab.setSelected(true);
                goodsDetailLine.setVisibility(View.VISIBLE);

                webContent.setVisibility(View.VISIBLE);
                //不选中其余tab的状态
                goodsParametersTab.setSelected(false);
                goodsParametersLine.setVisibility(View.INVISIBLE);

                parametersLayout.setVisibility(View.GONE);

                goodsCommentTab.setSelected(false);
                goodsCommentLine.setVisibility(View.INVISIBLE);
                commentListView.setVisibility(View.GONE);

                break;
            case R.id.line_goods_parameters:
                //选择商品参数选项
                goodsDetailTab.setSelected(false);
                goodsDetailLine.setVisibility(View.INVISIBLE);
                webContent.setVisibility(View.GONE);

                goodsParametersTab.setSelected(true);
                goodsParametersLine.setVisibility(View.VISIBLE);
                parametersLayout.setVisibility(View.VISIBLE);

                goodsCommentTab.setSelected(false);
                goodsCommentLine.setVisibility(View.INVISIBLE);
                commentListView.setVisibility(View.GONE);

                break;
            case R.id.line_goods_comment:
                goodsDetailTab.setSelected(false);
                goodsDetailLine.setVisibility(View.INVISIBLE);
                webContent.setVisibility(View.GONE);

                goodsParametersTab.setSelected(false);
                goodsParametersLine.setVisibility(View.INVISIBLE);
                parametersLayout.setVisibility(View.GONE);

                goodsCommentTab.setSelected(true);
                goodsCommentLine.setVisibility(View.VISIBLE);
                commentListView.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_addToStockUpList:
                //加入备货清单
                ProductNumberPopup popup=new ProductNumberPopup(getApplicationContext(),v,products);
                popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_shelf_on:
                //编辑
                showDeleteConfirm(v, productId);
                Toast.makeText(this, "编辑", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_StockUp:
                //备货
                showDeleteConfirm(v, productId);
                break;
            default:
                break;
        }

    }

    /**
     * The share click passes the product name as both the title and the content, with the
     * thumbnail string as the image.
     */
    public void showShare(String shareUrl,String title,String shareImgUrl,String share_content) {
    }
}
