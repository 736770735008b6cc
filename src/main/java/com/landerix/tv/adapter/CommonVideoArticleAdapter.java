/*
 * Shows each category as a thumbnail only, loaded by Picasso from the item's image address. A tap
 * on the thumbnail goes to the click listener with that row's position. No text is bound for the
 * rows.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommonVideoArticleAdapter extends RecyclerView.Adapter<CommonVideoArticleAdapter.MyViewHolder> {

    /**
     * Held by reference and read by getItemCount and onBindViewHolder, so it must be non-null and
     * in step with the notifications the adapter has received.
     */
    private List<CommonVideoNewsBlog.Datum> mVideoCategoryList;
    private Context mContext;

    ClickListenerInterface mClickListenerInterface;

    public CommonVideoArticleAdapter(Context mContext, List<CommonVideoNewsBlog.Datum> mVideoCategoryList, ClickListenerInterface mClickListenerInterface){
        this.mContext = mContext;
        this.mVideoCategoryList = mVideoCategoryList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;


        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

             // The listener is on the ImageView, not on the row view, so only taps on the picture
             // reach mClickListenerInterface.
             thumbnail.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mClickListenerInterface.mSingleTapClick(view,getAdapterPosition());
                 }
             });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_video_category, parent, false);
        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, int position) {
        CommonVideoNewsBlog.Datum mVideoCategoryDatum = mVideoCategoryList.get(position);
        // Picasso loads asynchronously. A new into() on a recycled ImageView replaces its earlier
        // request, so a row does not end up showing another item's picture.
        Picasso.with(mContext).load(mVideoCategoryDatum.getCimage()).into(mViewHolder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return mVideoCategoryList.size();
    }
}
