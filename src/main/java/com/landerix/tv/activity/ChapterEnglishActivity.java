/*
 * Shows a list of chapter numbers from 1 up to a count passed in the launching intent, and returns
 * the tapped chapter to the caller as an activity result. onCreate first builds the views, then
 * creates the click listener, then reads the intent. That order matters because
 * getChapterNumberView rebuilds the adapter only after the listener exists. A tap finishes the
 * activity with RESULT_OK.
 */
package com.landerix.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.landerix.tv.R;
import com.landerix.tv.adapter.ChapterAdapter;
import com.landerix.tv.interfacee.ClickListenerInterface;
import com.landerix.tv.pojo.ChapterModel;
import com.landerix.tv.utility.AppConstants;

import java.util.ArrayList;

public class ChapterEnglishActivity extends AppCompatActivity {
    String TAG = "CTA";
    ChapterAdapter mChapterAdapter;
    ChapterModel mChapterModel;
    Toolbar mToolBar;
    RecyclerView mRvChapterEnglishCount;
    LinearLayout mLLRecyclerView;
    /**
     * Backing list shared by the adapter and the click listener. The listener looks entries up by
     * adapter position, so both must work on this same list.
     */
    private ArrayList<ChapterModel> mChapterArrayList;
    /**
     * Raw string extra from which the chapter count is parsed.
     */
    String receivedBibleCategoryUnitIdForChapter = "";
    private ClickListenerInterface mClickListenerInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_english);

        try {
            initialize();

            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View v, int position) {
                    // The reply carries the tapped chapter's id less one, as a string. For
                    // example, chapter 5 is returned as "4" under selectedChapterNumber.
                    String chapterId = String.valueOf(mChapterArrayList.get(position).getChapterId() - 1);
                    //initialize intent
                    Intent mIntent = new Intent();
                    mIntent.putExtra("selectedChapterNumber", chapterId);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            };

            // Runs after the listener is assigned, so the adapter built from the intent gets that
            // listener.
            intentValue();
        } catch (Exception e) {
            AppConstants.showLog(TAG, "onCreate", e.getMessage());
        }
    }

    private void initialize() {
        try {
            mToolBar = (Toolbar) findViewById(R.id.toolBar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("CHAPTER (NKJV)");
            mLLRecyclerView = (LinearLayout) findViewById(R.id.layout_show_List);
            mRvChapterEnglishCount = (RecyclerView) findViewById(R.id.rv_showList);
            receivedBibleCategoryUnitIdForChapter = "";
            mChapterArrayList = new ArrayList<>();
            // This adapter is built before onCreate assigns the listener. getChapterNumberView
            // replaces it with one that has the listener.
            mChapterAdapter = new ChapterAdapter(this, mChapterArrayList, mClickListenerInterface);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A non-String extra throws ClassCastException, and a missing key yields null,
                // which parseInt rejects with NumberFormatException. Both are caught and logged
                // below, and the list stays empty.
                receivedBibleCategoryUnitIdForChapter = (String) extras.get("_intBibleCategoryUnitIdForChapter"); // get chapter Number to display
                getChapterNumberView(Integer.parseInt(receivedBibleCategoryUnitIdForChapter));
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "intentValue", e.getMessage());
        }
    }

    private void getChapterNumberView(int chapterNumber) {
        try {
            // Clearing first keeps a repeat call from appending a second run of numbers.
            mChapterArrayList.clear();
            // Adds one entry per chapter from 1 to chapterNumber inclusive. A count of 3 gives
            // entries 1, 2 and 3; zero or a negative count gives an empty list.
            for (int i = 1; i <= chapterNumber; i++) {
                mChapterModel = new ChapterModel(i, i);
                mChapterArrayList.add(mChapterModel);
            }

            mChapterAdapter = new ChapterAdapter(this, mChapterArrayList, mClickListenerInterface);
            AppConstants.setAdapter(this, 2, mChapterAdapter, mRvChapterEnglishCount, 10);
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "getChapterNumberView", ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The Up button goes to the shared back helper, and the event then still falls
                // through to the superclass handler.
                AppConstants.onBackMethod(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
