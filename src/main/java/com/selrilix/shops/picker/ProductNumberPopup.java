/*
 * Bottom popup for choosing how many units of one product to add to a purchase order. It shows the
 * product's photo, name, factory stock and price, and a NumberSelectView lets the user pick from 1
 * up to that stock while the total text follows the count. The check button posts the chosen count
 * and the logged-in user's ids through Volley, then closes the popup. The constructors build the
 * view but don't show it, so callers show the popup themselves.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.NumberSelectView;

import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductNumberPopup extends PopupWindow  implements NumberSelectView.OnNumberChangeListener{
	

	private View contentView;
	private NumberSelectView numberSelect;
    /**
     * Starts at 1 to match the selector's initial value and the initial "共1件" total text; the
     * selector's listener keeps it updated.
     */
    private int number=1;
    private TextView totalPriceView;
    private ImageView goodsPhotoView;
    private TextView goodsNameView;
    private TextView storeNumView;
    private TextView priceView;
    private Button checkButton;
    private Context context;
	private ProductsInfo product;
    /**
     * Set only through the four-argument constructor; the three-argument one leaves it false.
     */
    private boolean useAlternatePath = false;
	
	public ProductNumberPopup(Context context, View view, ProductsInfo product, boolean useAlternatePath) {
		super(context);
		this.contentView = view;
		this.context = context;
		this.product = product;
        this.useAlternatePath = useAlternatePath;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
		setTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationFade1);
		initView();
	}

	/**
	 * Same setup as the four-argument constructor, with useAlternatePath left false.
	 */
	public ProductNumberPopup(Context context, View view, ProductsInfo product) {
		super(context);
		this.contentView = view;
		this.context = context;
		this.product = product;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
		setTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationFade1);
		initView();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Does nothing; count changes arrive through the anonymous listener attached in bindViews.
	 */
	@Override
	public void onNumberChanged(int number) {
	}
	/**
	 * The total is price times count, formatted with the default locale's NumberFormat. For
	 * example, price 12.5 and count 3 give "共3件￥37.5", and 1234.5 in an English locale shows
	 * grouping as "1,234.5".
	 */
	private void updateTotal(int chooseNum){
		double price = product.getPrice();
		double total = price*chooseNum;
		// The total is formatted to at most 2 decimals, like the initial text.
		NumberFormat formatter=NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(2);
		totalPriceView.setText("共"+chooseNum+"件￥"+formatter.format(total));
	}

	private void bindViews(View view) {
        // A tap on the layout's root that no child control handles closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

	    goodsPhotoView = (ImageView)view.findViewById(R.id.goodsPhoto);
	    PhotoLoader.loadClickablePhoto(goodsPhotoView,product.getThumbnailStr(),context);
        goodsNameView = (TextView) view.findViewById(R.id.goodsName);
		goodsNameView.setText(""+product.getName());
		storeNumView = (TextView) view.findViewById(R.id.storeNum);
		storeNumView.setText(product.getFactoryQuantity()+"件");
		numberSelect = (NumberSelectView) view.findViewById(R.id.view_number_sel);
		// Starts the selector at 1 and caps it at the product's factory quantity.
		numberSelect.setCurNumber(1);
		numberSelect.setMaxNumber(product.getFactoryQuantity());
		numberSelect.setNumberListener(new NumberSelectView.OnNumberChangeListener(){
            @Override
            public void onNumberChanged(int number ) {
            	// Refreshes the total first, then stores the count that the check button will
            	// send.
            	updateTotal(number);
            	ProductNumberPopup.this.number=number;
            }
        });
		priceView = (TextView)view.findViewById(R.id.goodsFactoryPrice);
        NumberFormat formatter=NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
		priceView.setText("￥"+formatter.format(product.getPrice()));
        totalPriceView = (TextView) view.findViewById(R.id.totalprice);
		totalPriceView.setText("共1件￥"+formatter.format(product.getPrice()));
		checkButton = (Button) view.findViewById(R.id.check_btn);
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (useAlternatePath) {
                    submitPurchase(number);
                } else {
                    submitPurchase(number);
                }
				// Dismisses right after the request is sent, before any reply; the toasts use the
				// context and don't depend on the popup.
				dismiss();
			}
		});

	}

    private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.checkgoodsnum, null);
		setContentView(contentView);
		bindViews(contentView);
	}



	/**
	 * Reads the user straight from the session and sends its token, merchant ids and service flag
	 * along with the product id, count and price, all as strings.
	 */
	private void submitPurchase(int num) {
		UserInfo user = UserSession.getInstance(context).getLoginUser();
		final HashMap<String, String> params = new HashMap<>();
		params.put("sysToken", user.getSysToken());
		params.put("merchantId", String.valueOf(user.getMerchantId()));
		params.put("merchantUserId", String.valueOf(user.getId()));
		params.put("userType", String.valueOf(user.getIsService()));
		params.put("productId", String.valueOf(product.getId()));
		params.put("number", String.valueOf(num));
		params.put("price",String.valueOf(product.getPrice()));
		// Result toasts: a Volley error shows the network error text. A JSON reply with "success"
		// true shows the added-to-order text; any other JSON reply shows its "info" field.
		HttpRequests.postRequestSkipNull(context, "https://shop.example/qytapi/product/product-purchase", "stockupProducts", params, new VolleyCallback() {
			@Override
			public void onError(VolleyError error) {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// optBoolean returns false when "success" is missing, and optString returns ""
					// when "info" is missing, so such a reply shows an empty toast.
					if(json.optBoolean("success")){
						Toast.makeText(context, "已加入进货单", Toast.LENGTH_SHORT)
								.show();
					}else{
						String info = json.optString("info");
						Toast.makeText(context, info, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// A response that isn't JSON is logged and reported with the network error toast.
					e.printStackTrace();
					Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

}
