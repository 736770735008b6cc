/*
 * Displays news items of one type in a RecyclerView, each row carrying title, description, date
 * and a picture loaded by Picasso. The holder finds its four views and sets a tap handler once per
 * inflated row. onBindViewHolder refills those views from the item at the given position as rows
 * are reused. Taps forward the row view and its adapter position to the listener given to the
 * constructor.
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

public class NewsTypeBasedAdapter extends RecyclerView.Adapter<NewsTypeBasedAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommonVideoNewsBlogTypeBased.News> mNewsTypeBasedList;
    ClickListenerInterface mClickListenerInterface;

    public NewsTypeBasedAdapter(Context mContext, List<CommonVideoNewsBlogTypeBased.News> newsTypeBasedList, ClickListenerInterface clickListenerInterface) {
        this.mContext = mContext;
        // The list is kept by reference, so changes the caller makes show up only after the
        // adapter is notified.
        this.mNewsTypeBasedList = newsTypeBasedList;
        this.mClickListenerInterface = clickListenerInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_news_type_based, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CommonVideoNewsBlogTypeBased.News object = mNewsTypeBasedList.get(position);
        holder.mTxtTitle.setText(object.getNtitle());
        holder.mTxtDesc.setText(object.getNdesc());
        holder.mTxtDate.setText(object.getNdate());
        // Picasso's load is asynchronous, and a new request for the same ImageView replaces a
        // pending one, so a reused row shows its latest item's picture.
        Picasso.with(mContext).load(object.getNimage()).into(holder.mImgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mNewsTypeBasedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtTitle;
        private TextView mTxtDate;
        private TextView mTxtDesc;
        private ImageView mImgThumbnail;

        public MyViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txtNewsTitle);
            mTxtDate = view.findViewById(R.id.txtNewsDate);
            mTxtDesc = view.findViewById(R.id.txtNewsDesc);
            mImgThumbnail = view.findViewById(R.id.image_news_pic);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind, so it
                    // stays correct after items shift; it can be -1 if the row has no position.
                    mClickListenerInterface.mSingleTapClick(v, getAdapterPosition());
                }
            });
        }
    }
}
