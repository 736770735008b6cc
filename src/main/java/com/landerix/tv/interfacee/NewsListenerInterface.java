/*
 * Single-method tap callback that gives the View and an int index.
 */
package com.landerix.tv.interfacee;

import android.view.View;

public interface NewsListenerInterface {
    void mSingleTapClick(View view, int index);
}
