/*
 * Lists chapter numbers from 1 to a count taken from the launching intent under a Tamil toolbar
 * title, and hands the tapped chapter back to the caller through setResult. Views are set up
 * first, then the tap listener, then the intent is read and the list filled. The list is filled
 * last because that step recreates the adapter, which must receive the listener. Selecting a
 * chapter ends the activity with RESULT_OK.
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

public class ChapterTamilActivity extends AppCompatActivity {
    String TAG = "CTA";
    ChapterAdapter mChapterAdapter;
    ChapterModel mChapterModel;
    Toolbar mToolBar;
    RecyclerView mRvChapterTamilCount;
    LinearLayout mLLRecyclerView;
    /**
     * Single list instance that the adapter displays and the tap listener indexes by position.
     */
    private ArrayList<ChapterModel> mChapterArrayList;
    /**
     * Holds the chapter count as received, before parsing.
     */
    String receivedBibleCategoryUnitIdForChapter = "";
    private ClickListenerInterface mClickListenerInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_tamil);

        try {
            initialize();

            mClickListenerInterface = new ClickListenerInterface() {
                @Override
                public void mSingleTapClick(View v, int position) {
                    // The chapter id minus one goes back as text. For example, tapping chapter 12
                    // returns "11" in selectedChapterNumber.
                    String chapterId = String.valueOf(mChapterArrayList.get(position).getChapterId() - 1);
                    //initialize intent
                    Intent mIntent = new Intent();
                    mIntent.putExtra("selectedChapterNumber", chapterId);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            };

            // Must follow the listener assignment so the rebuilt adapter carries that listener.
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
            getSupportActionBar().setTitle(" அதிகாரம் ");
            mLLRecyclerView = (LinearLayout) findViewById(R.id.layout_show_List);
            mRvChapterTamilCount = (RecyclerView) findViewById(R.id.rv_showList);
            receivedBibleCategoryUnitIdForChapter = "";
            mChapterArrayList = new ArrayList<>();
            // The listener field is still unassigned at this point. The adapter that is actually
            // shown is created later in getChapterNumberView.
            mChapterAdapter = new ChapterAdapter(this, mChapterArrayList, mClickListenerInterface);
        } catch (Exception e) {
            AppConstants.showLog(TAG, "initialize", e.getMessage());
        }
    }

    private void intentValue() {
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A value of another type raises ClassCastException, and an absent key gives null,
                // which makes parseInt throw. Either way the catch below logs it and no chapters
                // are shown.
                receivedBibleCategoryUnitIdForChapter = (String) extras.get("_intBibleCategoryUnitIdForChapter"); // get chapter Number to display
                getChapterNumberView(Integer.parseInt(receivedBibleCategoryUnitIdForChapter));
            }
        } catch (Exception e) {
            AppConstants.showLog(TAG, "intentValue", e.getMessage());
        }
    }

    private void getChapterNumberView(int chapterNumber) {
        try {
            // Emptying the list first means calling this again replaces the entries instead of
            // duplicating them.
            mChapterArrayList.clear();
            // Creates entries 1 through chapterNumber. For example, 4 yields 1, 2, 3 and 4, while
            // 0 or less leaves the list empty.
            for (int i = 1; i <= chapterNumber; i++) {
                mChapterModel = new ChapterModel(i, i);
                mChapterArrayList.add(mChapterModel);
            }

            mChapterAdapter = new ChapterAdapter(this, mChapterArrayList, mClickListenerInterface);
            AppConstants.setAdapter(this, 2, mChapterAdapter, mRvChapterTamilCount, 10);
        } catch (Exception ex) {
            AppConstants.showLog(TAG, "getChapterNumberView", ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up is routed to the shared back helper, and super's handler then also runs.
                AppConstants.onBackMethod(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
