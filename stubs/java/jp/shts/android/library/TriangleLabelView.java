/*
 * Stand-in for TriangleLabelView (jp.shts.android.library), which is not served here: a small corner
 * label that shows the text given to setPrimaryText.
 */
package jp.shts.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TriangleLabelView extends TextView {

    public TriangleLabelView(Context context) {
        super(context);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryText(String text) {
        setText(text);
    }
}
