/*
 * Shows any list of objects as one-line rows of their toString text. A tap on a row passes the
 * item itself to the listener, tagged with this adapter's fragment id. That tag lets a single
 * listener method tell the More list, the Topics list and other lists apart.
 */
package com.lantarix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists items by their title (toString); tapping a row reports it to the listener under the given
 * fragment id, "more_item" by default.
 */
public class MoreItemRecyclerViewAdapter extends RecyclerView.Adapter<MoreItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept as given, not copied, so the caller's later changes show only after the
     * adapter is notified.
     */
    private final List<?> mValues;
    private final FragmentInteractionListener mListener;
    /**
     * Sent as the first argument of onListFragmentInteraction; QandAFragment passes
     * Constants.CONTENT_FRAGMENT here.
     */
    private final String fragmentId;

    public MoreItemRecyclerViewAdapter(List<?> items, FragmentInteractionListener listener) {
        this(items, listener, Constants.MORE_ITEM);
    }

    public MoreItemRecyclerViewAdapter(List<?> items, FragmentInteractionListener listener, String fragmentId) {
        mValues = items;
        mListener = listener;
        this.fragmentId = fragmentId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_more_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each bind replaces the row's click listener, so a recycled holder always reports the
        // item it now shows.
        final Object item = mValues.get(position);
        holder.mTitle.setText(item.toString());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing instead of failing.
                if (null != mListener) {
                    mListener.onListFragmentInteraction(fragmentId, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.title);
        }
    }
}
