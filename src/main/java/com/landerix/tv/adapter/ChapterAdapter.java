/*
 * Shows one chapter number per row. A tap on the number goes to the click listener with its row
 * position.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.ChapterModel;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    private List<ChapterModel> mChapterModelList;
    private Context mContext;

    /**
     * Package-private and set only by the constructor; every tap is sent to it.
     */
    ClickListenerInterface mClickListenerInterface;

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_chapter_item, parent, false);
        return new ChapterViewHolder(rowView);
    }

    public ChapterAdapter(Context mContext, List<ChapterModel> mChapterModelList, ClickListenerInterface mClickListenerInterface) {
        this.mContext = mContext;
        this.mChapterModelList = mChapterModelList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        public TextView chapterNumberView;

        public ChapterViewHolder(View view) {
            super(view);

            chapterNumberView = (TextView)view.findViewById(R.id.chapterNumber);

            // The click is bound to the number's TextView rather than the row view itself. Only
            // taps that land on that TextView are forwarded.
            chapterNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListenerInterface.mSingleTapClick(view,getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {

        ChapterModel mChapterModel = mChapterModelList.get(position);

        // String.valueOf turns the value into text explicitly. A bare int passed to
        // TextView.setText would be looked up as a string resource id instead of shown as a
        // number.
        holder.chapterNumberView.setText(String.valueOf(mChapterModel.getChapterNumberView()));

    }

    @Override
    public int getItemCount() {
        return mChapterModelList.size();
    }

}
