/*
 * Shows one product's parameter sheet, built from a JSON string passed in the fragment arguments.
 * newInstance stores a title and the JSON, onCreate parses the JSON with Gson into a
 * GoodsDetailInfo and a ProductsInfo, and onCreateView inflates the parameter layout, looks up
 * twenty text views and copies one detail field into each. The views and the parsed detail meet
 * only in bindData, which needs both initViews and onCreate to have run first.
 */
package com.selrilix.shops.fragments.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.ProductsInfo;

public class ParamsFragment extends Fragment {

    /**
     * One view per displayed parameter; bindData fills each from exactly one GoodsDetailInfo
     * getter.
     */
    private TextView artNoView;
    private TextView batchNumView;
    private TextView permitNumView;
    private TextView standerNoView;
    private TextView brandView;
    private TextView phoneNoView;
    private TextView sheetNumView;
    private TextView saveWayView;
    private TextView securityTimeView;
    private TextView produceTimeView;
    private TextView netWtView;
    private TextView specView;
    private TextView packageTypeView;
    private TextView packageSizeView;
    private TextView craftView;
    private TextView classNoView;
    private TextView produceAreaView;
    private TextView factoryAreaView;
    private TextView textureView;
    private TextView typView;

    /**
     * Every field assigned here is written by bindData, so this must run before it; an id that is
     * missing from the inflated layout would leave its field null.
     */
    private void initViews(View v) {

        artNoView = v.findViewById(R.id.tv_art_no);
        batchNumView = v.findViewById(R.id.tv_batch_num);
        permitNumView = v.findViewById(R.id.tv_permit_num);
        standerNoView = v.findViewById(R.id.tv_stander_no);
        brandView = v.findViewById(R.id.tv_brand);
        phoneNoView = v.findViewById(R.id.tv_phone_no);
        sheetNumView = v.findViewById(R.id.tv_sheet_num);
        saveWayView = v.findViewById(R.id.tv_save_way);
        securityTimeView = v.findViewById(R.id.tv_security_time);
        produceTimeView = v.findViewById(R.id.tv_produce_time);
        netWtView = v.findViewById(R.id.tv_net_wt);
        specView = v.findViewById(R.id.tv_spec);
        packageTypeView = v.findViewById(R.id.tv_package_type);
        packageSizeView = v.findViewById(R.id.tv_pakage_size);
        craftView = v.findViewById(R.id.tv_craft);
        classNoView = v.findViewById(R.id.tv_class_no);
        produceAreaView = v.findViewById(R.id.tv_produce_area);
        factoryAreaView = v.findViewById(R.id.tv_factory_area);
        textureView = v.findViewById(R.id.tv_texture);
        typView = v.findViewById(R.id.tv_typ);
    }

    /**
     * Needed so the framework can recreate the fragment; the input arrives through the arguments
     * set in newInstance.
     */
    public ParamsFragment() {
        // Required empty public constructor
    }


    /**
     * param1 is the title and param2 the product JSON; param2 is a String stored with
     * putSerializable, and onCreate reads it back under the same key with getString.
     */
    public static ParamsFragment newInstance(String param1, String param2) {
        ParamsFragment fragment = new ParamsFragment();
        Bundle args = new Bundle();
        args.putString("title",param1);
        args.putSerializable("data",param2);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set only when onCreate receives non-empty JSON; while goodsDetail is null, bindData leaves
     * every view unchanged.
     */
    private GoodsDetailInfo goodsDetail;
    private ProductsInfo productsInfo;
    private String data;

    /**
     * Copies twenty detail fields straight into their views with no formatting; each pairing
     * follows the getter, not the view's name, so sheetNumView shows the ingredients and typView
     * shows the shape.
     */
    private void bindData() {
        if (goodsDetail != null) {

            artNoView.setText(goodsDetail.getArtNum());
            batchNumView.setText(goodsDetail.getBatchNum());
            permitNumView.setText(goodsDetail.getPcNum());
            standerNoView.setText(goodsDetail.getPsNum());
            brandView.setText(goodsDetail.getBrand());
            phoneNoView.setText(goodsDetail.getFactoryPhone());
            sheetNumView.setText(goodsDetail.getIngredients());
            saveWayView.setText(goodsDetail.getSaveMethod());
            produceTimeView.setText(goodsDetail.getProductionTime());
            securityTimeView.setText(goodsDetail.getExpiryTime());
            netWtView.setText(goodsDetail.getWt());
            specView.setText(goodsDetail.getSpec());
            packageTypeView.setText(goodsDetail.getPackagingType());
            packageSizeView.setText(goodsDetail.getPackagingSize());
            craftView.setText(goodsDetail.getFabricationProcess());
            classNoView.setText(goodsDetail.getLevel());
            produceAreaView.setText(goodsDetail.getProducingArea());
            factoryAreaView.setText(goodsDetail.getFactoryAddress());
            textureView.setText(goodsDetail.getTextures());
            typView.setText(goodsDetail.getShape());
        }
    }

    /**
     * Parses the product JSON from the arguments before any view exists, so bindData can use it
     * once the views are inflated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("title");
            String mParam2 = getArguments().getString("data");
            data = mParam2;
            if(mParam2 != null && !TextUtils.isEmpty(mParam2)){
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                goodsDetail = gson.fromJson(data,GoodsDetailInfo.class);
                // The JSON is parsed a second time as ProductsInfo, and its factory quantity is
                // then taken from the detail object.
                productsInfo = gson.fromJson(data,ProductsInfo.class);
                productsInfo.setFactoryQuantity(goodsDetail.getQuantity());
            }
        }
    }

    /**
     * initViews must come before bindData, because bindData writes into the fields that initViews
     * fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_goods_parameter, container, false);
        initViews(v);
        bindData();
        return v;
    }

}
