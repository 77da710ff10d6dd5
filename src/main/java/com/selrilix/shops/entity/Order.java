package com.selrilix.shops.entity;

import java.util.Objects;

/**
 * One collection of the 小额E付 QR code (unionepay list): serial number, amount and time. Two
 * orders are equal when their serial numbers are, so an overlapping page adds no duplicate rows.
 */
public class Order {
    private String serialNumber;
    private int income;
    private String incomeTime;

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getIncome() {
        return income;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Order)) return false;
        return Objects.equals(serialNumber, ((Order) o).serialNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serialNumber);
    }
}
