/*
 * Lists filter names as rows with a radio button, where only one is checked at a time. A tap on a
 * row first reports the position to the articles listener. It then records that row as selected
 * and rebinds every row, so each radio button is checked only when its position equals the stored
 * one.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.interfacee.ArticlesListenerInterface;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.BlogViewHolder> {

    private String TAG = "Adapter";

    private Context mContext;
    private ArrayList<String> mFilterModelDatumArrayList;

    /**
     * -1 matches no position, so no radio button is checked until the first tap.
     */
    private int lastSelectedPosition = -1;
    private ArticlesListenerInterface mArticlesListenerInterface;

    public FilterAdapter(Context mContext, ArrayList<String> mFilterModelDatumArrayList, ArticlesListenerInterface mArticlesListenerInterface) {
        this.mContext = mContext;
        this.mFilterModelDatumArrayList = mFilterModelDatumArrayList;
        this.mArticlesListenerInterface = mArticlesListenerInterface;
    }

    @NonNull
    @Override
    public FilterAdapter.BlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowitem_filter, parent, false);
        return new FilterAdapter.BlogViewHolder(rowView);
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtFilterName;
        public RadioButton selectionState;

        public BlogViewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtFilterName = (TextView)itemView.findViewById(R.id.filterName);
            selectionState = (RadioButton)itemView.findViewById(R.id.filterSelect);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the selection index changes and before the rows are
                    // redrawn.
                    mArticlesListenerInterface.mSingleTapClick(view, getAdapterPosition());

                    lastSelectedPosition = getAdapterPosition();
                    // Every row is rebound, so the previously checked radio button is cleared and
                    // only the tapped one stays checked. Example: row 2 checked, tap on row 5
                    // stores 5, and after the rebind only row 5 is checked.
                    notifyDataSetChanged();

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.BlogViewHolder holder, int position) {

        // Set to true or false on every bind because holders are recycled; a reused holder would
        // otherwise keep an old checked state.
        holder.selectionState.setChecked(lastSelectedPosition==position);
        // The row text is the string at this position; the adapter never changes the list.
        holder.mTxtFilterName.setText(mFilterModelDatumArrayList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return mFilterModelDatumArrayList.size();
    }
}
