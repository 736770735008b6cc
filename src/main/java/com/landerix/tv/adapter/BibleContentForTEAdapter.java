/*
 * Lists chapters as number-and-detail rows and keeps one row highlighted, moved by a long press.
 * The highlighted index is the static selected_position, so every instance shares it and it
 * outlives the adapter. A long press repaints the old and new rows and moves the Tamil or English
 * sub-category spinner to the same index, chosen by NavigationActivity.selectBibleMenu. It then
 * reports the position to the click listener. onBindViewHolder colours each row by comparing its
 * position with that shared index.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.BibleEnglishSubCategoryActivity;
import com.landerix.tv.activity.BibleTamilSubCategoryActivity;
import com.landerix.tv.activity.NavigationActivity;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.BibleContentForTE;

import java.util.List;

public class BibleContentForTEAdapter extends RecyclerView.Adapter<BibleContentForTEAdapter.MyViewHolder> {


    private List<BibleContentForTE.Datum> mBibleContentForTEDatumList;
    private Context mContext;

    private ClickListenerInterface mClickListenerInterface;

    /**
     * Static and starting at 0, so the first row is highlighted until a long press moves it. Any
     * other instance of this adapter reads and changes the same value.
     */
    public static int selected_position = 0;

    public BibleContentForTEAdapter(Context mContext){
        this.mContext = mContext;
    }

    public BibleContentForTEAdapter(Context mContext, List<BibleContentForTE.Datum> mBibleContentForTEDatumList, ClickListenerInterface mClickListenerInterface){
        this.mContext = mContext;
        this.mBibleContentForTEDatumList = mBibleContentForTEDatumList;
        this.mClickListenerInterface = mClickListenerInterface;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder   {

        private TextView mTxtCategoryNo, mTxtCategoryName;


        public MyViewHolder(View view) {
            super(view);
            mTxtCategoryNo = (TextView) view.findViewById(R.id.categoryNo);
            mTxtCategoryName = (TextView) view.findViewById(R.id.categoryName);

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A row that is being removed, or not yet laid out, has no adapter position.
                    // Such a press is consumed without touching the highlight or calling the
                    // listener.
                    if(getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return true;
                    } else
                        notifyItemChanged(selected_position);
                        // The old index was notified just above, while it still held the previous
                        // row, so that row is rebound with plain colours. Example: highlight on 0,
                        // long press on row 3 rebinds rows 0 and 3, leaving only row 3 dark.
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                        // Keep the language's sub-category spinner on the highlighted row
                        if(NavigationActivity.selectBibleMenu==1){
                            BibleTamilSubCategoryActivity.menuTamilSpinner.setSelection(selected_position);
                        }else if(NavigationActivity.selectBibleMenu==2){
                            BibleEnglishSubCategoryActivity.menuEnglishSpinner.setSelection(selected_position);
                        }

                        // The listener runs only after the highlight and the spinner have both
                        // moved, so it sees the new index.
                        mClickListenerInterface.mSingleTapClick(view,getAdapterPosition());



                    // Returning false tells the framework the long click was not consumed, even
                    // though the selection has already changed.
                    return false;
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_tamil_english_bible_content, parent, false);
        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, int position) {

        BibleContentForTE.Datum mBibleContentForTEDatum = mBibleContentForTEDatumList.get(position);
        mViewHolder.mTxtCategoryNo.setText(mBibleContentForTEDatum.getChapterId());
        mViewHolder.mTxtCategoryName.setText(mBibleContentForTEDatum.getChapterDetails());

        // Both branches set all three colours because holders are recycled. Without the else
        // branch, a holder once highlighted would keep the dark background and white text at its
        // new position.
        if(selected_position == position) {
            mViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimaryDark));
            mViewHolder.mTxtCategoryNo.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            mViewHolder.mTxtCategoryName.setTextColor(ContextCompat.getColor(mContext,R.color.white));

        } else {
            mViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            mViewHolder.mTxtCategoryNo.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            mViewHolder.mTxtCategoryName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }



    }

    @Override
    public int getItemCount() {
        return mBibleContentForTEDatumList.size();
    }
}
