/** Stand-in for the server API: a customer, a settlement or a contact (with its customer and settlement). */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenContacts implements Serializable {
    private String id, customerName, customerId, contactsName, phone, countryCode, countryNumber, countryName, settlementName,
            settleId;

    public String getId() { return id; }
    public String getCustomerName() { return customerName; }
    public String getCustomerId() { return customerId; }
    public String getContactsName() { return contactsName; }
    public String getPhone() { return phone; }
    public String getCountryCode() { return countryCode; }
    public String getCountryNumber() { return countryNumber; }
    public String getCountryName() { return countryName; }
    public String getSettlementName() { return settlementName; }
    public String getSettleId() { return settleId; }
}
