/*
 * An immutable shipping record: the constructor takes all eleven values in one fixed order, and
 * the getters only read them back. Every value, quantity and pin code included, is text, and the
 * class does no checking or parsing, so empty strings are kept as given.
 */
package com.tornevo.core.model;

/** Where a book bought with a course is shipped. */
public class StoreOrderModel {

    private final String email;
    private final String phone;
    private final String city;
    private final String state;
    private final String address;
    private final String landmark;
    private final String pinCode;
    private final String quantity;
    private final String phone2;
    private final String post;
    private final String careOf;

    /**
     * The order of the parameters matters because they are all Strings: swapping two, such as
     * phone and phone2 or city and state, still compiles but stores the wrong value.
     */
    public StoreOrderModel(String email, String phone, String city, String state, String address, String landmark,
                           String pinCode, String quantity, String phone2, String post, String careOf) {
        this.email = email;
        this.phone = phone;
        this.city = city;
        this.state = state;
        this.address = address;
        this.landmark = landmark;
        this.pinCode = pinCode;
        this.quantity = quantity;
        this.phone2 = phone2;
        this.post = post;
        this.careOf = careOf;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPost() {
        return post;
    }

    public String getCareOf() {
        return careOf;
    }
}
