/*
 * Wraps a set of merchant, team, sharing, product and payment HTTP endpoints as static methods.
 * Each method builds a string-to-string form map, posts it through HttpRequests and turns the JSON
 * reply into one ResultCallback call. About half the methods first read the logged-in UserInfo
 * from UserSession to fill token, merchant and user-type fields; the rest take those values as
 * arguments. Each reply is read with org.json for its success, info and data keys, and bean-typed
 * methods map a non-empty data string onto a bean with Gson. Methods differ in how they report a
 * false success flag: some return it inside an ApiResponse through onSuccess, some route it to
 * onError, and two deliver a bare bean, so a caller must know which style a method uses.
 */
package com.selrilix.shops.api2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.constant.InviteLinks;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.PairBean;
import com.selrilix.shops.entity.TextHolder;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.entity.CategoryResult;
import com.selrilix.shops.teashops.entity.OrderPage;
import com.selrilix.shops.teashops.entity.PriceInfo;
import com.selrilix.shops.teashops.entity.ProductGroupBean;
import com.selrilix.shops.teashops.entity.ProductsListBean;
import com.selrilix.shops.teashops.entity.ProductsWrapperBean;
import com.selrilix.shops.teashops.entity.ShopGroupsBean;
import com.selrilix.shops.teashops.entity.ShopItemsBean;
import com.selrilix.shops.teashops.entity.ShopSectionBean;
import com.selrilix.shops.teashops.entity.ShopTextBean;
import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.selrilix.shops.teashops.entity.TeamSameBean;
import com.selrilix.shops.teashops.entity.UnionPayBean;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has only static members and no fields, so no state carries over between requests and nothing
 * needs to be set up first. Five methods return a boolean that tells whether a request was handed
 * to HttpRequests at all; the rest return nothing, and their outcome is known only through the
 * callback.
 */
public class ShopApi {

    /**
     * Receives the outcome of one request. Normally one of the two methods runs per request. But
     * onSuccess is called inside each parse try block, so an exception thrown by an onSuccess
     * implementation is caught there and followed by onError with the parse-failure text.
     * Login-guarded methods call neither method when no user is logged in.
     */
    public interface ResultCallback<T>{
        /**
         * T is either an ApiResponse wrapper or a bare bean. getTeamAchievement and getRoleList
         * pass null here when a successful reply carries no data, so implementations must accept
         * null.
         */
        void onSuccess(T result);
        /**
         * The string is a ready-to-show message. It is a fixed Chinese text for a network failure,
         * bad arguments or a parse failure, or the server's info field when a method treats
         * success=false as an error.
         */
        void onError(String error);
    }

    /**
     * 解散团队
     */
    public static boolean relieveTeam(String sysToken, int userType, String phone, final ResultCallback<ApiResponse<String>> callback){
        // With a null callback there is nowhere to report to, so the method returns false at once:
        // no request is sent and nothing is notified.
        if (callback == null){
            return false;
        }
        // Only the token and userType are checked; phone is not. A blank token or a negative
        // userType is reported through onError synchronously, before the method returns false, so
        // the caller may see the callback run inside this call.
        if (TextUtils.isEmpty(sysToken) || userType < 0){
            callback.onError("参数错误");
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", sysToken);
        params.put("userType", String.valueOf(userType));
        // String.valueOf turns a null phone into the four-letter text null, so the phone key is
        // always present in the map.
        params.put("phone", String.valueOf(phone));
        String postURL = "https://api.example/qytapi/merchant/relieveTeam";
        // This overload takes no Context, unlike the postRequestSkipNull calls elsewhere here. The
        // tag string is handed to HttpRequests unchanged.
        HttpRequests.postRequest(postURL, "postRelieveTeam", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                // Every VolleyError becomes one fixed network-error text. The error's status and
                // body are not read, so the caller cannot tell a timeout from a server error.
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    // A body that is not a JSON object makes this constructor throw JSONException,
                    // which the catch below reports as a parse failure.
                    JSONObject json = new JSONObject(data);
                    // optBoolean yields false when the key is missing or cannot be read as a
                    // boolean. optString yields an empty string for a missing key. A sparse reply
                    // therefore still produces an ApiResponse instead of an exception.
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data is kept as raw text. If the server sends a JSON object or array under
                    // data, optString returns its serialized JSON string.
                    apiResponse.setData(json.optString("data"));
                    // The wrapper is delivered even when success is false, so the caller must test
                    // isSuccess itself.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
        // true only means the request was submitted; the outcome arrives later through the
        // callback.
        return true;
    }

    /**
     * 上架或下架库存产品
     */
    public static void upDownRepertoryProduct(Context context, String productIds, String costPrices, String salePrices, int state, final ResultCallback<ApiResponse<String>> callback){
        // Without a logged-in user the method returns silently and the callback never runs. A
        // caller that waits on the callback to update its UI gets no signal at all in that case.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // String.valueOf means a user with a null token sends the text null here instead of
        // leaving the value null.
        params.put("sysToken", String.valueOf(user.getSysToken()));
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        // userType comes from getIsService, the same source the other login-based methods use,
        // except getProductTypeList.
        params.put("userType", String.valueOf(user.getIsService()));

        // productIds is always sent, and a null becomes the text null. The two price lists are
        // optional: a null or empty costPrices or salePrices leaves its key out of the map instead
        // of sending an empty value.
        params.put("productIds", String.valueOf(productIds));
        if (!TextUtils.isEmpty(costPrices)) {
            params.put("costPrices", String.valueOf(costPrices));
        }
        if (!TextUtils.isEmpty(salePrices)) {
            params.put("salePrices", String.valueOf(salePrices));
        }
        // state goes out as its decimal text, for example 1 becomes "1", with no range check on
        // the client side.
        params.put("state", String.valueOf(state));

        String postURL = "https://api.example/qytapi/product/up-down-product";
        HttpRequests.postRequestSkipNull(context, postURL, "postRepertoryUpDownProduct", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data is stored as raw text, just as in relieveTeam.
                    apiResponse.setData(json.optString("data"));
                    // A false success flag still reaches onSuccess here, so the caller must check
                    // isSuccess before treating the products as moved.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 创建银联支付订单
     */
    public static void createUnionPayOrder(Context context, String orderId, int msgType, final ResultCallback<ApiResponse<UnionPayBean>> callback) {
        // Like the other login-based calls, the method returns without a callback when no user is
        // logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // sysToken is put without String.valueOf. If the user has no token, the map value is null,
        // whereas upDownRepertoryProduct would send the text null.
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("userType", String.valueOf(user.getIsService()));

        // orderId passes through String.valueOf, and msgType goes out as decimal text. Neither is
        // validated before posting.
        params.put("orderId", String.valueOf(orderId));
        params.put("msgType", String.valueOf(msgType));

        // This payment path sits outside the qytapi prefix that the other endpoints share;
        // getUnionPayOrderResult uses the same prefix.
        String postURL = "https://api.example/publicPay/order";
        HttpRequests.postRequestSkipNull(context, postURL, "postUnionPayOrder", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<UnionPayBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // An empty or missing data field means setData is never called. The response
                    // can then report success with no UnionPayBean attached, so callers should
                    // null-check getData.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        // Gson maps the data JSON onto UnionPayBean by field name or annotation. A
                        // type mismatch throws JsonSyntaxException, which the catch reports as a
                        // parse failure.
                        UnionPayBean orderInfo = new GsonBuilder().serializeNulls().create().fromJson(resultData, UnionPayBean.class);
                        apiResponse.setData(orderInfo);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 增加产品共享
     */
    public static void saveShareMerchantProduct(Context context, int shareMerchantId, String productIds, final ResultCallback<ApiResponse<String>> callback){
        // Returns silently with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only three keys are sent: the user's merchantId, the partner shopId and the product id
        // list. No token or user type goes with this request.
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("shareMerchantId", String.valueOf(shareMerchantId));
        // productIds is passed through as one string, in whatever separator format the caller
        // built. A null becomes the text null.
        params.put("productIds", String.valueOf(productIds));

        String postURL = "https://api.example/qytapi/merchant/saveShareMerchantProduct";
        HttpRequests.postRequestSkipNull(context, postURL, "saveShareMerchantProduct", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data stays raw text, and success=false still goes to onSuccess.
                    apiResponse.setData(json.optString("data"));
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 校验手机号
     */
    public static void checkPhone(Context context, String phone, final ResultCallback<ApiResponse<ShopTextBean>> callback) {
        // As in the other login-based calls, a missing user ends the method with no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null phone is sent as the text null instead of being rejected here.
        params.put("phone", String.valueOf(phone));
        // The logged-in user's own merchantId is sent under the shareMerchantId key, as
        // inviteShare also does.
        params.put("shareMerchantId", String.valueOf(user.getMerchantId()));
        String postURL = "https://api.example/qytapi/merchant/check-phone";
        HttpRequests.postRequestSkipNull(context, postURL, "sendCheckPhone", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ShopTextBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // The reply's data is parsed into ShopTextBean only when non-empty; otherwise
                    // the ApiResponse carries just the flag and the info text.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        ShopTextBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ShopTextBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 添加员工
     */
    public static void addNewStaff(Context context, String merchantUserId, String sysToken, int merchantId, int userType,
                                     final String name, final String phone, String account, String sex, int roleId,
                                     String percentage, final ResultCallback<ApiResponse<String>> callback){
        // Takes every identity value from the caller instead of UserSession, so it runs even with
        // no logged-in user and does no argument checks of its own.
        Map<String, String> params = new HashMap<>();
        // merchantUserId, name, phone, account and sex go into the map as given, so any of them
        // may be a null value. merchantId, userType and roleId are ints and always go out as
        // decimal text.
        params.put("merchantUserId", merchantUserId);
        // Unlike merchantUserId, sysToken passes through String.valueOf, so a null token is sent
        // as the text null.
        params.put("sysToken", String.valueOf(sysToken));
        params.put("merchantId", String.valueOf(merchantId));
        params.put("userType", String.valueOf(userType));

        params.put("name", name);
        params.put("phone", phone);
        params.put("account", account);
        params.put("sex", sex);
        params.put("roleId", String.valueOf(roleId));
        // percentage is already a string; String.valueOf changes only a null, which becomes the
        // text null.
        params.put("percentage", String.valueOf(percentage));

        String postURL = "https://api.example/qytapi/staff/edit/insert";
        HttpRequests.postRequestSkipNull(context, postURL, "addNewStaff", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Unlike the plain-wrapper methods, a false success flag is routed to onError.
                    // onSuccess here therefore only ever sees a response whose isSuccess is true.
                    if (apiResponse.isSuccess()) {
                        apiResponse.setData(json.optString("data"));
                        callback.onSuccess(apiResponse);
                    } else {
                        // Falls back to the generic server-error text when info is empty, so the
                        // message handed to onError is never blank.
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 删除共享门店
     */
    public static void deleteShareMerchant(Context context, int shareMerchantIds, final ResultCallback<ApiResponse<String>> callback) {
        // A missing logged-in user ends the call with no request and no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        // The key name is plural, but this method takes one int, so each call sends exactly one
        // id; for example 42 goes out as "42".
        params.put("shareMerchantIds", String.valueOf(shareMerchantIds));
        String postURL = "https://api.example/qytapi/merchant/deleteShareMerchant";
        HttpRequests.postRequestSkipNull(context, postURL, "deleteShareMerchant", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // The plain wrapper reaches onSuccess whatever the success flag, with data
                    // kept as raw text.
                    apiResponse.setData(json.optString("data"));
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 删除共享门店的产品
     */
    public static void deleteShareMerchantProduct(Context context, int shareMerchantId, String productIds, final ResultCallback<ApiResponse<String>> callback) {
        // Returns with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends the same three keys as saveShareMerchantProduct, posted to a different endpoint.
        // productIds is again one caller-built string.
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("shareMerchantId", String.valueOf(shareMerchantId));
        params.put("productIds", String.valueOf(productIds));
        String postURL = "https://api.example/qytapi/merchant/deleteShareMerchantProduct";
        HttpRequests.postRequestSkipNull(context, postURL, "deleteShareMerchantProduct", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    apiResponse.setData(json.optString("data"));
                    // A false success flag is not turned into an error here; the caller reads it
                    // from the wrapper.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取工厂产品列表
     */
    public static void getFactoryProductList(Context context, int sortType, int sortNumber, int listType, String name,
                                             int firstTypeId, int secondTypeId, int thirdTypeId, int startIndex, int pageSize,
                                             final ResultCallback<ApiResponse<ProductsWrapperBean>> callback) {
        // Requires a logged-in user; otherwise it returns with no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", String.valueOf(user.getSysToken()));
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("userType", String.valueOf(user.getIsService()));
        // Filters are added only when they carry a value. A blank name is omitted, and each
        // category id is sent only when positive, so 0 or a negative value means no filter at that
        // level. For example, firstTypeId=3, secondTypeId=0, thirdTypeId=0 sends only
        // firstTypeId=3.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (firstTypeId > 0) {
            params.put("firstTypeId", String.valueOf(firstTypeId));
        }
        if (secondTypeId > 0) {
            params.put("secondTypeId", String.valueOf(secondTypeId));
        }
        if (thirdTypeId > 0) {
            params.put("thirdTypeId", String.valueOf(thirdTypeId));
        }
        // Sorting, list type and paging are always sent, even when zero or negative, exactly as
        // given; nothing is clamped or checked on this side.
        params.put("sortType", String.valueOf(sortType));
        params.put("sortNumber", String.valueOf(sortNumber));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("listType", String.valueOf(listType));
        params.put("pageSize", String.valueOf(pageSize));

        String postURL = "https://api.example/qytapi/product/list-factory-product";
        HttpRequests.postRequestSkipNull(context, postURL, "getFactoryProductList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ProductsWrapperBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data is mapped to ProductsWrapperBean only when present. success=false still
                    // reaches onSuccess in the wrapper.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        ProductsWrapperBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ProductsWrapperBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取邀请加入团队的列表
     */
    public static void getInvestJoinTeamList(Context context, String userId, final ResultCallback<ApiResponse<TeamCheckListBean>> callback) {
        // Needs no login: userId is the only parameter. It is put as given, so a null userId
        // becomes a null map value.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        String postURL = "https://api.example/qytapi/merchant/listInvestJoinTeam";
        HttpRequests.postRequestSkipNull(context, postURL, "getInvestJoinTeamList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<TeamCheckListBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // success=false goes to onError with the server's info text. success=true with
                    // empty data still calls onSuccess, but with no bean attached.
                    if (apiResponse.isSuccess()) {
                        String resultData = json.optString("data");
                        if (!TextUtils.isEmpty(resultData)) {
                            TeamCheckListBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, TeamCheckListBean.class);
                            apiResponse.setData(result);
                        }
                        callback.onSuccess(apiResponse);
                    } else {
                        // The generic server-error text replaces an empty info field, so the error
                        // message is never blank.
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取已经成功的邀请列表
     */
    public static void getInviteFriendList(Context context, int startIndex, int pageSize, final ResultCallback<ApiResponse<ShopItemsBean>> callback) {
        // Returns with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Identifies the caller by its token plus a saasId taken from getSaasOperatorId, not by
        // merchant id.
        params.put("sysToken", user.getSysToken());
        params.put("saasId", String.valueOf(user.getSaasOperatorId()));
        // Paging values go out exactly as given, including zero.
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String postURL = "https://api.example/qytapi/merchant/list-invite-success-merchant";
        HttpRequests.postRequestSkipNull(context, postURL, "getInviteFriendList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ShopItemsBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // The invite list is mapped into ShopItemsBean when data is non-empty, and a
                    // failed reply is still delivered through onSuccess.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        ShopItemsBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ShopItemsBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取邀请链接
     */
    public static String getConstant(int userType) {
        // Runs synchronously, with no network call and no callback. userType is turned into its
        // decimal text, so 2 becomes "2", and building the link is left entirely to
        // InviteLinks.inviteUrl.
        String result = InviteLinks.inviteUrl(String.valueOf(userType));
        return result;
    }

    /**
     * 获取邀请海报
     */
    public static void getInviteMerchantPoster(Context context, final ResultCallback<ApiResponse<PairBean>> callback) {
        // A missing logged-in user ends the call silently, with no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sends only the token and saasId, the same identity pair as getInviteFriendList; nothing
        // else describes the requested poster.
        params.put("sysToken", user.getSysToken());
        params.put("saasId", String.valueOf(user.getSaasOperatorId()));
        String postURL = "https://api.example/qytapi/merchant/invite-merchant-poster";
        HttpRequests.postRequestSkipNull(context, postURL, "getInviteMerchantPoster", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<PairBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data is mapped into a PairBean. An absent data field gives an ApiResponse
                    // without data, still delivered through onSuccess.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        PairBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, PairBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取加入团队的列表
     */
    public static void getJoinTeamList(Context context, int merchantId, final ResultCallback<ApiResponse<TeamCheckListBean>> callback) {
        // Takes the merchant id from the caller instead of the session and does not check it, so
        // negative values are posted too.
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(merchantId));

        String postURL = "https://api.example/qytapi/merchant/listJoinTeam";
        HttpRequests.postRequestSkipNull(context, postURL, "getJoinTeamList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<TeamCheckListBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Uses the same split as getInvestJoinTeamList: only replies flagged
                    // successful reach onSuccess. A failure surfaces the info text, or the generic
                    // server-error text when info is empty.
                    if (apiResponse.isSuccess()) {
                        String resultData = json.optString("data");
                        if (!TextUtils.isEmpty(resultData)) {
                            TeamCheckListBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, TeamCheckListBean.class);
                            apiResponse.setData(result);
                        }
                        callback.onSuccess(apiResponse);
                    } else {
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取 我的 经销商
     */
    public static void getDistributorList(Context context, int merchantId, final ResultCallback<ApiResponse<CategoryResult>> callback){
        // Sends only merchantId, with no token, user type or paging, and needs no logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(merchantId));
        String postURL = "https://api.example/qytapi/merchant/list-merchant-distributor";
        HttpRequests.postRequestSkipNull(context, postURL, "getMyDistributorList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<CategoryResult> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Unlike the team-list calls, a false success flag is delivered to onSuccess
                    // inside the ApiResponse, and CategoryResult is filled only when data is
                    // non-empty.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        CategoryResult result = new GsonBuilder().serializeNulls().create().fromJson(resultData, CategoryResult.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取我的同行
     */
    public static void getMerchantShareList(Context context, String sysToken, int merchantId, String merchantUserId,
                                            int userType, String keyword, int startIndex, int pageSize, final ResultCallback<ApiResponse<TeamSameBean>> callback){
        // All identity values come from the caller. sysToken and merchantUserId are stored as
        // given, so a null stays a null map value.
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", sysToken);
        params.put("merchantId", String.valueOf(merchantId));
        params.put("merchantUserId", merchantUserId);
        params.put("userType", String.valueOf(userType));
        // keyword is optional and left out when null or empty.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", String.valueOf(keyword));
        }
        // Paging is all or nothing: both values must be positive for either to be sent.
        // startIndex=0 with pageSize=20 sends neither, so a zero-based first page goes out
        // unpaged, while startIndex=1 with pageSize=20 sends both.
        if (startIndex > 0 && pageSize > 0){
            params.put("startIndex", String.valueOf(startIndex));
            params.put("pageSize", String.valueOf(pageSize));
        }

        String postURL = "https://api.example/qytapi/merchant/list-merchant-share";
        HttpRequests.postRequestSkipNull(context, postURL, "getMyDistributorList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<TeamSameBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // The list is mapped into TeamSameBean when data is present; success=false
                    // still arrives at onSuccess.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        TeamSameBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, TeamSameBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 取商品类别
     */
    public static void getProductTypeList(Context context, final ResultCallback<ApiResponse<ShopGroupsBean>> callback) {
        // Returns with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        // Sends getLoginUserType under the loginUserType key. This is the one login-based call
        // here that does not send getIsService as userType.
        params.put("loginUserType", String.valueOf(user.getLoginUserType()));
        String postURL = "https://api.example/qytapi/goods/getshopfls";
        HttpRequests.postRequestSkipNull(context, postURL, "getProductTypeList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ShopGroupsBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Categories come back as ShopGroupsBean when data is non-empty. The caller
                    // checks isSuccess for a failed reply.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        ShopGroupsBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ShopGroupsBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取共享门店的产品列表
     */
    public static void getShareMerchantProductList(Context context, int merchantProductId, int shareMerchantId,
                                                   String firstLevelId, String secondLevelId, String thirdLevelId,
                                                   int startIndex, int pageSize, final ResultCallback<ApiResponse<ProductsListBean>> callback){
        // Requires a logged-in user and otherwise returns without calling back.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", String.valueOf(user.getSysToken()));
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        // shareMerchantId is sent for any int value, including 0 and negatives.
        params.put("shareMerchantId", String.valueOf(shareMerchantId));
        params.put("userType", String.valueOf(user.getIsService()));
        // The three level ids are strings here, unlike the int type ids of getFactoryProductList,
        // and each is sent only when non-empty. For example, firstLevelId="5" with the other two
        // empty sends firstLevelId alone.
        if (!TextUtils.isEmpty(firstLevelId)) {
            params.put("firstLevelId", String.valueOf(firstLevelId));
        }
        if (!TextUtils.isEmpty(secondLevelId)) {
            params.put("secondLevelId", String.valueOf(secondLevelId));
        }
        if (!TextUtils.isEmpty(thirdLevelId)) {
            params.put("thirdLevelId", String.valueOf(thirdLevelId));
        }
        // Paging is always sent, even when zero, unlike the all-or-nothing rule in
        // getMerchantShareList.
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // merchantProductId is appended to the endpoint path, not put in the form. A value of 17
        // gives a path ending in /17, and 0 or a negative value is appended just the same.
        String postURL = "https://api.example/qytapi/merchant/list-share-merchant-product/"+merchantProductId;
        HttpRequests.postRequestSkipNull(context, postURL, "getShareMerchantProductList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ProductsListBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    String resultData = json.optString("data");
                    // data is mapped to ProductsListBean when present, and the wrapper reaches
                    // onSuccess whatever the flag.
                    if (!TextUtils.isEmpty(resultData)) {
                        ProductsListBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ProductsListBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取共享产品列表
     */
    public static void getShareProductList(Context context, String name, int startIndex, int pageSize,  final ResultCallback<ApiResponse<ProductGroupBean>> callback){
        // Returns silently, with no callback, when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", String.valueOf(user.getSysToken()));
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("userType", String.valueOf(user.getIsService()));
        // name filters the list only when non-empty; startIndex and pageSize are always sent as
        // given.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", String.valueOf(name));
        }
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String postURL = "https://api.example/qytapi/merchant/list-merchant-share-product";
        HttpRequests.postRequestSkipNull(context, postURL, "getShareProductList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<ProductGroupBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // ProductGroupBean is filled only from a non-empty data field.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        ProductGroupBean result = new GsonBuilder().serializeNulls().create().fromJson(resultData, ProductGroupBean.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取门店信息
     */
    public static void getShopInfo(Context context, final ResultCallback<ApiResponse<TextHolder>> callback) {
        // A missing logged-in user means no request and no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null) {
            return;
        }
        // The usual four identity values are the only parameters. sysToken is put without
        // String.valueOf, so a null token stays null.
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));

        String postURL = "https://api.example/qytapi/shop/cdmddetail";
        HttpRequests.postRequestSkipNull(context, postURL, "getShopInfo", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<TextHolder> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Shop details are mapped to TextHolder. A missing data field leaves the
                    // ApiResponse without data, and a failed reply still goes to onSuccess.
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        TextHolder result = new GsonBuilder().serializeNulls().create().fromJson(resultData, TextHolder.class);
                        apiResponse.setData(result);
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 获取团队的业绩
     */
    public static boolean getTeamAchievement(Context context, String sysToken, int merchantId, String merchantUserId,
                                            int userType, final ResultCallback<PriceInfo> callback){
        // A null callback returns false with no request and nothing notified.
        if (callback == null){
            return false;
        }
        // Unlike relieveTeam's check, context and merchantUserId are also required. Token and
        // merchantUserId must be non-blank, and merchantId and userType non-negative, so 0 passes
        // for both ints. Any failure calls onError before the method returns false.
        if (context == null || TextUtils.isEmpty(sysToken) || merchantId < 0 || TextUtils.isEmpty(merchantUserId) || userType < 0){
            callback.onError("参数错误");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sysToken", sysToken);
        params.put("merchantId", String.valueOf(merchantId));
        params.put("merchantUserId", merchantUserId);
        params.put("userType", String.valueOf(userType));

        String postURL = "https://api.example/qytapi/merchant/merchantTerm-achievement";
        HttpRequests.postRequestSkipNull(context, postURL, "getTeamAchievement", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The callback gets a bare PriceInfo, not an ApiResponse, so the success flag
                    // is consumed here. true with data yields the parsed bean, true without data
                    // yields onSuccess(null), and false yields onError.
                    if (json.optBoolean("success")){
                        String resultObj = json.optString("data");
                        if (!TextUtils.isEmpty(resultObj)){
                            PriceInfo result = new GsonBuilder().serializeNulls().create().fromJson(resultObj, PriceInfo.class);
                            callback.onSuccess(result);
                            // Without this return, control would fall through to onSuccess(null)
                            // below and the callback would run twice.
                            return;
                        }
                        callback.onSuccess(null);
                    }else {
                        String errorMsg = json.optString("info");
                        // An empty info field is replaced by the generic server-error text, so
                        // onError never receives a blank message.
                        errorMsg = TextUtils.isEmpty(errorMsg) ? "服务器错误" : errorMsg;
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
        // true means the request was submitted; the result arrives through the callback.
        return true;
    }

    /**
     * 获取团队的业绩明细
     */
    public static boolean getTeamAchievementList(String sysToken, int merchantId, String merchantUserId, int userType,
                                                 int type, int pageIndex, int pageSize, final ResultCallback<ApiResponse<OrderPage>> callback){
        // A null callback returns false at once, with no request.
        if (callback == null){
            return false;
        }
        // Same checks as getTeamAchievement, minus the context check, since this method posts
        // without a Context.
        if (TextUtils.isEmpty(sysToken) || merchantId < 0 || TextUtils.isEmpty(merchantUserId) || userType < 0){
            callback.onError("参数错误");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sysToken", sysToken);
        params.put("merchantId", String.valueOf(merchantId));
        params.put("merchantUserId", String.valueOf(merchantUserId));
        params.put("userType", String.valueOf(userType));
        // type is sent as given, with no range check.
        params.put("type", String.valueOf(type));

        String postURL = "https://api.example/qytapi/merchant/achievement-detail";
        // Uses the context-free postRequest, like relieveTeam and the two distributor-adding
        // calls.
        HttpRequests.postRequest(postURL, "getTeamAchievementList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<OrderPage> response = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    response.setSuccess(json.optBoolean("success"));
                    response.setMessage(json.optString("info"));
                    // Unlike getTeamAchievement, the flag is passed back inside the ApiResponse,
                    // so a failed reply still reaches onSuccess and the caller must check
                    // isSuccess.
                    String dataJson = json.optString("data");
                    if (!TextUtils.isEmpty(dataJson)) {
                        OrderPage orderPage = new GsonBuilder().serializeNulls().create().fromJson(dataJson, OrderPage.class);
                        response.setData(orderPage);
                    }
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
        return true;
    }

    /**
     * 获取 角色集合
     */
    public static void getRoleList(Context context, String sysToken, int merchantId, String merchantUserId,
                                   int userType, final ResultCallback<ShopSectionBean> callback){
        // No login lookup and no validation: all four identity values come from the caller, and
        // null strings stay null in the map.
        Map<String, String> params = new HashMap<>();
        params.put("merchantUserId", merchantUserId);
        params.put("sysToken", sysToken);
        params.put("merchantId", String.valueOf(merchantId));
        params.put("userType", String.valueOf(userType));
        // type is always the literal 3 for this request; callers cannot change it.
        params.put("type", "3");
        String postURL = "https://api.example/qytapi/authuser/lowrole/list";
        HttpRequests.postRequestSkipNull(context, postURL, "getRoleList", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                Log.e("getRoleList", data);
                try {
                    JSONObject json = new JSONObject(data);
                    // Follows the same bare-bean pattern as getTeamAchievement. Success with data
                    // gives ShopSectionBean, success without data gives onSuccess(null), and
                    // failure gives onError with the info text or the generic text.
                    if (json.optBoolean("success")){
                        String resultObj = json.optString("data");
                        if (!TextUtils.isEmpty(resultObj)){
                            ShopSectionBean result = new GsonBuilder().serializeNulls().create().fromJson(resultObj, ShopSectionBean.class);
                            callback.onSuccess(result);
                            // Returning here keeps the following onSuccess(null) from running
                            // after a bean was already delivered.
                            return;
                        }
                        callback.onSuccess(null);
                    }else {
                        String errorMsg = json.optString("info");
                        errorMsg = TextUtils.isEmpty(errorMsg) ? "服务器错误" : errorMsg;
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 查询银联支付订单结果
     */
    public static void getUnionPayOrderResult(Context context, String orderId, final ResultCallback<ApiResponse<UnionPayBean>> callback) {
        // Returns with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("userType", String.valueOf(user.getIsService()));

        // Only orderId is added to the identity values, and a null orderId goes out as the text
        // null.
        params.put("orderId", String.valueOf(orderId));

        // Shares its payment path prefix with createUnionPayOrder, and its reply is parsed into
        // the same UnionPayBean type.
        String postURL = "https://api.example/publicPay/orderQuery";
        HttpRequests.postRequestSkipNull(context, postURL, "getUnionPayOrderResult", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<UnionPayBean> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    String resultData = json.optString("data");
                    if (!TextUtils.isEmpty(resultData)) {
                        UnionPayBean orderInfo = new GsonBuilder().serializeNulls().create().fromJson(resultData, UnionPayBean.class);
                        apiResponse.setData(orderInfo);
                    }
                    // success=false still arrives at onSuccess, so callers must check both
                    // isSuccess and getData before reading the order state.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });

    }

    /**
     * 发展一级经销商
     */
    public static boolean addDistributorOne(String sysToken, int userType, int saasId,
                                            final String phone, final String name, final ResultCallback<ApiResponse<String>> callback){
        // A null callback returns false with nothing sent.
        if (callback == null){
            return false;
        }
        // Only token and userType are checked. phone and name may be null map values, and saasId
        // is sent for any int, including negatives. A failed check calls onError before returning
        // false.
        if (TextUtils.isEmpty(sysToken) || userType < 0){
            callback.onError("参数错误");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sysToken", sysToken);
        params.put("userType", String.valueOf(userType));
        params.put("phone", phone);
        params.put("name", name);
        params.put("saasId", String.valueOf(saasId));
        String postURL = "https://api.example/qytapi/index/addDistributor";
        // Posted without a Context through postRequest.
        HttpRequests.postRequest(postURL, "postAddDistributorOne", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    // There is no setData call: the reply's data field is never read, so only the
                    // flag and the info text reach the caller.
                    apiResponse.setMessage(json.optString("info"));
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
        // true only confirms the request was handed over.
        return true;
    }

    /**
     * 发展二级经销商
     */
    public static boolean addDistributorTwo(int merchantId, final String phone, final String name, float salesmanPercentage, final ResultCallback<ApiResponse<String>> callback){
        // Returns false with no request and no callback when callback is null.
        if (callback == null){
            return false;
        }
        // salesmanPercentage must lie between 0 and 1 inclusive, so 0.3 passes and 30 fails. phone
        // and name must be non-blank, and merchantId non-negative. Any failure calls onError
        // before returning false.
        if (merchantId < 0 || salesmanPercentage < 0 || salesmanPercentage > 1 || TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)){
            callback.onError("参数错误");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(merchantId));
        // The float goes out via String.valueOf, so 0.3f is sent as "0.3" and 1.0f as "1.0".
        params.put("salesmanPercentage", String.valueOf(salesmanPercentage));
        params.put("phone", phone);
        params.put("name", name);
        String postURL = "https://api.example/qytapi/index/addSecondDistributor";
        HttpRequests.postRequest(postURL, "postAddDistributorTwo", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // As in addDistributorOne, the reply's data field is not read, and
                    // success=false still reaches onSuccess.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
        return true;
    }

    /**
     * 审核邀请加入团队
     */
    public static void checkInvestJoinTeam(Context context, int id, int status, final ResultCallback<ApiResponse<String>> callback){
        // Takes only a record id and a status. Neither is validated, no token is sent, and the
        // Context is used only to post the request.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("status", String.valueOf(status));

        String postURL = "https://api.example/qytapi/merchant/checkInviteJoinTerm";
        HttpRequests.postRequestSkipNull(context, postURL, "postCheckInvestJoinTeam", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // onSuccess is reached only when the reply's success flag is true. Otherwise
                    // onError gets the info text, or the generic server-error text when info is
                    // empty.
                    if (apiResponse.isSuccess()) {
                        apiResponse.setData(json.optString("data"));
                        callback.onSuccess(apiResponse);
                    }else {
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 审核加入团队
     */
    public static void checkJoinTeam(Context context, int id, int status, final ResultCallback<ApiResponse<String>> callback){
        // Sends the same id and status form as checkInvestJoinTeam to a different endpoint, with
        // no login lookup or validation.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("status", String.valueOf(status));

        String postURL = "https://api.example/qytapi/merchant/checkJoinTeam";
        HttpRequests.postRequestSkipNull(context, postURL, "postCheckJoinTeam", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // Failure routing matches checkInvestJoinTeam: a false flag goes to onError,
                    // and a successful reply carries data as raw text.
                    if (apiResponse.isSuccess()) {
                        apiResponse.setData(json.optString("data"));
                        callback.onSuccess(apiResponse);
                    }else {
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 审核共享门店
     */
    public static void checkShareMerchant(Context context, int id, int status, int type, String remark,
                                          final ResultCallback<ApiResponse<String>> callback) {
        // Needs no login, and id, status and type are posted without checks.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("status", String.valueOf(status));
        params.put("type", String.valueOf(type));
        // remark is optional: it is omitted when null or empty, so the server never receives an
        // empty remark field.
        if (!TextUtils.isEmpty(remark)){
            params.put("remark", String.valueOf(remark));
        }
        String postURL = "https://api.example/qytapi/merchant/checkShareMer";
        HttpRequests.postRequestSkipNull(context, postURL, "postCheckShareMerchant", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // A false success flag becomes onError with the info text or the generic
                    // fallback, so onSuccess always sees isSuccess true.
                    if (apiResponse.isSuccess()) {
                        apiResponse.setData(json.optString("data"));
                        callback.onSuccess(apiResponse);
                    }else {
                        String errorMsg = !TextUtils.isEmpty(apiResponse.getMessage()) ? apiResponse.getMessage() : "服务器错误";
                        callback.onError(errorMsg);
                    }
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 上架或下架工厂的产品
     */
    public static void updownFactoryProduct(Context context, String productIds, String costPrices, String salePrices, int state,
                                            final ResultCallback<ApiResponse<String>> callback) {
        // Returns silently with no callback when no user is logged in.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        // Follows the same optional-price rule as upDownRepertoryProduct, but sysToken and
        // productIds are put without String.valueOf, so a null stays a null map value instead of
        // the text null.
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("state", String.valueOf(state));
        params.put("productIds", productIds);
        if (!TextUtils.isEmpty(costPrices)) {
            params.put("costPrices", costPrices);
        }
        if (!TextUtils.isEmpty(salePrices)) {
            params.put("salePrices", salePrices);
        }

        // Posts to a different product endpoint than upDownRepertoryProduct, even though the form
        // keys are the same.
        String postURL = "https://api.example/qytapi/product/operation-product";
        HttpRequests.postRequestSkipNull(context, postURL, "postFactoryProductUpAndDown", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    // data is stored as raw text, and the wrapper goes to onSuccess whatever the
                    // success flag.
                    apiResponse.setData(json.optString("data"));

                    String resultData = json.optString("data");
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 添加同行
     */
    public static void inviteShare(Context context, String flag, String phone, final ResultCallback<ApiResponse<String>> callback){
        // Requires a logged-in user; without one the method returns with no callback.
        UserInfo user = UserSession.getInstance(context).getLoginUser();
        if (user == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sysToken", String.valueOf(user.getSysToken()));
        // As in checkPhone, the logged-in merchantId is sent as shareMerchantId. phone and flag
        // pass through String.valueOf, so nulls become the text null.
        params.put("shareMerchantId", String.valueOf(user.getMerchantId()));
        params.put("phone", String.valueOf(phone));
        // flag is forwarded as-is, with no check of its value on this side.
        params.put("flag", String.valueOf(flag));

        String postURL = "https://api.example/qytapi/merchant/inviteShare";
        HttpRequests.postRequestSkipNull(context, postURL, "postInviteShare", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError("网络错误");
            }

            @Override
            public void onSuccess(String data) {
                try {
                    ApiResponse<String> apiResponse = new ApiResponse<>();
                    JSONObject json = new JSONObject(data);
                    apiResponse.setSuccess(json.optBoolean("success"));
                    apiResponse.setMessage(json.optString("info"));
                    apiResponse.setData(json.optString("data"));

                    // The plain wrapper reaches onSuccess whatever the success flag, so the caller
                    // must read isSuccess and getMessage to learn whether the invitation went
                    // through.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    callback.onError("数据解析异常");
                }
            }
        });
    }
}
