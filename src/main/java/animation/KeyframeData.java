package animation;

/**
 * Data model representing a single keyframe in an animation. Contains start/end values along with interpolation information.
 *
 */
public final class KeyframeData<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public float startSpeed;
    public float endFrame;
    public float endSpeed;
    /**
     * Holds the duration argument passed to buildKeyframe.
     */
    public float spacing;
}
