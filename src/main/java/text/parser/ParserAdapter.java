/*
 * Lets a SequenceParser be used where Joda-Time expects a DateTimeParser, and still exposes it as
 * a SequenceParser. Every call is passed on to the wrapped delegate. Equality and hashing also
 * follow the delegate.
 */
package text.parser;

import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimeParserBucket;

public final class ParserAdapter implements DateTimeParser, SequenceParser {

    public final SequenceParser delegate;

    public ParserAdapter(SequenceParser p_parser) {
        delegate = p_parser;
    }

    @Override
    public final int estimateParsedLength() {
        return this.delegate.estimateParsedLength();
    }

    @Override
    public final int parseInto(DateTimeParserBucket p_dateTime, String p_text, int p_position) {
        // A String is a CharSequence, so the text goes straight to the delegate's sequence parse
        // without conversion.
        return this.delegate.parseSequence(p_dateTime, p_text, p_position);
    }

    @Override
    public final int parseSequence(DateTimeParserBucket p_dateTime, CharSequence p_text, int p_position) {
        return this.delegate.parseSequence(p_dateTime, p_text, p_position);
    }

    @Override
    public final boolean equals(Object p_obj) {
        if (p_obj == this) {
            return true;
        } else if (p_obj instanceof ParserAdapter) {
            ParserAdapter adapter = (ParserAdapter) p_obj;
            // Two adapters count as equal when their delegates are equal, which matches hashCode
            // returning the delegate's hash.
            return this.delegate.equals(adapter.delegate);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
