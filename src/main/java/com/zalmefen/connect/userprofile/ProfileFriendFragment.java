/*
 * Shows a friend ranking list in a RecyclerView and lets the user remove a friend. Loading starts
 * once the host activity exists. The fragment asks the server for the friend list, shows a
 * progress bar while the request runs, and builds a fresh item list and adapter from each
 * successful response. Removing a friend goes through a yes/no dialog, then the unfriend request,
 * then a success dialog whose Done button starts another load. Each network callback that touches
 * the UI first checks isAdded, so a reply arriving after the fragment is detached changes nothing.
 */
package com.zalmefen.connect.userprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.FriendFragmentRecyclerAdaptor;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogCommonYesNo;
import com.zalmefen.connect.models.FriendListModel;
import com.zalmefen.connect.models.ModelDividerTitle;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelHeader;
import com.zalmefen.connect.models.ModelUnfriendResponse;
import com.zalmefen.connect.utils.ELog;

import java.util.ArrayList;
import java.util.List;

public class ProfileFriendFragment extends Fragment implements FriendFragmentRecyclerAdaptor.OnClickListener
{
    private RecyclerView recyclerView;
    /**
     * Mixed row list handed to the adapter: an optional header and divider title, followed by the
     * ranking entries. It is replaced, not cleared, on each successful load.
     */
    private List<Object> items;
    private FriendListModel friendList;
    private ProgressBar progressBar;
    /**
     * When true, the header and divider rows are left out so only ranking rows appear. It is read
     * from the arguments in onActivityCreated, before the first load.
     */
    private boolean leaderBoardMode = false;

    public ProfileFriendFragment()
    {
    }

    /**
     * Puts the mode in the arguments bundle under "isLeaderBoard", the key onActivityCreated reads
     * back, so it survives the framework recreating the fragment.
     */
    public static ProfileFriendFragment newInstance(boolean isLeaderBoard)
    {
        ProfileFriendFragment profileFragment = new ProfileFriendFragment();

        Bundle bundle = new Bundle();

        bundle.putBoolean("isLeaderBoard", isLeaderBoard);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    /**
     * Reads the arguments and loads the friend list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadFriends, because the response callback picks which rows to build
        // from this flag.
        leaderBoardMode = getArguments().getBoolean("isLeaderBoard");
        // onActivityCreated runs after onCreateView, so recyclerView and progressBar already exist
        // when a response arrives.
        loadFriends();
    }

    /**
     * Creates views.
     */
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        return rootView;
    }

    /**
     * ON DELETE SELECTED
     */
    @Override
    public void onDeleteFriendClick(final FriendListModel.UserFriendsRanking friend)
    {
        // A null friend is ignored and no dialog is shown.
        if (friend != null)
        {
            new DialogCommonYesNo(getActivity(), getString(R.string.delete_friend_alert), new DialogCommonYesNo.DialogYesNoSelection()
            {
                @Override
                public void onYesSelected()
                {
                    ApisRequestManager.hitUnfriendApi(getActivity(), String.valueOf(friend.getUserId()), new VolleyRequestListener()
                    {
                        @Override
                        public void requestCompleted(Object object)
                        {
                            super.requestCompleted(object);
                            // The reply can land after the user has left the screen; without this
                            // check getActivity would be null and the success dialog could not be
                            // built.
                            if (!isAdded())
                            {
                                return;
                            }
                            ModelUnfriendResponse response = (ModelUnfriendResponse) object;

                            // The message shown is the unfriend status text returned by the
                            // server, not a local string.
                            new DialogCommonSuccess(getActivity(), response.getData().getUnfriend_status(), new DialogCommonSuccess.OnDoneClickListener()
                            {
                                @Override
                                public void onDoneClicked()
                                {
                                    // The list is reloaded only after Done, so the removed friend
                                    // stays visible until the user dismisses the dialog.
                                    loadFriends();
                                }
                            }).show();
                        }
                    });
                }
            }).show();
        }
    }

    private void updateAdapter()
    {
        // A new adapter wraps the current items list on every load instead of notifying the
        // previous one.
        FriendFragmentRecyclerAdaptor adapter = new FriendFragmentRecyclerAdaptor(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadFriends()
    {
        ApisRequestManager.getFriendsList(new VolleyRequestListener()
        {
            @Override
            public void requestCompleted(Object object)
            {
                // Skips all view work once the fragment is no longer attached.
                if (!isAdded())
                {
                    return;
                }
                try
                {
                    if (progressBar != null)
                    {
                        // The spinner is hidden before parsing, so it disappears even if building
                        // the rows fails below.
                        progressBar.setVisibility(View.GONE);
                    }
                    // A response of another type throws ClassCastException here, which the catch
                    // swallows, leaving the previous list on screen.
                    friendList = (FriendListModel) object;
                    ELog.logInfo("Api Response : Friends List : " + object.toString());

                    if (friendList != null)
                    {
                        items = new ArrayList<>();
                        // Example: with three friends, normal mode builds five rows (header,
                        // divider, three friends), while leaderboard mode builds three.
                        if (!leaderBoardMode)
                        {
                            ModelHeader header = new ModelHeader();
                            items.add(header);
                            ModelDividerTitle divider = new ModelDividerTitle();
                            divider.setTitle(getActivity().getResources().getString(R.string.my_friends));
                            items.add(divider);
                        }
                        // If the data or the ranking list is null, the exception is caught below
                        // and the adapter is not replaced.
                        items.addAll(friendList.getData().getUserFriendsRanking());
                        updateAdapter();
                    }
                } catch (Exception e)
                {
                    // Failures are only printed, so the screen keeps its previous content with the
                    // spinner already hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce)
            {
                super.requestEndedWithErrorResponce(errorResponce);
                if (!isAdded())
                {
                    return;
                }
                // On an error response only the spinner is hidden; any list shown earlier stays.
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestStarted()
            {
                super.requestStarted();
                if (!isAdded())
                {
                    return;
                }
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
