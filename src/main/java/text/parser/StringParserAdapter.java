package text.parser;

public final class StringParserAdapter implements SequenceParser {

    public final LengthAwareParser delegate;

    public StringParserAdapter(LengthAwareParser p_parser) {
        delegate = p_parser;
    }

    /**
     * A ParserAdapter is already a SequenceParser, so it is returned unwrapped. Null input returns
     * null.
     */
    public static SequenceParser wrap(LengthAwareParser p_parser) {
        if (p_parser instanceof ParserAdapter) {
            return (SequenceParser) p_parser;
        } else {
            return (p_parser == null ? null : new StringParserAdapter(p_parser));
        }
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final int parseSequence(FileGroupItem p_dateTime, CharSequence p_text, int p_position) {
        // The sequence is copied into a String for the delegate.
        return this.delegate.parseString(p_dateTime, p_text.toString(), p_position);
    }
}
