/*
 * Lists invited friends in a pull-to-refresh list that loads more pages at its end, two items per
 * request. onRefresh resets the paging and asks for page 1. onMoreShow asks for the page after the
 * last one that returned items, and the callback in loadInvites appends the results. page is the
 * shared state between these methods: 0 means no page has returned items yet. A full page of 2
 * items re-enables loading more; anything shorter leaves it stopped.
 */
package com.selrilix.shops.teashops.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.teashops.adapter.InviteFriendAdapter;
import com.selrilix.shops.teashops.entity.ShopItemsBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

public class InviteListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener {

    @BindView(R.id.rv_list)
    EasyRecyclerView rvFriendList;
    Unbinder unbinder;

    InviteFriendAdapter adapter;

    /**
     * Last page index that returned at least one item, or 0 when none has since the last refresh.
     */
    int page = 0;

    private void initRecyclerView() {

        adapter = new InviteFriendAdapter(getActivity());
        rvFriendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFriendList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvFriendList.setAdapterWithProgress(adapter);
        rvFriendList.setRefreshListener(this);
        // Registers this fragment as the load-more listener, with view_more as the footer layout.
        adapter.setMore(R.layout.view_more, this);
        rvFriendList.setRefreshing(true);

        // Starts the first load directly, because setRefreshing(true) above only shows the
        // spinner.
        onRefresh();
    }

    private void loadInvites(final int pageIndex) {

        // The third argument is the page size, 2. It must match the data.size() == 2 check below,
        // which decides whether another page may exist.
        ShopApi.getInviteFriendList(getContext(), pageIndex, 2,
                new ShopApi.ResultCallback<ApiResponse<ShopItemsBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<ShopItemsBean> response) {
                        // Spinner and footer are stopped before the result is examined, so every
                        // success response ends both, including a failed response.
                        rvFriendList.setRefreshing(false);
                        adapter.stopMore();
                        if (!response.isSuccess()) {
                            showToast(response.getMessage());
                        } else {
                            List<ShopItemsBean.ShopItemBean> data = response.getData().getItems();
                            // Page 1 comes from a refresh and replaces the list; any later page is
                            // appended.
                            if (pageIndex == 1) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (data != null && !data.isEmpty()) {
                                // page advances only when items arrive. Example: page 1 returns 2
                                // items, page becomes 1 and the next onMoreShow() asks for 2. If page 2
                                // comes back empty, page stays 1 and the next onMoreShow() asks for 2
                                // again.
                                page = pageIndex;
                                adapter.addAll(data);
                                adapter.notifyDataSetChanged();
                                // Only a full page re-enables loading more. Example: page 3
                                // returns 1 item, so resumeMore is not called and the footer stays
                                // stopped until the next refresh.
                                if (data.size() == 2) {
                                    adapter.resumeMore();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On a network error page is left unchanged, so the next onMoreShow() asks
                        // for the same page again.
                        adapter.stopMore();
                        rvFriendList.setRefreshing(false);
                        showToast(errorMessage);
                    }
                });
    }

    public static InviteListFragment newInstance() {
        return new InviteListFragment();
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so onMoreShow() loads nothing more until page 1 has returned items.
        page = 0;
        loadInvites(1);
    }

    // Requests the page after the last one that returned data
    @Override
    public void onMoreShow() {
        if (page == 0) {
            adapter.stopMore();
        } else {
            loadInvites(page + 1);
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initRecyclerView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
