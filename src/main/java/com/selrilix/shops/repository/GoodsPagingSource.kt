/*
 * Loads goods lists in pages for the Paging library, filtered and sorted by values fixed at
 * construction. Each load builds a query from those values and the page index, calls listGoods,
 * and turns the reply into a page or a coded error. The page keys follow the server's page number
 * and page count. To change the filters, a new source has to be created.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.teashops.entity.Goods
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class GoodsPagingSource(
    private val api: ShopApi,
    private val name: String?,
    private val sortType: Int,
    private val sortNumber: Int,
    private val zflId: String?
) : PagingSource<Int, Goods>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, Goods> {
        return try {
            val pageIndex = params.key ?: 1

            // The sort values and listType are always sent; name and zflId are sent only when set.
            val queryMap = mutableMapOf(
                "sortType" to sortType.toString(),
                "sortNumber" to sortNumber.toString(),
                "pageIndex" to pageIndex.toString(),
                "listType" to "3"
            )

            // A null or blank name is left out, so it does not filter. Otherwise it is sent with
            // surrounding spaces trimmed.
            if (!name.isNullOrBlank()) {
                queryMap["name"] = name.trim()
            }

            // Any non-null zflId is sent, even an empty one.
            if (zflId != null) {
                queryMap["zflId"] = zflId
            }

            val result = api.listGoods(queryMap)

            if (!result.isSuccess()) {
                return LoadResult.Error(
                    ResponseError(result.code, result.message)
                )
            }

            val pagingResult = result.data as Goods.Result

            val items = pagingResult.list
            // A missing pageNo counts as page 1 and a missing totalPage as 0, so such a reply
            // yields one page with no neighbours.
            val curIndex = pagingResult.pageNo?.toInt() ?: 1
            val totalPage = pagingResult.totalPage?.toInt() ?: 0

            val prevKey = if (curIndex - 1 < 1) null else curIndex - 1
            // For example, pageNo 2 of 5 gives prevKey 1 and nextKey 3.
            val nextKey = if (curIndex + 1 <= totalPage) curIndex + 1 else null

            LoadResult.Page(items, prevKey, nextKey)

        } catch (e: IOException) {
            // I/O, HTTP and all other failures are logged and coded "-1", "-2" and "-3".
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

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Goods>): Int? = null
}
