/*
 * Builds one news page per category for a ViewPager, titled by the category name and showing a
 * FragmentNewsAll created from the category id. FragmentStatePagerAdapter creates fragments when
 * pages are needed and keeps only saved state for the pages it drops.
 */
package com.landerix.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landerix.tv.fragment.FragmentNewsAll;
import com.landerix.tv.pojo.CommonVideoNewsBlog;

import java.util.ArrayList;
import java.util.List;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<CommonVideoNewsBlog.Datum> mCategories = new ArrayList<>();

    public NewsViewPagerAdapter(FragmentManager supportFragmentManager, List<CommonVideoNewsBlog.Datum> categories) {
        super(supportFragmentManager);
        this.mCategories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getCname();
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The id is turned into a string by concatenation, so a cid of 7 becomes "7".
        return FragmentNewsAll.newInstance("" + mCategories.get(position).getCid());
    }
}
