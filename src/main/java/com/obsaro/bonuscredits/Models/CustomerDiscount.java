/*
 * Holds one record linking a discount to a customer, with an acceptance id and a date kept as
 * text; values are filled in only through the setters, since only the implicit no-argument
 * constructor exists.
 */
package com.obsaro.bonuscredits.Models;

public class CustomerDiscount {

    int discountid, accepted_id, customer_id;
    String date;

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setAccepted_id(int accepted_id) {
        this.accepted_id = accepted_id;
    }
    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }
    public int getDiscountid() {
        return discountid;
    }
    public String getDate() {
        return date;
    }
    public int getAccepted_id() {
        return accepted_id;
    }
    public int getCustomer_id() {
        return customer_id;
    }
}
