/*
 * Binds a list of news items to RecyclerView rows. Each row shows the item's title, description
 * and date as text and loads its image URL into a thumbnail with Picasso; a play icon appears only
 * after that load succeeds. Row views are inflated once per holder and then reused for other
 * positions. A tap on a row is passed to the supplied listener with the row's adapter position,
 * and the caller maps that position back to its own list.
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoCategoryTypeBasedAdapter extends RecyclerView.Adapter<VideoCategoryTypeBasedAdapter.MyViewHolder> {

    /**
     * The constructor stores the caller's list reference without copying it. The count and the
     * bind step both read it directly, so it must not be null.
     */
    private List<CommonVideoNewsBlogTypeBased.News> mVideoCategoryTypeBasedList;
    private Context mContext;
    ClickListenerInterface mClickListenerInterface;

    public VideoCategoryTypeBasedAdapter(Context mContext, List<CommonVideoNewsBlogTypeBased.News> mVideoCategoryTypeBasedList, ClickListenerInterface mClickListenerInterface) {
        this.mContext = mContext;
        this.mVideoCategoryTypeBasedList = mVideoCategoryTypeBasedList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated against the parent with attachToRoot set to false. This
        // applies the parent's layout params while leaving it to RecyclerView to attach the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_video_category_type_based, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position comes straight from RecyclerView and indexes the list directly. Any change
        // to the list must therefore be reported to the adapter, so that positions and the item
        // count stay in step.
        final CommonVideoNewsBlogTypeBased.News news = mVideoCategoryTypeBasedList.get(position);
        holder.mTxtTitle.setText(news.getNtitle());
        holder.mTxtDesc.setText(news.getNdesc());
        holder.mTxtDate.setText(news.getNdate());
        // The play icon is only switched to visible after the thumbnail loads; it is hidden here
        // first, so a recycled row does not keep it from an earlier bind.
        holder.mImgPlayIcon.setVisibility(View.GONE);
        Picasso.with(mContext).load(news.getNimage()).into(holder.mImgThumbnail, new Callback() {
            @Override
            public void onSuccess() {
                holder.mImgPlayIcon.setVisibility(View.VISIBLE);
            }

            // A failed load leaves the play icon hidden.
            @Override
            public void onError() {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The item count is read live from the shared list, so it reflects the list's current
        // size.
        return mVideoCategoryTypeBasedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtTitle, mTxtDesc, mTxtDate;
        private ImageView mImgPlayIcon, mImgThumbnail;

        public MyViewHolder(View view) {
            super(view);
            mTxtTitle = (TextView) view.findViewById(R.id.txtVideoTitle);
            mTxtDate = (TextView) view.findViewById(R.id.txtVideoDate);
            mTxtDesc = (TextView) view.findViewById(R.id.txtVideoDesc);
            mImgPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
            mImgThumbnail = (ImageView) view.findViewById(R.id.image_news_pic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or the data has changed before the next layout. That value is
                    // passed to the listener as it is.
                    mClickListenerInterface.mSingleTapClick(view, getAdapterPosition());
                }
            });
        }
    }
}
