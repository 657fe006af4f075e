// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

/** The chronology query: an accessor that does not answer it gives null. */
public final class TemporalQueries$$ExternalSyntheticLambda1 implements TemporalQuery<Object> {
    public static final TemporalQueries$$ExternalSyntheticLambda1 INSTANCE = new TemporalQueries$$ExternalSyntheticLambda1();

    @Override
    public Object queryFrom(TemporalAccessor temporal) {
        return TemporalQueries.$default$query(temporal, this);
    }
}
