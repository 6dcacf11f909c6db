/*
 * Pairs an id and a service name with an int count; the one-argument constructor sets only the id,
 * leaving the count at 0 and the name null until set.
 */
package com.obsaro.bonuscredits.Models;

public class ServiceHistory {

    int id, count;
    String serv_name;

    public ServiceHistory() {}

    public ServiceHistory(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setServ_name(String servicename) {
        this.serv_name = servicename;
    }

    public long getId() {
        return id;
    }
    public int getCount() {
        return count;
    }
    public String getServ_name() {
        return serv_name;
    }
}
