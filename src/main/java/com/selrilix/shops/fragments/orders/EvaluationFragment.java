/*
 * Shows a paged list of evaluations fetched from ShopApi.listEvaluations. Each row shows the order
 * number, evaluator, time and text, plus one line per reply. A SmartRefreshLayout drives paging:
 * pull-to-refresh resets page to 1 and empties records, and load-more raises page and asks for the
 * next page. Responses are handled on the main thread, where a page-1 result replaces records and
 * later pages are appended to it. The adapter is built over that same records list, so
 * notifyDataSetChanged redraws from it. Every subscription is handed to the base fragment through
 * addDisposable.
 */
package com.selrilix.shops.fragments.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.EnvluationBean;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class EvaluationFragment extends BaseFragment {
    private String param;
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;
    private ListView listView;
    private BaseListAdapter<EnvluationBean> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Passed to the adapter when it is built and only changed in place with clear and addAll,
     * never reassigned, so the adapter and the response handlers keep working on one list.
     */
    private List<EnvluationBean> records = new ArrayList<>();
    /**
     * 1-based page of the latest request. For example, load-more from 2 makes it 3 before the
     * call, and if page 3 fails onHttpError brings it back to 2.
     */
    private int page = 1;

    /**
     * The argument is stored under "param1", the key onCreate reads back.
     */
    public static EvaluationFragment newInstance(String param) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindAdapter() {
        listView.setAdapter(adapter);
    }

    private void initView(View v) {
        listView = v.findViewById(R.id.send_receive_listView);
        // The adapter draws each EnvluationBean with item_envaluation and rebuilds the reply lines
        // inside the item on every bind.
        adapter = new BaseListAdapter<EnvluationBean>(getContext(), records, R.layout.item_envaluation) {
            @Override
            public void bindItem(ViewHolder holder, EnvluationBean bean) {
                holder.setTextOrEmpty(R.id.order_code_text, "订单编号:" + bean.getOrderId());
                holder.setTextOrEmpty(R.id.order_receiver_text, "评价人:" + bean.getMemberName());
                holder.setTextOrEmpty(R.id.order_download_time_text, "评价时间:" + bean.getCreateTime());
                holder.setTextOrEmpty(R.id.tv_evalution_content, "评价内容:" + bean.getEvaluation());
                LayoutInflater from = LayoutInflater.from(EvaluationFragment.this.getContext());
                LinearLayout linearLayout = holder.findView(R.id.goods_list_linear);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // goods_list_linear can still hold reply lines from an earlier bind of this view,
                // so it is emptied before this bean's replies are added.
                linearLayout.removeAllViews();
                //每条回复一行
                List<EnvluationBean.ReplysBean> replys = bean.getReplys();
                for (EnvluationBean.ReplysBean reply : replys) {
                    // The view is inflated with no parent, so it gets no layout params from a
                    // root, and the MATCH_PARENT/WRAP_CONTENT params are set by hand on the next
                    // line.
                    View replyItem = from.inflate(R.layout.item_simple_detail, null);
                    replyItem.setLayoutParams(layoutParams);
                    TextView replyName = replyItem.findViewById(R.id.tv_name);
                    TextView replyDesc = replyItem.findViewById(R.id.tv_desc);
                    replyName.setText(reply.getName());
                    replyDesc.setText(reply.getEvaluation());
                    linearLayout.addView(replyItem);
                }
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener lis) {
            }
        };
        //设置刷新
        refreshLayout = v.findViewById(R.id.refresh_layout);
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment, so the request is for the page after the last one that was asked
                // for, e.g. 1 becomes 2.
                loadData(++page);
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset the counter and empty the list before the page-1 request, so a refresh
                // starts from a blank list.
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadData(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh starts a refresh, which the listener above turns into a page-1 load.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests one page and, on the main thread, finishes the refresh or load-more animation that
     * matches pageIndex. It then merges the result into records or, on error, shows a toast.
     */
    protected void loadData(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        apiService.listEvaluations(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<EnvluationBean.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Only a later page is rolled back. pageIndex 1 is the reset value and
                        // stays 1.
                        if (pageIndex != 1) {
                            page--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(EnvluationBean.Result result) {
                        dismissProgress();
                        // A page-1 result replaces the list, which also covers a page-1 load that
                        // was not started by the refresh listener.
                        if (pageIndex == 1) {
                            records.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null or empty list adds nothing, but the animation has already been
                        // finished and the adapter is still notified.
                        if (null != result.list && result.list.size() > 0) {
                            records.addAll(result.list);
                        }
                        adapter.notifyDataSetChanged();
                        // Passes true when no records remain after this response.
                        setContentVisible(records.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills apiService and loginUser, and it must run before any loadData call uses
        // apiService.
        Myapplication myapplication = (Myapplication) getActivity().getApplication();
        myapplication.getComponent().inject(this);

        if (getArguments() != null) {
            param = getArguments().getString("param1");
            switch (param) {
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_send_and_receive, container, false);
        // Starts a page-1 request before initView builds the adapter and the refresh layout. The
        // autoRefresh at the end of initView then issues another page-1 load.
        loadData(page);
        initView(view);
        bindAdapter();
        return view;
    }
}
