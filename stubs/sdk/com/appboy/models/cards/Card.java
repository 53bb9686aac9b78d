// Stand-in for Appboy's (Braze) news-feed card (com.appboy:android-sdk-*, not served by Maven Central): a title, a link
// and whether the feed screen has shown it.
package com.appboy.models.cards;

public class Card {
    private final String title;
    private final String url;
    private boolean read;

    public Card(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return read;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }
}
