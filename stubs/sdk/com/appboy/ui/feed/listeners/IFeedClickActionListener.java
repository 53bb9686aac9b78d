// Stand-in for Appboy's (Braze) feed click listener (com.appboy:android-sdk-ui, not served by Maven Central).
package com.appboy.ui.feed.listeners;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.IAction;

public interface IFeedClickActionListener {
    boolean onFeedCardClicked(Context context, Card card, IAction action);
}
