/*
 * A list row for a bank card. The one-argument constructor inflates the layout and binds the child
 * views. setData fills in the bank name, account name, a masked number and the logo. It shows the
 * default marker when the card's number matches the card saved in UserSession.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.PhotoLoader;

public class BankCardItemView extends LinearLayout {
    private ImageView bankIcon;
    private TextView bankNameView, usernameView, cardNumView, defaultView;
    public BankCardItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.band_card_list_item,this,true);
        bindViews(view);
    }

    private void bindViews(View view) {
        bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
        bankNameView = (TextView) view.findViewById(R.id.bank_name_text);
        usernameView = (TextView) view.findViewById(R.id.bank_card_username_text);
        cardNumView = (TextView) view.findViewById(R.id.bank_card_num_text);
        defaultView = (TextView) view.findViewById(R.id.bank_card_default_text);
    }

    /**
     * Unlike the one-argument constructor, these two neither inflate the layout nor bind the child
     * views.
     */
    public BankCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(BankCardInfo cardInfo) {
        bankNameView.setText(cardInfo.getDeposit());
        usernameView.setText(cardInfo.getBankAccount());
        String cardNum = cardInfo.getNumber();
        BankCardInfo savedCard = UserSession.getInstance(getContext()).getBankCard();
        // With no saved card, the marker's visibility is left as it was.
        if(savedCard!=null) {
            if (cardNum != null && cardNum.equals(savedCard.getNumber())) {
                defaultView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the marker's space in the layout, unlike GONE.
                defaultView.setVisibility(INVISIBLE);
            }
        }
        cardNumView.setText(cardNum);
        if (cardNum != null && cardNum.length() > 0) {
            // A number longer than 8 characters shows only its last four, so "6222020200112233"
            // becomes "**** **** ****2233". Numbers of 8 characters or fewer are shown in full.
            if (cardNum.length() > 8) {
                cardNum = "**** **** ****"
                        + cardNum.substring(cardNum.length() - 4, cardNum.length());
                cardNumView.setText(cardNum);
            }
            // The logo is loaded only when the number is non-empty.
            if (cardInfo.getBankLogo() != null)
                PhotoLoader.loadBasePhoto(bankIcon,cardInfo.getBankLogo());
        }
    }

    /**
     * Shows the marker unconditionally; nothing here hides it again.
     */
    public void setDefalt(){
        defaultView.setVisibility(VISIBLE);
    }

}
