/*
 * A plain data holder for one withdrawal, with fourteen private fields, a getter for each and no
 * setters or constructor, so nothing in the class assigns its values. Identity rests on id alone:
 * equals and hashCode both read only that field, so hash-based sets and maps treat two records
 * with the same id as one.
 */
package com.selrilix.shops.entity;

import java.util.Objects;

/**
 * One withdrawal from the merchant balance (list-withdrawal). Two records are equal when they have
 * the same id, so a page loaded twice adds no duplicate rows.
 */
public class WithdrawRecord {
    private String id;
    private String applicant;
    /**
     * The amount is a String, and no arithmetic or formatting happens on it in this class.
     */
    private String cash;
    private String bankName;
    private String cardNumber;
    private String bankInfo;
    private String account;
    private String createTime;
    private String withdrawTime;
    private int state;
    private String stateStr;
    private String reason;
    private String operator;
    private String operateTime;

    public String getId() {
        return id;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getCash() {
        return cash;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public String getAccount() {
        return account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getReason() {
        return reason;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperateTime() {
        return operateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false; a subclass instance also
        // passes this test.
        if (!(o instanceof WithdrawRecord)) return false;
        // Objects.equals makes two records with null ids equal to each other, and a null id never
        // equal to a set one.
        return Objects.equals(id, ((WithdrawRecord) o).id);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: Objects.hashCode gives 0 for a null id, so all records without
        // an id share one hash.
        return Objects.hashCode(id);
    }
}
