/*
 * Loads shelf goods a page at a time for the Paging library, sorted by the given sort type and
 * number and optionally filtered by name. Each response becomes a Page whose keys derive from the
 * page fields the server returns. Every failure is returned as an Error wrapping a ResponseError.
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

class ShelfGoodsPagingSource(
    private val api: ShopApi,
    private val name: String?,
    private val sortType: Int,
    private val sortNumber: Int
) :
    PagingSource<Int, Goods>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Goods> {
        return try {
            val currentKey = params.key
            // pageIndex defaults to "1" when the key is null, as on the first load.
            val map = mutableMapOf("sortType" to sortType.toString(), "sortNumber" to sortNumber.toString(), "pageIndex" to (currentKey?.toString() ?: "1")).also {
                // Null or blank names are left out, and other names are trimmed before sending.
                if(!name.isNullOrBlank()){
                    it["name"] = name.trim()
                }
            }
            api.getShelfGoods(map).let {
                when {
                    it.isSuccess -> {
                        val data = it.data!!
                        val items = data.list
                        // If the page fields are missing, the page is treated as page 1 of 0, so
                        // both keys are null and paging stops after this page.
                        val curPage = data.pageNo?.toInt() ?: 1
                        val maxPage = data.totalPage?.toInt() ?: 0

                        // For example, curPage 2 with maxPage 5 gives prevKey 1 and nextKey 3.
                        LoadResult.Page(
                            items,
                            (curPage - 1).takeIf { page -> page >= 1 },
                            (curPage + 1).takeIf { key -> key <= maxPage }
                        )
                    }
                    // Load failed
                    else -> LoadResult.Error(ResponseError(it.code,it.message))
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            // IOException for network failures
            LoadResult.Error(ResponseError("-1","请求失败",e))
        } catch (e: HttpException) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-2","请求失败",e))
        }catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-3","请求失败",e))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Goods>): Int? = null
}
