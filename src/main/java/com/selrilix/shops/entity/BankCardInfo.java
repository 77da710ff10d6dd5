/*
 * Holds one card's id, account, logo, deposit bank and number as read-only fields; only the
 * default flag can be changed.
 */
package com.selrilix.shops.entity;

/**
 * A bank card saved for withdrawals. UserSession keeps the default one as JSON.
 */
public class BankCardInfo {
    private int id;
    private String bankAccount;
    private String bankLogo;
    private String deposit;
    private String number;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The only method here that changes a field.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
