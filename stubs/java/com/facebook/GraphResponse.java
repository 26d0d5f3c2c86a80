package com.facebook;

/** Stand-in for a Facebook Graph API response (sign-in service); see GraphRequest. */
public class GraphResponse {
}
