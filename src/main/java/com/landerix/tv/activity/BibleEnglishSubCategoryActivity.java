package com.landerix.tv.activity;

import android.widget.Spinner;

import com.landerix.tv.interfacee.ApiInterfaceForThyWill;
import com.landerix.tv.pojo.BibleContentForTE;
import com.landerix.tv.pojo.BibleSubCategoryForTE;

import retrofit2.Call;

/**
 * One book of the English Bible; its chapter count comes in the "_intBibleECategoryUnitId" extra.
 */
public class BibleEnglishSubCategoryActivity extends BibleSubCategoryActivity {

    public static Spinner menuEnglishSpinner;

    public BibleEnglishSubCategoryActivity() {
        super(2, "_intBibleECategoryUnitId", ChapterEnglishActivity.class);
    }

    @Override
    void keepSpinner(Spinner spinner) {
        menuEnglishSpinner = spinner;
    }

    @Override
    Call<BibleSubCategoryForTE> getSubCategory(ApiInterfaceForThyWill apiService, String categoryId) {
        return apiService.getEnglishBibleSubCategory(categoryId);
    }

    @Override
    Call<BibleContentForTE> getContent(ApiInterfaceForThyWill apiService, String unitId) {
        return apiService.getEnglishBibleContent(unitId);
    }
}
