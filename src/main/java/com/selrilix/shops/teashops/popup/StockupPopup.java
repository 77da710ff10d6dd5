/*
 * Shows a stock-up popup for one product with its photo, name and stock on hand. It also shows a
 * quantity selector capped at that stock, the unit price and a running total. The unit price
 * depends on the logged-in user's type, which is read once from the session when the popup is
 * built. The confirm button posts the chosen quantity with the user's merchant data and the
 * product id, then closes the popup without waiting, so the reply appears later as a toast.
 */
package com.selrilix.shops.teashops.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.constant.StatusChecks;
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

public class StockupPopup extends PopupWindow implements NumberSelectView.OnNumberChangeListener {

    private Context context;
    private View rootView;

    private TextView goodsNameView;
    private TextView storeNumView;
    private ImageView goodsPhotoView;
    private NumberSelectView numberSelectView;
    private TextView factoryPriceView;
    private TextView totalPriceView;
    private Button checkButton;
    private ProductsInfo product;
    /**
     * Last value reported by the selector; this is what the confirm button submits.
     */
    private int selectedNumber = 0;
    private boolean pendingSubmit = false;
    /**
     * Null when no user is logged in. In that case prices use the level cost price and
     * submitStockup sends nothing.
     */
    private UserInfo user;


    public StockupPopup(Context context, View rootView, ProductsInfo product) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        this.product = product;
        user = UserSession.getInstance(context).getLoginUser();
        // Full width and content height, and focusable so the popup takes input while it is shown.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationFade1);

        initView();
    }

    private void initView() {
        // the inflated content view replaces the passed-in view
        rootView = LayoutInflater.from(context).inflate(R.layout.checkgoodsnum, null);
        setContentView(rootView);
        bindViews(rootView);
    }

    private void bindViews(View mMenuView) {
        // Tapping the content view itself closes the popup; child views that handle their own
        // clicks consume their taps first.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockupPopup.this.dismiss();
            }
        });
        goodsPhotoView = mMenuView.findViewById(R.id.goodsPhoto);
        PhotoLoader.loadClickablePhoto(goodsPhotoView, product.getThumbnailStr(), context);
        goodsNameView = mMenuView.findViewById(R.id.goodsName);
        goodsNameView.setText(String.valueOf(product.getProductName()));
        storeNumView = mMenuView.findViewById(R.id.storeNum);
        // Negative stock counts as 0, so a quantity of -3 shows 0 and caps the selector at 0.
        int maxNumber = product.getQuantity() >= 0 ? product.getQuantity() : 0;
        storeNumView.setText(String.valueOf((product.getQuantity() >= 0 ? product.getQuantity() : 0) +
                "件"));

        // Starts at 1 when anything is in stock and at 0 otherwise, so submitting with no stock
        // sends nothing.
        selectedNumber = maxNumber > 0 ? 1 : 0;
        numberSelectView = mMenuView.findViewById(R.id.view_number_sel);
        numberSelectView.setCurNumber(selectedNumber);
        numberSelectView.setMaxNumber(maxNumber);
        // The total is redrawn from the new number before selectedNumber is updated; updateTotal
        // reads only its argument.
        numberSelectView.setNumberListener(new NumberSelectView.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(int number) {
                updateTotal(number);
                selectedNumber = number;
            }
        });
        factoryPriceView = mMenuView.findViewById(R.id.goodsFactoryPrice);
        // At most two fraction digits and no trailing zeros, so 12.50 shows as 12.5 and 8.0 as 8;
        // the decimal mark follows the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        double price = 0;
        try {
            // User types for which isStatusZero or isStatusFive holds see the product price, while
            // every other type and a missing user see the level cost price. A negative value or
            // any exception leaves the price at 0.
            double levelCostPrice = user != null && (StatusChecks.isStatusZero(user.getLoginUserType()) || StatusChecks.isStatusFive(user.getLoginUserType())) ?
                    product.getPrice() : product.getLevelCostPrice();
            price = levelCostPrice >= 0 ? levelCostPrice : 0;
        } catch (Exception e) {

        }
        factoryPriceView.setText(String.valueOf("￥" + nf.format(price)));
        totalPriceView = mMenuView.findViewById(R.id.totalprice);
        totalPriceView.setText("共" + selectedNumber + "件￥" + nf.format(price));
        checkButton = mMenuView.findViewById(R.id.check_btn);
        // Submission and dismissal happen in the same click, so the popup closes before the
        // request answers.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingSubmit) {
                    StockupPopup.this.submitStockup(selectedNumber);
                } else {
                    StockupPopup.this.submitStockup(selectedNumber);
                }
                StockupPopup.this.dismiss();
            }
        });
    }

    /**
     * The popup itself is not registered with the selector; the anonymous listener in bindViews
     * handles number changes.
     */
    @Override
    public void onNumberChanged(int number) {

    }

    private void updateTotal(int number) {
        double price = 0;
        try {
            // The unit price is chosen as for the displayed price. If it is negative the total is 0.
            // For example, 3 × 12.5 shows "共3件￥37.5".
            double costPrice = user != null && (StatusChecks.isStatusZero(user.getLoginUserType()) || StatusChecks.isStatusFive(user.getLoginUserType())) ?
                    product.getPrice() : product.getLevelCostPrice();
            if (costPrice >= 0)
                price = costPrice;
        } catch (Exception e) {
        }
        // With this formatting, 3 × 9.999 = 29.997 rounds to 30.00 and shows as 30.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        totalPriceView.setText("共" + number + "件￥" + nf.format(number * price));
    }

    private void submitStockup(int selectedNumber) {
        // Nothing is sent without a logged-in user, or with a quantity of 0 or less.
        if (user != null && selectedNumber > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("merchantId", String.valueOf(user.getMerchantId()));
            map.put("merchantUserId", String.valueOf(user.getId()));
            map.put("sysToken", user.getSysToken());
            map.put("userType", String.valueOf(user.getIsService()));
            map.put("productId", String.valueOf(product.getId()));
            map.put("number", String.valueOf(selectedNumber));
            // The posted price is the product price regardless of user type.
            map.put("price", String.valueOf(product.getPrice()));
            HttpRequests.postRequestSkipNull(context, "https://api.example/qytapi/product/product-purchase", "stockupProducts", map, new VolleyCallback() {
                @Override
                public void onSuccess(final String resultString) {
                    // A reply whose success flag is true shows a confirmation toast; otherwise its
                    // info text is shown. A reply that cannot be parsed as JSON is only logged.
                    try {
                        JSONObject json = new JSONObject(resultString);
                        final boolean success = json.optBoolean("success");
                        if (success) {
                            Toast.makeText(context, "已加入进货单", Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = json.optString("info");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Any Volley failure shows the same generic network error toast.
                    Toast.makeText(context, "NetWorkError", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Delegates to PopupWindow; both the content tap and the confirm button close the popup
     * through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
