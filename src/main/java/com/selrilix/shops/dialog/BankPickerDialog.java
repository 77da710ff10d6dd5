/*
 * Shows a bank list in a ListView built in code, with no layout file. The adapter and the click
 * handler both read the list passed to the constructor, and nothing tells the adapter when that
 * list changes. Each row is made once with an icon at child 0 and a name at child 1, then reused
 * through convertView with that order kept.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

/**
 * 开户行选择对话框：列出可绑定的银行（图标和名称），选中后回调银行名和图标地址并关闭。
 */
public class BankPickerDialog extends Dialog {
    private final List<BankCardInfo> banks;
    /**
     * Optional; when it is null, a tap only closes the dialog.
     */
    private OnBankSelectedListener listener;

    public BankPickerDialog(Context context, List<BankCardInfo> banks) {
        super(context);
        this.banks = banks;
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new BankAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes banks directly, because the adapter shows the list in order
                // with no header.
                BankCardInfo bank = banks.get(position);
                dismiss();
                if (listener != null) {
                    listener.onBankSelected(bank.getDeposit(), bank.getBankLogo());
                }
            }
        });
        setContentView(listView);
    }

    private class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                // This is 40dp in pixels: at density 2.0 it gives 80, so the icon is 80 by 80 px
                // and each padding is 20 px.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(size / 4, size / 4, size / 4, size / 4);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setPadding(size / 4, 0, 0, 0);
                row.addView(name);
            }
            BankCardInfo bank = banks.get(position);
            // Children are found by index, so the icon must stay the first child and the name the
            // second.
            PhotoLoader.loadBasePhoto((ImageView) row.getChildAt(0), bank.getBankLogo());
            ((TextView) row.getChildAt(1)).setText(bank.getDeposit());
            return row;
        }
    }

    public interface OnBankSelectedListener {
        void onBankSelected(String bankName, String iconUrl);
    }
}
