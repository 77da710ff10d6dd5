/*
 * Loads purchase orders a page at a time for the Paging library, optionally filtered by order
 * state. Keys are 1-based page numbers. Every failure, whether the server reports it or it is
 * thrown, is returned as an Error wrapping a ResponseError rather than escaping as an exception.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.teashops.entity.OrderInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class OrderInfoPagingSource(private val api: ShopApi, private val state:Int?) :
    PagingSource<Int, OrderInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderInfo> {
        return try {
            // A null key means the first load, so it starts at page 1.
            val currentPage = params.key ?: 1
            val map = mutableMapOf("pageIndex" to currentPage.toString()).also {
                // The state is sent only when it is non-null, so null means no filter.
                state?.let { state ->
                    it.put("state", state.toString())
                }
            }
            api.listPurchaseOrders(map)
                .let {
                    when {
                        it.isSuccess -> {
                            // A success with no data throws here and lands in the generic
                            // Exception branch, giving code -3.
                            it.data!!.run {
                                val total = this.total
                                val data = this.list ?: arrayListOf()
                                // The overall total is copied onto each order on the page.
                                data.forEach { item ->
                                    item.total = total
                                }
                                // Keys come from the page the server returned, not the requested
                                // one: pageNo 3 of totalPage 3 gives prevKey 2 and nextKey null,
                                // which ends the list.
                                LoadResult.Page(
                                    data = data,
                                    prevKey = (this.pageNo - 1).takeIf { key -> key >= 1 },
                                    nextKey = (this.pageNo + 1).takeIf { key -> key <= this.totalPage }
                                )
                            }
                        }

                        // Load failed
                        else -> LoadResult.Error(ResponseError(it.code, it.message))
                    }
                }
        } catch (e: IOException) {
            Timber.e(e)
            // IOException for network failures
            LoadResult.Error(ResponseError("-1", "请求失败", e))
        } catch (e: HttpException) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-2", "请求失败", e))
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-3", "请求失败", e))
        }
    }

    /**
     * Returning null means a refresh does not resume near the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderInfo>): Int? = null
}
