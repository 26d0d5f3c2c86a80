package com.facebook;

/** Stand-in for the Facebook SDK's request methods (sign-in service). */
public enum HttpMethod {
    /**
     * Only DELETE here; the SDK's enum also has GET and POST.
     */
    DELETE
}
