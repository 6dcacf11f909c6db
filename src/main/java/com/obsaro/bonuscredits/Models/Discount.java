/*
 * Describes one discount: its id, the discount value as text, a credits count, a name, details,
 * the id of its service and a date string.
 */
package com.obsaro.bonuscredits.Models;

public class Discount {
    int discountid, credits, serviceId, status;
    String discount, details, name, date;

    public Discount() {}

    /**
     * Sets only id, discount, credits, name and details; serviceId and date keep their defaults (0
     * and null) until their setters are called.
     */
    public Discount(int discountid, String discount, int credits, String name, String details) {
        this.discountid = discountid;
        this.discount = discount;
        this.credits = credits;
        this.name = name;
        this.details = details;
    }
    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the int id widened to long, so callers get the same value in a wider type.
     */
    public long getDiscountid() {
        return discountid;
    }
    public String getDiscount() {
        return discount;
    }
    public String getDate() {
        return date;
    }
    public int getServiceId() {
        return serviceId;
    }
    public int getCredits() {
        return credits;
    }
    public String getDetails() {
        return details;
    }
    public String getName() {
        return name;
    }

}
