// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

public interface TemporalAccessor {
    boolean isSupported(TemporalField field);

    ValueRange range(TemporalField field);

    long getLong(TemporalField field);
}
