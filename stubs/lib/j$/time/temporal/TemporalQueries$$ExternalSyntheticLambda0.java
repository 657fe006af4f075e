// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

/** The zone query: an accessor that does not answer it gives null. */
public final class TemporalQueries$$ExternalSyntheticLambda0 implements TemporalQuery<Object> {
    public static final TemporalQueries$$ExternalSyntheticLambda0 INSTANCE = new TemporalQueries$$ExternalSyntheticLambda0();

    @Override
    public Object queryFrom(TemporalAccessor temporal) {
        return TemporalQueries.$default$query(temporal, this);
    }
}
