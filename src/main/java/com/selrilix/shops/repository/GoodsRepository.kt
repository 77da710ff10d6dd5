/*
 * Wraps ShopApi for the shop screens. The list methods return Flow<PagingData> from a Pager whose
 * factory builds a paging source around the api and the caller's filters. The suspend methods make
 * single calls: each builds a String map or plain arguments, calls the api, and turns any
 * Exception into an empty ApiResult with markFailed applied. Callers therefore check the result
 * instead of catching errors. Optional values go into a map only when non-null. The class holds no
 * state other than api, and each paging source is created inside its Pager's factory.
 */
package com.selrilix.shops.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrilix.shops.api.ApiResult
import com.selrilix.shops.api.ShopApi
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.entity.FxsBankCardInfo
import com.selrilix.shops.entity.FxsCashHistoryDetail
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.entity.FxsCashInfo
import com.selrilix.shops.entity.GoodsType
import com.selrilix.shops.entity.GoosTypeFirst
import com.selrilix.shops.entity.InvoiceInfo
import com.selrilix.shops.entity.JoinTeamInfo
import com.selrilix.shops.entity.PayInfo
import com.selrilix.shops.entity.PayState
import com.selrilix.shops.entity.ReviewFxsInfo
import com.selrilix.shops.entity.ShopStaffInfo
import com.selrilix.shops.entity.SubmitOrderResult
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.entity.TeamFriendDetail
import com.selrilix.shops.entity.TeamFrientInfo
import com.selrilix.shops.entity.TeamStatisticsCollect
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.teashops.entity.GoodsCartGroup
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.teashops.entity.OrderInfoGroup
import com.selrilix.shops.teashops.entity.OrderStateCount
import com.selrilix.shops.teashops.entity.ReceiptAddress
import kotlinx.coroutines.flow.Flow
import java.util.Locale

/**
 * Keeps only the api reference, so calls share no mutable state. Each call depends only on its
 * arguments and the api.
 */
class GoodsRepository(private val api: ShopApi) {

    /**
     * Pages hold 15 items and the first load is also 15, not the Paging default of three pages.
     * With placeholders off, the list size counts only loaded items. The factory lambda captures
     * the filters and creates a new GoodsPagingSource whenever the Pager needs one, such as after
     * invalidation, so a changed filter needs a new call.
     */
    fun getGoodsList(
        name: String?,
        sortType: Int,
        sortNumber: Int,
        goodsTypeId:String?
    ): Flow<PagingData<Goods>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { GoodsPagingSource(api, name, sortType, sortNumber, goodsTypeId) }
    ).flow

    /**
     * Same 15-item paging as the goods list, with no filters; the factory builds a new
     * SysMsgListPagingSource each time.
     */
    fun sysMsgList(): Flow<PagingData<SysMsgInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { SysMsgListPagingSource(api) }
    ).flow

    /**
     * Takes the goods-list filters except goodsTypeId, served by ShelfGoodsPagingSource.
     */
    fun getShelfGoodsList(
        name: String?,
        sortType: Int,
        sortNumber: Int,
    ): Flow<PagingData<Goods>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { ShelfGoodsPagingSource(api, name, sortType, sortNumber) }
    ).flow

    /**
     * state is nullable and is passed unchanged to OrderInfoPagingSource.
     */
    fun purchaseOrderList(state: Int?): Flow<PagingData<OrderInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { OrderInfoPagingSource(api, state) }
    ).flow

    /**
     * initialLoadSize is 90, six pages of 15, so the first cart load can bring up to 90 rows
     * before later 15-row pages.
     */
    fun getGoodsCart(): Flow<PagingData<GoodsCart>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 90),
        pagingSourceFactory = { GoodsCartPagingSource(api) }
    ).flow

    fun fxsCashList(): Flow<PagingData<FxsCashInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { FxsCashPagingSource(api) }
    ).flow

    fun fxsCashHistoryList(state: String?): Flow<PagingData<FxsCashHistoryInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { FxsCashHistoryPagingSource(api, state) }
    ).flow

    /**
     * The defaults mean a call without state or needIcon passes null and true to
     * FenXiaoShangPagingSource.
     */
    fun teamFriendList(
        teamType: Int,
        name: String?,
        phone: String?,
        state: String? = null,
        needIcon: Boolean = true
    ): Flow<PagingData<TeamFriendDetail>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { FenXiaoShangPagingSource(api, teamType, name, phone, state, needIcon) }
    ).flow

    fun teamScoreList(teamType: Int) : Flow<PagingData<ShopStaffInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { TeamScoreListPagingSource(api, teamType) }
    ).flow

    /**
     * Both shopId and online are captured by the factory, so each new source reuses the same pair.
     */
    fun getTeamFriendOrders(shopId: String, online:Boolean) : Flow<PagingData<OrderInfoGroup>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { TeamFriendOrderPagingSource(api, shopId, online) }
    ).flow

    fun feedbackList(): Flow<PagingData<FeedbackInfo>> = Pager(
        config = PagingConfig(pageSize = 15, enablePlaceholders = false, initialLoadSize = 15),
        pagingSourceFactory = { FeedbackListPagingSource(api) }
    ).flow

    /**
     * Builds the request from whichever address fields are set. Null fields are left out rather
     * than sent empty, so the map can be empty if every field is null.
     */
    suspend fun modifyOrAddAddresses(address: ReceiptAddress) = try {
        val params = hashMapOf<String, String>()
        address.id?.let { params["id"] = it }
        address.name?.let { params["name"] = it }
        address.mobilePhone?.let { params["mobilePhone"] = it }
        // Rewrites sex as integer text, so a numeric 1.0 would be sent as "1". Any exception
        // thrown by the conversion falls through to the catch.
        address.sex?.let { params["sex"] = it.toInt().toString() }
        address.area?.let { params["area"] = it }
        address.street?.let { params["street"] = it }
        address.address?.let { params["address"] = it }
        address.code?.let { params["code"] = it }
        address.defaultAddress?.let { params["defaultAddress"] = it }
        api.insertReceiptAddress(params)
    } catch (ex: Exception) {
        // On failure, returns a new ApiResult marked failed. The method's return type is inferred
        // as the common type of this and the api result.
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun purOrderChangeState(purId: String, purState: Int) = try {
        api.changePurchaseState(purId, purState)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun joinTeam(
        shId: String,
        name: String,
        phone: String,
        area: String,
        code: String?,
        street: String?
    ) = try {
        // The area argument goes under key "address". An optional code goes under "addressCode"
        // and street under "remarks".
        val params = mutableMapOf(
            "shId" to shId,
            "name" to name,
            "phone" to phone,
            "address" to area
        )
        code?.let { params["addressCode"] = it }
        street?.let { params["remarks"] = it }
        api.registerDistributor(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun changeGoodsShelf(
        shelfIds: List<String>,
        purState: Int,
        flId: String? = null,
        sortOrder:String? = null
    ) = try {
        // Ids are comma-joined, so ["a","b"] gives "a,b" and an empty list gives "". purState goes
        // as decimal text.
        val params = mutableMapOf("shelfIds" to shelfIds.joinToString(","), "state" to "$purState")
        flId?.let {
            params["flId"] = it
        }
        sortOrder?.let {
            params["sortOrder"] = it
        }
        api.putGoodsOnShelf(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun addDistributor(
        name:String,
        phone:String,
        area: String,
        code: String?
    ) = try {
        // As in joinTeam, area goes under "address" and code under "addressCode" when present.
        val params  = mutableMapOf("name" to name, "phone" to phone, "address" to area)
        code?.let { params["addressCode"] = it }
        api.addDistributor(params)
    }catch (ex:Exception){
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun deleteAddress(id: String) = try {
        api.deleteReceiptAddress(id)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun deleteGoodsFromCart(cartId: String) = try {
        api.deletePurchaseGoods(cartId)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    /**
     * cartIds is forwarded as given, so the caller joins the ids. The failure value is typed
     * GoodsCartGroup.Result.
     */
    suspend fun confirmCartOrder(cartIds: String, address: String) = try {
        api.confirmPurchaseOrder(cartIds, address)
    } catch (ex: Exception) {
        ApiResult<GoodsCartGroup.Result>().apply { markFailed() }
    }

    suspend fun editFeedback(fkIds: String) = try {
        api.sendSugges(fkIds)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    /**
     * Locale.US makes the decimal separator a dot whatever the device locale. "%.2f" always gives
     * two decimals, so 5.5 becomes "5.50" and 1234.5 becomes "1234.50".
     */
    suspend fun fxsCashToBank(cardId: String, money: Double) = try {
        api.applyWithdrawal(
            mutableMapOf(
                "cardId" to cardId,
                "amount" to String.format(Locale.US, "%.2f", money)
            )
        )
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun batchAddCart(
        goods: List<String>,
        nums: List<Int>,
        factories: List<String>?
    ) = try {
        // The three lists are joined with ";" and sent side by side. For example, goods
        // ["g1","g2"] with nums [2,1] gives "g1;g2" and "2;1".
        val goodsJoined = goods.joinToString(";")
        val numsJoined = nums.joinToString(";")
        // A null or empty factories list is sent as "" instead of being left out.
        val factoriesJoined = if (factories.isNullOrEmpty()) { "" } else {factories.joinToString(";")}
        api.batchAddToCart(goodsJoined, numsJoined, factoriesJoined)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun submitCartOrder(
        goodsList: List<String>,
        groupList: List<List<String>>,
        originList: List<Double>,
        saleList: List<Double>,
        addressId: String,
        messages: List<String>,
        invoiceInfo: InvoiceInfo?,
        contact: String?,
        phone: String?
    ) = try {
        // Top-level lists are comma-joined. Each inner group list is first joined with ";", so
        // [["a","b"],["c"]] becomes "a;b,c".
        val goodsJoined = goodsList.joinToString(",")
        val groupJoined = groupList.joinToString(",") { it.joinToString(";") }
        // Doubles are joined through their default toString, so 10.0 is sent as "10.0" with no
        // fixed number of decimals.
        val factoryJoined = originList.joinToString(",")
        val salePriceJoined = saleList.joinToString(",")
        // LinkedHashMap keeps the optional extras in insertion order: messages, invoice fields,
        // contact, phone.
        val paramsMap = LinkedHashMap<String, String>()
        // Messages are sent only when at least one is given, and are comma-joined like the other
        // lists.
        if (messages.isNotEmpty()) {
            val messageJoined = messages.joinToString(",")
            paramsMap["messages"] = messageJoined
        }
        // If any invoice is given, all six keys are sent, with a missing field sent as "".
        if (invoiceInfo != null) {
            paramsMap["invoiceHeader"] = invoiceInfo.invoiceHeader ?: ""
            paramsMap["taxpayer"] = invoiceInfo.taxpayer ?: ""
            paramsMap["bankName"] = invoiceInfo.bankName ?: ""
            paramsMap["bankAccount"] = invoiceInfo.bankAccount ?: ""
            paramsMap["businessAddress"] = invoiceInfo.businessAddress ?: ""
            paramsMap["businessTelephone"] = invoiceInfo.businessTelephone ?: ""
        }
        if (contact != null) {
            paramsMap["contact"] = contact
        }
        if (phone != null) {
            paramsMap["phone"] = phone
        }

        api.submitPurchaseOrder(
            goodsJoined,
            groupJoined,
            factoryJoined,
            salePriceJoined,
            addressId,
            paramsMap
        )
    } catch (ex: Exception) {
        ApiResult<SubmitOrderResult>().apply { markFailed() }
    }

    suspend fun updatePriceAndFenlei(
        shelfId: String,
        factory: Double,
        sale: Double,
        fenleiId: String?
    ) = try {
        // Prices are written with Double.toString, so 12.5 becomes "12.5" and 10.0 becomes "10.0".
        // This differs from the two-decimal format used by fxsCashToBank.
        val params = mutableMapOf(
            "shelfId" to "$shelfId",
            "factoryPrice" to "$factory",
            "salePrice" to "$sale")
        // fenleiId is sent as "flId" here and in unSelfShelf and changeGoodsShelf.
        fenleiId?.let {
            params["flId"] = it
        }
        api.updatePriceAndType(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun unSelfShelf(
        shelfId: String,
        fenleiId: String?,
        factoryPrice: Double,
        salePrice: Double
    ) = try {
        val params = mutableMapOf(
            "shelfId" to shelfId,
            "factoryPrice" to "$factoryPrice",
            "salePrice" to "$salePrice")
        fenleiId?.let { params["flId"] = it }
        // The same map shape as updatePriceAndFenlei, sent to a different endpoint.
        api.unshelveGoods(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun addGoodsToCart(goodId: String, goodsNum:Int, fenleiId: String? = null) = try {
        // Here the optional fenleiId goes under "typeId", not "flId".
        val params = mutableMapOf("goodsId" to goodId, "number" to "$goodsNum")
        fenleiId?.let{
            params["typeId"] = it
        }
        api.addToCart(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun updateGoodsNumInCart(cartId:String, goodsNum:Int, purchasePrice:Double) = try {
        // The three values are passed as separate arguments rather than a map.
        api.updatePurchaseNum(cartId, goodsNum, purchasePrice)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun fxsModifyBankCard(
        bankId: String?,
        bank: String,
        bankName: String,
        branchName: String,
        card: String,
        userName: String
    ) = try {
        // The request always carries the five card fields; bank maps to "bankCode" and bankName to
        // "bankAddress".
        val params = mutableMapOf(
            "bankCode" to bank,
            "bankAddress" to bankName,
            "bankSubname" to branchName,
            "cardNo" to card,
            "ownerName" to userName
        )
        // An "id" key is added only when bankId is non-null, so without one the request has no id.
        bankId?.let { params["id"] = it }
        api.editBankCard(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun editInvoiceInfo(invoiceInfo: InvoiceInfo) = try {
        // Every invoice field is asserted non-null. If any is null, the NullPointerException is
        // caught, the api is never called, and a failed result is returned.
        val params = mutableMapOf(
            "invoiceHeader" to invoiceInfo.invoiceHeader!!,
            "taxpayer" to invoiceInfo.taxpayer!!,
            "bankName" to invoiceInfo.bankName!!,
            "bankAccount" to invoiceInfo.bankAccount!!,
            "businessAddress" to invoiceInfo.businessAddress!!,
            "businessTelephone" to invoiceInfo.businessTelephone!!
        )
        api.editInvoice(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun changeFxsCashState(withdrawalId: String, state: Boolean, remarks:String?) = try {
        // state true is sent as "2" and false as "3".
        val params = mutableMapOf("withdrawalId" to withdrawalId, "state" to if (state) "2" else "3")
        remarks?.let { params["remarks"] = it }
        api.changeWithdrawal(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun shopChangeState(ordinary:String, state:String, remarks:String? = null) = try {
        // The ordinary argument is sent under key "id", with state passed as given.
        val params = mutableMapOf("id" to ordinary, "state" to state)
        remarks?.let { params["remarks"] = it }
        api.changeShopState(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun shanghuChangeCollState(collId:String, state:String, remarks:String? = null) = try {
        // collId goes under "colleagueId"; remarks are added only when non-null.
        val params = mutableMapOf("colleagueId" to collId, "state" to state)
        remarks?.let { params["remarks"] = it }
        api.changeShopCollectState(params)
    } catch (ex: Exception) {
        ApiResult<Any>().apply { markFailed() }
    }

    suspend fun getInvoiceInfo() = try {
        // Sends an empty map, so the request has no filter values.
        api.getShopInvoice(mapOf())
    } catch (ex: Exception) {
        ApiResult<InvoiceInfo>().apply { markFailed() }
    }

    /**
     * The only suspend method here with a declared return type, so the success and failure
     * branches must both be ApiResult<ReceiptAddress.Result>.
     */
    suspend fun getAddresses(): ApiResult<ReceiptAddress.Result> = try {
        api.listReceiptAddresses(hashMapOf<String, String>())
    } catch (ex: Exception) {
        ApiResult<ReceiptAddress.Result>().apply { markFailed() }
    }

    suspend fun getTeamFriendInfo(id: String, type: Int) = try {
        // type 0 sends id under "id"; any other value, such as 1, sends it under "shId".
        val params = if (type == 0) { mapOf("id" to id)} else {mapOf("shId" to id)}
        api.getFriendInfo(params)
    } catch (ex: Exception) {
        ApiResult<TeamFrientInfo>().apply { markFailed() }
    }

    suspend fun getGoodDetail(goodsId: String?, shelfId: String?) = try {
        // Either id may be null; if both are null, the request map is empty.
        val params = mutableMapOf<String, String>()
        goodsId?.let { params["id"] = it }
        shelfId?.let { params["shelfId"] = it }
        api.loadGoodsDetail(params)
    } catch (ex: Exception) {
        ApiResult<Goods>().apply { markFailed() }
    }

    suspend fun getShopfls() = try {
        api.getShopGoodsTypes(mapOf())
    } catch (ex: Exception) {
        ApiResult<List<GoosTypeFirst>>().apply { markFailed() }
    }

    suspend fun fxsCashHistoryDetail(id: String) = try {
        api.getWithdrawalDetail(id)
    } catch (ex: Exception) {
        ApiResult<FxsCashHistoryDetail>().apply { markFailed() }
    }

    suspend fun finaceGetBalance() = try {
        // The failure value is typed ApiResult<Double>, matching a balance reported as a number.
        api.getBalance(mapOf())
    } catch (ex: Exception) {
        ApiResult<Double>().apply { markFailed() }
    }

    suspend fun statisticsTeamCollect() = try {
        api.getTeamStatistics(mapOf())
    } catch (ex: Exception) {
        ApiResult<TeamStatisticsCollect>().apply { markFailed() }
    }

    suspend fun purOrderDetail(id:String) = try {
        api.getPurchaseDetail(id)
    } catch (ex: Exception) {
        ApiResult<OrderInfo>().apply { markFailed() }
    }

    suspend fun purOrderStateCount() = try {
        // Sends an empty map; the result type is OrderStateCount.
        api.getPurchaseStateCount(mapOf())
    } catch (ex: Exception) {
        ApiResult<OrderStateCount>().apply { markFailed() }
    }

    suspend fun fxsBankCardList() = try {
        api.listBankCards(mapOf())
    } catch (ex: Exception) {
        ApiResult<List<FxsBankCardInfo>>().apply { markFailed() }
    }

    suspend fun checkJoinTeam(shId:String) = try {
        // shId is forwarded as is; a failure comes back as an empty JoinTeamInfo result.
        api.checkJoinTeam(shId)
    } catch (ex: Exception) {
        ApiResult<JoinTeamInfo>().apply { markFailed() }
    }

    suspend fun getReviewFxsInfo(shId:String) = try {
        api.getDistributor(shId)
    } catch (ex: Exception) {
        ApiResult<ReviewFxsInfo>().apply { markFailed() }
    }

    suspend fun getPayInfo(money:String, payType:Int, couponMoney:Double) = try {
        // money is already text here, while couponMoney stays a Double.
        api.getPayInfo(money, payType, couponMoney)
    } catch (ex: Exception) {
        ApiResult<PayInfo>().apply { markFailed() }
    }

    suspend fun getPlatformUrl() = try {
        api.getPlatformUrl(mapOf())
    } catch (ex: Exception) {
        ApiResult<String>().apply { markFailed() }
    }

    suspend fun getPlatformzfls(parentId:String, needIcon:Boolean) = try {
        // needIcon true adds "needIcon" as "1". When false the key is left out rather than sent as
        // "0".
        val params = mutableMapOf<String, String>("flId" to parentId)
        if (needIcon) { params["needIcon"] = "1" }
        api.listPlatformPayGoodsTypes(params)
    } catch (ex: Exception) {
        ApiResult<List<GoodsType>>().apply { markFailed() }
    }

    suspend fun getPlatformfls() = try {
        // Always sends needZfl as "1", so no caller can turn it off through this method.
        api.listPlatformGoodsTypes(mutableMapOf("needZfl" to "1"))
    } catch (ex: Exception) {
        ApiResult<List<GoodsType>>().apply { markFailed() }
    }

    suspend fun queryPayState(tradeNo:String) = try {
        // tradeNo is forwarded as is; any thrown error becomes a failed PayState result.
        api.queryPayState(tradeNo)
    } catch (ex: Exception) {
        ApiResult<PayState>().apply { markFailed() }
    }
}
