package com.quavalio.interfaces;

/**
 * Receives the link of an engagement push that carries no banner; the app opens it.
 */
public interface DeepLinkActionsListener {

    void onDeepLinkReturn(String url);
}
