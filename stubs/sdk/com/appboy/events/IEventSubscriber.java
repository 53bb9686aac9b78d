// Stand-in for Appboy's (Braze) event subscriber (com.appboy:android-sdk-*, not served by Maven Central).
package com.appboy.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
