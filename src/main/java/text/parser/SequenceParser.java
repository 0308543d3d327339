/*
 * Declares a Joda date-time parser over any CharSequence that writes the parsed fields into the
 * given DateTimeParserBucket.
 */
package text.parser;

import org.joda.time.format.DateTimeParserBucket;

/**
 * A parser that reads from any CharSequence; parseSequence returns the new position, or the
 * complement of the failing position.
 */
public interface SequenceParser {

    int estimateParsedLength();

    int parseSequence(DateTimeParserBucket p_dateTime, CharSequence p_text, int p_position);
}
