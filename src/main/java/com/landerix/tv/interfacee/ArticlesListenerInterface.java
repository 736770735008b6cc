/*
 * Single-method callback that receives the tapped View and an int index.
 */
package com.landerix.tv.interfacee;

import android.view.View;

public interface ArticlesListenerInterface {
    void mSingleTapClick(View view, int index);
}
