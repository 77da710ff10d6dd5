package com.selrilix.shops.constant;

/**
 * The pay channels of the public pay order (publicPay/order, sent as msgType). The codes follow
 * the payType of the goods payment screen: 0 Alipay, 1 WeChat Pay, 2 UnionPay cloud quick pay;
 * 3 is Chinaums' 全民付.
 */
public enum UnionPay {
    ALIPAY(0),
    WECHAT_PAY(1),
    CLOUD_QUICK_PAY(2),
    UMS_PAY(3);

    private final int code;

    UnionPay(int code) {
        this.code = code;
    }

    public static int getCode(UnionPay unionPay) {
        return unionPay.code;
    }
}
