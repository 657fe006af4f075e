// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

public enum ChronoField implements TemporalField {
    DAY_OF_WEEK(1, 7),
    DAY_OF_MONTH(1, 31),
    EPOCH_DAY(-365243219162L, 365241780471L);

    private final ValueRange range;

    ChronoField(long min, long max) {
        range = ValueRange.of(min, max);
    }

    @Override
    public ValueRange range() {
        return range;
    }

    @Override
    public ValueRange rangeRefinedBy(TemporalAccessor temporal) {
        return temporal.range(this);
    }
}
