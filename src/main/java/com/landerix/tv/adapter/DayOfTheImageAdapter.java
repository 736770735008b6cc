/*
 * Shows picture-of-the-day items as rows with title, description and a Picasso-loaded image. A tap
 * anywhere in a row goes to the click listener with that row's position. The list is kept by
 * reference, so the caller must notify the adapter about changes.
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
import com.landerix.tv.pojo.ListDayOfTheImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DayOfTheImageAdapter extends RecyclerView.Adapter<DayOfTheImageAdapter.DayOfTheImageHolder> {
    private String TAG = "Adapter";

    private Context mContext;
    /**
     * getItemCount returns its size and onBindViewHolder indexes into it, so it must be non-null.
     */
    private ArrayList<ListDayOfTheImage.News> mDayOfImageModelDatumArrayList;

    ClickListenerInterface mClickListenerInterface;

    public DayOfTheImageAdapter(Context mContext, ArrayList<ListDayOfTheImage.News> mDayOfImageModelDatumArrayList, ClickListenerInterface mClickListenerInterface) {
        this.mContext = mContext;
        this.mDayOfImageModelDatumArrayList = mDayOfImageModelDatumArrayList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    @NonNull
    @Override
    public DayOfTheImageAdapter.DayOfTheImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_day_of_image, parent, false);
        // Each holder gets its click listener in its constructor, so creating holders here, not
        // binding, is where listeners are attached.
        return new DayOfTheImageAdapter.DayOfTheImageHolder(rowView);
    }

    public class DayOfTheImageHolder extends RecyclerView.ViewHolder {

        private ImageView mImgSnap;
        private TextView mTxtTitle;
        private TextView mTxtDesc;

        public DayOfTheImageHolder(@NonNull View itemView) {
            super(itemView);

            mImgSnap = (ImageView) itemView.findViewById(R.id.image_news_pic);
            mTxtTitle = (TextView) itemView.findViewById(R.id.vTxtTitleOfTheImage);
            mTxtDesc = (TextView) itemView.findViewById(R.id.vTxtDescOfTheImage);

            // Set on the whole row, once per holder. getAdapterPosition gives the row's current
            // position at tap time, not the one it was bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListenerInterface.mSingleTapClick(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DayOfTheImageAdapter.DayOfTheImageHolder holder, int position) {
        ListDayOfTheImage.News mDayOfTheImage = mDayOfImageModelDatumArrayList.get(position);
        // Title and description are set on every bind, so a recycled row never keeps text from an
        // earlier item.
        holder.mTxtTitle.setText(mDayOfTheImage.getNtitle());
        holder.mTxtDesc.setText(mDayOfTheImage.getNdesc());
        // The asynchronous load replaces any pending request for the same ImageView, so a late
        // image from an earlier bind does not overwrite this one.
        Picasso.with(mContext).load(mDayOfTheImage.getNimage()).into(holder.mImgSnap);
    }

    @Override
    public int getItemCount() {
        return mDayOfImageModelDatumArrayList.size();
    }
}
