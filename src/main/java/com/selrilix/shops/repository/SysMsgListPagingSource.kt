/*
 * Loads system messages a page at a time for the Paging library, sending only the page index. Keys
 * are 1-based and derived from the requested page. Failures are returned as an Error wrapping a
 * ResponseError.
 */
package com.selrilix.shops.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrilix.shops.api.ResponseError
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.SysMsgInfo
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class SysMsgListPagingSource(private val api: ShopApi):PagingSource<Int,SysMsgInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SysMsgInfo> {
        return try {
            // The first load arrives with a null key and maps to page 1.
            val currentPage = params.key ?: 1
            val map = mutableMapOf("pageIndex" to currentPage.toString())
            api.listSystemMessages(map).let {
                when {
                    it.isSuccess -> {
                        it.data!!.run {
                            // A null list yields an empty page instead of a failure.
                            val data = this.list ?: arrayListOf()
                            // Keys use the requested page rather than a server page number: page 1
                            // of totalPage 1 gives both keys null.
                            LoadResult.Page(
                                data = data,
                                prevKey = (currentPage - 1).takeIf { key -> key >= 1 },
                                nextKey = (currentPage + 1).takeIf { key -> key <= this.totalPage }
                            )
                        }
                    }

                    // Load failed
                    else -> LoadResult.Error(ResponseError(it.code,it.message))
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            // IOException for network failures
            LoadResult.Error(ResponseError("-1", "请求失败",e))
        } catch (e: HttpException) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-2", "请求失败",e))
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(ResponseError("-3", "请求失败",e))
        }
    }

    /**
     * With no refresh key, a refresh does not resume near the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, SysMsgInfo>): Int? = null
}
