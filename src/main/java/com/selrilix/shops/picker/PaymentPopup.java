/*
 * Payment sheet that shows the amount, an optional notice, a live countdown and three fixed
 * payment ways, and reports the chosen way to a PaymentListener. The constructor inflates and
 * binds the views, fills them and starts the countdown, then wires the buttons; the caller has to
 * show the window. The countdown timer is shared state: startCountdown creates it once, and
 * dismiss cancels and clears it, so closing the sheet stops the ticks.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.PaymentWayAdapter;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentPopup extends PopupWindow implements View.OnClickListener {
	private View view;
	private String notice = "";
	private Button confirmButton;
	private TextView totalText;
	private double total = 0;
	private TextView noticeText;
	private ListView payWayList;
	private CountdownTimer timer;
	/**
	 * Empty until a row is tapped, and confirm refuses to proceed while it is empty.
	 */
	private String selectedWay = "";
	private List<String> payWays = new ArrayList<>();
	/**
	 * Countdown length in seconds; fillData multiplies it by 1000 for the timer.
	 */
	private long deadline;
	private Context context;
	private PaymentListener listener;
	private TextView remainingText;
	private ImageView closeButton;

	public PaymentPopup(Context context, View view, long deadline, String notice, double total) {
		super(context);
		this.context = context;
		this.view = view;
		this.deadline = deadline;
		this.notice = notice;
		this.total = total;
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimationFade1);
		inflateView();
		fillData();
		bindClicks();
	}

	private void bindViews(View container) {
		confirmButton = (Button) container.findViewById(R.id.confirm_payment_btn);
		payWayList = (ListView) container.findViewById(R.id.payment_way_list);
		noticeText = (TextView) container.findViewById(R.id.notice_timer_text);
		totalText = (TextView) container.findViewById(R.id.total_pament_text);
		remainingText = (TextView) container.findViewById(R.id.remainingTime);
		closeButton = (ImageView) container.findViewById(R.id.close_btn);
	}

	private void bindClicks() {
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void fillData() {
		if(null != notice && !notice.equals("")) {
			noticeText.setText(notice);
		}
		// Plain string concatenation of the double, so 12.5 shows as ￥12.5 and 12 shows as ￥12.0.
		totalText.setText("￥" + total);
		// For example, a deadline of 900 gives 900000 ms, ticking once per second.
		startCountdown(deadline * 1000);
		Log.d("cwj-time", "setdata: " + deadline);
		payWays.add("微信支付"); payWays.add("支付宝支付"); payWays.add("云闪付");
		PaymentWayAdapter adapter = new PaymentWayAdapter(payWays, context);
		payWayList.setAdapter(adapter);
		// Runs after setAdapter so the helper sees the filled list.
		CommonUtils.fixListViewHeight(payWayList);
		payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips position -1, which AdapterView uses to mean no valid row.
				if(-1 != position) {
					selectedWay = payWays.get(position);
				}
			}
		});
	}

	private void inflateView() {
		view = LayoutInflater.from(context).inflate(R.layout.payment_popupwindow, null);
		this.setContentView(view);
		bindViews(view);
	}

	private void cancelTimer() {
		if(timer != null) {
			this.timer.cancel();
			timer = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelled after the window closes so that no further onTick updates the hidden text.
		cancelTimer();
	}

	public void setListener(PaymentListener listener) {
		this.listener = listener;
	}

	class CountdownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public CountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("cwj-time", "millisUntilFinished is " + millisUntilFinished);
			Date date = new Date(millisUntilFinished);
			// Whole seconds left, rounded down: 59999 ms gives 59, which DateUtils.formatDuration
			// turns into the shown text.
			long second = millisUntilFinished / 1000;
			String remainingString = DateUtils.formatDuration(second);
			// An empty formatted result leaves the previous text in place.
			if(!TextUtils.isEmpty(remainingString)) {
				remainingText.setText("剩余时间：" + remainingString);
			}
		}

		@Override
		public void onFinish() {

		}
	}

	public void startCountdown(long millisInFuture) {
		// An existing timer is reused and keeps its original length. A new length only takes
		// effect after cancelTimer has cleared the timer.
		if(timer == null) {
			timer = new CountdownTimer(millisInFuture, 1000);
		}
		timer.start();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.confirm_payment_btn) {
			// Without a chosen way the sheet stays open and the listener is not called.
			if(TextUtils.isEmpty(selectedWay)) {
				Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			listener.onPaymentSelected(selectedWay);
			setFocusable(false);
			this.dismiss();
		} else if(viewId == R.id.close_btn) {
			this.dismiss();
		}
	}

	public interface PaymentListener {
		public void onPaymentSelected(String selectedWay);
	}
}
