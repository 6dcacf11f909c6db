/*
 * Carries the values for one discount email as plain strings: the recipient address, the subject,
 * and the service and credit figures that SendEmail joins into the message body. Fields are
 * package-private with public setters and getters, so callers either use the seven-argument
 * constructor or fill each value in after the no-argument one.
 */
package com.obsaro.bonuscredits.Models;

public class AnEmail {
    /**
     * Numeric amounts such as price, credits and percent are kept as text, so they are copied into
     * the email exactly as given, with no formatting or checks; a null field prints as "null" when
     * concatenated.
     */
    String EmailAddress, Subject, ServiceName, ServicePrice, CustomerCredits, DiscountCredits, DiscountPercent;

    public AnEmail() {}

    public AnEmail(String EmailAddress, String Subject, String ServiceName, String ServicePrice, String CustomerCredits, String DiscountCredits, String DiscountPercent) {
        this.EmailAddress = EmailAddress;
        this.Subject = Subject;
        this.ServiceName = ServiceName;
        this.ServicePrice = ServicePrice;
        this.CustomerCredits = CustomerCredits;
        this.DiscountCredits = DiscountCredits;
        this.DiscountPercent = DiscountPercent;
    }

    public void setEmailAddress(String EmailAddress) {
        this.EmailAddress = EmailAddress;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public void setServicePrice(String ServicePrice) {
        this.ServicePrice = ServicePrice;
    }

    public void setCustomerCredits(String CustomerCredits) {
        this.CustomerCredits = CustomerCredits;
    }
    public void setDiscountCredits(String DiscountCredits) {
        this.DiscountCredits = DiscountCredits;
    }

    public void setDiscountPercent(String DiscountPercent) {
        this.DiscountPercent = DiscountPercent;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getSubject() {
        return Subject;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getServicePrice() {
        return ServicePrice;
    }
    public String getCustomerCredits() {
        return CustomerCredits;
    }

    public String getDiscountCredits() {
        return DiscountCredits;
    }

    public String getDiscountPercent() {
        return DiscountPercent;
    }
}
