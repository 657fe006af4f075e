// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

/** The precision query: an accessor that does not answer it gives null. */
public final class TemporalQueries$$ExternalSyntheticLambda2 implements TemporalQuery<Object> {
    public static final TemporalQueries$$ExternalSyntheticLambda2 INSTANCE = new TemporalQueries$$ExternalSyntheticLambda2();

    @Override
    public Object queryFrom(TemporalAccessor temporal) {
        return TemporalQueries.$default$query(temporal, this);
    }
}
