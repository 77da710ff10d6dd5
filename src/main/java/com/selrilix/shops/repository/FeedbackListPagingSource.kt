/*
 * Loads feedback entries one numbered page at a time for Android Paging. Each page is requested
 * from ShopApi.listFeedback with only the page index, and the reply becomes either a page or an
 * error that carries a code. Keys are page numbers starting at 1, and the neighbouring keys come
 * from the server's totalPage.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.FeedbackInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class FeedbackListPagingSource (
    private val apiService: ShopApi,
) : PagingSource<Int, FeedbackInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedbackInfo> {
        return try {
            // Start refresh at page 1 if undefined.
            val currentPage = params.key ?: 1
            val data: MutableMap<String, String> = mutableMapOf()
            data["pageIndex"] = currentPage.toString()
            val response = apiService.listFeedback(data)
            if (response.isSuccess()) {
                response.data.let {
                        val data: FeedbackInfo.Result = it!!
                        val list = data.list ?: mutableListOf()
                        val totalPage = data.totalPage
                        // Keys run from 1 to totalPage. With totalPage 3, page 1 gives prevKey
                        // null and nextKey 2, while page 3 gives prevKey 2 and nextKey null, which
                        // stops appending.
                        val prevKey = if (currentPage - 1 < 1) null else currentPage - 1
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
     * No key is worked out from the visible position, so a refresh starts over instead of resuming
     * partway down the list.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedbackInfo>): Int? = null
}
