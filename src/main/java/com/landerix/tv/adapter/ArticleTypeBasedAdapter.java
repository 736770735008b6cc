/*
 * Shows news items as rows with title, description, date and a Picasso-loaded thumbnail. A tap
 * anywhere in a row goes to the supplied click listener with that row's position. The list is kept
 * by reference, so the caller must notify the adapter when it changes.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleTypeBasedAdapter extends RecyclerView.Adapter<ArticleTypeBasedAdapter.MyViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null. Its size must
     * also match what the RecyclerView was last notified about.
     */
    private List<CommonVideoNewsBlogTypeBased.News> mBlogTypeBasedList;
    private Context mContext;

    ClickListenerInterface mClickListenerInterface;


    public ArticleTypeBasedAdapter(Context mContext, List<CommonVideoNewsBlogTypeBased.News> mBlogTypeBasedList, ClickListenerInterface mClickListenerInterface) {
        this.mContext = mContext;
        this.mBlogTypeBasedList = mBlogTypeBasedList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtTitle, mTxtDesc, mTxtDate;
        private ImageView mImgThumbnail;

        public MyViewHolder(View view) {
            super(view);
            mTxtTitle = (TextView) view.findViewById(R.id.txtVideoTitle);
            mTxtDate = (TextView) view.findViewById(R.id.txtVideoDate);
            mTxtDesc = (TextView) view.findViewById(R.id.txtVideoDesc);
            mImgThumbnail = (ImageView) view.findViewById(R.id.image_news_pic);

            // The listener is set once per holder, not on each bind, so recycled rows never stack
            // listeners. getAdapterPosition is read at tap time, so it reflects moves made since
            // the row was bound.
            view.setOnClickListener(new View.OnClickListener() {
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
                .inflate(R.layout.rowitem_blog_type_based, parent, false);
        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, int position) {
        CommonVideoNewsBlogTypeBased.News  news = mBlogTypeBasedList.get(position);
        mViewHolder.mTxtTitle.setText(news.getNtitle());
        mViewHolder.mTxtDesc.setText(news.getNdesc());
        mViewHolder.mTxtDate.setText(news.getNdate());
        // Picasso loads the image asynchronously. Calling into() again on a recycled ImageView
        // replaces its pending request, so an earlier row's image does not land in this one.
        Picasso.with(mContext).load(news.getNimage()).into(mViewHolder.mImgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mBlogTypeBasedList.size();
    }
}
