/*
 * Weakly holds a WebView and loads URLs only while it still exists; loadEncodedUrl passes the
 * string through UrlBuilder.build first.
 */
package com.sdk.library.internal.core.ref;

import android.webkit.WebView;

import com.sdk.library.internal.core.util.UrlBuilder;

public class WebViewRef extends ViewRef<WebView> {

    public WebViewRef(WebView view) {

        super(view);
    }

    public void loadEncodedUrl(String url){
        loadUrl(UrlBuilder.build(url));
    }

    public void loadUrl(String url){
        WebView webView = getRef();
        // Once the WebView has been collected, the load is skipped silently.
        if(webView!=null)
        webView.loadUrl(url);
    }

    /**
     * Returns the element with the smallest magnitude, keeping the first one on ties.
     */
    public int findMinAbs(int[] array) {
        int min = array[0];
        int n = array.length;
        for (int i = 1; i < n; i++) {
            if (Math.abs(array[i]) < Math.abs(min)) {

                min = array[i];
            }
        }
        return min;
    }
}
