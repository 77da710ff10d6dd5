/*
 * Shows a cashier goods picker: a category list on the left, paged goods for the chosen category
 * on the right, and a running count and price summary. After injection in onCreate, onViewCreated
 * binds views, starts a pull-to-refresh that loads goods page 1, and fetches the categories.
 * Category clicks and refreshes clear goodsList and reload from page 1, and load-more asks for the
 * next page. Chosen quantities live in selectedGoods, which is never cleared by reloads, so each
 * loaded page copies counts from it and every quantity change recomputes the summary. The pay area
 * sends the selection and the last total to StatementActivity.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.NumberSelectViewSmall;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telladex.xm.net.HttpError;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashierGoodsFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Assigned by CashierGoodsFragmentInjector.injectLoginUser.
     */
    LoginUser loginUser;

    /**
     * Assigned by CashierGoodsFragmentInjector.injectApiService and used for both the goods and
     * the category requests.
     */
    ShopApi apiService;

    private View rootView;
    private ListView typeListView;
    private ListView secondListView;

    private CategoryAdapter categoryAdapter;
    private RightGoodsAdapter goodsAdapter;

    private TextView countText;// 总数量
    private TextView priceText;// 总价格

    private List<GoosTypeFirst> categories = new ArrayList<>();
    private List<Goods> goodsList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the last requested goods page. Load-more raises it before the request
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * Sent as-is in every goods request and never changed in this class, like listType below.
     */
    private int sortType = 0;
    /**
     * Null selects the "全部" row at position 0, and then the goods request carries no category
     * filter.
     */
    private String categoryId;//商品分类id
    private int listType = 0;

    /**
     * Total from the last refreshSummary run, handed to checkout. It stays 0 until a quantity
     * first changes.
     */
    double totalPrice = 0;

    /**
     * Keyed by getShelfIdOld. Only nonzero counts stay, because a count set to 0 removes the
     * entry. Reloads and category switches clear goodsList but not this map, so picks from several
     * categories add up.
     */
    private Map<String, Goods/*Goods.count == 选择的数量, stock = 总库存*/> selectedGoods = new HashMap<>();

    /**
     * Sums the counts and price × count over selectedGoods. Each price is built as a BigDecimal
     * from its string form, so one item at 0.1 and one at 0.2 total exactly 0.3 rather than the
     * double sum 0.30000000000000004.
     */
    private void refreshSummary() {
        int selectedCount = 0;
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (Goods goodsBean : selectedGoods.values()) {
            selectedCount += goodsBean.getCount();
            totalPrice = totalPrice.add(new BigDecimal(String.valueOf(goodsBean.getSalePrice())).multiply(BigDecimal.valueOf(goodsBean.getCount())));
        }
        // The local BigDecimal shadows the field here, so this.totalPrice is needed to store the
        // result.
        this.totalPrice = totalPrice.doubleValue();
        countText.setText("共计: " + selectedCount + " 件商品");
        priceText.setText("￥" + this.totalPrice);
    }

    /**
     * Needs rootView from onCreateView, so it runs from onViewCreated. The listeners must be in
     * place before autoRefresh at the end starts the first load.
     */
    private void initViews() {
        typeListView = (ListView) rootView.findViewById(R.id.list_fistType);
        secondListView = (ListView) rootView.findViewById(R.id.list_second);
        rootView.findViewById(R.id.rll_cashiergoods_fra_pay).setOnClickListener(this);
        countText = (TextView) rootView.findViewById(R.id.tv_cashier_goods_fra_countgoods);
        priceText = (TextView) rootView.findViewById(R.id.tv_cashier_goods_fra_countgoodsprice);
        typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bindCategoryListener();
        refreshLayout = rootView.findViewById(R.id.rfresh);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment, so the request asks for the page after the last one loaded.
                loadGoods(++pageIndex, categoryId);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the shown list before the request, so stale rows
                // are not visible while it runs.
                pageIndex = 1;
                goodsList.clear();
                refreshGoodsList();
                loadGoods(pageIndex, categoryId);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Starts a refresh, which runs the listener above and loads goods page 1 for the current
        // categoryId.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests one goods page on an IO thread and handles the result on the main thread. The
     * category parameter is left out when classId is null or empty, which is the "全部" case. Page 1
     * replaces goodsList, and later pages append to it.
     */
    private void loadGoods(final int page, final String classId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sortType", String.valueOf(sortType));
        params.put("pageIndex", String.valueOf(page));
        params.put("listType", String.valueOf(listType));
        if (!TextUtils.isEmpty(classId)) {
            params.put("shopGoodsFlId", String.valueOf(classId));
        }
        apiService.getShelfGoodsList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Goods.Result>() {
                    @Override
                    protected void onHttpError(HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        // Ends whichever indicator this request belongs to: refresh for page 1,
                        // load-more otherwise.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        if (page != 1) pageIndex--;
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Goods.Result response) {
                        dismissProgress();
                        // Page 1 replaces the list. This also covers autoRefresh, which does not
                        // go through the clear in onRefresh first.
                        if (page == 1) {
                            goodsList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Newly loaded Goods are fresh objects with no chosen count. Copying the
                        // count from selectedGoods makes rows show earlier picks after a refresh
                        // or a category switch.
                        for (Goods goodsBean : response.list) {
                            if (selectedGoods.containsKey(goodsBean.getShelfIdOld())) {
                                goodsBean.setCount(selectedGoods.get(goodsBean.getShelfIdOld()).getCount());
                            }
                        }
                        goodsList.addAll(response.list);
                        refreshGoodsList();
                        setContentVisible(goodsList.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Fetches the categories with no parameters. On success it rebuilds the list with a local "全部"
     * entry at index 0, followed by the server's categories in the order received.
     */
    private void loadCategories() {
        showProgress("正在获取数据...");
        HashMap<String, String> params = new HashMap<>();
        apiService.listShopGoodsTypes(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<GoosTypeFirst>>() {
                    @Override
                    protected void onHttpError(HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(List<GoosTypeFirst> response) {
                        dismissProgress();
                        categories.clear();

                        // Its id is never sent: a click on position 0 sets categoryId to null
                        // instead.
                        GoosTypeFirst goodsTypeV9 = new GoosTypeFirst();
                        goodsTypeV9.setId("1000086");
                        goodsTypeV9.setLevel(1);
                        goodsTypeV9.setIsLeaf(0);
                        goodsTypeV9.setParentId(0);
                        goodsTypeV9.setName("全部");
                        goodsTypeV9.setRemark("全部");
                        categories.add(goodsTypeV9);

                        categories.addAll(response);
                        refreshCategoryList();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * On a category click, highlights the row, empties the goods list at once, sets categoryId
     * (null for position 0) and loads page 1 of that category.
     */
    private void bindCategoryListener() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.selectPosition(position);
                categoryAdapter.notifyDataSetChanged();
                goodsList.clear();
                refreshGoodsList();
                if (position != 0) {
                    categoryId = categories.get(position).getId();
                } else {
                    categoryId = null;
                }
                showProgress("正在加载...");
                pageIndex = 1;
                loadGoods(pageIndex, categoryId);
            }
        });
    }

    /**
     * Creates and attaches the adapter on first use and only notifies it afterwards. It returns
     * early if the list view has not been bound yet.
     */
    public void refreshCategoryList() {
        if (typeListView == null) return;
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(getActivity());
            typeListView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same lazy pattern for the goods list. The adapter reads goodsList directly, so callers
     * change that list first and then call this.
     */
    public void refreshGoodsList() {
        if (secondListView == null) return;
        if (goodsAdapter == null) {
            goodsAdapter = new RightGoodsAdapter(getActivity());
            secondListView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pay area is registered with this listener.
        switch (v.getId()) {
            case R.id.rll_cashiergoods_fra_pay:
                if (selectedGoods.values().size() == 0) {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_LONG).show();

                } else {
                    // The extras pass a copy of the selected Goods and the stored total. Type 1
                    // marks a goods checkout, while CollectionFragment sends type 0 for a typed
                    // amount.
                    Intent payment = new Intent(getActivity(), StatementActivity.class);
                    payment.putExtra("goods_list", new ArrayList<>(selectedGoods.values()));
                    payment.putExtra("type", 1);
                    payment.putExtra("total_price", totalPrice);
                    startActivity(payment);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection follows super.onCreate, so apiService is set before onViewCreated sends the
        // first request.
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cashier_goods, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the categories are requested, so the response can fill
        // typeListView.
        initViews();
        // 获取分类
        loadCategories();
    }

    /**
     * Backs the left list from the fragment's categories. Highlight state is kept per position in
     * selectedMap, and position 0 ("全部") starts out selected.
     */
    public class CategoryAdapter extends BaseAdapter {

        Context context;
        SparseBooleanArray selectedMap;
        int selectedPosition = 0;
        /**
         * While true, selectPosition un-highlights the previous position, so only one row stays
         * highlighted.
         */
        boolean clearOnSelect = true;

        public CategoryAdapter(Context context) {
            this.context = context;
            selectedMap = new SparseBooleanArray();
            selectedMap.put(selectedPosition, true);
        }

        /**
         * Example: with 0 selected, selectPosition(3) sets 0 to false and 3 to true, and records 3
         * as the new selection.
         */
        public void selectPosition(int position) {
            if (clearOnSelect) selectedMap.put(selectedPosition, false);
            selectedMap.put(position, true);
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses row views through a holder kept in the view tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoosTypeFirst goodsType = categories.get(position);
            CategoryViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cashiergoods_left, parent, false);
                viewHolder = new CategoryViewHolder();
                viewHolder.indicatorView = (TextView) convertView.findViewById(R.id.line_second_type_left);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_left_type);
                viewHolder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.line_second_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }

            Log.e("selected position == " + position, "hashCode == " + convertView.hashCode());

            // Both branches set every color, because a recycled row may still show another
            // position's highlight.
            if (selectedMap.get(position)) {
                convertView.setBackgroundResource(R.color.colorWhite);
                viewHolder.indicatorView.setBackgroundResource(R.color.tv_color_red);
                viewHolder.nameText.setTextColor(getResources().getColor(R.color.tv_color_red));
                viewHolder.itemContainer.setBackgroundResource(R.color.colorWhite);
            } else {
                convertView.setBackgroundResource(R.color.bg_gray_shallow);
                viewHolder.indicatorView.setBackgroundResource(R.color.colorWhite);
                viewHolder.nameText.setTextColor(getResources().getColor(R.color.bg_gray_dark));
                viewHolder.itemContainer.setBackgroundResource(R.color.bg_gray_shallow);
            }

            viewHolder.nameText.setText(goodsType.getName());
            return convertView;
        }

        class CategoryViewHolder {

            public TextView indicatorView;// 指示条
            public TextView nameText;// 名称
            public RelativeLayout itemContainer;// 容器
        }
    }

    /**
     * Backs the right list from goodsList. Each row carries a quantity picker that writes into
     * selectedGoods.
     */
    public class RightGoodsAdapter extends BaseAdapter {

        Context context;

        public RightGoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Final so that the listener below can reach the holder it binds.
            final Goods goodsBeen = goodsList.get(position);
            final GoodsViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cashiergoods_right, parent, false);
                viewHolder = new GoodsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }

            PhotoLoader.loadBasePhoto(viewHolder.imageView, goodsBeen.getPic());
            viewHolder.nameText.setText(goodsBeen.getName());
            viewHolder.priceText.setText("￥ " + goodsBeen.getSalePrice());
            viewHolder.stockText.setText(goodsBeen.getStock() + "");
            // The row's current Goods is stored on the picker, and the listener reads it from
            // there, so a recycled row acts on the item it now shows.
            viewHolder.numberSelect.setTag(goodsBeen);

            // A row with zero stock is made not clickable.
            viewHolder.numberSelect.setClickable(goodsBeen.getStock() != 0);
            viewHolder.numberSelect.setCurNumber(goodsBeen.getCount());
            // Each bind installs a new listener, replacing the one from the row's earlier item.
            viewHolder.numberSelect.setNumberListener(new NumberSelectViewSmall.OnNumberChangeListener() {
                @Override
                public void onNumberChanged(int number) {
                    Goods goodsBeen = (Goods) viewHolder.numberSelect.getTag();
                    // The row's object always takes the new count. Already selected: a zero count
                    // drops the entry, and any other count also updates the stored Goods.
                    goodsBeen.setCount(number);
                    // After a reload the row shows a fresh Goods object while the map still holds
                    // the earlier one, so the stored entry's count is set separately.
                    if (selectedGoods.containsKey(goodsBeen.getShelfIdOld())) {
                        if (number == 0) {
                            selectedGoods.remove(goodsBeen.getShelfIdOld());
                        } else {
                            Goods goods = selectedGoods.get(goodsBeen.getShelfIdOld());
                            goods.setCount(number);
                        }
                    } else {

                        // The first nonzero count stores the row's own object. A count of 0 for an
                        // unselected item changes nothing in the map.
                        if (number != 0) {
                            goodsBeen.setCount(number);
                            selectedGoods.put(goodsBeen.getShelfIdOld(), goodsBeen);
                        }
                    }
                    // Recomputes and redraws the count and price after every change, including
                    // removals.
                    refreshSummary();
                }
            });

            return convertView;
        }

        /**
         * Looks up the row's child views once per inflated row.
         */
        public class GoodsViewHolder {

            public ImageView imageView;// 图片
            public TextView nameText;// 名称
            public TextView priceText;// 价格
            public TextView stockText;// 库存
            public NumberSelectViewSmall numberSelect;// 选择数量

            public GoodsViewHolder(View parent) {
                imageView = (ImageView) parent.findViewById(R.id.img_cashiergoods_right);
                nameText = (TextView) parent.findViewById(R.id.img_cashiergoods_right_name);
                priceText = (TextView) parent.findViewById(R.id.img_cashiergoods_right_price);
                stockText = (TextView) parent.findViewById(R.id.img_cashiergoods_right_native);
                numberSelect = (NumberSelectViewSmall) parent.findViewById(R.id.view_number_cashiergoods_right);
            }
        }
    }


}
