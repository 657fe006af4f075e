// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

import java.time.temporal.Temporal;

public interface TemporalAdjuster {
    Temporal adjustInto(Temporal temporal);
}
