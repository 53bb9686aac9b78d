// Stand-in for Appboy's (Braze) news-feed card (com.appboy:android-sdk-*, not served by Maven Central).
package com.appboy.models.cards;

public class Card {
    private final String url;

    public Card(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
