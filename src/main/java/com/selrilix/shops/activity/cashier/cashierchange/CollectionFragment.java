/*
 * Turns keypad taps into an amount for direct collection and opens StatementActivity with it.
 * Digits and at most one decimal point are appended to amountBuilder, which amountText mirrors
 * after each key. Delete removes the last character, and clear empties the buffer while showing
 * "0.0". Pay reads the shown text rather than the buffer, rejects empty or zero amounts, and
 * passes type 0, the description and the amount.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selrilix.shops.R;

public class CollectionFragment extends Fragment implements View.OnClickListener {

  private View rootView;

  /**
   * Characters typed so far. After a clear, amountText shows "0.0" while this buffer is empty.
   */
  private StringBuffer amountBuilder = new StringBuffer();

  private TextView amountText;
  private EditText amountEdit;

  /**
   * Binds the display, the description field and all fourteen keys. It needs rootView, so it runs
   * from onCreateView after inflation.
   */
  private void bindKeyListeners() {
    amountText = (TextView) rootView.findViewById(R.id.tv_collection_price);
    amountEdit = (EditText) rootView.findViewById(R.id.edt_collection_edt);
    rootView.findViewById(R.id.btn_collection_zero).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_one).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_two).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_three).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_four).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_five).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_six).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_seven).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_eight).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_nine).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_point).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_del).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_clean).setOnClickListener(this);
    rootView.findViewById(R.id.btn_collection_pay).setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Digits are appended with no cap on length or decimal places; for example, keys 0, 0, 5
      // show "005", which parses as 5.
      case R.id.btn_collection_zero:
        amountBuilder.append("0");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_one:
        amountBuilder.append("1");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_two:
        amountBuilder.append("2");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_three:
        amountBuilder.append("3");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_four:
        amountBuilder.append("4");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_five:
        amountBuilder.append("5");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_six:
        amountBuilder.append("6");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_seven:
        amountBuilder.append("7");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_eight:
        amountBuilder.append("8");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_nine:
        amountBuilder.append("9");
        amountText.setText(amountBuilder);
        break;
      case R.id.btn_collection_point:
        // A second point is ignored, so "1.5" followed by "." stays "1.5".
        if (amountBuilder.indexOf(".") != -1) return;
        amountBuilder.append(".");
        amountText.setText(amountBuilder);
        break;
      // The buffer empties, but the display shows "0.0". Pay then parses 0.0 and asks for an
      // amount, and the next digit replaces "0.0" with just that digit.
      case R.id.btn_collection_clean:
        amountBuilder.delete(0, amountBuilder.length());
        amountText.setHint("0");
        amountText.setText("0.0");
        break;
      case R.id.btn_collection_del:
        // Delete on an empty buffer leaves it empty and blanks the display, so pay then fails the
        // empty-text check.
        if (amountBuilder.length() > 0) {
          amountBuilder.deleteCharAt(amountBuilder.length() - 1);
        }
        amountText.setText(amountBuilder);
        break;
      // Checks the shown text, not the buffer. Example: "." fails to parse and counts as 0, so the
      // prompt appears, while "12.5" opens StatementActivity with 12.5.
      case R.id.btn_collection_pay:
        if(amountText.getText().toString()==null||amountText.getText().toString().isEmpty()||amountText.getText().toString().equals("")){
          Toast.makeText(getActivity(),"请输入金额",Toast.LENGTH_LONG).show();
        }else {
          // 只输入了小数点等无法解析的金额按 0 处理
          double amount;
          try {
            amount = Double.parseDouble(amountText.getText().toString());
          } catch (NumberFormatException e) {
            amount = 0;
          }
          if(amount==0){
            Toast.makeText(getActivity(),"请输入金额",Toast.LENGTH_LONG).show();
          }else {
            Intent payment=new Intent(getActivity(),StatementActivity.class);
            payment.putExtra("type",0);
            payment.putExtra("desc",amountEdit.getText().toString());
            // Reached only when the parse above succeeded, so this second parse of the same text
            // gives the same value.
            payment.putExtra("total_price",Double.valueOf(amountText.getText().toString()));
            startActivity(payment);
          }
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Listeners are bound each time the view is created, since the fields point into this new
    // rootView.
    rootView = inflater.inflate(R.layout.fragment_collection, container, false);
    bindKeyListeners();
    return rootView;

  }
}
