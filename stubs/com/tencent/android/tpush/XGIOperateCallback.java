// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns), not served by any registry: only what this app calls.
package com.tencent.android.tpush;

/** Answer of a push operation (register, bind or unbind an account). */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
