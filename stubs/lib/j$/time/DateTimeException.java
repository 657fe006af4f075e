// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time;

public class DateTimeException extends RuntimeException {
    public DateTimeException(String message) {
        super(message);
    }
}
