/*
 * Lets the user pick how an order is shipped and submits that choice to the server. The
 * constructor builds the popup and shows it at the bottom of the given view. The platform and
 * factory images submit at once with type "3" or "2". The local image goes through
 * chooseLocalDeliver, whose LogisticsPopup listener submits type "1" with a deliver code and
 * number. submitDeliver turns the type into an API action path, shows progress on the owning
 * SendGoodsActivity, sends the request on an IO thread and handles the reply on the main thread.
 * Both success and HTTP error finish the activity.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsActivity;
import com.selrilix.shops.api.ApiResult;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SendTypePopup extends PopupWindow implements View.OnClickListener {
  private ImageView closeImage;
  private ImageView localImage;
  private ImageView platformImage;
  private ImageView factoryImage;
  /**
   * Used for progress, toasts and finishing the screen, so it must be the SendGoodsActivity that
   * owns this popup.
   */
  private SendGoodsActivity activity;
  private View contentView;
  private String orderId;

  /**
   * view anchors showAtLocation, and the popup is visible before the constructor returns.
   */
  public SendTypePopup(SendGoodsActivity cx, View view, String orderId) {
    super(cx);
    this.activity = cx;
    contentView = view;
    this.orderId = orderId;
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(this.activity.getResources().getDrawable(R.color.transparent));
    setTouchable(true);
    setFocusable(true);
    setAnimationStyle(R.style.AnimationFade1);

    setupContent();

    this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
  }

  private void bindViews(View view) {
    closeImage = view.findViewById(R.id.close_img_btn);
    localImage = view.findViewById(R.id.local_send_image);
    platformImage = view.findViewById(R.id.platform_send_image);
    factoryImage = view.findViewById(R.id.factory_send_image);

    closeImage.setOnClickListener(this);
    localImage.setOnClickListener(this);
    platformImage.setOnClickListener(this);
    factoryImage.setOnClickListener(this);
  }

  private void setupContent() {
    // Inflated with no parent and then set as the popup content. bindViews must run after this,
    // because it searches this view.
    contentView = LayoutInflater.from(this.activity).inflate(R.layout.send_type_popup, null);
    setContentView(contentView);
    bindViews(contentView);
  }

  @Override public void dismiss() {
    super.dismiss();
  }

  /**
   * Nothing is submitted here. The request is sent only when LogisticsPopup calls onSubmit.
   */
  public void chooseLocalDeliver(final String orderId, Context context) {
    LogisticsPopup logisticsPopup = new LogisticsPopup(context);
    logisticsPopup.setListener(new LogisticsPopup.LogisticsListener() {
      @Override public void onSubmit(String deliverCode, String deliverNo, String deliverRemark) {
        // Type "1" is the only type that sends deliverCode and deliverNo.
        submitDeliver(orderId, "1", deliverCode, deliverNo, deliverRemark);
      }
    });
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.local_send_image:
        chooseLocalDeliver(orderId, view.getContext());
        break;
      case R.id.platform_send_image:
        submitDeliver(orderId, "3", "", "", "");
        break;
      case R.id.factory_send_image:
        submitDeliver(orderId, "2", "", "", "");
        break;
      case R.id.close_img_btn:
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Worked case: the platform image calls this with type "3", producing the map {id} and the
   * action "split". Local delivery with code C and number N produces {id, deliverCode: C,
   * deliverNo: N} and the action "delivergoods". Any other type leaves action as "".
   */
  private void submitDeliver(String orderId, String type, String deliverCode, String deliverNo,
      String deliverRemark) {

    HashMap<String,String> map = new HashMap<>();
    map.put("id", orderId);
    String action = "";
    switch (type){
      case "1":
        map.put("deliverCode", deliverCode);
        map.put("deliverNo", deliverNo);
        action = "delivergoods";
        break;
      case "2":
        action = "replacedeliver";
        break;
      case "3":
        action = "split";
        break;
      default:
         break;
    }
    // Progress is shown before the request. The error handler hides it again.
    activity.showProgress("提交中...");
    // Subscribes on the IO scheduler and observes on the main thread, so the toasts and activity
    // calls below run on the UI thread.
    getApiService().getOrderByPath(action, map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<JsonObject>() {
          @Override public void onSubscribe(Disposable d) {

          }

          // Shows the error content, hides progress and finishes the activity. A failed submit
          // therefore also leaves the sending screen.
          @Override protected void onHttpError(@NonNull HttpError e) {
            Toast.makeText(activity, e.content, Toast.LENGTH_LONG)
                .show();
            activity.dismissProgress();
            activity.finish();
          }

          // Closes the popup before finishing the activity.
          @Override public void onSuccess(JsonObject data) {
            Toast.makeText(activity, "发货成功.", Toast.LENGTH_LONG)
                .show();
            SendTypePopup.this.dismiss();
            activity.finish();
          }

          @Override
          public void onNext(ApiResult<JsonObject> result) {
            super.onNext(result);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG)
                .show();
          }
        });
  }

  public ShopApi getApiService() {
    throw null;
  }
}
