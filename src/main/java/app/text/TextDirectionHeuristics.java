/*
 * Answers whether text runs right to left. isRtlText checks its arguments and asks the optional
 * DirectionalityCheck for a state. When there is no check, or the state is STATE_UNKNOWN, it falls
 * back to the subclass's isRtl(), which FixedHeuristic answers from a stored boolean. The four
 * constants pair either no check or the first-strong scan with an LTR or RTL fallback.
 */
package app.text;

/**
 * Holds the TextDirectionHeuristic instances.
 */
public final class TextDirectionHeuristics {

    /**
     * The fixed heuristics have no algorithm, so isRtlText always returns the fixed value whatever
     * the text holds.
     */
    public static final FixedHeuristic ALWAYS_RTL =
            new FixedHeuristic(null, true);

    /**
     * Still validates its arguments: a null text or an out-of-range position throws before the
     * fixed false is returned.
     */
    public static final FixedHeuristic ALWAYS_LTR =
            new FixedHeuristic(null, false);

    /**
     * State: the text accepted by the heuristic is RTL.
     */
    private static final int STATE_TRUE = 0;
    /**
     * State: the text accepted by the heuristic is LTR.
     */
    private static final int STATE_FALSE = 1;
    /**
     * State: the heuristic has no opinion on the directionality of the text.
     */
    private static final int STATE_UNKNOWN = 2;

    /**
     * Returns STATE_TRUE for RTL, STATE_FALSE for LTR and STATE_UNKNOWN when there is no opinion.
     */
    public interface DirectionalityCheck {
        // Must return STATE_TRUE, STATE_FALSE or STATE_UNKNOWN.
        int estimateDirection(CharSequence cs, int start);
    }

    public static abstract class AbstractHeuristic implements TextDirectionHeuristic {
        public final DirectionalityCheck algorithm;

        /**
         * The parameter is FirstStrongHeuristic, so only that check or null can be supplied, even
         * though the field holds any DirectionalityCheck.
         */
        public AbstractHeuristic(FirstStrongHeuristic algorithm) {
            this.algorithm = algorithm;
        }

        /**
         * Throws if cs is null or initialPos is outside 0..cs.length(). A null algorithm, or an
         * algorithm result other than STATE_TRUE or STATE_FALSE, falls back to isRtl().
         */
        public final boolean isRtlText(CharSequence cs, int initialPos) {
            // The position may equal the length: for text of length 5, position 5 passes and 6
            // throws.
            if (cs == null || initialPos < 0 || cs.length() - initialPos < 0) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return isRtl();
            }

            // STATE_UNKNOWN lands in default, which hands the decision to the fixed value.
            switch (algorithm.estimateDirection(cs, initialPos)) {
                case STATE_TRUE:
                    return true;
                case STATE_FALSE:
                    return false;
                default: return isRtl();
            }
        }

        public abstract boolean isRtl();
    }

    public static final class FixedHeuristic extends AbstractHeuristic {
        public final boolean value;

        /**
         * A null algorithm makes the result depend only on value.
         */
        public FixedHeuristic(FirstStrongHeuristic algorithm, boolean value) {
            super(algorithm);
            this.value = value;
        }

        @Override
        public final boolean isRtl() {
            return value;
        }
    }

    /**
     * Algorithm that uses the first strongly directional character
     * to determine direction of the text.
     */
    public static final FixedHeuristic FIRST_STRONG_LTR =
            new FixedHeuristic(
                    FirstStrongHeuristic.INSTANCE, false);

    /**
     * Uses the same scan as FIRST_STRONG_LTR but falls back to RTL when no strong character is
     * found.
     */
    public static final FixedHeuristic FIRST_STRONG_RTL =
            new FixedHeuristic(
                    FirstStrongHeuristic.INSTANCE, true);

    /**
     * Algorithm that uses the first strongly directional character, counting embedding and
     * override marks as directional, to determine direction of the text.
     */
    public static final class FirstStrongHeuristic implements DirectionalityCheck {
        /**
         * The check keeps no fields, so this one instance serves both FIRST_STRONG constants.
         */
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();
        @Override
        public final int estimateDirection(CharSequence cs, int initialPos) {
            int state = STATE_UNKNOWN;
            // Only characters before initialPos are read, so initialPos 0 skips the loop and
            // returns STATE_UNKNOWN. For "abc" and 3, 'a' is left to right, so STATE_FALSE stops
            // the loop after one character.
            int count = initialPos;
            for (int i = 0; i < count && state == STATE_UNKNOWN; ++i) {
                // Other classes, such as digits, spaces and punctuation, match no case, so the
                // state stays unknown and the scan goes on.
                switch (Character.getDirectionality(cs.charAt(i))) {
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        state = STATE_TRUE;
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        state = STATE_FALSE;
                        break;
                }
            }
            return state;
        }
    }

}
