// Stand-in for Appboy's (Braze) news-feed screen (com.appboy:android-sdk-ui, not served by Maven Central): a list of the
// feed cards' titles; the cards shown count as read from then on, and a tapped card opens its link.
package com.appboy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
        final List<Card> cards = Appboy.getInstance(inflater.getContext()).getFeedCards();
        for (Card card : cards) {
            titles.add(card.getTitle());
            card.setIsRead(true);
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cards.get(position).getUrl())));
            }
        });
        return list;
    }
}
