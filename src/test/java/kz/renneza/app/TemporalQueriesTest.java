/*
 * Tests helper routines reached through TemporalQueries: long arithmetic that must throw on
 * overflow, floor division and modulus, default ConcurrentMap and TemporalAccessor behaviour, and
 * the nextOrSame adjuster. The tests call the static members with fixed inputs and check results
 * that can be worked out by hand. The nested Accessor gives the default get, range and query paths
 * a minimal TemporalAccessor, so they run without a real date.
 */
package kz.renneza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import j$.time.DateTimeException;
import j$.time.DayOfWeek;
import j$.time.temporal.ChronoField;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalQueries$$ExternalSyntheticLambda0;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal.UnsupportedTemporalTypeException;
import j$.time.temporal.ValueRange;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;

public class TemporalQueriesTest {
    /** Supports only the day of the week and the epoch day, with the given values. */
    private static final class Accessor implements TemporalAccessor {
        /**
         * Returned for DAY_OF_WEEK whatever it is, even outside 1 to 7, so the default get can be
         * seen rejecting a bad value.
         */
        private final long dayOfWeek;

        Accessor(long dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        @Override
        public boolean isSupported(TemporalField field) {
            // EPOCH_DAY is supported, so a failing get on it comes from the field's range and not
            // from a missing field.
            return field == ChronoField.DAY_OF_WEEK || field == ChronoField.EPOCH_DAY;
        }

        @Override
        public ValueRange range(TemporalField field) {
            // Passing this accessor to the static default makes range check isSupported first, as
            // the DAY_OF_MONTH case below needs.
            return TemporalQueries.$default$range(this, field);
        }

        @Override
        public long getLong(TemporalField field) {
            // EPOCH_DAY reads as 0, which the tests never look at.
            return field == ChronoField.DAY_OF_WEEK ? dayOfWeek : 0;
        }
    }

    @Test
    public void exactArithmeticThrowsOnlyOnOverflow() {
        assertEquals(5L, TemporalQueries.m(2, 3));
        // Long.MAX_VALUE plus 1 would wrap to Long.MIN_VALUE, so the expected result is an
        // exception.
        assertThrows(ArithmeticException.class, () -> TemporalQueries.m(Long.MAX_VALUE, 1));
        assertEquals(-1L, TemporalQueries.m$4(2, 3));
        // Long.MIN_VALUE minus 1 would wrap the other way, to Long.MAX_VALUE.
        assertThrows(ArithmeticException.class, () -> TemporalQueries.m$4(Long.MIN_VALUE, 1));
        assertEquals(-12L, TemporalQueries.m$3(3, -4));
        // 2^31 times 2^31 is 2^62, which still fits in a long, so a large product below the limit
        // must pass.
        assertEquals(1L << 62, TemporalQueries.m$3(1L << 31, 1L << 31));
        // 1 times Long.MIN_VALUE fits exactly, while -1 times Long.MIN_VALUE below would be 2^63,
        // one past Long.MAX_VALUE.
        assertEquals(Long.MIN_VALUE, TemporalQueries.m$3(1, Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> TemporalQueries.m$3(Long.MAX_VALUE, 2));
        assertThrows(ArithmeticException.class, () -> TemporalQueries.m$3(-1, Long.MIN_VALUE));
    }

    @Test
    public void floorDivisionAndModulusRoundTowardNegativeInfinity() {
        // -7 / 3 is -2.33; flooring gives -3, where Java's / would truncate to -2.
        assertEquals(-3L, TemporalQueries.m$2(-7, 3));
        assertEquals(2L, TemporalQueries.m$2(7, 3));
        assertEquals(-2L, TemporalQueries.m$2(-6, 3));
        // The remainder keeps the divisor's sign: -7 = -3 * 3 + 2.
        assertEquals(2L, TemporalQueries.m$1(-7, 3));
        // With a negative divisor, floor(7 / -3) is -3 and 7 - (-3 * -3) = -2.
        assertEquals(-2L, TemporalQueries.m$1(7, -3));
        assertEquals(0L, TemporalQueries.m$1(-6, 3));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void concurrentMapDefaults() {
        ConcurrentHashMap<String, Integer> map = new ConcurrentHashMap<>(Map.of("a", 1));
        // "a" is already present, so its 1 is kept and the 9 from the mapping function is not
        // stored.
        assertEquals(1, TemporalQueries.$default$computeIfAbsent(map, "a", key -> 9));
        assertEquals(2, TemporalQueries.$default$computeIfAbsent(map, "b", key -> 2));
        // A mapping function that returns null stores nothing, which the map comparison on the
        // next line confirms.
        assertNull(TemporalQueries.$default$computeIfAbsent(map, "c", key -> null));
        assertEquals(Map.of("a", 1, "b", 2), map);
        Map<Object, Object> seen = new HashMap<>();
        // forEach hands each entry to seen::put, so seen ends up as a copy of the map.
        TemporalQueries.$default$forEach(map, seen::put);
        assertEquals(map, seen);
    }

    @Test
    public void defaultGetRangeAndQuery() {
        assertEquals(3, TemporalQueries.$default$get(new Accessor(3), ChronoField.DAY_OF_WEEK));
        // 8 is outside DAY_OF_WEEK's range of 1 to 7, so the default get rejects it even though
        // getLong returned it.
        assertThrows(DateTimeException.class, () -> TemporalQueries.$default$get(new Accessor(8), ChronoField.DAY_OF_WEEK));
        // EPOCH_DAY's range does not fit an int, so get refuses it even though the field is
        // supported.
        assertThrows(UnsupportedTemporalTypeException.class, () -> TemporalQueries.$default$get(new Accessor(3), ChronoField.EPOCH_DAY));
        // DAY_OF_MONTH is not supported by Accessor, so range throws before any value is read.
        assertThrows(UnsupportedTemporalTypeException.class, () -> new Accessor(3).range(ChronoField.DAY_OF_MONTH));
        assertEquals("1 - 7", new Accessor(3).range(ChronoField.DAY_OF_WEEK).toString());

        TemporalQuery<Long> dayQuery = temporal -> temporal.getLong(ChronoField.DAY_OF_WEEK);
        // A query that is not one of the built-in ones is simply run on the accessor, giving the
        // day value 5.
        assertEquals(5L, TemporalQueries.$default$query(new Accessor(5), dayQuery));
        assertNull(TemporalQueries.$default$query(new Accessor(5), TemporalQueries$$ExternalSyntheticLambda0.INSTANCE));
    }

    @Test
    public void nextOrSameKeepsOrAdvancesToTheDay() {
        LocalDate wednesday = LocalDate.of(2026, 12, 16);
        // 16 December 2026 is a Wednesday, so nextOrSame(WEDNESDAY) leaves the date as it is.
        assertEquals(wednesday, TemporalQueries.nextOrSame(DayOfWeek.WEDNESDAY).adjustInto(wednesday));
        // The next Monday after that Wednesday is five days later, the 21st.
        assertEquals(LocalDate.of(2026, 12, 21), TemporalQueries.nextOrSame(DayOfWeek.MONDAY).adjustInto(wednesday));
    }
}
