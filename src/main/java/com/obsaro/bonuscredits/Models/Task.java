/*
 * Records one task that links a customer id and a service id to a creation timestamp kept as text,
 * plus the customer surname and the service name.
 */
package com.obsaro.bonuscredits.Models;

public class Task {
    int id, CustomerId, ServiceId;
    String created_at, cust_surname, serv_name;

    public Task() {}

    /**
     * Sets only id and creation time; the customer and service ids stay 0 until set, which the
     * four-argument overload does in one call.
     */
    public Task(int id, String created_at) {
        this.id = id;
        this.created_at = created_at;
    }

    public Task(int id, int CustomerId, int ServiceId, String created_at) {
        this.id = id;
        this.created_at = created_at;
        this.CustomerId = CustomerId;
        this.ServiceId = ServiceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }
    public void setServiceId(int ServiceId) {
        this.ServiceId = ServiceId;
    }
    public void setCust_surname(String surname) {
        this.cust_surname = surname;
    }
    public void setServ_name(String servicename) {
        this.serv_name = servicename;
    }
    /**
     * The setter is named setCreatedAt while the getter is getCreated_at; both read and write the
     * same created_at field.
     */
    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public long getId() {
        return id;
    }
    public int getCustomerId() {
        return CustomerId;
    }
    public int getServiceId() {
        return ServiceId;
    }
    public String getCust_surname() {
        return cust_surname;
    }
    public String getServ_name() {
        return serv_name;
    }
    public String getCreated_at() {
        return created_at;
    }
}
