/*
 * Supplies rows for an adapter-backed view from a list of sub-category data, one row per entry,
 * each showing the entry's unit name. The list is held by reference, so the count and rows follow
 * whatever the caller's list holds when the host asks.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.pojo.BibleSubCategoryForTE;

import java.util.ArrayList;

public class FlipperAdapter extends BaseAdapter {
    private Context mCtx;
    private ArrayList<BibleSubCategoryForTE.Datum> mBibleSubCategoryForTEDatumList;

    public FlipperAdapter(Context context, ArrayList<BibleSubCategoryForTE.Datum> mBibleSubCategoryForTEDatumList) {
        mCtx = context;
        this.mBibleSubCategoryForTEDatumList = mBibleSubCategoryForTEDatumList;
    }

    @Override
    public int getCount() {
        return mBibleSubCategoryForTEDatumList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row from rowitem_flipper and fills its text view, so position
        // must lie within 0..getCount()-1 or get throws.
        BibleSubCategoryForTE.Datum object = mBibleSubCategoryForTEDatumList.get(position);
        View mRowView = LayoutInflater.from(mCtx).inflate(R.layout.rowitem_flipper,null);
        TextView mTxtSubCategoryName = mRowView.findViewById(R.id.txtSubCategoryName);
        mTxtSubCategoryName.setText(object.getUnitName());
        return mRowView;
    }
}
