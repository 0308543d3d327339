/*
 * Measures and caches the width of a string drawn with a text appearance, and tells a weakly held
 * delegate when size or state may have changed. setTextAppearance copies the appearance into
 * textPaint in three steps: measure state, then the delegate's drawable state, then draw state. It
 * then marks the width dirty, and getTextWidth measures again only while the width is dirty.
 * fontCallback handles fonts that load after that call: an asynchronous result or a failure also
 * marks the width dirty and calls onTextSizeChange, so the delegate can ask for the width again.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TextAppearance;

import java.lang.ref.WeakReference;

public final class TextWidthHelper {
    public TextAppearance textAppearance;
    public float textWidth;
    /**
     * Receives the appearance's settings, and the cached width is measured with this paint;
     * changing the paint elsewhere without setting textWidthDirty leaves the cached width stale.
     */
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public final void onFontRetrievalFailed(int resultIndex) {
            // A failed font load still marks the width stale and notifies the delegate.
            textWidthDirty = true;
            Delegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
            }
        }

        @Override
        public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // Only a font that arrives later marks the width stale and notifies the delegate.
            if (fontResolvedSynchronously) {
                return;
            }
            textWidthDirty = true;
            Delegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
            }
        }
    };
    // Set when the cached width in textWidth must be measured again.
    public boolean textWidthDirty = true;
    /**
     * Held weakly so this helper does not keep the delegate alive; every use checks for null.
     */
    public WeakReference<Delegate> delegateRef = new WeakReference<>(null);

    public TextWidthHelper(Delegate delegate) {
        // Replaces the empty reference set by the field initializer; with a null delegate every
        // notification does nothing.
        delegateRef = new WeakReference<>(delegate);
    }

    /**
     * Returns the cached width unless it is marked stale, in which case the argument is ignored;
     * null text measures as 0.
     */
    public final float getTextWidth(String text) {
        // The cache holds one width, not one per string. Example: "abc" measures 18, and a later
        // call with "abcdef" still returns 18 until something sets textWidthDirty again.
        if (!textWidthDirty) {
            return textWidth;
        }
        float f;
        if (text == null) {
            f = 0.0F;
        } else {
            // Measures the whole string with textPaint as the last setTextAppearance left it.
            f = textPaint.measureText(text, 0, text.length());
        }
        textWidth = f;
        textWidthDirty = false;
        return f;
    }

    public final void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Passing the same appearance does nothing. Passing null clears it but still notifies the
        // delegate.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                TextPaint paint = this.textPaint;
                TextAppearanceFontCallback callback = this.fontCallback;
                // Measure state goes first. A font that loads later arrives through callback,
                // which then marks the width dirty again.
                textAppearance.updateMeasureState(context, paint, callback);
                Delegate delegate = delegateRef.get();
                if (delegate != null) {
                    // The delegate's state is copied first, so updateDrawState sees the current
                    // drawable state.
                    paint.drawableState = delegate.getState();
                }
                textAppearance.updateDrawState(context, paint, callback);
                // Marked dirty only after both updates, so the next getTextWidth measures with the
                // finished paint.
                textWidthDirty = true;
            }
            Delegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
                // Passes the delegate its own state back so it applies it again after the change;
                // with a null appearance these two calls are all that happens.
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    /**
     * The owner's side of the helper: it receives size and state changes and supplies the drawable
     * state that is copied into textPaint.
     */
    public interface Delegate {
        void onTextSizeChange();

        int[] getState();

        boolean onStateChange(int[] state);
    }
}
