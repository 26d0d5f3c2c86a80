/*
 * A read-only answer of the OTP check. Check getError for 200 before reading getData, since the
 * user is present only on success.
 */
package com.tornevo.core.model;

/** The backend's answer to an OTP check: error 200 and the user, or another code when the OTP is wrong. */
public class SignUpResponse {

    private int error;
    private User data;

    /** The signed-in user, with the session token the backend made for this sign-in. */
    public static class User {
        private String token;
        /**
         * The user id is text here, while PurchaseModel takes the user id as an int, so it must be
         * parsed when moving from one to the other.
         */
        private String userid;
        private String email;
        private String name;
        private String phone;
        private String username;
        private String state;

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getState() {
            return state;
        }
    }

    public int getError() {
        return error;
    }

    public User getData() {
        return data;
    }
}
