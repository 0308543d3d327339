/*
 * Wraps text in Unicode bidirectional controls so that it keeps its own direction inside a
 * left-to-right or right-to-left context. unicodeWrap finds the text's direction with the given
 * heuristic and adds an LRE or RLE … PDF embedding when that direction differs from the context.
 * It then adds LRM or RLM marks chosen from the entry and exit directions that getEntryDirection
 * and getExitDirection compute. Both scans read code points through a fresh CharCursor, which uses
 * a shared static directionality cache.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    /**
     * Both presets set the stereo-reset flag and the same heuristic; they differ only in whether
     * the surrounding context is right-to-left.
     */
    public static final BidiFormatter DEFAULT_LTR_INSTANCE = new BidiFormatter(
            false, BidiFormatter.FLAG_STEREO_RESET, TextDirectionHeuristics.FIRST_STRONG_LTR /* heuristic */);
    public static final BidiFormatter DEFAULT_RTL_INSTANCE = new BidiFormatter(
            true, BidiFormatter.FLAG_STEREO_RESET, TextDirectionHeuristics.FIRST_STRONG_LTR /* heuristic */);

    private static final int FLAG_STEREO_RESET = 2;

    /**
     * Zero-width strong left-to-right and right-to-left marks, which unicodeWrap places before or
     * after the text depending on context and direction.
     */
    public static final String LRM_STRING = Character.toString('\u200E');
    public static final String RLM_STRING = Character.toString('\u200F');

    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristic defaultTextDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags,
                         TextDirectionHeuristics.FixedHeuristic heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultTextDirectionHeuristic = heuristic;
    }

    /**
     * Scanning position over a char sequence; index and lastChar are changed by the caller or by
     * previousDirectionality, so each scan builds its own cursor.
     */
    public static final class CharCursor {
        public static final byte[] DIR_TYPE_CACHE;
        /**
         * The directionality of every char value below 0x700 (1792) is computed once at class
         * load; higher values and supplementary code points call Character.getDirectionality on
         * each lookup.
         */
        private static final int DIR_TYPE_CACHE_SIZE = 0x700;
        static {
            DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public final CharSequence text;
        public final int length;
        public int index;
        public char lastChar;

        public CharCursor(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Steps index back by one code point and returns its directionality. Requires index > 0,
         * otherwise charAt(-1) throws; for a surrogate pair lastChar ends as the low surrogate.
         */
        public final byte previousDirectionality() {
            final byte dir;
            lastChar = text.charAt(index - 1);
            // codePointBefore joins a low surrogate with a preceding high surrogate, so index
            // drops by 2; a lone unit makes it drop by 1.
            if (Character.isLowSurrogate(lastChar)) {
                final int codepoint = Character.codePointBefore(text, index);
                index -= Character.charCount(codepoint);
                dir = Character.getDirectionality(codepoint);
            } else {
                index--;
                dir = lastChar < DIR_TYPE_CACHE_SIZE
                        ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
            }
            return dir;
        }
    }

    // From Character.java
    private static final byte DIRECTIONALITY_LEFT_TO_RIGHT = 0;
    private static final byte DIRECTIONALITY_RIGHT_TO_LEFT = 1;
    private static final byte DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC = 2;
    private static final byte DIRECTIONALITY_BOUNDARY_NEUTRAL = 9;
    private static final byte DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING = 14;
    private static final byte DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE = 15;
    private static final byte DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING = 16;
    private static final byte DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE = 17;
    private static final byte DIRECTIONALITY_POP_DIRECTIONAL_FORMAT = 18;

    /**
     * Returns the directionality of the first character with strong directionality in the string,
     * or DIR_UNKNOWN if no such character is present.
     */
    public static int getEntryDirection(CharSequence str) {
        CharCursor cursor = new CharCursor(str);
        cursor.index = 0;
        int embeddingLevel = 0;
        int embeddingLevelDirection = DIR_UNKNOWN;
        int firstNonEmptyEmbeddingLevel = 0;
        // Stops at the end of the text or once a character is found inside an embedding; a strong
        // character at level 0 returns directly from the switch.
        while (cursor.index < cursor.length && firstNonEmptyEmbeddingLevel == 0) {
            final byte dirType;
            // A high surrogate starts a supplementary code point, which is read whole, so its real
            // directionality is used and index advances by 2 for a valid pair.
            if (Character.isHighSurrogate(cursor.lastChar = cursor.text.charAt(cursor.index))) {
                final int codepoint = Character.codePointAt(cursor.text, cursor.index);
                cursor.index += Character.charCount(codepoint);
                dirType = Character.getDirectionality(codepoint);
            } else {
                cursor.index++;
                dirType = cursor.lastChar < CharCursor.DIR_TYPE_CACHE_SIZE
                        ? CharCursor.DIR_TYPE_CACHE[cursor.lastChar]
                        : Character.getDirectionality(cursor.lastChar);
            }
            switch (dirType) {
                case DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDirection = DIR_LTR;
                    break;
                case DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDirection = DIR_RTL;
                    break;
                case DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    --embeddingLevel;
                    embeddingLevelDirection = DIR_UNKNOWN;
                    break;
                case DIRECTIONALITY_RIGHT_TO_LEFT:
                case DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                // Weak and neutral characters end the forward scan only inside an embedding; at
                // level 0 they set the level to 0, which keeps the loop going, so for " a" the
                // space is passed and 'a' returns DIR_LTR.
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyEmbeddingLevel == 0) {
            return DIR_UNKNOWN;
        }
        // The last control seen opened a level and no PDF followed it, so its direction is the
        // answer: RLE then 'a' stops at level 1 and returns DIR_RTL.
        if (embeddingLevelDirection != DIR_UNKNOWN) {
            return embeddingLevelDirection;
        }
        // We are inside a nested embedding: parse backwards to find the direction of that
        // embedding level.
        while (cursor.index > 0) {
            // Walking back, each PDF raises the level and each opening control lowers it until the
            // control for the recorded level decides. Example: RLE, LRE, PDF, 'a' stops at level
            // 1; backwards, PDF makes 2, LRE lowers to 1, and RLE matches and returns DIR_RTL.
            switch (cursor.previousDirectionality()) {
                case DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    --embeddingLevel;
                    break;
                case DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    --embeddingLevel;
                    break;
                case DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    /**
     * Returns the directionality of the last character with strong directionality in the string,
     * or DIR_UNKNOWN if no such character is present.
     */
    public static int getExitDirection(CharSequence str) {
        CharCursor cursor = new CharCursor(str);
        // Starts past the last unit and scans backwards, so a PDF opens a level and
        // LRE/LRO/RLE/RLO close one.
        cursor.index = cursor.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (cursor.index > 0) {
            byte dirType = cursor.previousDirectionality();
            switch (dirType) {
                case DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // The opening control of the level that holds the last character gives the
                    // exit direction. For 'a', RLE, 'b', PDF: PDF sets level 1, 'b' records 1, and
                    // RLE matches and returns DIR_RTL. Text ending in an unmatched RLE also
                    // returns DIR_RTL, since 0 equals 0.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    --embeddingLevel;
                    break;
                case DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    --embeddingLevel;
                    break;
                case DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                case DIRECTIONALITY_RIGHT_TO_LEFT:
                case DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str,
                                                    TextDirectionHeuristic heuristic) {
        if (str == null) return null;
        // The heuristic must be an AbstractHeuristic or the cast throws ClassCastException, and it
        // judges the whole text.
        boolean isRtl = ((TextDirectionHeuristics.AbstractHeuristic) heuristic).isRtlText(str,
                str.length());
        final SpannableStringBuilder result = new SpannableStringBuilder();
        // Leading mark: LRM in a left-to-right context when the text or its first strong character
        // is right-to-left. RLM in a right-to-left context when the text is not right-to-left or
        // starts left-to-right. Otherwise nothing.
        if ((flags & FLAG_STEREO_RESET) != 0) {
            boolean isRtlText = (isRtl ? TextDirectionHeuristics.ALWAYS_RTL
                    : TextDirectionHeuristics.ALWAYS_LTR).isRtlText(str, str.length());
            String mark;
            if (isRtlContext || !(isRtlText || getEntryDirection(str) == DIR_RTL)) {
                if (isRtlContext && (!isRtlText || getEntryDirection(str) == DIR_LTR)) {
                    mark = RLM_STRING;
                } else {
                    mark = "";
                }
            } else {
                mark = LRM_STRING;
            }
            result.append(mark);
        }
        // Only text whose direction differs from the context is embedded, so right-to-left text in
        // a left-to-right formatter becomes RLE, text, PDF; matching text is appended unchanged.
        if (isRtl != isRtlContext) {
            result.append(isRtl ? RLE : LRE);
            result.append(str);
            result.append(PDF);
        } else {
            result.append(str);
        }

        // The trailing mark is added whether or not the stereo-reset flag is set, and it follows
        // the same rules as the leading one, using the exit direction.
        boolean isRtlExit = (isRtl ? TextDirectionHeuristics.ALWAYS_RTL
                : TextDirectionHeuristics.ALWAYS_LTR).isRtlText(str, str.length());
        String mark;
        if (isRtlContext || !(isRtlExit || getExitDirection(str) == DIR_RTL)) {
            if (isRtlContext && (!isRtlExit || getExitDirection(str) == DIR_LTR)) {
                mark = RLM_STRING;
            } else {
                mark = "";
            }
        } else {
            mark = LRM_STRING;
        }
        result.append(mark);
        return result;
    }

    /*
     * Directions returned by getEntryDirection and getExitDirection.
     */
    private static final int DIR_UNKNOWN = 0;
    private static final int DIR_LTR = -1;
    private static final int DIR_RTL = 1;

    private static final char LRE = '\u202A';
    private static final char RLE = '\u202B';
    private static final char PDF = '\u202C';

}
