// Stand-in for the SDK's URL helper that WebViewRef.loadEncodedUrl loads through: the SDK it belongs to is
// unknown, so the text is loaded as given.
package com.sdk.library.internal.core.util;

public class UrlBuilder {
    public static String build(String url) {
        return url;
    }
}
