/*
 * Shows a vertical tab list of platform types beside a three-column grid of the sub types for the
 * selected tab. After the view exists, it sets up the grid and tab listener and observes the view
 * model's platform types, sub types and error messages, and only then requests the platform types.
 * When platform types arrive they become the tabs, the first tab is selected after layout and its
 * sub types are loaded. Later tab selections load sub types by position.
 */
package com.selrilix.shops.ui.selectgoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selrilix.shops.R
import com.selrilix.shops.entity.GoodsType
import com.selrilix.shops.ui.base.BaseFragment2
import com.selrilix.shops.ui.common.GridSpacingItemDecoration
import com.selrilix.shops.util.CommonUtils
import com.selrilix.shops.util.ViewVisibilityUtil
import es.dmoral.toasty.Toasty
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.TabView

class GoodsSortFragment : BaseFragment2(), VerticalTabLayout.OnTabSelectedListener {
    /**
     * The factory builds the view model with no arguments, and viewModels keeps one instance for
     * this fragment.
     */
    private val viewModel by viewModels<GoodsSortViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsSortViewModel() as T
            }
        }
    }
    private lateinit var adapter: GoodsTypeListAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .apply {
                layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
                addItemDecoration(GridSpacingItemDecoration(3, CommonUtils.dpToPxApp(16.0F), true))

            }
        adapter = GoodsTypeListAdapter(Glide.with(requireContext()))

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .also {
                it.adapter = adapter
            }

        requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)
        viewModel.platformTypes.observe(viewLifecycleOwner, Observer<List<GoodsType>> { types ->
            requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).also { tabLayout ->
                tabLayout.setTabAdapter(SortTabAdapter(requireContext(), types))
            }
            // Posting defers selecting the first tab until the tab layout has taken in its new
            // adapter.
            requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).post(object : Runnable {
                override fun run() {
                    requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).setTabSelected(0)
                    // With no platform types, no sub-type request is made.
                    if (types.isNotEmpty()) {
                        viewModel.loadZflsTypes(types[0].id)
                    }
                }
            })
        })

        viewModel.zflsTypes.observe(viewLifecycleOwner, Observer<List<GoodsType>> {
            adapter.submitList(it)
            // A null list counts as zero items, so the empty-data layout's visibility is still
            // updated.
            ViewVisibilityUtil.setVisibilityForCount(requireView().findViewById(R.id.empty_data_layout), it?.size ?: 0)
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer<String> { message ->
            Toasty.error(requireContext(), message).show()
        })
        // Loading starts only after all three observers are registered.
        viewModel.loadPlatformTypes()

    }

    override fun onDestroyView() {
        // The listener is removed before super so tab events no longer reach this fragment once
        // its view is torn down.
        requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).removeOnTabSelectedListener(this)
        super.onDestroyView()
    }

    override fun onTabReselected(tab: TabView?, position: Int) {
    }

    override fun onTabSelected(tab: TabView?, position: Int) {
        // The tab position is used as an index into the current platform types, and nothing loads
        // while they are null.
        viewModel.platformTypes.value?.get(position)?.also {
            viewModel.loadZflsTypes(it.id)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.goods_sort_fragment, container, false)
        return root
    }

}
