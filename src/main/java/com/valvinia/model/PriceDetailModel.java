package com.valvinia.model;

/**
 * One ticket price row: the pricing kind ("Paid", "not_available", "-", ...), the amount and
 * its notes.
 */
public class PriceDetailModel {

    private String pricing;
    private String amount;
    private String info;
    private String comment;

    public String getPricing() {
        return pricing;
    }

    public String getAmount() {
        return amount;
    }

    public String getInfo() {
        return info;
    }

    public String getComment() {
        return comment;
    }
}
