/*
 * Loads team member statistics page by page, choosing the staff, distributor or colleague
 * statistics endpoint by teamType. It tags each returned ShopStaffInfo with that teamType so later
 * code can tell which list the item came from. Keys come from the page number and the server's
 * totalPage. Network, HTTP and other exceptions are logged and returned as errors with codes -1,
 * -2 and -3.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.ShopStaffInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class TeamScoreListPagingSource(
    private val api: ShopApi,
    private val teamType: Int
) : PagingSource<Int, ShopStaffInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShopStaffInfo> {
        val pageNo = params.key ?: 1
        return try {
            // This map shadows the LoadParams argument, so only pageNo, read before it, comes from
            // the paging request.
            val params = mapOf("pageIndex" to "$pageNo")
            // teamType 1 picks staff, 0 picks distributor, and any other value picks colleague
            // statistics.
            val result = when {
                teamType == 1 -> // 员工信息
                    api.listStaffStatistics(params)
                teamType == 0 -> // 员工信息
                    api.listDistributorStatistics(params)
                else -> // 员工信息
                    api.listColleagueStatistics(params)
            }
            if (result.isSuccess) {
                // A payload of any other type makes this cast throw, which is caught as code -3.
                val resultData = result.data as ShopStaffInfo.Result
                val newsList = resultData.list ?: mutableListOf()
                // Each item is changed in place before the page goes to Paging, and an empty list
                // leaves nothing to tag.
                newsList.forEach { it.teamType = teamType }
                val totalPage = resultData.totalPage
                val prevKey = (pageNo - 1).takeIf { it >= 1 }
                // With pageNo 1 and totalPage 2, nextKey is 2; on page 2 it becomes null.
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
     * With null, every refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ShopStaffInfo>): Int? = null
}
