package com.tornevo.core.activity;

/** A web page, at the url it is started with. */
public class WebViewActivity extends BharatXWebViewActivity {
}
