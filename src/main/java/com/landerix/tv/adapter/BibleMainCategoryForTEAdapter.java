/*
 * Shows each main category as a row of id, name and unit text. A tap on a row goes to the click
 * listener with that row's position. The adapter keeps no selection state and never changes its
 * list.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.BibleMainCategoryForTE;

import java.util.List;

public class BibleMainCategoryForTEAdapter extends RecyclerView.Adapter<BibleMainCategoryForTEAdapter.MyViewHolder> {


    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must be
     * non-null. The caller must notify the adapter after changing it.
     */
    private List<BibleMainCategoryForTE.Datum> mBibleMainCategoryDatumList;
    private Context mContext;

    private ClickListenerInterface mClickListenerInterface;


    public BibleMainCategoryForTEAdapter(Context mContext, List<BibleMainCategoryForTE.Datum> mBibleMainCategoryDatumList, ClickListenerInterface mClickListenerInterface){
        this.mContext = mContext;
        this.mBibleMainCategoryDatumList = mBibleMainCategoryDatumList;
        this.mClickListenerInterface = mClickListenerInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtCategoryNo, mTxtCategoryName, mTxtCategoryUnit;

        public MyViewHolder(View view) {
            super(view);
            mTxtCategoryNo = (TextView) view.findViewById(R.id.categoryNo);
            mTxtCategoryName = (TextView) view.findViewById(R.id.categoryName);
            mTxtCategoryUnit = (TextView) view.findViewById(R.id.categoryUnit);

            // Registered once per holder here, not in onBindViewHolder, so recycling never adds a
            // second listener. The position comes from getAdapterPosition at tap time, not from
            // bind time.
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
                .inflate(R.layout.rowitem_tamil_english_bible_main_category, parent, false);
        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, int position) {

        BibleMainCategoryForTE.Datum mBibleMainCategoryForTE = mBibleMainCategoryDatumList.get(position);
        // All three fields are set on every bind, so a recycled row never keeps a previous
        // category's id, name or unit.
        mViewHolder.mTxtCategoryNo.setText(mBibleMainCategoryForTE.getCategoryId());
        mViewHolder.mTxtCategoryName.setText(mBibleMainCategoryForTE.getCategoryName());
        mViewHolder.mTxtCategoryUnit.setText(mBibleMainCategoryForTE.getCategoryUnit());
    }

    @Override
    public int getItemCount() {
        return mBibleMainCategoryDatumList.size();
    }
}
