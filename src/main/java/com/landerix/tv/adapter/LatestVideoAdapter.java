/*
 * Lists latest videos in a RecyclerView, each row showing title, date, a thumbnail and a play icon
 * over it. Binding hides the play icon, then asks Picasso to load the thumbnail with a callback
 * that reveals the icon on success. Because of this, a recycled row does not keep the icon from
 * its previous entry. Taps go to the click listener supplied at construction, along with the row's
 * adapter position.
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
import com.landerix.tv.pojo.LatestVideoModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestVideoAdapter extends RecyclerView.Adapter<LatestVideoAdapter.LatestVideoViewHolder> {

    private String TAG = "Adapter";
    private Context mContext;
    private ArrayList<LatestVideoModel.Datum> mLatestVideoModelDatumArrayList;
    /**
     * Package-private and required by the constructor; the row click handler calls it directly.
     */
    ClickListenerInterface mClickListenerInterface;

    public LatestVideoAdapter(Context mContext, ArrayList<LatestVideoModel.Datum> mLatestVideoModelDatumArrayList, ClickListenerInterface clickListenerInterface) {
        this.mContext = mContext;
        this.mLatestVideoModelDatumArrayList = mLatestVideoModelDatumArrayList;
        this.mClickListenerInterface = clickListenerInterface;
    }

    @NonNull
    @Override
    public LatestVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only to resolve layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_latest_video, parent, false);
        return new LatestVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LatestVideoViewHolder holder, int index) {
        LatestVideoModel.Datum object = mLatestVideoModelDatumArrayList.get(index);
        holder.mTxtLatestTitle.setText(object.getNtitle());
        holder.mTxtLatestDate.setText(object.getNdate());
        // Resetting here matters because rows are reused: without it, a row recycled from a loaded
        // thumbnail would show the icon before its new image arrives.
        holder.mImgLatestVideoPlayIcon.setVisibility(View.GONE);
        Picasso.with(mContext).load(object.getNimage()).into(holder.mImgLatestVideoSnap, new Callback() {
            @Override
            public void onSuccess() {
                // The icon is hidden at each bind and shown only once the thumbnail has loaded.
                holder.mImgLatestVideoPlayIcon.setVisibility(View.VISIBLE);
            }

            // On a failed load the icon stays hidden from the bind step.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLatestVideoModelDatumArrayList.size();
    }

    public class LatestVideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgLatestVideoSnap;
        private ImageView mImgLatestVideoPlayIcon;
        private TextView mTxtLatestTitle;
        private TextView mTxtLatestDate;

        public LatestVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgLatestVideoSnap = itemView.findViewById(R.id.imgLatestImageSnap);
            mImgLatestVideoPlayIcon = itemView.findViewById(R.id.imgLatestPlayIcon);
            mTxtLatestTitle = itemView.findViewById(R.id.vTxtLatestTitle);
            mTxtLatestDate = itemView.findViewById(R.id.vTxtLatestDate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the row's position in the current list, or -1 if the
                    // row has none at tap time.
                    mClickListenerInterface.mSingleTapClick(v, getAdapterPosition());
                }
            });
        }
    }
}
