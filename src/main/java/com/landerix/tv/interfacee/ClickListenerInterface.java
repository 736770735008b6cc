/*
 * Generic single-tap callback that passes the clicked View and its index.
 */
package com.landerix.tv.interfacee;

import android.view.View;

public interface ClickListenerInterface {
    void mSingleTapClick(View view, int index);
}
