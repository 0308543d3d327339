package animation;

/**
 * A simple class for storing scale values as an (x, y) pair.
 */

public final class ScaleXY {
    public float scaleX;
    public float scaleY;

    public ScaleXY(float sx, float sy) {
		scaleX = sx;
        scaleY = sy;
    }


    /**
     * Defaults both axes to 1, which leaves size unchanged.
     */
    public ScaleXY() {
        this(1f, 1f);
    }

    @Override
    
    public final String toString() {
        return scaleX + "x" + scaleY;
    }
}
