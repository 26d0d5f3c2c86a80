/*
 * Both constructors run init, which turns on JavaScript and installs a chrome client. When the
 * page asks for a custom view, that view is added to the activity window's decor view and
 * remembered in fullscreenView. A hide request removes the remembered view and forgets it.
 * activity must be set, directly or through setInstanseOfActivity, before the page goes
 * fullscreen; while it is null, both requests are ignored.
 */
package com.tornevo.core.youtube;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The app's YouTube player: a WebView showing a video's embed page, fullscreen over its screen. */
public class YTubePlayerView extends WebView {

    public Activity activity;
    private View fullscreenView;

    public YTubePlayerView(Context context) {
        super(context);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (activity != null) {
                    fullscreenView = view;
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
                }
            }

            @Override
            public void onHideCustomView() {
                if (activity != null && fullscreenView != null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullscreenView);
                    // Cleared so that a second hide request finds nothing to remove.
                    fullscreenView = null;
                }
            }
        });
    }

    // The screen the player's fullscreen view covers
    public void setInstanseOfActivity(Activity activity) {
        this.activity = activity;
    }
}
