package text.parser;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** Joda formatters by pattern, as DateTimeFormat builds and caches them. */
public final class DateFormats {

    public static DateTimeFormatter ofPattern(String pattern) {
        return DateTimeFormat.forPattern(pattern);
    }
}
