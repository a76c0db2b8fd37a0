/*
 * Shows the fixed list of extra menu entries in a RecyclerView and reports taps to the host
 * activity. onAttach takes the host as the FragmentInteractionListener. onCreateView sets the
 * toolbar title and gives the adapter the item list and that listener. getMoreItemList picks the
 * login or logout label from the stored profile data.
 */
package com.lantarix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * <p/>
 * Activities containing this fragment MUST implement the {@link FragmentInteractionListener}
 * interface.
 */
public class MoreItemFragment extends Fragment {

    /**
     * Nothing in this class changes it, so the list uses a LinearLayoutManager; a value above 1
     * would switch to a grid with that many columns.
     */
    private int mColumnCount = 1;
    /**
     * Set in onAttach and cleared in onDetach; onAttach runs before onCreateView, so the adapter
     * receives the host.
     */
    private FragmentInteractionListener mListener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_item_list, container, false);
        Util.setToolBarAndHideSubtitle(getActivity(), getString(R.string.more));
        // Set the adapter
        if (view  instanceof RecyclerView) {
            // Reached only when the inflated root is itself a RecyclerView; otherwise the view is
            // returned without an adapter.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new MoreItemRecyclerViewAdapter(getMoreItemList(), mListener));
        }
        return view;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time, before any view is
        // built.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Adds about us, rate us, share and notifications in that order, then one LOGIN_LOGOUT entry
     * whose label depends on the stored login state.
     */
    private List<MoreItem> getMoreItemList() {
        List<MoreItem> moreItems = new ArrayList<>();
        try {
            moreItems.add(new MoreItem(Constants.ABOUT_US, getResources().getString(R.string.title_about_us)));
            moreItems.add(new MoreItem(Constants.RATE_US, getResources().getString(R.string.action_rate_us)));
            moreItems.add(new MoreItem(Constants.SHARE, getResources().getString(R.string.share)));
            moreItems.add(new MoreItem(Constants.NOTIFICATION, getResources().getString(R.string.notifications)));

            Activity activity = getActivity();
            // Without an attached activity, the login entry is left out and only the four fixed
            // items are returned.
            if(activity != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.PROFILE_INFO_PREFERENCE_KEY, Context.MODE_PRIVATE);
                if(sharedPreferences != null) {
                    String isFacebookLoggedIn = sharedPreferences.getString(Constants.PROFILE_FACEBOOK_LOGIN_SUCCESS_KEY, "");
                    // Only the exact value "login_success" gives the logout label; an empty or any
                    // other value gives the login label.
                    if(!isFacebookLoggedIn.isEmpty() && isFacebookLoggedIn.equals(Constants.PROFILE_LOGIN_SUCCESS)) {
                        moreItems.add(new MoreItem(Constants.LOGIN_LOGOUT, getResources().getString(R.string.logout)));
                    } else {
                        moreItems.add(new MoreItem(Constants.LOGIN_LOGOUT, getResources().getString(R.string.login)));
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building keeps the items added so far, so the returned list may be
            // shorter.
            e.printStackTrace();
        }
        return moreItems;
    }
}
