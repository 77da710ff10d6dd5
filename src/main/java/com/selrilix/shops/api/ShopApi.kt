/*
 * Declares the Retrofit contract for the shop backend. Each method is a form-encoded POST: its
 * arguments become body fields, and the configured converter reads the reply into an ApiResponse
 * around the named entity type. Paths sit under /qytcmapi for content types, content, adverts,
 * invitation letters and order check-in, and under /qytapi for everything else. Observable methods
 * send nothing until subscribed and report failures through onError, while suspend methods must
 * run in a coroutine and throw instead. Several endpoints are declared more than once, in both
 * styles or with different result types, so one reply can be read into different shapes.
 */
package com.selrilix.shops.api

import com.google.gson.JsonObject
import com.selrilix.shops.api.ApiResult as ApiResponse
import com.selrilix.shops.entity.ShouhouDetailBean.AfterSaleBean
import com.selrilix.shops.entity.CashCardDetail
import com.selrilix.shops.entity.CountBean
import com.selrilix.shops.entity.EnvluationBean
import com.selrilix.shops.entity.FeedbackInfo
import com.selrilix.shops.entity.FxsBankCardInfo
import com.selrilix.shops.entity.FxsCashHistoryDetail
import com.selrilix.shops.entity.FxsCashHistoryInfo
import com.selrilix.shops.entity.FxsCashInfo
import com.selrilix.shops.entity.GoodsType
import com.selrilix.shops.entity.GoosTypeFirst
import com.selrilix.shops.entity.GoosTypeGoods
import com.selrilix.shops.entity.InventoryDetails
import com.selrilix.shops.entity.InventoryRecordList
import com.selrilix.shops.entity.InvoiceInfo
import com.selrilix.shops.entity.JoinTeamInfo
import com.selrilix.shops.entity.MemberCountBean
import com.selrilix.shops.entity.NewCashierRecord
import com.selrilix.shops.entity.PayInfo
import com.selrilix.shops.entity.PayState
import com.selrilix.shops.entity.ProductsInfo2
import com.selrilix.shops.entity.ReviewFxsInfo
import com.selrilix.shops.entity.Role
import com.selrilix.shops.entity.SaleOrderInfo
import com.selrilix.shops.entity.ShopStaffInfo
import com.selrilix.shops.entity.ShouhouDetailBean
import com.selrilix.shops.entity.Staff
import com.selrilix.shops.entity.SubmitOrderResult
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.entity.TeamFriendDetail
import com.selrilix.shops.entity.TeamFrientInfo
import com.selrilix.shops.entity.TeamStatisticsCollect
import com.selrilix.shops.entity.VipGroupInfo
import com.selrilix.shops.entity.VipInfo
import com.selrilix.shops.teashops.entity.Adv
import com.selrilix.shops.teashops.entity.ContentTypeInfo
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.teashops.entity.GoodsCartGroup
import com.selrilix.shops.teashops.entity.HomeContent
import com.selrilix.shops.teashops.entity.InvitationLetterInfo
import com.selrilix.shops.teashops.entity.LoginUser
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.teashops.entity.OrderInfoGroup
import com.selrilix.shops.teashops.entity.OrderStateCount
import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.teashops.entity.ShopMsg
import com.selrilix.shops.teashops.entity.StockType
import com.selrilix.shops.teashops.entity.VerifyCode

import io.reactivex.Observable


import org.json.JSONObject

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface ShopApi {

    /**
     * Sends a single field, parentId, taken as a String, so a numeric id has to be turned into
     * text by the caller.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/commontype/list/data")
    fun listCommonTypes(@Field("parentId") parentId: String): Observable<ApiResponse<ContentTypeInfo.Result>>


    /**
     * All three values are strings and are sent exactly as the caller formats them; for example,
     * page "2" goes out as page=2. Retrofit form-encodes each value, so an & or a space inside
     * type cannot split the body.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/content/list/data")
    fun listHomeContent(@Field("isRecommend") isRecommend: String, @Field("page") page: String, @Field("type") type: String): Observable<ApiResponse<HomeContent.Result>>


    /**
     * Unlike the paged list calls, the reply here is a bare List<Adv> inside the wrapper rather
     * than a .Result type.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/adv/detail")
    fun getAdvDetail(@Field("position") position: String): Observable<ApiResponse<List<Adv>>>


    /**
     * Fields come only from the map, one per entry. The reply is kept as an untyped Gson
     * JsonObject that the caller reads by key.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/content/update/playCount")
    fun updatePlayCount(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    /**
     * Same request and reply shape as updatePlayCount; only the path differs.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/content/update/forward")
    fun forwardContent(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    /**
     * The reply is not bound to Goods here; it stays a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/content/recommend/goods")
    fun recommendGoods(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytcmapi/action/list/data")
    fun listInvitationLetters(@FieldMap map: Map<String, String>): Observable<ApiResponse<InvitationLetterInfo.Result>>


    /**
     * Shares /qytapi/goods/list with listGoods. As a cold Observable, it sends the POST again on
     * every subscription.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/list")
    fun listGoodsPaged(@FieldMap map: Map<String, String>): Observable<ApiResponse<Goods.Result>>


    /**
     * Coroutine form of listGoodsPaged: the same map yields the same request. The wrapper is
     * returned directly, and a non-2xx status throws an HttpException to the caller instead of
     * reaching onError.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/list")
    suspend fun listGoods(@FieldMap map: Map<String, String>): ApiResponse<Goods.Result>


    /**
     * /qytapi/goods/detail is also declared as loadGoodsDetail, and both read the reply as a
     * single Goods rather than a list.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/detail")
    fun getGoodsDetail(@FieldMap map: Map<String, String>): Observable<ApiResponse<Goods>>

    @FormUrlEncoded
    @POST("/qytapi/goods/detail")
    suspend fun loadGoodsDetail(@FieldMap map: Map<String, String>): ApiResponse<Goods>


    /**
     * /qytapi/goods/getshelfgoodses is declared three times. Here and in getShelfGoods the reply
     * is read as Goods.Result, and in getShelfProducts as ProductsInfo2.Result, so the caller
     * picks the shape by choosing the method.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getshelfgoodses")
    fun getShelfGoodsList(@FieldMap map: Map<String, String>): Observable<ApiResponse<Goods.Result>>

    @FormUrlEncoded
    @POST("/qytapi/goods/getshelfgoodses")
    suspend fun getShelfGoods(@FieldMap map: Map<String, String>): ApiResponse<Goods.Result>


    /**
     * The cart is read as GoodsCart.Result, while confirmPurchaseOrder answers with
     * GoodsCartGroup.Result, a different type.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/getcart")
    suspend fun getPurchaseCart(@FieldMap map: Map<String, String>): ApiResponse<GoodsCart.Result>


    /**
     * The Kotlin names differ from the wire keys: orderId is sent as purchaseIds and number as
     * numbers. Each key carries exactly one form value, so if several entries are confirmed
     * together, the caller must already have flattened them into that single string.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/confirmorder")
    suspend fun confirmPurchaseOrder(@Field("purchaseIds") orderId: String, @Field("numbers") number: String): ApiResponse<GoodsCartGroup.Result>


    /**
     * payType and totalAmount are sent through toString. For example, 12.5 goes out as 12.5 and
     * 100.0 as 100.0, and a Double of ten million or more switches to exponent form, such as
     * 1.0E7, which the server receives as that exact text.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/getpayinfo")
    suspend fun getPayInfo(@Field("orderId") orderId: String, @Field("payType") payType: Int, @Field("totalAmount") totalAmount: Double): ApiResponse<PayInfo>


    @FormUrlEncoded
    @POST("/qytapi/purorder/list")
    suspend fun listPurchaseOrders(@FieldMap map: Map<String, String>): ApiResponse<OrderInfo.Result>


    @FormUrlEncoded
    @POST("/qytapi/purorder/detail")
    suspend fun getPurchaseDetail(@Field("id") id: String): ApiResponse<OrderInfo>

    /**
     * Each call returns the state at the moment of the request. Nothing in this method waits or
     * repeats, so any polling lives in the caller.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/querypaystate")
    suspend fun queryPayState(@Field("orderId") orderId: String):ApiResponse<PayState>

    @FormUrlEncoded
    @POST("/qytapi/purorder/statecount")
    suspend fun getPurchaseStateCount(@FieldMap map: Map<String, String>): ApiResponse<OrderStateCount>



    /**
     * num and price go through toString, so a price of 20.0 is sent as 20.0, not 20. The reply is
     * ApiResponse<Any>, so its data is whatever untyped value the converter produces.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/updatenum")
    suspend fun updatePurchaseNum(@Field("purchaseId") id:String,@Field("num") num:Int,@Field("price") price:Double):ApiResponse<Any>

    @FormUrlEncoded
    @POST("/qytapi/purorder/deletegoods")
    suspend fun deletePurchaseGoods(@Field("purchaseId") id:String):ApiResponse<Any>

    /**
     * state is an Int sent as its decimal text; for example, 3 goes out as state=3. Which numbers
     * are accepted is decided by the server.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/changestate")
    suspend fun changePurchaseState(@Field("id") id:String,@Field("state") state:Int):ApiResponse<Any>

    /**
     * Three single strings, goodsIds, numbers and typeIds, are sent side by side. The method does
     * not check that they describe the same count of items, so keeping them aligned falls to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/batchaddcart")
    suspend fun batchAddToCart(@Field("goodsIds") ids:String,@Field("numbers") numbers:String,@Field("typeIds") typeIds:String):ApiResponse<Any>

    /**
     * Unlike batchAddToCart, every key, including which goods to add, comes from the map.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/addcart")
    suspend fun addToCart(@FieldMap map: Map<String, String>):ApiResponse<Any>

    /**
     * Mixes fixed fields with a free map in one body. Retrofit appends the map entries after the
     * named fields rather than replacing them, so a map key such as bsIds would be sent twice.
     */
    @FormUrlEncoded
    @POST("/qytapi/purorder/submit")
    suspend fun submitPurchaseOrder(@Field("bsIds") bsIds:String,@Field("purchaseIds") purchaseIds:String,@Field("totalPrices") totalPrices:String,@Field("expresses") expresses:String,@Field("receiptAddressId") receiptAddressId:String,@FieldMap map:Map<String,String>):ApiResponse<SubmitOrderResult>

    /**
     * Declared with HashMap rather than Map, so Kotlin callers must pass a HashMap; a value typed
     * as Map, such as the result of mapOf(...), does not compile here. listReceiptAddresses below
     * has the same restriction.
     */
    @FormUrlEncoded
    @POST("/qytapi/receiptaddress/edit/insert")
    suspend fun insertReceiptAddress(@FieldMap map: HashMap<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/qytapi/receiptaddress/list/data")
    suspend fun listReceiptAddresses(@FieldMap map: HashMap<String, String>): ApiResponse<ReceiptAddress.Result>

    @FormUrlEncoded
    @POST("/qytapi/receiptaddress/delete")
    suspend fun deleteReceiptAddress(@Field("id") id:String):ApiResponse<Any>


    /**
     * Friend purchase orders are read as OrderInfoGroup.Result, the same type
     * getFriendCashierOrders uses for the cashier endpoint.
     */
    @FormUrlEncoded
    @POST("/qytapi/order/getfriendorders")
    suspend fun getFriendSaleOrders(@FieldMap map: Map<String, String>): ApiResponse<OrderInfoGroup.Result>


    @FormUrlEncoded
    @POST("/qytapi/member/list/pyorder")
    fun listMemberPayOrders(@FieldMap map: Map<String, String>): Observable<ApiResponse<VipInfo.Result>>

    /**
     * /qytapi/unlorder/list is also declared as listCashierRecords, which reads the same endpoint
     * into NewCashierRecord.Result.
     */
    @FormUrlEncoded
    @POST("/qytapi/unlorder/list")
    fun listCashierSaleOrders(@FieldMap map: Map<String, String>): Observable<ApiResponse<SaleOrderInfo.Result>>

    @FormUrlEncoded
    @POST("/qytapi/order/list")
    fun listSaleOrders(@FieldMap map: Map<String, String>): Observable<ApiResponse<SaleOrderInfo.Result>>


    /**
     * Sale order counts come back as CountBean, while getPurchaseStateCount uses OrderStateCount
     * for purchases.
     */
    @FormUrlEncoded
    @POST("/qytapi/order/statecount")
    fun getOrderStateCount(@FieldMap map: Map<String, String>): Observable<ApiResponse<CountBean>>

    @FormUrlEncoded
    @POST("/qytapi/unlorder/getfriendorders")
    suspend fun getFriendCashierOrders(@FieldMap map: Map<String, String>): ApiResponse<OrderInfoGroup.Result>


    @FormUrlEncoded
    @POST("/qytapi/order/detail")
    fun getSaleOrderDetail(@FieldMap map: Map<String, String>): Observable<ApiResponse<SaleOrderInfo>>


    /**
     * The payload is a bare Double, so no other fields of the reply can be read through this
     * method.
     */
    @FormUrlEncoded
    @POST("/qytapi/finance/getbalance")
    suspend fun getBalance(@FieldMap map: Map<String, String>): ApiResponse<Double>


    @FormUrlEncoded
    @POST("/qytapi/finance/cardlist")
    suspend fun listBankCards(@FieldMap map: Map<String, String>): ApiResponse<List<FxsBankCardInfo>>

    @FormUrlEncoded
    @POST("/qytapi/finance/withdrawal")
    suspend fun applyWithdrawal(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/qytapi/finance/changewithdrawal")
    suspend fun changeWithdrawal(@FieldMap map: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/finance/withdrawallist")
    suspend fun listWithdrawalHistory(@FieldMap map: Map<String, String>): ApiResponse<FxsCashHistoryInfo.Result>

    @FormUrlEncoded
    @POST("/qytapi/finance/distributorprofit")
    suspend fun getDistributorProfit(@FieldMap map: Map<String, String>): ApiResponse<FxsCashInfo.Result>

    @FormUrlEncoded
    @POST("/qytapi/finance/editcard")
    suspend fun editBankCard(@FieldMap map: Map<String, String>): ApiResponse<Any>

    /**
     * The argument is sent under the key withdrawalId, not id.
     */
    @FormUrlEncoded
    @POST("/qytapi/finance/withdrawaldetail")
    suspend fun getWithdrawalDetail(@Field("withdrawalId") id:String): ApiResponse<FxsCashHistoryDetail>

    @FormUrlEncoded
    @POST("/qytapi/authuser/editfeedback")
    suspend fun sendSugges(@Field("opinion") suggestion: String?): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/qytapi/authuser/feedbacklist")
    suspend fun listFeedback(@FieldMap map: Map<String, String>): ApiResponse<FeedbackInfo.Result>


    /**
     * The raw JsonObject reply means whatever the server returns about the new order is read by
     * key in the caller.
     */
    @FormUrlEncoded
    @POST("/qytapi/unlorder/order")
    fun createCashierOrder(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/unlorder/detail")
    fun getCashierOrderDetail(@FieldMap map: Map<String, String>): Observable<ApiResponse<CashCardDetail>>


    @FormUrlEncoded
    @POST("/qytapi/unlorder/changestate")
    fun changeCashierOrderState(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/unlorder/delete")
    fun deleteCashierOrder(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/unlorder/dopay")
    fun payCashierOrder(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/staff/list/data")
    fun listStaffData(@FieldMap map: Map<String, String>): Observable<ApiResponse<Staff.Result>>

    @FormUrlEncoded
    @POST("/qytapi/staff/edit/insert")
    fun insertStaff(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/staff/delete")
    fun deleteStaff(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>


    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. It gives the same URL as the other calls only when the base URL's path is
     * just /.
     */
    @FormUrlEncoded
    @POST("qytapi/authuser/lowrole/list")
    fun listLowerRoles(@FieldMap map: Map<String, String>): Observable<ApiResponse<List<Role>>>

    @FormUrlEncoded
    @POST("/qytapi/member/grade/list")
    fun listMemberGrades(@FieldMap map: Map<String, String>): Observable<ApiResponse<List<VipGroupInfo>>>


    /**
     * Deleting and inserting grades use /qytapi/membergrade/..., whereas the grade list comes from
     * /qytapi/member/grade/list.
     */
    @FormUrlEncoded
    @POST("/qytapi/membergrade/delete")
    fun deleteMemberGrade(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/membergrade/new/insert")
    fun insertMemberGrade(@FieldMap map: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/member/detail")
    fun getMemberDetail(@FieldMap map: Map<String, String>): Observable<ApiResponse<VipInfo>>

    /**
     * The type argument is org.json's JSONObject, unlike the Gson JsonObject used by the other
     * untyped replies, so the converter has to be able to build that class.
     */
    @FormUrlEncoded
    @POST("/qytapi/member/edit")
    fun editMember(@FieldMap map: Map<String, String>): Observable<ApiResponse<JSONObject>>


    @FormUrlEncoded
    @POST("/qytapi/shop/getinvoice")
    suspend fun getShopInvoice(@FieldMap map: Map<String, String>): ApiResponse<InvoiceInfo>

    @FormUrlEncoded
    @POST("/qytapi/shop/editinvoice")
    suspend fun editInvoice(@FieldMap map: Map<String, String>): ApiResponse<Any>

    /**
     * Both after-sale calls take all their fields from the map. The list reads
     * AfterSaleBean.Result, nested in ShouhouDetailBean, and the detail reads ShouhouDetailBean
     * itself.
     */
    @FormUrlEncoded
    @POST("/qytapi/order/aftersale/list")
    fun listAfterSales(@FieldMap map: Map<String, String>): Observable<ApiResponse<AfterSaleBean.Result>>


    @FormUrlEncoded
    @POST("/qytapi/order/aftersale/detail")
    fun getAfterSaleDetail(@FieldMap map: Map<String, String>): Observable<ApiResponse<ShouhouDetailBean>>


    /**
     * id may be null, in which case Retrofit omits the field and the request body is empty.
     */
    @FormUrlEncoded
    @POST("/qytapi/shop/getdistributor")
    suspend fun getDistributor(@Field("id") id: String?): ApiResponse<ReviewFxsInfo>


    /**
     * Both stock list calls share InventoryRecordList.Result and differ only in path.
     */
    @FormUrlEncoded
    @POST("/qytapi/stock/goodslist")
    fun listStockGoods(@FieldMap params: Map<String, String>): Observable<ApiResponse<InventoryRecordList.Result>>

    @FormUrlEncoded
    @POST("/qytapi/stock/list")
    fun listStock(@FieldMap params: Map<String, String>): Observable<ApiResponse<InventoryRecordList.Result>>

    @FormUrlEncoded
    @POST("/qytapi/stock/detail")
    fun getStockDetail(@FieldMap params: Map<String, String>): Observable<ApiResponse<InventoryDetails>>


    @FormUrlEncoded
    @POST("/qytapi/stock/updateremindnum")
    fun updateStockRemindNum(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/stock/inout")
    fun stockInOut(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/stock/inventory")
    fun checkStockInventory(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/stock/gettypes")
    fun listStockTypes(@FieldMap params: Map<String, String>): Observable<ApiResponse<List<StockType>>>


    /**
     * listColleagues reads the same TeamFriendDetail.Result from a different path.
     */
    @FormUrlEncoded
    @POST("/qytapi/shop/fxslist")
    suspend fun listFxsShops(@FieldMap params: Map<String, String>): ApiResponse<TeamFriendDetail.Result>


    /**
     * The three staff-statistics list calls share ShopStaffInfo.Result; only the path decides
     * which list the server returns.
     */
    @FormUrlEncoded
    @POST("/qytapi/statistics/distributorlist")
    suspend fun listDistributorStatistics(@FieldMap params: Map<String, String>): ApiResponse<ShopStaffInfo.Result>

    @FormUrlEncoded
    @POST("/qytapi/statistics/stafflist")
    suspend fun listStaffStatistics(@FieldMap params: Map<String, String>): ApiResponse<ShopStaffInfo.Result>

    @FormUrlEncoded
    @POST("/qytapi/statistics/colleaguelist")
    suspend fun listColleagueStatistics(@FieldMap params: Map<String, String>): ApiResponse<ShopStaffInfo.Result>

    @FormUrlEncoded
    @POST("/qytapi/statistics/team/collect")
    suspend fun getTeamStatistics(@FieldMap params: Map<String, String>): ApiResponse<TeamStatisticsCollect>


    @FormUrlEncoded
    @POST("/qytapi/shop/registerdistributor")
    suspend fun registerDistributor(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/qytapi/shop/adddistributor")
    suspend fun addDistributor(@FieldMap params: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/shop/getfriendinfo")
    suspend fun getFriendInfo(@FieldMap params: Map<String, String>): ApiResponse<TeamFrientInfo>


    @FormUrlEncoded
    @POST("/qytapi/shop/member/count")
    fun getMemberCount(@FieldMap params: Map<String, String>):Observable<ApiResponse<MemberCountBean>>

    @FormUrlEncoded
    @POST("/qytapi/authuser/messagelist")
    suspend fun listSystemMessages(@FieldMap params: Map<String, String>): ApiResponse<SysMsgInfo.Result>


    /**
     * /qytapi/goods/getplatformfls is also declared as the Observable listPlatformTypes, and both
     * read List<GoodsType>.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getplatformfls")
    suspend fun listPlatformGoodsTypes(@FieldMap params: Map<String, String>): ApiResponse<List<GoodsType>>

    /**
     * Reads the same List<GoodsType> as listPlatformGoodsTypes, but from getplatformzfls, a
     * different path.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getplatformzfls")
    suspend fun listPlatformPayGoodsTypes(@FieldMap params: Map<String, String>): ApiResponse<List<GoodsType>>

    /**
     * /qytapi/goods/getshopfls is also declared as the Observable listShopGoodsTypes, and both
     * read List<GoosTypeFirst>.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getshopfls")
    suspend fun getShopGoodsTypes(@FieldMap params: Map<String, String>): ApiResponse<List<GoosTypeFirst>>


    @FormUrlEncoded
    @POST("/qytapi/goods/shelflist")
    fun listShelfItems(@FieldMap params: Map<String, String>): Observable<ApiResponse<List<GoosTypeGoods>>>

    @FormUrlEncoded
    @POST("/qytapi/goods/getplatformfls")
    fun listPlatformTypes(@FieldMap params: Map<String, String>):Observable<ApiResponse<List<GoodsType>>>

    /**
     * Same endpoint as listCashierSaleOrders, read here as NewCashierRecord.Result.
     */
    @FormUrlEncoded
    @POST("/qytapi/unlorder/list")
    fun listCashierRecords(@FieldMap params: Map<String, String>): Observable<ApiResponse<NewCashierRecord.Result>>


    /**
     * /qytapi/shanghu/new/submit is declared twice: this one keeps the reply as a raw JsonObject,
     * while submitNewShop binds it to ShopMsg. Every subscription sends a new submit, so
     * subscribing twice submits twice.
     */
    @FormUrlEncoded
    @POST("/qytapi/shanghu/new/submit")
    fun submitNewShopJson(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/shanghu/new/submit")
    fun submitNewShop(@FieldMap params: Map<String, String>): Observable<ApiResponse<ShopMsg>>


    @FormUrlEncoded
    @POST("/qytapi/shop/changestate")
    suspend fun changeShopState(@FieldMap map: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/shop/colleaguelist")
    suspend fun listColleagues(@FieldMap map: Map<String, String>): ApiResponse<TeamFriendDetail.Result>

    @FormUrlEncoded
    @POST("/qytapi/goods/editshopfl")
    fun editShopGoodsType(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/shanghu/changecollstate")
    suspend fun changeShopCollectState(@FieldMap params: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/order/changestate")
    fun changeOrderState2(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    /**
     * This order call sits under /qytcmapi rather than /qytapi, and its payload is a bare Int.
     */
    @FormUrlEncoded
    @POST("/qytcmapi/order/checkin")
    fun checkInOrder(@FieldMap map: Map<String, String>): Observable<ApiResponse<Int>>

    @FormUrlEncoded
    @POST("/qytapi/authuser/getkaptcha")
    fun getCaptcha(@Field("id") id: String): Observable<ApiResponse<VerifyCode>>


    @FormUrlEncoded
    @POST("/qytapi/authuser/edit/phone")
    fun editPhone(@FieldMap params: Map<String, String>): Observable<ApiResponse<LoginUser>>


    @FormUrlEncoded
    @POST("/qytapi/authuser/userinfo")
    fun getUserInfo(@FieldMap params: Map<String, String>): Observable<ApiResponse<LoginUser>>

    @FormUrlEncoded
    @POST("/qytapi/authuser/updatepriceandfl")
    suspend fun updatePriceAndType(@FieldMap params: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/goods/delete")
    fun deleteGoods(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    /**
     * /qytapi/goods/shelf is declared twice. This Observable keeps a raw JsonObject, while
     * putGoodsOnShelf suspends and reads ApiResponse<Any>.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/shelf")
    fun shelveGoods(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/goods/shelf")
    suspend fun putGoodsOnShelf(@FieldMap params: Map<String, String>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/qytapi/goods/unselfshelf")
    suspend fun unshelveGoods(@FieldMap params: Map<String, String>): ApiResponse<Any>


    /**
     * Third declaration of /qytapi/goods/getshelfgoodses, reading the reply as
     * ProductsInfo2.Result instead of Goods.Result.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getshelfgoodses")
    fun getShelfProducts(@FieldMap params: Map<String, String>): Observable<ApiResponse<ProductsInfo2.Result>>


    @FormUrlEncoded
    @POST("/qytapi/goods/shopfl/delete")
    fun deleteShopGoodsType(@FieldMap params: Map<String, String>):Observable<ApiResponse<JsonObject>>



    @FormUrlEncoded
    @POST("/qytapi/goods/batchsort")
    fun batchSortGoods(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/goods/shopfl/batchsort")
    fun batchSortShopTypes(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/goods/edit")
    fun editGoods(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/goods/updateshopfl")
    fun updateShopGoodsType(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    /**
     * The payload is a plain String. The three URL calls here differ in path, and getPlatformUrl
     * also differs in being a suspend function.
     */
    @FormUrlEncoded
    @POST("/qytapi/goods/getshareurl")
    fun getShareUrl(@FieldMap params: Map<String, String>):Observable<ApiResponse<String>>


    @FormUrlEncoded
    @POST("/qytapi/shanghu/getappurl")
    fun getAppUrl(@FieldMap params: Map<String, String>): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @POST("/qytapi/authuser/getplatformurl")
    suspend fun getPlatformUrl(@FieldMap params: Map<String, String>): ApiResponse<String>


    @FormUrlEncoded
    @POST("/qytapi/shanghu/checkjointeam")
    suspend fun checkJoinTeam(@Field("phone") phone: String): ApiResponse<JoinTeamInfo>


    @FormUrlEncoded
    @POST("/qytapi/goods/getshopfls")
    fun listShopGoodsTypes(@FieldMap params: Map<String, String>): Observable<ApiResponse<List<GoosTypeFirst>>>


    /**
     * The reply is read as ShopMsg, the same type submitNewShop returns.
     */
    @FormUrlEncoded
    @POST("/qytapi/shop/cdmddetail")
    fun getShopDetail(@Field("uid") uid: String): Observable<ApiResponse<ShopMsg>>



    @FormUrlEncoded
    @POST("/qytapi/authuser/new/insertuser")
    fun insertUser(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>


    @FormUrlEncoded
    @POST("/qytapi/order/updateprice")
    fun updateOrderPrice(@FieldMap params: Map<String, String>): Observable<ApiResponse<JsonObject>>

    /**
     * The path argument replaces {path} and the trailing slash stays, so "detail" gives
     * /qytapi/order/detail/. Retrofit percent-encodes the value because encoded is false, so a "/"
     * inside it becomes %2F and cannot add a path segment.
     */
    @FormUrlEncoded
    @POST("/qytapi/order/{path}/")
    fun getOrderByPath(@Path(value = "path") path: String, @FieldMap parmas: Map<String, String>): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("/qytapi/evaluation/list")
    fun listEvaluations(@FieldMap parmas: Map<String, String>): Observable<ApiResponse<EnvluationBean.Result>>

}
