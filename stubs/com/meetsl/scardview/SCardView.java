// Stands for SCardView (com.meetsl.scardview), a card layout with configurable shadows, which no
// registry serves: a FrameLayout holding the card's content, drawn without shadows.
package com.meetsl.scardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SCardView extends FrameLayout {
    public SCardView(Context context) {
        this(context, null);
    }

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
