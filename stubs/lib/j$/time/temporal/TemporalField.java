// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

public interface TemporalField {
    ValueRange range();

    ValueRange rangeRefinedBy(TemporalAccessor temporal);
}
