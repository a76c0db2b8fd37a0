/*
 * Shows the saved notifications in a list that is built once, when the view is created. Each row
 * gives the title, the message and the formatted date. A private adapter binds the rows, and a tap
 * passes the Notification to the host activity through onNotificationSelected. Each time the view
 * is built, the toolbar title is set to the notifications string and the tab strip is hidden.
 */
package com.lantarix;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The saved notifications, newest first; a tap hands the row to the activity. The activity
 * containing this fragment MUST implement the {@link NotificationListner} interface.
 */
public class NotificationFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_item_list, container, false);
        Util.setToolBarAndHideSubtitle(getActivity(), getString(R.string.notifications));
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Notifications saved after this point appear only when the view is created again.
        recyclerView.setAdapter(new NotificationAdapter(Notification.listAllDescOrder()));
        return view;
    }

    /**
     * This is an inner, non-static class so that its click handlers can reach the fragment's
     * getActivity.
     */
    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        private final List<Notification> mValues;

        NotificationAdapter(List<Notification> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Notification notification = mValues.get(position);
            holder.title.setText(notification.getTitle());
            holder.message.setText(notification.getMsg());
            // The date is taken as milliseconds since the epoch and shown in the device's time
            // zone. The format gives a two-digit day, the short month name, a four-digit year and
            // 24-hour time.
            holder.date.setText(DateFormat.format("dd MMM yyyy HH:mm", notification.getDate()));
            // Casting the host activity to NotificationListner throws ClassCastException if the
            // activity does not implement it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NotificationListner) getActivity()).onNotificationSelected(notification);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView message;
            final TextView date;

            ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                message = view.findViewById(R.id.message);
                date = view.findViewById(R.id.date);
            }
        }
    }
}
