/*
 * Builds the Home tab as a vertical list of the blogs from BlogData.listAllDescOrder. Each time
 * the view is created it also sets the toolbar title to the app name and hides the tab strip.
 */
package com.lantarix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The Home tab: the visible blogs, highest QORDER first. The activity containing this fragment MUST
 * implement the {@link FragmentInteractionListener} interface.
 */
public class HomeFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_item_list, container, false);
        Util.setToolBarAndHideSubtitle(getActivity(), getString(R.string.app_name));
        // The root of the inflated layout must itself be the RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The blogs are read once per view creation, so new ones appear only when the view is
        // rebuilt, as Util.refreshFragment does. The cast throws if the host activity lacks the
        // listener.
        recyclerView.setAdapter(new BlogDataRecyclerViewAdapter(BlogData.listAllDescOrder(), (FragmentInteractionListener) getActivity()));
        return view;
    }
}
