/*
 * Loads distributor profit records page by page for the Paging library, turning each server reply
 * into a page with neighbouring keys or into a coded error. Page numbers start at 1, and each
 * refresh also begins at page 1.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.FxsCashInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class FxsCashPagingSource(private val api: ShopApi) : PagingSource<Int, FxsCashInfo>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FxsCashInfo> {
        return try {
            // A null key arrives on the first load and on refresh, because getRefreshKey returns
            // null.
            val pageIndex = params.key ?: 1

            val queryMap = mutableMapOf(
                "pageIndex" to pageIndex.toString()
            )

            val result = api.getDistributorProfit(queryMap)

            if (!result.isSuccess()) {
                return LoadResult.Error(
                    ResponseError(result.code, result.message)
                )
            }
            // If data is of another type, this cast throws and the generic catch below reports it
            // as "-3".
            val pagingResult = result.data as FxsCashInfo.Result

            val items = pagingResult.list ?: ArrayList()
            val totalPage = pagingResult.totalPage

            // The keys follow the requested page, not a page number sent back by the server. With
            // page 3 of 3, prevKey is 2 and nextKey is null, and a totalPage of 0 gives no next
            // page.
            val prevKey = if (pageIndex - 1 < 1) null else pageIndex - 1
            val nextKey = if (pageIndex + 1 <= totalPage) pageIndex + 1 else null

            LoadResult.Page(items, prevKey, nextKey)

        } catch (e: IOException) {
            // Each failure is logged and keeps its cause. The code is "-1" for network I/O, "-2"
            // for HTTP errors and "-3" for anything else.
            Timber.e(e)
            LoadResult.Error(ResponseError("-1", "\u8bf7\u6c42\u5931\u8d25", e))
        } catch (e: HttpException) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-2", "\u8bf7\u6c42\u5931\u8d25", e))
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-3", "\u8bf7\u6c42\u5931\u8d25", e))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, FxsCashInfo>): Int? = null
}
