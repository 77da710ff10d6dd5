/*
 * Shows a paged, searchable list of team members with pull-to-refresh and an unbind action. It
 * works in one of two modes chosen by the teamType navigation argument: 0, or any other value.
 * onCreateView inflates the binding. onActivityCreated then reads the arguments, sets the title
 * and button visibility for the mode, wires listeners and the adapter through bindListeners, and
 * starts the first search. Search text reaches the view model through fetchFriendList, and the
 * resulting PagingData flows back through getPagingData into the adapter. Unbinding calls the
 * repository after a confirmation dialog, then refreshes the adapter.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.FenxiaoshangManagerBinding
import com.selrilix.shops.entity.TeamFriendDetail
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ProgressDialogManager
import com.selrilix.shops.util.ViewVisibilityUtil
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

/**
 * 分销商管理
 */
class FenXiaoShangManagerFragment : BaseFragment3() {
    /**
     * Non-null only from onCreateView until onDestroyView, which sets it back to null.
     */
    private var binding: FenxiaoshangManagerBinding? = null
    /**
     * Assigned in onActivityCreated; fetchFriendList and unBind read teamType, so calling them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var args: TeamTypeFragmentArgs
    /**
     * searchName and searchKeyword always receive the same input text from the TextWatcher, and
     * both stay null until the user types.
     */
    private var searchName: String? = null
    private var searchKeyword: String? = null
    private lateinit var adapter: TeamFriendAdapter
    private val viewModel by viewModels<FenXiaoShangManagerViewModel>()
    /**
     * Results are not returned here; the view model emits them through getPagingData, which
     * initAdapter collects.
     */
    private fun fetchFriendList() {
        viewModel.search(args.teamType, searchName, searchKeyword)
    }

    /**
     * Mode 0 calls shopChangeState and any other mode calls shanghuChangeCollState, both with
     * state "3". The button labelled 取消 is the positive one and does nothing, while the negative
     * 确认 button runs the request.
     */
    private fun unBind(friend: TeamFriendDetail) {
        if (args.teamType == 0) {
            AlertDialog.Builder(requireContext())
                .setTitle("解绑分销")
                .setMessage("是否确认与该一级分销商解绑分销关系？")
                .setPositiveButton("取消",null)
                .setNegativeButton("确认"){_,_->
                    lifecycleScope.launchWhenCreated {
                        // The progress dialog is shown before the suspending request and dismissed
                        // as soon as it returns, before the result is checked.
                        ProgressDialogManager.showProgress(parentFragmentManager,"解绑中")
                        val result=repository.shopChangeState(friend.id,"3")
                        ProgressDialogManager.dismissProgress()
                        if (result.isFailure){
                            Toasty.error(requireContext(),result.message).show()
                        }else{
                            Toasty.success(requireContext(),"已与该分销商解绑关系").show()
                            // Refreshing reloads the list from the first page, so the unbound
                            // entry drops out.
                            adapter.refresh()
                        }
                    }
                }
                .create()
                .show()
        }else {
            AlertDialog.Builder(requireContext())
                .setTitle("解绑共享")
                .setMessage("确定后该同行与本店解除同行共享关系，\n是否确认解除？")
                .setPositiveButton("取消",null)
                .setNegativeButton("确认"){_,_->
                    lifecycleScope.launchWhenCreated {
                        ProgressDialogManager.showProgress(parentFragmentManager,"解绑中")
                        val result=repository.shanghuChangeCollState(friend.id,"3")
                        ProgressDialogManager.dismissProgress()
                        if (result.isFailure){
                            Toasty.error(requireContext(),result.message).show()
                        }else{
                            Toasty.success(requireContext(),"已与该同行解绑共享关系").show()
                            adapter.refresh()
                        }
                    }
                }
                .create()
                .show()
        }
    }

    /**
     * Throws NullPointerException when binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): FenxiaoshangManagerBinding = binding!!
    private fun initAdapter() {
        val glide= Glide.with(context!!)
        // The adapter gets unBind as its callback, which receives a TeamFriendDetail.
        adapter = TeamFriendAdapter(glide,this::unBind)
        requireBinding().apply {
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            // The header and footer are separate PagingLoadStateAdapter instances, both built
            // around the same adapter.
            recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
                PagingLoadStateAdapter(adapter),
                PagingLoadStateAdapter(adapter)
            )
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed;
            // collectLatest drops handling of a stale state once a newer one arrives.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                adapter.loadStateFlow.collectLatest {
                    requireBinding().swipeRefresh.isRefreshing = it.refresh is LoadState.Loading
                    if (it.refresh is LoadState.Error) {
                        // Only refresh errors show a toast; prepend and append states are left to
                        // the header and footer.
                        ToastUtils.showShort((it.refresh as LoadState.Error).error.message)
                    }
                    // The current item count is passed in alongside the load states to decide the
                    // end-of-list view.
                    ViewVisibilityUtil.setVisibilityForEndOfPagination(
                        requireBinding().includedList.root,
                        it,
                        adapter.itemCount
                    )
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // A new search emits new PagingData; collectLatest cancels the previous
                // submitData, so only the latest query's pages are shown.
                viewModel.getPagingData().collectLatest {
                    adapter.submitData(it)
                }
            }
            // Scroll back to the top once a refresh has finished
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Reacts only to changes in the refresh state and scrolls to the top when it
                // reaches NotLoading. For example, Loading then NotLoading gives one scroll, and
                // later append-only changes are dropped by distinctUntilChangedBy.
                adapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect { requireBinding().recyclerView.scrollToPosition(0) }
            }

        }
    }

    private fun bindListeners() {
        requireBinding().apply {
            imageButton.setOnClickListener { fetchFriendList() }
            //搜索输入完成绑定
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    fetchFriendList()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            //硬按键输入完成绑定
            searchInput.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    fetchFriendList()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    searchName=s.toString()
                    searchKeyword=s.toString()
                }

            })
            // The adapter and its collectors are created here, so bindListeners must run before
            // the swipe listener or unBind use adapter.
            initAdapter()
            swipeRefresh.setOnRefreshListener {
                adapter.refresh()
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before everything else in this method, because the visibility branch,
        // bindListeners and fetchFriendList all depend on teamType.
        this.args= TeamTypeFragmentArgs.fromBundle(requireArguments())
        if (args.teamType== 0){
            requireActivity().setTitle("分销商管理")
            // INVISIBLE hides the buttons but keeps their layout space, unlike GONE.
            requireBinding().addFxs.visibility=View.VISIBLE
            requireBinding().inviteFxs.visibility=View.VISIBLE
            requireBinding().inviteTonghang.visibility=View.INVISIBLE
        }else{
            requireActivity().setTitle("同行管理")
            requireBinding().addFxs.visibility=View.INVISIBLE
            requireBinding().inviteFxs.visibility=View.INVISIBLE
            requireBinding().inviteTonghang.visibility=View.VISIBLE
        }
        bindListeners()
        requireBinding().apply {
            swipeRefresh.setOnRefreshListener {
                adapter.refresh()
            }
        }
        // Starts the first search; the paging collector from initAdapter is already listening.
        fetchFriendList()
        requireBinding().addFxs.setOnClickListener {
            this.findNavController().navigate(
                FenXiaoShangManagerFragmentDirections.toAddFenXiaoShang()
            )
        }
        requireBinding().inviteFxs.setOnClickListener {
            // Uses the fragment's lifecycleScope, not the view's, unlike the list collectors.
            lifecycleScope.launchWhenCreated {
                ProgressDialogManager.showProgress(parentFragmentManager)
                val result=repository.getPlatformUrl()
                ProgressDialogManager.dismissProgress()
                if (result.isFailure){
                    Toasty.error(requireContext(),result.message).show()
                    return@launchWhenCreated
                }
                // The share title is built from loginUser.name, and the URL from getPlatformUrl's
                // data is passed as the last argument after an empty string.
                val title=loginUser.name+"邀请你使用智慧茶店，共享茶行业咨询，共享库存。"
                this@FenXiaoShangManagerFragment.findNavController().navigate(
                    FenXiaoShangManagerFragmentDirections.toWeiXinShareDialog(title,"",result.data!!)
                )
            }
        }
        requireBinding().inviteTonghang.setOnClickListener {
            // Only shows an info toast; no invitation is sent for the peer mode.
            Toasty.info(requireContext(),"暂未实现").show()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FenxiaoshangManagerBinding.inflate(inflater, container, false)
        // The end-of-list view starts hidden until the first load state from initAdapter sets its
        // visibility.
        requireBinding().includedList.root.visibility = View.GONE
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment may outlive its view.
        binding = null
    }

}
