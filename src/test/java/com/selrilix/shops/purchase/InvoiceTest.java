/*
 * Tests the invoice-details screen under Robolectric against a local ShopServer. start signs in,
 * open builds the screen from its launcher intent with a null argument, and stop closes the
 * purchase screens before stopping the server. One test edits details already stored and checks
 * that the single stored row is updated. The other starts from none and checks that empty fields
 * block saving until every one is filled.
 */
package com.selrilix.shops.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.invoice.InvoiceInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/** The shop's invoice details, as the purchase order's confirmation opens them to edit. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
    }

    @After
    public void stop() {
        Purchase.closeAll();
        Screens.stop(server);
    }

    private static InvoiceInfoActivity open() {
        return Purchase.open(InvoiceInfoActivity.class,
                InvoiceInfoActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), null));
    }

    private static TextInputLayout field(InvoiceInfoActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void changeTheShopsInvoiceDetails() {
        server.store.insert("shop/invoice", Purchase.row("uid", "1", "invoiceHeader", "林记茶庄", "taxpayer", "91350000X",
                "bankName", "茶乡银行", "bankAccount", "6222000", "businessAddress", "茶街1号", "businessTelephone", "0591-1234"));
        InvoiceInfoActivity screen = open();
        // The form fills only after the screen fetches the stored details, so the header is waited
        // for and the other fields are read once it has arrived.
        assertTrue(Screens.waitUntil(() -> "林记茶庄".equals(field(screen, R.id.invoice_header).getEditText().getText().toString())));
        assertEquals("0591-1234", field(screen, R.id.business_phone).getEditText().getText().toString());
        // The taxpayer number stays editable when details already exist.
        assertTrue(field(screen, R.id.taxpayer).isEnabled());

        field(screen, R.id.taxpayer).getEditText().setText("91350000Y");
        field(screen, R.id.bank_account).getEditText().setText("6222888");
        Screens.tap(screen, R.id.confirm_btn);
        assertTrue(Screens.waitUntil(screen::isFinishing));
        assertTrue(Screens.toasted("成功"));
        List<Map<String, Object>> rows = server.store.rows("shop/invoice");
        // Still one row: saving changes the existing details in place, keeping the header and
        // taking the new taxpayer number and bank account.
        assertEquals(1, rows.size());
        assertEquals(List.of("林记茶庄", "91350000Y", "6222888"), List.of(rows.get(0).get("invoiceHeader"),
                rows.get(0).get("taxpayer"), rows.get(0).get("bankAccount")));
    }

    @Test
    public void theFirstDetailsNeedEveryField() {
        InvoiceInfoActivity screen = open();
        // Waits only until the fetch reaches the server and does not assert on it; with no stored
        // details the header must be empty.
        Screens.waitUntil(() -> server.requests().contains("/qytapi/shop/getinvoice"));
        assertEquals("", field(screen, R.id.invoice_header).getEditText().getText().toString());
        field(screen, R.id.invoice_header).getEditText().setText("陈氏茶行");
        Screens.tap(screen, R.id.confirm_btn);
        // With only the header filled, the taxpayer message is the one shown.
        assertTrue(Screens.toasted("税号不能为空"));
        field(screen, R.id.taxpayer).getEditText().setText("91350000Z");
        field(screen, R.id.bank_name).getEditText().setText("茶乡银行");
        field(screen, R.id.bank_account).getEditText().setText("6222111");
        field(screen, R.id.business_address).getEditText().setText("茶园路2号");
        Screens.tap(screen, R.id.confirm_btn);
        assertTrue(Screens.toasted("企业电话不能为空"));
        // No save request went out: both refusals happen before anything is sent.
        assertFalse(server.requests().contains("/qytapi/shop/editinvoice"));

        field(screen, R.id.business_phone).getEditText().setText("0595-888");
        Screens.tap(screen, R.id.confirm_btn);
        assertTrue(Screens.waitUntil(screen::isFinishing));
        Map<String, Object> saved = server.store.rows("shop/invoice").get(0);
        // The saved row is stored under uid 1 with the header and phone entered.
        assertEquals(List.of("1", "陈氏茶行", "0595-888"), List.of(saved.get("uid"), saved.get("invoiceHeader"), saved.get("businessTelephone")));
    }
}
