/*
 * Wraps a Joda-Time DateTimeParser so it can be called as a SequenceParser. Each call turns the
 * CharSequence input into the String that Joda expects.
 */
package text.parser;

import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimeParserBucket;

public final class StringParserAdapter implements SequenceParser {

    public final DateTimeParser delegate;

    public StringParserAdapter(DateTimeParser p_parser) {
        delegate = p_parser;
    }

    public static SequenceParser wrap(DateTimeParser p_parser) {
        // A ParserAdapter is already a SequenceParser, so it is returned unchanged instead of
        // being wrapped again. A null argument gives null.
        if (p_parser instanceof ParserAdapter) {
            return (SequenceParser) p_parser;
        } else {
            return (p_parser == null ? null : new StringParserAdapter(p_parser));
        }
    }

    @Override
    public final int estimateParsedLength() {
        return this.delegate.estimateParsedLength();
    }

    @Override
    public final int parseSequence(DateTimeParserBucket p_dateTime, CharSequence p_text, int p_position) {
        // Calls toString on the text because DateTimeParser.parseInto takes only a String.
        return this.delegate.parseInto(p_dateTime, p_text.toString(), p_position);
    }
}
