/*
 * Describes one service with a name, a price kept as text, a credits count, details and a gender
 * tag, plus an id that is set separately.
 */
package com.obsaro.bonuscredits.Models;

public class Service {
    /**
     * Credits are an int while the price is a String, so any arithmetic on the price needs the
     * caller to parse it first.
     */
    int id, service_credits;
    String service_name, service_price, service_details, service_gender;

    public Service() {}

    /**
     * Leaves details, gender and id unset (null, null and 0); the four-argument overload also sets
     * details, and gender and id are set only through their setters.
     */
    public Service(String name, String price, int credits) {
        this.service_name = name;
        this.service_price = price;
        this.service_credits = credits;
    }

    public Service(String name, String price, int credits, String details) {
        this.service_name = name;
        this.service_price = price;
        this.service_credits = credits;
        this.service_details = details;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setService_name(String name) {
        this.service_name = name;
    }
    public void setService_price(String price) {
        this.service_price = price;
    }
    public void setService_details(String service_details) {
        this.service_details = service_details;
    }

    public void setService_gender(String service_gender) {this.service_gender = service_gender;}

    public void setService_credits(int credits) {
        this.service_credits = credits;
    }

    /**
     * The int id is returned widened to long.
     */
    public long getId() {
        return id;
    }
    public String getService_name() {
        return service_name;
    }

    public String getService_price() {
        return service_price;
    }

    public String getService_details() {
        return service_details;
    }

    public String getService_gender() {return service_gender;}

    public int getService_credits() {
        return service_credits;
    }
}
