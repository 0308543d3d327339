package text.parser;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.ReadablePartial;

/**
 * Format a datetime object as text.
 */
public interface PrinterAdapter {

    /**
     * Estimated length
     */
    int estimatePrintedLength();

    /**
     * Format the fields of the partial.
     */
    void printPartialTo(StringBuilder p_fields, ReadablePartial p_partial, Locale p_Locale) throws IOException;

    /**
     * Print from a formatter
     * @param p_text Appendable text for output.
     * @param p_Ticks time to format
     * @param p_Chronology chronology to use
     * @param p_convTZ display offset
     * @param p_DisplayZone zone used display purposes
     */
    void printTo(Appendable p_text, long p_Ticks, Chronology p_Chronology, int p_convTZ, DateTimeZone p_DisplayZone, Locale p_Locale) throws IOException;
}
