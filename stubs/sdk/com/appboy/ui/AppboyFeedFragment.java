// Stand-in for Appboy's (Braze) news-feed screen (com.appboy:android-sdk-ui, not served by Maven Central): a list of the
// feed cards' titles; the cards shown count as read from then on.
package com.appboy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.appboy.Appboy;
import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class AppboyFeedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        for (Card card : Appboy.getInstance(inflater.getContext()).getFeedCards()) {
            titles.add(card.getTitle());
            card.setIsRead(true);
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        return list;
    }
}
