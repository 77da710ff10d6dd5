package com.selrilix.shops.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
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

    /**
     * A title the screen put on its toolbar while it was created stays: the activity's own title
     * (its label) would replace it here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        CharSequence own = toolbar != null && !TextUtils.equals(toolbar.getTitle(), getTitle()) ? toolbar.getTitle() : null;
        super.onPostCreate(savedInstanceState);
        if (own != null) {
            toolbar.setTitle(own);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
