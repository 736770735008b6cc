/*
 * Shows live TV channels in a RecyclerView and narrows them by video language through Android's
 * Filter. Two list fields start as the same list. mSearchChannelList keeps the full set and feeds
 * the filter, while mLiveTvModelNewsArrayList is what binding and item count read, and each filter
 * result replaces it. Binding fills title, language label and thumbnail, revealing the play icon
 * once Picasso loads the thumbnail. A tap maps the row back to its index in the full list before
 * calling the listener.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.LiveTvModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.shts.android.library.TriangleLabelView;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvViewHolder> implements Filterable {

    private String TAG = "Adapter";
    private Context mContext;
    private ArrayList<LiveTvModel.News> mLiveTvModelNewsArrayList;
    ClickListenerInterface mClickListenerInterface;
    /**
     * Created lazily by getFilter and reused afterwards, so it keeps the list it was given on
     * first use.
     */
    CustomFilter filter;
    private ArrayList<LiveTvModel.News> mSearchChannelList;

    public LiveTvAdapter(Context mContext, ArrayList<LiveTvModel.News> mLiveTvModelNewsArrayList, ClickListenerInterface clickListenerInterface) {
        this.mContext = mContext;
        this.mLiveTvModelNewsArrayList = mLiveTvModelNewsArrayList;
        this.mClickListenerInterface = clickListenerInterface;
        // Both fields now point at the caller's list; filtering replaces only the first, so this
        // one keeps the unfiltered channels.
        this.mSearchChannelList = this.mLiveTvModelNewsArrayList;
    }

    @NonNull
    @Override
    public LiveTvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_live_tv, parent, false);
        return new LiveTvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTvViewHolder holder, int position) {
        // position indexes the current list, which may be a filter result.
        LiveTvModel.News object = mLiveTvModelNewsArrayList.get(position);
        holder.mTxtLatestTitle.setText(object.getNtitle());
        holder.mTLVLanguage.setPrimaryText(object.getNvideolanguage());
        holder.mImgLatestVideoPlayIcon.setVisibility(View.GONE);
        Picasso.with(mContext).load(object.getNvideoimage()).into(holder.mImgLatestVideoSnap, new Callback() {
            @Override
            public void onSuccess() {
                // The play icon is hidden at each bind and shown only once the thumbnail has
                // loaded.
                holder.mImgLatestVideoPlayIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLiveTvModelNewsArrayList.size();
    }

    public class LiveTvViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgLatestVideoSnap;
        private ImageView mImgLatestVideoPlayIcon;
        private TextView mTxtLatestTitle;
        private TriangleLabelView mTLVLanguage;

        public LiveTvViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgLatestVideoSnap = itemView.findViewById(R.id.thumbnail);
            mImgLatestVideoPlayIcon = itemView.findViewById(R.id.play_icon);
            mTxtLatestTitle = itemView.findViewById(R.id.title);
            mTLVLanguage = itemView.findViewById(R.id.tlvLanguage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts a filtered position into a full-list index: with full list [A, B,
                    // C] and filter result [C], tapping row 0 looks up C and reports 2. indexOf
                    // returns the first match, so a repeated entry reports its first index.
                    mClickListenerInterface.mSingleTapClick(v, mSearchChannelList.indexOf(mLiveTvModelNewsArrayList.get(getAdapterPosition())));
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // filterList is mSearchChannelList, so every search runs against the full list rather
            // than the previous result.
            filter = new CustomFilter(mSearchChannelList, LiveTvAdapter.this);
        }
        return filter;
    }

    public class CustomFilter extends Filter {
        ArrayList<LiveTvModel.News> filterList;
        LiveTvAdapter adapter;

        public CustomFilter(ArrayList<LiveTvModel.News> filterList, LiveTvAdapter adapter) {
            this.adapter = adapter;
            this.filterList = filterList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults mResults = new FilterResults();
            // Null or empty text returns the full list, which clears the filter.
            if (constraint != null && constraint.length() > 0) {
                //CHANGE TO UPPER
                constraint = constraint.toString().toUpperCase();
                ArrayList<LiveTvModel.News> mNewsModelArrayList = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    //MATCH ON VIDEO LANGUAGE
                    if (filterList.get(i).getNvideolanguage().toUpperCase().contains(constraint)) {
                        mNewsModelArrayList.add(filterList.get(i));
                    }
                }
                mResults.count = mNewsModelArrayList.size();
                mResults.values = mNewsModelArrayList;
            } else {
                mResults.count = filterList.size();
                mResults.values = filterList;
            }
            return mResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the list field changes what getItemCount and onBindViewHolder read; click
            // listeners still get the position in the full list.
            adapter.mLiveTvModelNewsArrayList = (ArrayList<LiveTvModel.News>) results.values;
            // notifyDataSetChanged rebinds all rows because the list was swapped whole rather than
            // changed item by item.
            adapter.notifyDataSetChanged();
        }


    }
}
