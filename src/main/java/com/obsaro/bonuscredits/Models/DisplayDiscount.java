/*
 * Bundles the figures for one discount: its id and name, the service price, the discount's
 * credits, the discount percent as text and the customer's current credits, with all counts held
 * as ints.
 */
package com.obsaro.bonuscredits.Models;

public class DisplayDiscount {
    /**
     * Price and both credit counts are ints here, while AnEmail keeps the same kinds of figures as
     * strings; any conversion between the two is left to the caller.
     */
    int discountid, status, service_price, customer_credits, discount_credits;
    String discount_percent, discount_name;

    public DisplayDiscount() {}

    /**
     * Parameter order differs from the field declarations: the name comes second, and discount
     * credits come before the percent and the customer credits, so arguments must follow this
     * signature rather than the field list.
     */
    public DisplayDiscount(int discountid, String discount_name, int service_price, int discount_credits, String discount_percent, int customer_credits) {
        this.discountid = discountid;
        this.discount_name = discount_name;
        this.service_price = service_price;
        this.discount_credits = discount_credits;
        this.discount_percent = discount_percent;
        this.customer_credits = customer_credits;
    }

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }
    public void setService_price(int service_price) {
        this.service_price = service_price;
    }

    public void setDiscount_credits(int discount_credits) {
        this.discount_credits = discount_credits;
    }
    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public void setCustomer_credits(int customer_credits) {
        this.customer_credits = customer_credits;
    }

    public int getDiscountid() {
        return discountid;
    }

    public String getDiscount_name() {
        return discount_name;
    }
    public String getDiscount_percent() {
        return discount_percent;
    }
    public int getCustomer_credits() {
        return customer_credits;
    }
    public int getService_price() {
        return service_price;
    }

    public int getDiscount_credits() {
        return discount_credits;
    }
}
