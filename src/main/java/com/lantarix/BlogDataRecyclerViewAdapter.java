/*
 * Binds a list of BlogData entries to rows inflated from blog_data_view, each showing the topic as
 * title plus an image. The image comes from the entry's URL through Picasso, falling back to a
 * bundled drawable chosen from keywords in the topic. Tapping a row passes the tag "blog_fragment"
 * and the bound entry to the FragmentInteractionListener, when one was given.
 */
package com.lantarix;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlogDataRecyclerViewAdapter extends RecyclerView.Adapter<BlogDataRecyclerViewAdapter.ViewHolder> {

    /**
     * The list passed in is used directly for order and count, so the adapter must be notified
     * after it changes.
     */
    private final List<BlogData> mValues;
    private final FragmentInteractionListener mListener;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder for image loading, which relies on a
     * holder being created before any bind.
     */
    private Context context;

    public BlogDataRecyclerViewAdapter(List<BlogData> items, FragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blog_data_view, parent, false);
        context=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the entry on the holder lets the click listener read whichever entry the
        // recycled holder holds at tap time.
        holder.mItem = mValues.get(position);

        String topic = holder.mItem.getTopic();
        // An empty string is set for a missing topic so a recycled row drops the previous entry's
        // title.
        if(topic!=null && !topic.isEmpty()){
            holder.blogTitle.setText(topic);
        }else{
            holder.blogTitle.setText("");
        }
        setImageUrl(holder.mItem.getImageUrl(), holder.blogImageView, topic, context);

        // A new listener is set on each bind; with a null listener taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction("blog_fragment", holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * First tries the image from Picasso's cache only (NetworkPolicy.OFFLINE). On a miss it loads
     * again with network allowed, with the topic's bundled drawable, if any, as the error image.
     * With no URL the drawable is set directly; with neither, the view is left as it is.
     * Exceptions are printed and swallowed.
     */
    private void setImageUrl(String imageUrl, ImageView blogImageView, final String topic, final Context context){
        try{
            if(blogImageView!=null && context!=null) {
                if (imageUrl != null && !imageUrl.isEmpty()){
                    Picasso.with(context)
                            .load(Uri.parse(imageUrl))
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(blogImageView, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    int drawableId = getDrawableId(topic);
                                    if(drawableId>0){
                                        Picasso.with(context)
                                                .load(Uri.parse(imageUrl))
                                                .error(drawableId)
                                                .into(blogImageView, new Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                });

                                    }else{
                                        Picasso.with(context).load(Uri.parse(imageUrl)).into(blogImageView);
                                    }
                                }
                            });
                }else{
                    int drawableId = getDrawableId(topic);
                    if(drawableId>0)
                        blogImageView.setImageResource(drawableId);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Splits the title on single spaces and returns the drawable for the first word, from the
     * left, matching one of five keywords, ignoring case; for "Time to focus" the first word
     * already matches, giving R.drawable.time rather than focus. 0 means no match, including null
     * or empty titles, and callers test for a value above 0.
     */
    private int getDrawableId(String title){
        int drawableId=0;
        if(title!=null && !title.isEmpty()){
            String[] titleWords = title.split(" ");
            if(titleWords!=null && titleWords.length>0){
                for(int index=0; index<titleWords.length; index++){
                    if(titleWords[index].equalsIgnoreCase("focus")){
                        drawableId = R.drawable.focus;
                        break;
                    } else   if(titleWords[index].equalsIgnoreCase("time")){
                        drawableId = R.drawable.time;
                        break;
                    }else   if(titleWords[index].equalsIgnoreCase("preparation")){
                        drawableId = R.drawable.preparation;
                        break;
                    }else   if(titleWords[index].equalsIgnoreCase("last")){
                        drawableId = R.drawable.last_minute;
                        break;
                    } else   if(titleWords[index].equalsIgnoreCase("toughest")){
                        drawableId =  R.drawable.though;
                        break;
                    }

                }
            }
        }
        return drawableId;
    }

    /**
     * Caches the row's title and image views so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView blogTitle;
        public final ImageView blogImageView;
        public BlogData mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            blogImageView = view.findViewById(R.id.blog_image_view);
            blogTitle = view.findViewById(R.id.blog_title);
        }

        @Override
        public String toString() {
            // Appends the displayed title in quotes to the default description.
            return super.toString() + " '" + blogTitle.getText() + "'";
        }
    }
}
