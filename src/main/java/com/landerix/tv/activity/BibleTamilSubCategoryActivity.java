package com.landerix.tv.activity;

import android.widget.Spinner;

import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.BibleContentForTE;
import com.landerix.tv.pojo.BibleSubCategoryForTE;

import retrofit2.Call;

/**
 * One book of the Tamil Bible; its chapter count comes in the "_intBibleCategoryUnitId" extra.
 */
public class BibleTamilSubCategoryActivity extends BibleSubCategoryActivity {

    public static Spinner menuTamilSpinner;

    public BibleTamilSubCategoryActivity() {
        super(1, "_intBibleCategoryUnitId", ChapterTamilActivity.class);
    }

    @Override
    void keepSpinner(Spinner spinner) {
        menuTamilSpinner = spinner;
    }

    @Override
    Call<BibleSubCategoryForTE> getSubCategory(ApiInterfaceForThyWill apiService, String categoryId) {
        return apiService.getTamilBibleSubCategory(categoryId);
    }

    @Override
    Call<BibleContentForTE> getContent(ApiInterfaceForThyWill apiService, String unitId) {
        return apiService.getTamilBibleContent(unitId);
    }
}
