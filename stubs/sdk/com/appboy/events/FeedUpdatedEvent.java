// Stand-in for Appboy's (Braze) news-feed update event (com.appboy:android-sdk-*, not served by Maven Central).
package com.appboy.events;

public class FeedUpdatedEvent {
    private final int unreadCardCount;

    public FeedUpdatedEvent(int unreadCardCount) {
        this.unreadCardCount = unreadCardCount;
    }

    public int getUnreadCardCount() {
        return unreadCardCount;
    }
}
