// Stand-in for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), not served by any registry: only what this app calls.
package com.chinaums.pppay.unify;

/** A payment request: the channel code ("01" WeChat, "04" Alipay) and the server's pay data. */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
