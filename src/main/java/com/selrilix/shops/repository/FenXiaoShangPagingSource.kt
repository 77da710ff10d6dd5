/*
 * Pages through one of two lists of people: shop entries when mode is 0, and colleagues otherwise.
 * Optional name, phone and state filters are applied to every page request. Each load builds a
 * fresh parameter map and calls the chosen ShopApi endpoint. It then works out the previous and
 * next page numbers from the reply's totalPage, and turns any failure into an error with a code.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.TeamFriendDetail
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class FenXiaoShangPagingSource (
    private val apiService: ShopApi,
    private val mode: Int,
    private val name: String?,
    private val phone: String?,
    private val state: String?,
    private val ionFlag: Boolean,
) : PagingSource<Int, TeamFriendDetail>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TeamFriendDetail> {
        return try {
            // Start refresh at page 1 if undefined.
            val currentPage = params.key ?: 1
            val data: MutableMap<String, String> = mutableMapOf()
            data["pageIndex"] = currentPage.toString()
            // Each filter is trimmed, and it is left out entirely when null or blank, so a name
            // made only of spaces adds no name key.
            if (!name.isNullOrBlank()) {
                data["name"] = name.trim()
            }
            if (!phone.isNullOrBlank()) {
                data["phone"] = phone.trim()
            }
            if (!state.isNullOrBlank()) {
                data["state"] =  state.trim()
            }
            // needIon is sent only as "0" when ionFlag is false. When ionFlag is true, the key is
            // absent.
            if (!ionFlag) {
                data["needIon"] =  "0"
            }
            val response = if (mode == 0) {
                apiService.listFxsShops(data)
            } else {
                apiService.listColleagues(data)
            }
            if (response.isSuccess()) {
                response.data.let {
                    val resultData: TeamFriendDetail.Result = it!!
                    val list = resultData.list ?: mutableListOf()
                    val totalPage = resultData.totalPage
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

    override fun getRefreshKey(state: PagingState<Int, TeamFriendDetail>): Int? = null
}
