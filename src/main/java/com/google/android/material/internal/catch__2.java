package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TextAppearance;

import java.lang.ref.WeakReference;

public final class catch__2 {
    public TextAppearance case__4;
    public float for__4;
    public final TextPaint do__5 = new TextPaint(1);
    public final TextAppearanceFontCallback if__4 = new TextAppearanceFontCallback() {
        @Override
        public final void onFontRetrievalFailed(int resultIndex) {
            catch__2 helper = catch__2.this;
            // A failed font load still marks the width stale and notifies the delegate.
            helper.new__4 = true;
            if__2 delegate = helper.try__4.get();
            if (delegate != null) {
                delegate.do__5();
            }
        }

        @Override
        public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // Only a font that arrives later marks the width stale and notifies the delegate.
            if (fontResolvedSynchronously) {
                return;
            }
            catch__2 helper = catch__2.this;
            helper.new__4 = true;
            if__2 delegate = helper.try__4.get();
            if (delegate != null) {
                delegate.do__5();
            }
        }
    };
    // Set when the cached width in for__4 must be measured again.
    public boolean new__4 = true;
    /**
     * Held weakly so this helper does not keep the delegate alive; every use checks for null.
     */
    public WeakReference<if__2> try__4 = new WeakReference<>(null);

    public catch__2(if__2 delegate) {
        try__4 = new WeakReference<>(delegate);
    }

    /**
     * Returns the cached width unless it is marked stale, in which case the argument is ignored;
     * null text measures as 0.
     */
    public final float do__5(String text) {
        if (!new__4) {
            return for__4;
        }
        float f;
        if (text == null) {
            f = 0.0F;
        } else {
            f = do__5.measureText((CharSequence) text, 0, text.length());
        }
        for__4 = f;
        new__4 = false;
        return f;
    }

    public final void if__4(TextAppearance textAppearance, Context context) {
        // Passing the same appearance does nothing. Passing null clears it but still notifies the
        // delegate.
        if (this.case__4 != textAppearance) {
            this.case__4 = textAppearance;
            if (textAppearance != null) {
                TextPaint paint = this.do__5;
                TextAppearanceFontCallback callback = this.if__4;
                textAppearance.updateMeasureState(context, paint, callback);
                if__2 delegate = try__4.get();
                if (delegate != null) {
                    // The delegate's state is copied first, so updateDrawState sees the current
                    // drawable state.
                    paint.drawableState = delegate.getState();
                }
                textAppearance.updateDrawState(context, paint, callback);
                new__4 = true;
            }
            if__2 delegate = try__4.get();
            if (delegate != null) {
                delegate.do__5();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    public interface if__2 {
        void do__5();

        int[] getState();

        boolean onStateChange(int[] state);
    }
}
