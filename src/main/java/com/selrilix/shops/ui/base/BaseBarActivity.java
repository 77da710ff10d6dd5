package com.selrilix.shops.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selrilix.shops.R;

/**
 * A screen whose layout has a toolbar with the id toolbar: it becomes the action bar, and its
 * arrow goes back.
 */
public class BaseBarActivity extends BaseActivity {
    protected Toolbar toolbar;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
