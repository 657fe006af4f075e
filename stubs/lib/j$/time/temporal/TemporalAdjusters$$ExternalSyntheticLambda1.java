// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;

/** Moves a date to the next day with the given day-of-week value (1 to 7), or keeps it on that day. */
public final class TemporalAdjusters$$ExternalSyntheticLambda1 implements TemporalAdjuster {
    private final int dayOfWeek;

    public TemporalAdjusters$$ExternalSyntheticLambda1(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public Temporal adjustInto(Temporal temporal) {
        int current = temporal.get(ChronoField.DAY_OF_WEEK);
        return temporal.plus(Math.floorMod(dayOfWeek - current, 7), ChronoUnit.DAYS);
    }
}
