/*
 * Shows a list of latest-news entries in a RecyclerView, each row giving title, description and an
 * image fetched by Picasso. Holders are built once per inflated row, finding their views and
 * attaching a click handler. Binding then fills them from the entry at the row's index, so one
 * holder serves many entries as rows scroll. A tap reports the row view and its adapter position
 * to the listener given to the three-argument constructor.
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
import com.landerix.tv.interfacee.NewsListenerInterface;
import com.landerix.tv.pojo.LatestNewsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.NewsViewHolder> {

    private String TAG = "Adapter";
    private Context mContext;
    private ArrayList<LatestNewsModel.Datum> mNewsModelDatumArrayList;
    /**
     * Only the three-argument constructor assigns this listener.
     */
    private NewsListenerInterface mNewsListenerInterface;

    public LatestNewsAdapter(Context mContext, ArrayList<LatestNewsModel.Datum> mNewsModelDatumArrayList) {
        this.mContext = mContext;
        this.mNewsModelDatumArrayList = mNewsModelDatumArrayList;
    }

    public LatestNewsAdapter(Context mContext, ArrayList<LatestNewsModel.Datum> mNewsModelDatumArrayList, NewsListenerInterface newsListenerInterface) {
        this.mContext = mContext;
        this.mNewsModelDatumArrayList = mNewsModelDatumArrayList;
        this.mNewsListenerInterface = newsListenerInterface;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_latest_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int index) {
        // index lies within 0..getItemCount()-1, and both read the same list, so get stays in
        // range while the list is unchanged.
        LatestNewsModel.Datum object = mNewsModelDatumArrayList.get(index);
        holder.mTxtNewsTitle.setText(object.getNtitle());
        holder.mTxtNewsDesc.setText(object.getNdesc());
        Picasso.with(mContext).load(object.getNimage()).into(holder.mImgNewsVideoSnap);
    }

    @Override
    public int getItemCount() {
        return mNewsModelDatumArrayList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgNewsVideoSnap;
        private TextView mTxtNewsTitle;
        private TextView mTxtNewsDesc;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgNewsVideoSnap = itemView.findViewById(R.id.imgNewsImageSnap);
            mTxtNewsTitle = itemView.findViewById(R.id.vTxtNewsTitle);
            // The description is written to the view found by id vTxtNewsDate.
            mTxtNewsDesc = itemView.findViewById(R.id.vTxtNewsDate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects the row's current place, or
                    // -1 (NO_POSITION) if it has none.
                    mNewsListenerInterface.mSingleTapClick(v, getAdapterPosition());
                }
            });
        }
    }
}
