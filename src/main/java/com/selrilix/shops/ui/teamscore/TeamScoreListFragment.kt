/*
 * Shows a paged list of team members for one of three team kinds, with summary counts taken from a
 * statistics object. newInstance packs the kind code and that object into the arguments, and
 * onViewCreated reads them back. initView then sets the header texts and button actions for the
 * kind and calls initAdapter. initAdapter connects the paging adapter to the view model's
 * pagingData flow and to the swipe-refresh spinner. Only after that does loadData ask the view
 * model to search.
 */
package com.selrilix.shops.ui.teamscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selrilix.shops.binding.TeamScoreListBinding
import com.selrilix.shops.entity.TeamStatisticsCollect
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.base.PagingLoadStateAdapter
import com.selrilix.shops.util.ProgressDialogManager
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.flow.collectLatest

class TeamScoreListFragment : BaseFragment2() {
    private lateinit var binding: TeamScoreListBinding
    private lateinit var adapter: ShopStaffAdapter
    private var teamType = 0 //0为分销商 1为同行，2为员工
    private lateinit var collect: TeamStatisticsCollect
    private val viewModel by viewModels<TeamScoreListViewModel>()

    companion object {
        // The Bundle keys "team_type" and "collect" must match the keys read in onViewCreated, or
        // the values are lost.
        fun newInstance(teamType: Int, collect: TeamStatisticsCollect): TeamScoreListFragment {
            val fragment = TeamScoreListFragment()
            val arg = Bundle()
            arg.putInt("team_type", teamType)
            arg.putParcelable("collect", collect)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamScoreListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent, so a fragment built without newInstance falls
        // into the distributor layout.
        teamType = requireArguments().getInt("team_type")
        // The !! throws when no parcelable was stored under "collect", so the fragment must be
        // created through newInstance.
        collect = requireArguments().getParcelable("collect")!!
        bindViewModel(viewModel)
        initView()
        loadData()
    }


    private fun initAdapter() {
        val glide = Glide.with(requireContext())
        adapter = ShopStaffAdapter(glide)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // withLoadStateHeaderAndFooter wraps the list in a ConcatAdapter. The header follows the
        // prepend load state and the footer follows the append load state.
        binding.recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = PagingLoadStateAdapter(adapter),
            footer = PagingLoadStateAdapter(adapter)
        )
        // The spinner stays on only while the refresh state is Loading, which covers both the
        // first load and a pull-to-refresh. Only refresh errors raise a toast here; append errors
        // are left to the footer.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { loadStates ->
                binding.swipeRefresh.isRefreshing  =  (loadStates.refresh is LoadState.Loading)
                if(loadStates.refresh is LoadState.Error){
                    ToastUtils.showShort((loadStates.refresh as LoadState.Error).error.message)
                }

            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // With collectLatest, each new PagingData cancels the submission of the previous one,
            // so the adapter only shows the latest search.
            viewModel.pagingData.collectLatest { pageData ->
                adapter.submitData(pageData)
            }
        }
        lifecycleScope.launchWhenCreated {
        }
    }


    private fun initView() {
        // Staff view: the header shows the new-member count and the summary shows the total, and
        // the filter button is hidden.
        if (teamType == 2) {
            binding.titleText.text = collect.newMemberNum.toString()
            binding.summaryText.text = collect.num.toString()
            binding.filterButton.visibility = View.GONE
            binding.exportButton.text = "新增员工"
            binding.exportButton.setOnClickListener {
                Toasty.warning(requireContext(), "为实现").show()
            }
        } else if (teamType == 0) {
            binding.headerLayout.visibility = View.GONE
            binding.summaryText.text = collect.distributorNum.toString()

            binding.filterButton.text = "添加分销商"
            binding.filterButton.setOnClickListener {
                val action = TeamScoreFragmentDirections.toAddFenXiaoShangFragment()
                findNavController().navigate(action)
            }
            binding.exportButton.text = "邀请分销商"
            binding.exportButton.setOnClickListener {
                lifecycleScope.launchWhenCreated {
                    ProgressDialogManager.showProgress(parentFragmentManager)
                    val repository = goodsRepository()
                    val  result = repository.getPlatformUrl()
                    // The progress dialog is dismissed before the result is checked, so it closes
                    // on both success and failure.
                    ProgressDialogManager.dismissProgress()
                    if (result.isFailure) {
                        Toasty.error(
                            requireContext(),
                            result.message
                        ).show()
                        return@launchWhenCreated
                    }
                    val navController = findNavController()
                    val content =
                        loginUser.name + "邀请你使用智慧茶店，共享茶行业咨询，共享库存。"
                    // The !! assumes a successful result always carries a URL.
                    val url = result.data!!
                    // Opens the share dialog with text that names the logged-in user, an empty
                    // second argument, and the platform URL.
                    val action =
                        TeamScoreFragmentDirections.toWeiXinShareDialogFragment(
                            content, "", url
                        )
                    navController.navigate(action)
                }
            }
        } else {
            binding.headerLayout.visibility = View.GONE
            binding.summaryText.text = collect.colleagueNum.toString()

            binding.filterButton.visibility = View.GONE
            binding.exportButton.text = "邀请同行"
            binding.exportButton.setOnClickListener {
                Toasty.warning(requireContext(), "未实现").show()
            }
        }
        initAdapter()
        // adapter.refresh reloads the list from the first page, and the load-state collector above
        // turns the spinner off when it finishes.
        binding.swipeRefresh.setOnRefreshListener {
            adapter.refresh()
        }
    }

    private fun loadData() {
        // The list itself reaches the screen through the pagingData collection already started in
        // initAdapter.
        viewModel.search(teamType)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
