// Stand-in for the Appboy (Braze) SDK (com.appboy:android-sdk-*, not served by Maven Central): push registration and
// data flush do nothing; feed subscribers are kept in memory and, the feed holding no cards, a refresh reports 0 unread
// cards; the current user and the custom events logged are kept in memory.
package com.appboy;

import android.content.Context;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;

import java.util.ArrayList;
import java.util.List;

public class Appboy {
    private static Appboy instance;
    private final List<IEventSubscriber<FeedUpdatedEvent>> feedSubscribers = new ArrayList<>();
    private final List<String> customEvents = new ArrayList<>();
    private AppboyUser currentUser;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void registerAppboyPushMessages(String registrationId) {
    }

    public void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
        feedSubscribers.add(subscriber);
    }

    public void requestFeedRefresh() {
        for (IEventSubscriber<FeedUpdatedEvent> subscriber : new ArrayList<>(feedSubscribers)) {
            subscriber.trigger(new FeedUpdatedEvent(0));
        }
    }

    public void changeUser(String userId) {
        if (currentUser == null || !currentUser.getUserId().equals(userId)) {
            currentUser = new AppboyUser(userId);
        }
    }

    /** The user named by the last changeUser, null before it. */
    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void logCustomEvent(String eventName) {
        customEvents.add(eventName);
    }

    public void requestImmediateDataFlush() {
    }
}
