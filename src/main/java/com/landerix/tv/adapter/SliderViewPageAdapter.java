/*
 * Feeds a ViewPager slider with one page per news item, each showing an image, title, language and
 * time. instantiateItem inflates and binds a page, adds it to the pager and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * it. Tapping a page opens a detail screen for non-video items, or launches a video screen through
 * AppConstants for video items.
 */
package com.landerix.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerix.tv.R;
import com.landerix.tv.activity.NewsTypeBasedDetailActivity;
import com.landerix.tv.pojo.SliderModel;
import com.landerix.tv.utility.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderViewPageAdapter extends PagerAdapter {

    private Context context;
    private List<SliderModel.News> sliderImg;
    private LayoutInflater layoutInflater;

    public SliderViewPageAdapter(Context context, List<SliderModel.News> sliderImg) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The inflater is fetched again for each page; the field holds only the latest one.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.rowitem_slider_image, null);
        SliderModel.News object = sliderImg.get(position);
        ImageView mImgSlide = v.findViewById(R.id.imageView);
        FrameLayout mFrameLayoutRoot = v.findViewById(R.id.root_layout);
        TextView mTxtTitle = v.findViewById(R.id.vTxtTitle);
        TextView mTxtLanguage = v.findViewById(R.id.vTxtLanguage);
        TextView mTxtDate = v.findViewById(R.id.vTxtDate);
        mTxtTitle.setText(object.getNtitle());
        mTxtLanguage.setText(object.getNvideolanguage());
        mTxtDate.setText(object.getNvideotime());
        Picasso.with(context).load(object.getNvideoimage()).into(mImgSlide);
        // The click handler reads the item from the list again by position, so it uses whatever
        // the list holds at that index when tapped.
        mFrameLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SliderModel.News object = sliderImg.get(position);
                String mId = sliderImg.get(position).getNid();
                // A slide without a news id shows a toast and opens nothing.
                if (mId == null || mId.length() <= 0) {
                    AppConstants.showToastMessage(context, "Invalid News Id");
                } else {
                    // The type comparison ignores case, so "Video" or "VIDEO" also take the video
                    // branch; any other type opens the news detail screen with the id.
                    if (!object.getNtype().equalsIgnoreCase("video")) {
                        Intent mScreenIntent = new Intent(context, NewsTypeBasedDetailActivity.class);
                        mScreenIntent.putExtra("_intNewsId", mId);
                        context.startActivity(mScreenIntent);
                    } else {
                        // The video branch passes title, description, date and video value under
                        // these keys for the launched activity to read.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("thyWillVideoTitle", object.getNtitle());
                        mBundle.putString("thyWillVideoDesc", object.getNdesc());
                        mBundle.putString("thyWillVideoDate", object.getNdate());
                        mBundle.putString("thyWillVideoId", object.getNvideo());
                        AppConstants.launchActivity(context, mBundle, AppConstants.YOU_TUBE_LAUNCHER_ACTIVITY);
                    }
                }
            }
        });
        // The container must be a ViewPager, or this cast throws ClassCastException.
        ViewPager vp = (ViewPager) container;
        vp.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View v = (View) object;
        // Removing the view frees the page; instantiateItem rebuilds it when the page is shown
        // again.
        vp.removeView(v);
    }
}
