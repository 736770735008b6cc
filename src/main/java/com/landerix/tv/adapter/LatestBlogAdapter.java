/*
 * Binds a list of latest-blog entries to a RecyclerView, one card per entry with title,
 * description and image. onCreateViewHolder inflates the card, and its holder looks up the views
 * and attaches a click handler once. onBindViewHolder then fills those views for whichever entry
 * the row now shows. Clicks go to the listener passed to the three-argument constructor, with the
 * row's adapter position.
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
import com.landerix.tv.interfacee.ArticlesListenerInterface;
import com.landerix.tv.pojo.LatestBlogModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LatestBlogAdapter extends RecyclerView.Adapter<LatestBlogAdapter.BlogViewHolder> {

    private String TAG = "Adapter";
    private Context mContext;
    private ArrayList<LatestBlogModel.Datum> mBlogModelDatumArrayList;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null.
     */
    private ArticlesListenerInterface mArticlesListenerInterface;

    public LatestBlogAdapter(Context mContext, ArrayList<LatestBlogModel.Datum> mBlogModelDatumArrayList) {
        this.mContext = mContext;
        this.mBlogModelDatumArrayList = mBlogModelDatumArrayList;
    }

    public LatestBlogAdapter(Context mContext, ArrayList<LatestBlogModel.Datum> mBlogModelDatumArrayList, ArticlesListenerInterface articlesListenerInterface) {
        this.mContext = mContext;
        this.mBlogModelDatumArrayList = mBlogModelDatumArrayList;
        this.mArticlesListenerInterface = articlesListenerInterface;
    }

    @NonNull
    @Override
    public BlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take its layout params
        // from the RecyclerView, while the RecyclerView itself adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_latest_blog, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlogViewHolder holder, int index) {
        LatestBlogModel.Datum object = mBlogModelDatumArrayList.get(index);
        holder.mTxtBlogTitle.setText(object.getNtitle());
        holder.mTxtBlogDesc.setText(object.getNdesc());
        // Picasso loads the image asynchronously into the reused ImageView; a later load into the
        // same view replaces the earlier pending request.
        Picasso.with(mContext).load(object.getNimage()).into(holder.mImgBlogVideoSnap);
    }

    @Override
    public int getItemCount() {
        return mBlogModelDatumArrayList.size();
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgBlogVideoSnap;
        private TextView mTxtBlogTitle;
        private TextView mTxtBlogDesc;

        public BlogViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgBlogVideoSnap = itemView.findViewById(R.id.imgBlogImageSnap);
            mTxtBlogTitle = itemView.findViewById(R.id.vTxtBlogTitle);
            // The description text set in onBindViewHolder is shown in the view with id
            // vTxtBlogDate.
            mTxtBlogDesc = itemView.findViewById(R.id.vTxtBlogDate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                    // current position, such as during a pending data change.
                    mArticlesListenerInterface.mSingleTapClick(v, getAdapterPosition());
                }
            });
        }
    }
}
