// Stand-in for the Appboy (Braze) SDK (com.appboy:android-sdk-*, not served by Maven Central): one instance per
// application; the push token registered, the current user, the custom events logged and the news-feed cards are kept in
// memory. Cards come in through publishFeedCard, as Braze's dashboard publishes them to the device; a refresh reports to
// every feed subscriber how many of them the feed screen has not shown yet. Data flush does nothing.
package com.appboy;

import android.content.Context;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class Appboy {
    private static Appboy instance;
    private final Context appContext;
    private final List<IEventSubscriber<FeedUpdatedEvent>> feedSubscribers = new ArrayList<>();
    private final List<String> customEvents = new ArrayList<>();
    private final List<Card> feedCards = new ArrayList<>();
    private AppboyUser currentUser;
    private String pushToken;

    private Appboy(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new Appboy(context.getApplicationContext());
        }
        return instance;
    }

    public void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    /** The push token registered last, null before any. */
    public String getRegisteredPushToken() {
        return pushToken;
    }

    public void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
        feedSubscribers.add(subscriber);
    }

    public <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        feedSubscribers.remove(subscriber);
    }

    public void requestFeedRefresh() {
        int unread = 0;
        for (Card card : feedCards) {
            unread += card.isRead() ? 0 : 1;
        }
        for (IEventSubscriber<FeedUpdatedEvent> subscriber : new ArrayList<>(feedSubscribers)) {
            subscriber.trigger(new FeedUpdatedEvent(unread));
        }
    }

    /** A card published to this device's feed (what Braze's servers deliver). */
    public void publishFeedCard(Card card) {
        feedCards.add(card);
    }

    /** The feed's cards, newest last. */
    public List<Card> getFeedCards() {
        return new ArrayList<>(feedCards);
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
