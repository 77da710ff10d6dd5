/*
 * Loads the purchase cart in pages for the Paging library, sending only a page index and mapping
 * each reply to a page or an error. The keys come from the page number the server reports, not
 * from the one requested.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.teashops.entity.GoodsCart
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class GoodsCartPagingSource(private val api: ShopApi) :
    PagingSource<Int, GoodsCart>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsCart> {
        return try {
            // An absent key means page 1. Every refresh also starts there, since getRefreshKey
            // returns null.
            val pageIndex = params.key ?: 1

            val queryMap = mutableMapOf(
                "pageIndex" to pageIndex.toString()
            )

            val result = api.getPurchaseCart(queryMap)

            if (!result.isSuccess()) {
                return LoadResult.Error(
                    ResponseError(result.code, result.message)
                )
            }

            val pagingResult = result.data as GoodsCart.Result

            val items = pagingResult.list
            val curIndex = pagingResult.pageNo
            // total is compared as a page count. With pageNo 2 and total 2, nextKey is null and
            // prevKey is 1.
            val totalPage = pagingResult.total

            val prevKey = if (curIndex - 1 < 1) null else curIndex - 1
            val nextKey = if (curIndex + 1 <= totalPage) curIndex + 1 else null

            // A missing list becomes an empty page that still carries its keys.
            LoadResult.Page(items ?: emptyList(), prevKey, nextKey)

        } catch (e: IOException) {
            // Failures are logged and then coded by kind: "-1" for I/O, "-2" for HTTP and "-3" for
            // anything else, including a failed cast of data.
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

    override fun getRefreshKey(state: PagingState<Int, GoodsCart>): Int? = null
}
