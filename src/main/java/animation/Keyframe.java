/*
 * Describes one animation keyframe: start and end values, either one interpolator or separate x
 * and y ones, and a frame range within a LottieComposition. Start and end progress map frames onto
 * the 0 to 1 timeline of the composition and are cached on first use, with Float.MIN_VALUE meaning
 * not computed yet. A keyframe with no interpolators counts as static. A keyframe with no
 * composition always reports 0 to 1.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Data model representing a single keyframe in an animation. Contains
 * start/end values along with interpolation
 * information.
 *
 * @param <T> The type of data that this keyframe is animating.
 */
public class Keyframe<T> {
    public final LottieComposition composition;
    public final T      startValue;
    public T      endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float  startFrame;
    /**
     * Null means the keyframe runs to the end of the composition, and getEndProgress then gives 1.
     */
    public Float   endFrame;

    public float cachedStartX = -3.9876458E06F;
    public float cachedEndX   = -3.9876458E06F;
    public int             compositionStartFrame = 784923401;
    public int             compositionEndFrame   = 784923401;
    public float   startProgress         = Float.MIN_VALUE;
    public float             endProgress           = Float.MIN_VALUE;
    public PointF startPoint             = null;
    public PointF endPoint               = null;

    public Keyframe(LottieComposition composition, T localStartValue, T localEndValue, Interpolator localInterpolator, float localStartFrame, Float localEndFrame) {
        this.composition = composition;
		startValue = localStartValue;
		endValue = localEndValue;
		interpolator = localInterpolator;
		xInterpolator = null;
		yInterpolator = null;
        this.startFrame = localStartFrame;
        this.endFrame = localEndFrame;
    }

	/**
	 * Always leaves endFrame null, so getEndProgress gives 1 whenever a composition is set.
	 */
	public Keyframe(LottieComposition composition, Object localStartValue, Object localEndValue, Interpolator localXInterpolator, Interpolator localYInterpolator, float localStartFrame) {
		this.composition = composition;
		startValue = (T) localStartValue;
		endValue = (T) localEndValue;
		interpolator = null;
		xInterpolator = localXInterpolator;
		yInterpolator = localYInterpolator;
        this.startFrame = localStartFrame;
        this.endFrame = null;
    }

	public Keyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a static keyframe holding one value across the whole timeline: with no composition,
     * progress is always 0 to 1, and with no interpolators isStatic is true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * @return The normalized progress (across the whole timeline)
     * that the keyframe starts at.
     */
    public final float getStartProgress() {
        if (this.composition == null) {
            return 0f;
        }
        // For example, a composition running from frame 0 to frame 100 and a startFrame of 25 give
        // (25 - 0) / (100 - 0) = 0.25.
        if (startProgress == Float.MIN_VALUE) {
            float compositionStart = this.composition.getStartFrame();
			startProgress = (this.startFrame - compositionStart) / (this.composition.getEndFrame() - compositionStart);
        }
        return startProgress;
    }

    /**
     * @return The normalized progress (across the whole timeline)
     * that the keyframe ends at.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Reuses the cached start progress. With a composition from 0 to 100 and frames 25
                // to 50, this gives 0.25 + 25 / 100 = 0.5.
                float startProgress = getStartProgress();
                float keyframeLength = endFrame - this.startFrame;
                float progressLength = this.composition.getEndFrame() - this.composition.getStartFrame();
				endProgress = startProgress + keyframeLength / progressLength;
            }
        }
        return endProgress;
    }

    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
