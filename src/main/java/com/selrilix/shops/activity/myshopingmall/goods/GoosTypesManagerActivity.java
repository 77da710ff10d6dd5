/*
 * Lists the shop's goods categories and lets the user add, rename, delete and reorder them, or
 * open one to manage its goods. onCreate injects shopApi, sets the header and calls loadTypes,
 * whose success copies the server list into typeList and rebuilds the adapter. Row icons are
 * routed by view id through one item-click callback: iv_top reorders in memory, iv_et opens a
 * rename dialog and iv_del asks for confirmation. Renames and deletions change typeList as soon as
 * their request starts, while add and save fetch the list again on success. Tapping a row itself
 * starts GoosTypesGoodsListActivity with the category id and name.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoosTypesManagerActivity extends BaseBusActivity implements View.OnClickListener {

    private LinearLayout back_button;
    private TextView title_text;
    private ListView listView;

    /**
     * Set by the component inject call in onCreate before any request is made.
     */
    ShopApi shopApi;
    LoginUser loginUser;

    /**
     * Backing list for the adapter. Its order is what tv_save sends as ids, and edit, delete and
     * row taps look entries up in it by adapter position.
     */
    private List<GoosTypeFirst> typeList = new ArrayList<>();
    private BaseListAdapter<GoosTypeFirst> typeAdapter;

    /**
     * Fetches all categories with an empty parameter map. The request runs on the io scheduler
     * with callbacks on the main thread, so typeList and the adapter are touched only from the UI
     * thread. The progress indicator is dismissed on both outcomes.
     */
    private void loadTypes() {
        showProgress("正在获取数据...");
        HashMap<String, String> params = new HashMap<>();
        shopApi.listShopGoodsTypes(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<GoosTypeFirst>>() {
                    @Override
                    protected void onHttpError(HttpError httpError) {
                        dismissProgress();
                        showToast(httpError.content);
                    }

                    @Override
                    public void onSuccess(List<GoosTypeFirst> goosTypeFirsts) {
                        dismissProgress();
                        // Cleared and refilled in place, which drops any unsaved reordering.
                        typeList.clear();
                        typeList.addAll(goosTypeFirsts);
                        setupAdapter();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Creates a fresh adapter over typeList each time the categories load and attaches it to the
     * list view. Unlike the goods screen, bindItem sets only the name, so the edit and delete
     * icons keep whatever visibility the layout gives them.
     */
    private void setupAdapter() {
        int[] clickIds = new int[]{R.id.iv_et, R.id.iv_del, R.id.iv_top};
        typeAdapter = new BaseListAdapter<GoosTypeFirst>(getApplicationContext(), typeList, R.layout.goos_type_manager_item) {

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener onClickListener) {
                // Each of the three row icons gets the listener the adapter supplies for this row.
                for (int clickId : clickIds) {
                    viewHolder.setOnClickListener(clickId, onClickListener);
                }
            }

            @Override
            public void bindItem(ViewHolder viewHolder, GoosTypeFirst item) {
                viewHolder.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
            }
        };
        typeAdapter.setItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches by the clicked icon's id. Anything that is neither delete nor edit
                // falls through to the move-up test, and other ids do nothing.
                int id = view.getId();
                if (id != R.id.iv_del) {
                    if (id != R.id.iv_et) {
                        // Move-up: for [A, B, C] and position 1, B is removed and reinserted at 0,
                        // giving [B, A, C]. Position 0 has no row above it and is skipped. The new
                        // order stays local until tv_save.
                        if (id == R.id.iv_top && position > 0) {
                            typeList.add(position - 1, typeList.remove(position));
                            typeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //编辑
                        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(GoosTypesManagerActivity.this);
                        // Opens an input dialog pre-filled with the current name. The false
                        // argument stops the dialog from accepting empty input, and the callback
                        // checks again with StringUtils before sending.
                        dialog.input("请输入分类名称", typeList.get(position).getName(), false,
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        if (StringUtils.isEmpty(input)) {
                                            Toast.makeText(GoosTypesManagerActivity.this, "请输入分类名称!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        showProgress("提交中...");
                                        // Unlike the add request in onViewClicked, which calls the
                                        // same endpoint, this map includes the category id.
                                        // sortOrder is always sent as "1".
                                        shopApi.editShopGoodsType(new HashMap<String, String>() {
                                                    {
                                                        put("id", typeList.get(position).getId());
                                                        put("name", input.toString());
                                                        put("sortOrder", "1");
                                                    }
                                                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new ApiSubscriber<JsonObject>() {
                                                    @Override
                                                    protected void onHttpError(HttpError httpError) {
                                                        dismissProgress();
                                                        showToast(httpError.content);

                                                    }

                                                    // Success only reports back, because the name was
                                                    // already changed locally below and no reload
                                                    // follows.
                                                    @Override
                                                    public void onSuccess(JsonObject response) {
                                                        showToast("提交成功!");
                                                        dismissProgress();

                                                    }

                                                    @Override
                                                    public void onSubscribe(Disposable disposable) {
                                                        addDisposable(disposable);
                                                    }
                                                });

                                        // Runs right after the request is started rather than in
                                        // onSuccess, so the row shows the new name at once.
                                        typeList.get(position).setName(String.valueOf(input));
                                        typeAdapter.notifyDataSetChanged();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    //删除
                    if (position >= 0) {
                        // Asks for confirmation first; the delete request goes out only from the
                        // positive button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoosTypesManagerActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("您确定要删除该分类吗?");

                        //监听按钮执行事件
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgress("提交中...");
                                        shopApi.deleteShopGoodsType(new HashMap<String, String>() {
                                                    {
                                                        // The id is read when the confirm button is pressed,
                                                        // using the position captured when the delete icon
                                                        // was tapped.
                                                        put("id", typeList.get(position).getId());
                                                    }
                                                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new ApiSubscriber<JsonObject>() {
                                                    @Override
                                                    protected void onHttpError(@NonNull HttpError httpError) {
                                                        dismissProgress();
                                                        showToast(httpError.content);

                                                    }

                                                    @Override
                                                    public void onSuccess(JsonObject response) {
                                                        showToast("删除成功!");
                                                        dismissProgress();

                                                    }

                                                    @Override
                                                    public void onSubscribe(Disposable disposable) {
                                                        addDisposable(disposable);

                                                    }
                                                });
                                        // The row is removed as soon as the request starts, not
                                        // when onSuccess runs, and the adapter is refreshed to
                                        // match.
                                        typeList.remove(position);
                                        typeAdapter.notifyDataSetChanged();
                                    }
                                });

                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        //显示出该对话框
                        builder.show();
                    }
                }
            }
        });

        // findViewById leaves listView null if list_fistType is missing; the adapter is then built
        // but never shown.
        if (null != listView) {
            listView.setAdapter(typeAdapter);

            // Tapping a row body opens its goods. GoosTypesGoodsListActivity sends the "id" extra
            // as its flId parameter and shows "name" as its title.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(GoosTypesManagerActivity.this, GoosTypesGoodsListActivity.class);
                    intent.putExtra("id", typeList.get(position).getId());
                    intent.putExtra("name", typeList.get(position).getName());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Sets a fixed header title and finds the back control and the list. setupAdapter relies on
     * listView being assigned here before loadTypes completes.
     */
    private void initView() {

        title_text = findViewById(R.id.headtitle);
        title_text.setText("分类管理");

        back_button = (LinearLayout) findViewById(R.id.line_backe_image);
        back_button.setOnClickListener(this);

        listView = findViewById(R.id.list_fistType);

    }

    /**
     * The back control closes the screen; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    /**
     * inject runs first so shopApi is ready for loadTypes. initView must come before the load
     * because its success path uses listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) this.getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();

        loadTypes();

    }

    @Override
    protected int getLayoutId() {
        // Shared with GoosTypesGoodsListActivity, so both screens expose the same
        // tv_add_goods_type, tv_save and list_fistType ids.
        return R.layout.activity_goos_types_manager;
    }

    /**
     * Reached through GoosTypesManagerActivity_ViewBinding, whose listeners ignore rapid repeat
     * taps.
     */
    @OnClick({R.id.tv_add_goods_type, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_goods_type:

                //添加
                final MaterialDialog.Builder dialog = new MaterialDialog.Builder(GoosTypesManagerActivity.this);
                // Empty input dialog for a new category. The false flag disallows empty text, and
                // the callback rejects it again with a toast.
                dialog.input("请输入分类名称", null, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                Log.i("LQ", input.toString());
                                if (StringUtils.isEmpty(input)) {
                                    Toast.makeText(GoosTypesManagerActivity.this, "请输入分类名称!", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                showProgress("提交中...");
                                // Calls the same endpoint as rename, but the map has no id, and
                                // sortOrder is fixed at "1". On success the whole list is loaded
                                // again so the new category appears as the server returns it.
                                shopApi.editShopGoodsType(new HashMap<String, String>() {
                                            {
                                                put("name", input.toString());
                                                put("sortOrder", "1");
                                            }
                                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ApiSubscriber<JsonObject>() {
                                            @Override
                                            protected void onHttpError(HttpError httpError) {
                                                dismissProgress();
                                                showToast(httpError.content);

                                            }

                                            @Override
                                            public void onSuccess(JsonObject response) {
                                                showToast("提交成功!");
                                                dismissProgress();

                                                loadTypes();
                                            }

                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                addDisposable(disposable);
                                            }
                                        });
                            }
                        });
                dialog.show();
                break;
            case R.id.tv_save:
                showProgress("保存中...");
                // Joins the category ids in current on-screen order, comma separated with none
                // after the last: ids 4, 1, 6 give "4,1,6". With no categories, an empty string is
                // sent.
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < typeList.size(); i++) {
                    if (i != typeList.size() - 1) {
                        ids.append(typeList.get(i).getId());
                        ids.append(",");
                    } else {
                        ids.append(typeList.get(i).getId());
                    }
                }
                shopApi.batchSortShopTypes(new HashMap<String, String>() {
                            {
                                put("ids", String.valueOf(ids));
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<JsonObject>() {
                            @Override
                            protected void onHttpError(@NonNull HttpError httpError) {
                                dismissProgress();
                                showToast(httpError.content);

                            }

                            @Override
                            public void onSuccess(JsonObject response) {
                                showToast("操作成功!");
                                dismissProgress();

                                // Load again after saving so the list reflects the stored order.
                                loadTypes();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                addDisposable(disposable);
                            }
                        });
                break;
        }
    }
}
