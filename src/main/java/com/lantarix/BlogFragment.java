/*
 * Shows one blog entry passed as the "blog_data" Parcelable argument: its topic as title, its
 * content as plain text or rendered HTML with tappable links, and an image. Images load with the
 * same cache-then-network order and topic-keyword drawable fallback as the list adapter. Without
 * arguments or an entry, the inflated layout is returned unfilled.
 */
package com.lantarix;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class BlogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        ImageView blogImageView = view.findViewById(R.id.blog_data_image_view);
        TextView blogTitle = view.findViewById(R.id.blog_data_title);
        TextView blogContent = view.findViewById(R.id.blog_data_content);

        // getArguments is null when the fragment was created without a bundle; blogData then stays
        // null and nothing is filled in.
        Bundle myBundle = getArguments();
        BlogData blogData = null;
        if(myBundle!=null){
            blogData = myBundle.getParcelable("blog_data");
        }

        if(blogData!=null){
            String topic = blogData.getTopic();
            String content = blogData.getContent();
            // getContext is null while the fragment is not attached, and setImageUrl then loads
            // nothing.
            setImageUrl(blogData.getImageUrl(), blogImageView, topic,getContext());

            // Unlike the list rows, an empty topic leaves the layout's default title text in
            // place.
            if(topic!=null && !topic.isEmpty()){
                blogTitle.setText(topic);
            }

            if(content!=null && !content.isEmpty()){
                // Content passing Util.isValidHtmlTag is parsed with Html.fromHtml; other content
                // is shown unchanged.
                if(!Util.isValidHtmlTag(content)){
                    blogContent.setText(content);
                }else{
                    blogContent.setText(Html.fromHtml(content));
                }
                // LinkMovementMethod makes link spans in the text, such as those Html.fromHtml
                // builds from anchor tags, respond to taps.
                blogContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }

        return view;
    }

    /**
     * Same loading order as the list adapter: cache only first, then network with the topic's
     * drawable, if any, as the error image, or the drawable alone when there is no URL.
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
                                    // The keyword drawable only shows if this second,
                                    // network-allowed request fails; with no keyword the second
                                    // request has no error image.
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
     * Same keyword table as the adapter: the first space-separated word matching focus, time,
     * preparation, last or toughest, ignoring case, picks the drawable; for "Last minute
     * preparation" that is last, giving R.drawable.last_minute. 0 means no match.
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
}
