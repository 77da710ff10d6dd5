/*
 * Opens the e-pay screens straight from Intents and checks them against seeded receipts. On the
 * receive-money screen, an amount is refused or accepted through a dialog and shows up in the
 * code's content; tapping again clears it, and saving the picture needs mounted storage. Today's
 * receipts are totalled and listed, newest first, and the all-receipts screen narrows its list
 * when a start day is picked.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.epay.EPayHomeActivity;
import com.selrilix.shops.activity.cashier.epay.EPayOrderDetailsActivity;
import com.selrilix.shops.activity.cashier.epay.EPayTodayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * E-pay (nothing in the app opens it; it runs from its Intent): the receive-money code with an
 * optional amount, saving it as a picture, today's receipts and all receipts between two days.
 */
@RunWith(RobolectricTestRunner.class)
public class EPayTest extends StoreTests {

    @Test
    public void theCodeTakesAnAmountAndIsSaved() {
        EPayHomeActivity home = open(EPayHomeActivity.class, new Intent());
        assertEquals("商家收款", Screens.text(home, R.id.headtitle));
        // The code is requested as soon as the screen opens.
        assertTrue(asked("/qytapi/unionepay/getQrcode"));

        Screens.tap(home, R.id.btn_setMoney);
        Dialog amount = dialog();
        // A value with one decimal is refused with an alert, while the amount dialog stays open
        // for the retry below.
        typeIn(amount, R.id.txt_money, "5.5");
        tapIn(amount, R.id.btn_confirm);
        // dialog() now returns the alert raised over the amount dialog, because it is the latest
        // one shown.
        assertEquals("金额格式不正确", shadowOf((android.app.AlertDialog) dialog()).getMessage().toString());
        dialog().dismiss();
        typeIn(amount, R.id.txt_money, "50");
        tapIn(amount, R.id.btn_confirm);
        // The accepted amount is shown with two decimals.
        assertTrue(shows(home, R.id.todayMoney, "50.00"));
        ImageView code = home.findViewById(R.id.img_qrcode);
        // The regenerated code's content carries the amount 50.
        assertTrue(Screens.waitUntil(() -> "https://qr.95516.com/epay/1?money=50".equals(Screens.scanned(code))));
        assertEquals("清除金额", Screens.text(home, R.id.btn_setMoney));
        assertEquals(View.VISIBLE, home.findViewById(R.id.moneyLinear).getVisibility());

        // A second tap on the same button clears the amount and hides its row.
        Screens.tap(home, R.id.btn_setMoney);
        assertEquals("0.00", Screens.text(home, R.id.todayMoney));
        assertEquals("设置金额", Screens.text(home, R.id.btn_setMoney));
        assertEquals(View.GONE, home.findViewById(R.id.moneyLinear).getVisibility());

        // External storage is marked as mounted before saving, so the picture can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.tap(home, R.id.btn_savePic);
        assertTrue(Screens.toasted("图片已保存"));
    }

    @Test
    public void todaysReceiptsAndAllReceiptsByDate() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Ten days back lies outside today's list but inside the all-receipts list until a start
        // day is picked.
        String earlier = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
        seed("unionepay", "1", "serialNumber", "E001", "income", 30, "incomeTime", today + " 09:00:00");
        seed("unionepay", "2", "serialNumber", "E002", "income", 20, "incomeTime", today + " 10:00:00");
        seed("unionepay", "3", "serialNumber", "E003", "income", 50, "incomeTime", earlier + " 10:00:00");
        EPayHomeActivity home = open(EPayHomeActivity.class, new Intent());
        Screens.tap(home, R.id.btn_incomingDetail);
        EPayTodayOrderActivity todays = follow(shadowOf(home).getNextStartedActivity(), EPayTodayOrderActivity.class);
        // 30 + 20 from today's two receipts gives 50.00; the earlier receipt is left out.
        assertTrue(shows(todays, R.id.txt_orderSum, "50.00"));
        assertEquals("2", Screens.text(todays, R.id.txt_orderCount));
        // pulled waits for 2 data rows plus the header and footer.
        ListView list = pulled(todays, R.id.epay_order_listView, 2);
        // Row 0 is the header, so row 1 is the first receipt: E002 at 10:00 comes before E001 at
        // 09:00.
        assertEquals("流水号: E002", Screens.text(Screens.row(list, 1), R.id.epay_item_order_id));

        Screens.tap(todays, R.id.tv_add_recommend);
        EPayOrderDetailsActivity all = follow(shadowOf(todays).getNextStartedActivity(), EPayOrderDetailsActivity.class);
        // With no start day picked, all three receipts are listed.
        pulled(all, R.id.pull_epay_order_details, 3);

        Screens.tap(all, R.id.tv_epaydetails_start);
        android.app.AlertDialog from = (android.app.AlertDialog) dialog();
        android.widget.DatePicker picker = from.findViewById(R.id.date_picker);
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000);
        // The "yyyy-M-d" pattern yields unpadded parts, and the month is reduced by one because
        // DatePicker counts months from 0.
        String[] day = new SimpleDateFormat("yyyy-M-d").format(twoDaysAgo).split("-");
        picker.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        from.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Starting two days ago drops the ten-day-old receipt, leaving today's two.
        pulled(all, R.id.pull_epay_order_details, 2);
    }
}
