/*
 * Holds the fields of one payment message: order and merchant identifiers, several status strings,
 * error code and text, signature, total amount, timestamps and a nested AppPayRequest. It
 * implements Serializable, as does the nested class, so a whole instance can be written with Java
 * serialization. isSuccess is the one method with logic, and it looks only at errCode.
 */
package com.selrilix.shops.teashops.entity;

import java.io.Serializable;

public class UnionPayBean implements Serializable {

   private String msgType;
   private String sign;
   private AppPayRequest appPayRequest;
   private String connectSys;
   private String msgId;
   private String mid;
   private String tid;
   /**
    * merOrderId, errCode and status are independent Strings; setting one changes no other, and
    * isSuccess reads only errCode.
    */
   private String merOrderId;
   private String errCode;
   private String errMsg;
   private String status;
   private String targetSys;
   private String targetMid;
   private String targetStatus;
   private String settleRefId;
   private String merName;
   private String msgSrc;
   /**
    * totalAmount is a primitive int, so it is 0 when never set and cannot exceed
    * Integer.MAX_VALUE; no unit conversion happens here.
    */
   private int totalAmount;
   private String responseTimestamp;
   private String srcReserve;
   private String seqId;





    /**
     * Has no fields of its own; it implements Serializable because Java serialization of a
     * UnionPayBean also writes every non-transient field's object, and a non-serializable one
     * there would make it throw.
     */
    public static class AppPayRequest implements Serializable {

    }

    public AppPayRequest getAppPayRequest() {
        return appPayRequest;
    }

    public String getConnectSys() {
        return connectSys;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public String getMid() {
        return mid;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getSettleRefId() {
        return settleRefId;
    }

    public String getSign() {
        return sign;
    }

    public String getSrcReserve() {
        return srcReserve;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetMid() {
        return targetMid;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    public String getTargetSys() {
        return targetSys;
    }

    public String getTid() {
        return tid;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * Compares errCode against the exact string "SUCCESS", case-sensitively, with the literal on
     * the left so a null errCode gives false instead of throwing. For example "SUCCESS" gives
     * true, while "success" or null give false; status and targetStatus are not consulted.
     */
    public boolean isSuccess(){
        if ("SUCCESS".equals(errCode)){
            return true;
        } else  return false;
    }

    public void setAppPayRequest(AppPayRequest appPayRequest) {
    }

    public void setConnectSys(String connectSys) {
        this.connectSys = connectSys;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setSettleRefId(String settleRefId) {
        this.settleRefId = settleRefId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSrcReserve(String srcReserve) {
        this.srcReserve = srcReserve;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetMid(String targetMid) {
        this.targetMid = targetMid;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public void setTargetSys(String targetSys) {
        this.targetSys = targetSys;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
