/*
 * Builds the Topics tab from a fixed list of ten topics, each pairing a Constants id with its
 * localized title. The list is shown through MoreItemRecyclerViewAdapter, so each row displays the
 * title. A tap hands the whole QandAItem to the host activity under Constants.CONTENT_FRAGMENT, so
 * the listener can read the item's id.
 */
package com.lantarix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Topics tab: the topics that MainFragmentActivity.showQandAContent knows; a tap reports
 * "content_fragment". The activity containing this fragment MUST implement the
 * {@link FragmentInteractionListener} interface.
 */
public class QandAFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_item_list, container, false);
        Util.setToolBarAndHideSubtitle(getActivity(), getString(R.string.topics));
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // This third argument replaces the adapter's default more_item tag. That is how the
        // listener tells a topic tap apart from a More tap.
        recyclerView.setAdapter(new MoreItemRecyclerViewAdapter(getQandAItemList(), (FragmentInteractionListener) getActivity(), Constants.CONTENT_FRAGMENT));
        return view;
    }

    /**
     * The order of these adds is the order on screen. getString needs the fragment to be attached,
     * which holds while onCreateView runs.
     */
    private List<QandAItem> getQandAItemList() {
        List<QandAItem> items = new ArrayList<>();
        items.add(new QandAItem(Constants.ANDROID, getString(R.string.title_android)));
        items.add(new QandAItem(Constants.CORE_JAVA, getString(R.string.title_core_java)));
        items.add(new QandAItem(Constants.J2EE, getString(R.string.title_j2ee)));
        items.add(new QandAItem(Constants.JOBS, getString(R.string.jobs)));
        items.add(new QandAItem(Constants.JAVA_SCRIPT, getString(R.string.title_javascript)));
        items.add(new QandAItem(Constants.DATA_STRUCTURE, getString(R.string.title_data_structure)));
        items.add(new QandAItem(Constants.DATABASE_SQL, getString(R.string.title_database_sql)));
        items.add(new QandAItem(Constants.PUZZLE, getString(R.string.title_puzzle)));
        items.add(new QandAItem(Constants.DESIGN_PATTERN, getString(R.string.title_design_pattern)));
        items.add(new QandAItem(Constants.HR, getString(R.string.title_hr)));
        return items;
    }
}
