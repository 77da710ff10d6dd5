/*
 * Builds a URL-encoded MD5 signature from a parameter map and a request URL. keysOf collects the
 * keys and sortList orders them. joinParams joins the non-empty pairs, except "sign", as key=value
 * separated by '&'. encodeParams URL-encodes reqUrl plus '&' plus that joined string. buildSign
 * appends a fixed key suffix, hashes the result with Md5Utils.md5 and URL-encodes the digest.
 * Every method is static and holds no state.
 */
package com.selrilix.shops.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SignUtil {

    /**
     * Sorts in place in natural String order, which is case-sensitive with uppercase before
     * lowercase, so the caller's list is itself reordered and returned.
     */
    private static List<String> sortList(List<String> paramsList) {
        Collections.sort(paramsList);
        return paramsList;
    }

    /**
     * Copies the keys into a new list, so sorting never touches the map.
     */
    private static List<String> keysOf(Map<String, String> params) {
        List<String> keysList = new ArrayList<String>();
        Set<Entry<String, String>> entries = params.entrySet();
        Iterator<Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            keysList.add(entry.getKey());
        }
        return keysList;
    }

    /**
     * 生成签名
     */

    public static String buildSign(Map<String, String> params, String reqUrl) throws InvalidKeyException, NoSuchAlgorithmException {
        String sortStr = encodeParams(params, reqUrl); // 对参数排序后进行编码
        CommonUtils.logError("SortStr :" + sortStr);

        // "%26" is the encoded form of '&', so the key joins the already encoded string as one
        // more encoded segment.
        String md5Str = Md5Utils.md5(sortStr + "%26YOUR_SIGN_KEY");
        CommonUtils.logError("md5 encode str :" + md5Str);

        try {
            // Null is returned only if UTF-8 encoding is unsupported.
            md5Str = URLEncoder.encode(md5Str, "UTF-8");
            return md5Str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 对参数排序后进行编码
     */
    private static String encodeParams(Map<String, String> params,
                                       String reqUrl) {
        try {
            List<String> keysList = keysOf(params);
            keysList = sortList(keysList);
            String joinedParams = joinParams(keysList, params); // 对排序后的参数进行拼接
            // Example: reqUrl "a/b" with params {x=1, sign=s} joins to "a/b&x=1" and encodes to
            // "a%2Fb%26x%3D1".
            String encodedStr = URLEncoder.encode(reqUrl + "&" + joinedParams, "UTF-8");
            // URLEncoder leaves '*' as is and turns spaces into '+', so these replacements give
            // "%2A" and "%20". A literal '+' in the input is already "%2B" here, so it is left
            // alone.
            encodedStr = encodedStr.replace("*", "%2A").replace("+", "%20");
            return encodedStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对排序后的参数进行拼接
     */
    private static String joinParams(List<String> keysList,
                                     Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : keysList) {
            // The key "sign" is never part of the signed string.
            if (key.equals("sign")) {
                continue;
            }
            String value = params.get(key);
            // A null or empty value drops its key entirely, so {a=1, b=""} joins to "a=1".
            if (value != null && !value.equals("")) {
                builder.append(key + "=" + value + "&");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        // Cuts off the trailing '&' left by the last appended pair.
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

}
