/*
 * Plain mutable holder for one customer, filled through setters after the no-argument constructor
 * and read through getters. It does no checks, so the ints stay 0 and the strings null until set.
 */
package com.obsaro.bonuscredits.Models;

public class Customer {
    /**
     * credits is a whole count; the tests store values such as 0, 35 and 60.
     */
    int id, credits;
    /**
     * ageRange, gender and status are free strings; the tests store values like "18-25", "Female"
     * and "Silver member".
     */
    String name, surname, phone, email, ageRange, gender, status;

    public Customer() {}

    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSurname(String surname) {
        this.surname = surname;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getSurname() {
        return surname;
    }
    public String getPhone() {
        return phone;
    }
    public String getEmail() {
        return email;
    }
    public String getAgeRange() {
        return ageRange;
    }
    public String getGender() {
        return gender;
    }
    public String getStatus() {
        return status;
    }
    public int getCredits() {
        return credits;
    }
}
