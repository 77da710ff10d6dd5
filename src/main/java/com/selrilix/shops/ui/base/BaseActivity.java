package com.selrilix.shops.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Base of the newer screens: the component fills the signed-in user, the ShopApi and the goods
 * repository before the screen is created.
 */
public class BaseActivity extends AppCompatActivity {
    protected LoginUser currentUser;
    protected ShopApi apiService;
    protected GoodsRepository goodsRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Myapplication.getInstance().getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Shows the view model's error messages as toasts. */
    public void bindViewModel(BaseViewModel viewModel) {
        viewModel.errorMessage.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
