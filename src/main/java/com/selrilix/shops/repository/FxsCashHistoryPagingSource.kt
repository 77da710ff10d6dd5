/*
 * Pages through the withdrawal history for Android Paging, optionally narrowed to one state, with
 * one page number per request. Each load sends pageIndex and the state to
 * ShopApi.listWithdrawalHistory. The reply becomes either a page whose neighbour keys come from
 * totalPage, or an error with a code.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.FxsCashHistoryInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class FxsCashHistoryPagingSource (
    private val apiService: ShopApi,
    private val state: String?,
) : PagingSource<Int, FxsCashHistoryInfo>() {


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FxsCashHistoryInfo> {
        return try {
            // Start refresh at page 1 if undefined.
            val currentPage = params.key ?: 1
            val data: MutableMap<String, String> = mutableMapOf()
            data["pageIndex"] = currentPage.toString()
            // The state is sent exactly as given, without trimming, whenever it is non-null. A
            // null state leaves the key out.
            if (state != null) {
                data["state"] = state
            }
            val response = apiService.listWithdrawalHistory(data)
            if (response.isSuccess()) {
                response.data.let {
                    val resultData: FxsCashHistoryInfo.Result = it!!
                    val list = resultData.list ?: mutableListOf()
                    val totalPage = resultData.totalPage
                    val prevKey = if (currentPage - 1 < 1) null else currentPage - 1
                    // For page 2 of 2, nextKey is null because 3 exceeds totalPage, which ends
                    // appending. A totalPage of 0 also gives page 1 no next key.
                    val nextKey = if (currentPage + 1 <= totalPage) currentPage + 1 else null

                    LoadResult.Page(
                        data = list,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }
            } else {
                LoadResult.Error(ResponseError(response.code, response.message))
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
     * Because no refresh key is given, an invalidation reloads from the start.
     */
    override fun getRefreshKey(state: PagingState<Int, FxsCashHistoryInfo>): Int? = null
}
