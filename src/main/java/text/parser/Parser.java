/*
 * Declares parsing text, from a given position and with a locale, into a writable Joda-Time
 * period.
 */
package text.parser;

import java.util.Locale;

public interface Parser {

    int parseInto(org.joda.time.ReadWritablePeriod p_file, String p_text, int p_position, Locale p_Locale);
}
