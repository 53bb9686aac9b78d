package com.zalmefen.connect.comunicationutils;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP stack of the app's main Volley queue: HTTPS connections use the given socket factory
 * (AppClass hands it the TLS factory).
 */
public class CustomHurlStack extends HurlStack {

    public CustomHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
