/*
 * Loads a shop's order groups page by page for Paging, calling the sale-orders endpoint when
 * teamMode is true and the cashier-orders endpoint otherwise. Each load turns the server's
 * totalPage into the previous and next page keys. Every failure becomes a LoadResult.Error holding
 * a ResponseError whose code tells which kind of failure it was.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.teashops.entity.OrderInfoGroup
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class TeamFriendOrderPagingSource(
    private val api: ShopApi,
    private val shopId: String,
    private val teamMode: Boolean
) : PagingSource<Int, OrderInfoGroup>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderInfoGroup> {
        // A null key means the first load, so numbering starts at page 1.
        val pageNo = params.key ?: 1
        return try {
            val args = mapOf("shopId" to shopId, "pageIndex" to "$pageNo")
            val result = if (teamMode) {
                api.getFriendSaleOrders(args)
            } else {
                api.getFriendCashierOrders(args)
            }
            if (result.isSuccess) {
                // A payload of any other type makes this cast throw, which the last catch turns
                // into code -3.
                val resultData: OrderInfoGroup.Result = result.data as OrderInfoGroup.Result
                // A null list gives an empty page instead of an error.
                val newsList = resultData.list ?: mutableListOf()
                val totalPage = resultData.totalPage
                val prevKey = (pageNo - 1).takeIf { it >= 1 }
                // With pageNo 3 and totalPage 3, the key would be 4, so nextKey is null and
                // loading stops.
                val nextKey = (pageNo + 1).takeIf { it <= totalPage }
                LoadResult.Page(
                    data = newsList,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } else {
                // A server-reported failure keeps the server's own code and message.
                LoadResult.Error(ResponseError(result.code, result.message))
            }
        } catch (e: IOException) {
            Timber.e(e)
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
     * With null, a refresh after invalidation starts again at page 1, not at the current position.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderInfoGroup>): Int? = null
}
