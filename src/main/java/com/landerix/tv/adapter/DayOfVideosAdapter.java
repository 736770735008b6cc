/*
 * Shows video items as rows with title, description, thumbnail and a play icon. The icon appears
 * only after Picasso has loaded the thumbnail. A tap anywhere in a row goes to the click listener
 * with that row's position. The list is kept by reference, so the caller must notify the adapter
 * about changes.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.ListDayOfVideoModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DayOfVideosAdapter extends RecyclerView.Adapter<DayOfVideosAdapter.LatestVideoViewHolder> {
    private String TAG = "Adapter";

    private Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null and match the
     * item count last notified to the RecyclerView.
     */
    private ArrayList<ListDayOfVideoModel.News> mDayOfVideoModelDatumArrayList;

    ClickListenerInterface mClickListenerInterface;

    public DayOfVideosAdapter(Context mContext, ArrayList<ListDayOfVideoModel.News> mDayOfVideoModelDatumArrayList, ClickListenerInterface mClickListenerInterface) {
        this.mContext = mContext;
        this.mDayOfVideoModelDatumArrayList = mDayOfVideoModelDatumArrayList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    @NonNull
    @Override
    public LatestVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_day_of_video, parent, false);
        return new LatestVideoViewHolder(rowView);
    }

    public class LatestVideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgSnap, mImgPlayIcon;
        private TextView mTxtTitle;
        private TextView mTxtDesc;

        public LatestVideoViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgSnap = (ImageView) itemView.findViewById(R.id.image_news_pic);
            // The play icon is not clickable on its own; taps on it reach the row listener set
            // below.
            mImgPlayIcon = (ImageView) itemView.findViewById(R.id.play_icon);
            mTxtTitle = (TextView) itemView.findViewById(R.id.vTxtTitleOfTheVideo);
            mTxtDesc = (TextView) itemView.findViewById(R.id.vTxtDescOfTheVideo);

            // Registered once per holder, so recycling does not stack listeners. The position is
            // read at tap time, so it follows moves made after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListenerInterface.mSingleTapClick(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DayOfVideosAdapter.LatestVideoViewHolder holder, int position) {
        ListDayOfVideoModel.News latestVideo = mDayOfVideoModelDatumArrayList.get(position);
        holder.mTxtTitle.setText(latestVideo.getNtitle());
        holder.mTxtDesc.setText(latestVideo.getNdesc());
        // The play icon is shown only once the thumbnail has loaded; it is hidden at each bind, so
        // a recycled row does not keep it while a new thumbnail is loading or has failed.
        holder.mImgPlayIcon.setVisibility(View.GONE);
        // The callback captures this holder. Rebinding the holder calls into() on the same
        // ImageView, which replaces the earlier request. So a load started for a previous item
        // cannot show the icon over the new one.
        Picasso.with(mContext).load(latestVideo.getNimage()).into(holder.mImgSnap, new Callback() {
            @Override
            public void onSuccess() {
                // Runs on the main thread once the image is set, so the icon and the picture
                // appear together.
                holder.mImgPlayIcon.setVisibility(View.VISIBLE);
            }

            // A failed load changes nothing, so the icon stays hidden.
            @Override
            public void onError() {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDayOfVideoModelDatumArrayList.size();
    }
}
