// Stand-in for Google Mobile Ads' InterstitialAd, which is not served here: it only keeps its ad
// unit id; nothing is loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }
}
