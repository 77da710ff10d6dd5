/*
 * Keeps a most-recent-first list of search keywords and opens SearchDetailActivity with the chosen
 * keyword in the "keyword" extra. initView2 first loads the history from PrefsHelper as a JSON
 * string array. It then calls initGrids, which fills one grid with six fixed suggested keywords
 * and the other with the history list. Tapping either grid, or pressing the keyboard's search
 * action, runs saveHistory before the detail screen starts. onDestroy writes the history back as
 * JSON, and the delete button empties it and stores an empty string.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.MyGridView;
import com.selrilix.shops.teashops.adapter.HoldSearchAdapter;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.PrefsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseBusActivity {

    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.tv_to_back)
    TextView mTvToBack;
    @BindView(R.id.gv_search)
    MyGridView mGvSearch;
    @BindView(R.id.gv_history)
    MyGridView mGvHistory;
    /**
     * Holds the six suggested keywords, so the suggestion grid's click listener can turn a grid
     * position into a keyword.
     */
    private List<String> keywords;
    /**
     * saveHistory keeps each keyword it saves at index 0 and only once. Entries loaded from
     * preferences are appended exactly as they were stored.
     */
    private List<String> historyList = new LinkedList<>();
    private HoldSearchAdapter historyAdapter;


    /**
     * Removes every entry equal to the keyword and then puts it at the front, so repeating a
     * search moves it up instead of duplicating it. For example, [a, b, c] becomes [b, a, c] when
     * b is saved. Removal goes through the iterator because removing through the list while
     * iterating would throw ConcurrentModificationException. The keyword must not be null, because
     * equals is called on it.
     */
    private synchronized void saveHistory(String keyword) {
        Iterator<String> iterator = historyList.iterator();
        while (iterator.hasNext()) {
            if (keyword.equals(iterator.next())) {
                iterator.remove();
            }
        }
        // LinkedList makes this insert at index 0 cheap.
        historyList.add(0, keyword);
        historyAdapter.notifyDataSetChanged();
    }

    private void initGrids() {
        String[] kws = {"绿茶", "红茶", "书院", "文章", "视频", "客户"};
        HoldSearchAdapter adapter = new HoldSearchAdapter(currentActivity);
        mGvSearch.setAdapter(adapter);
        // The assignment inside the call also stores the list in the keywords field for the click
        // listener. Arrays.asList returns a fixed-size list.
        adapter.setKeywords(keywords = Arrays.asList(kws));
        mGvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = keywords.get(position);
                mEtSearchKeyword.setText(keyword);
                saveHistory(keyword);
                final Intent intent = new Intent(currentActivity, SearchDetailActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });

        historyAdapter = new HoldSearchAdapter(currentActivity);
        mGvHistory.setAdapter(historyAdapter);
        historyAdapter.setKeywords(historyList);
        mGvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword is read before saveHistory runs, because saveHistory reorders
                // historyList and the position would then point at a different entry.
                String keyword = historyList.get(position);
                mEtSearchKeyword.setText(keyword);
                saveHistory(keyword);
                final Intent intent = new Intent(currentActivity, SearchDetailActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });
    }


    @OnClick(R.id.tv_to_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // An empty default means nothing has been stored yet, or the history was deleted, so
        // parsing is skipped.
        String hisText = PrefsHelper.getString("hisKeyWork", "");
        if (!TextUtils.isEmpty(hisText)) {
            // The anonymous TypeToken subclass captures the generic type ArrayList<String>, so
            // Gson builds String elements instead of untyped values.
            Type historyType = new TypeToken<ArrayList<String>>(){}.getType();
            historyList.addAll(gson.<List<String>>fromJson(hisText, historyType));
        }
        // Runs after the history is loaded, so the history adapter is handed an already filled
        // list.
        initGrids();
        mEtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming means input made only of spaces counts as empty and shows the toast
                    // instead of searching.
                    String keyword = mEtSearchKeyword.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        saveHistory(keyword);
                        final Intent intent = new Intent(currentActivity, SearchDetailActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    } else {
                        CommonUtils.showToast("关键词不能为空");
                    }
                }
                // Returning false leaves the editor action to the default handling after the
                // search starts.
                return false;
            }
        });
    }

    @OnClick(R.id.ll_delete)
    public void onDeleteClicked() {
        // The list is cleared in place, so the history adapter is notified about the same list it
        // was given.
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        final Gson gson = new GsonBuilder().serializeNulls().create();
        // An empty string matches the isEmpty check in initView2, so the next start skips parsing.
        PrefsHelper.putString("hisKeyWork", "");
    }

    @Override
    protected void onDestroy() {
        final Gson gson = new GsonBuilder().serializeNulls().create();
        // History changes other than deletion reach preferences only here, when the activity is
        // destroyed. For example, a cleared list is written as "[]".
        PrefsHelper.putString("hisKeyWork", gson.toJson(historyList));
        super.onDestroy();
    }
}
