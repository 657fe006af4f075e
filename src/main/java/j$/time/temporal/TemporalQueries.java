/*
 * Static helpers for temporal accessors and concurrent maps, plus long arithmetic that either
 * throws ArithmeticException on overflow or rounds toward negative infinity. The accessor helpers
 * take the accessor as their first argument. $default$get relies on the accessor's range() to
 * validate the value it reads. The arithmetic helpers keep no state.
 */
package j$.time.temporal;

import j$.time.DateTimeException;
import j$.time.DayOfWeek;
import j$.util.function.BiConsumer;
import j$.util.function.Function;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public abstract class TemporalQueries {
    public static final int $r8$clinit;

    static {
        $r8$clinit = 0;
    }

    public static Object $default$query(TemporalAccessor temporalAccessor, TemporalQuery temporalQuery) {
        // Three query instances, compared by identity, yield null without being consulted.
        if (temporalQuery == TemporalQueries$$ExternalSyntheticLambda0.INSTANCE || temporalQuery == TemporalQueries$$ExternalSyntheticLambda1.INSTANCE || temporalQuery == TemporalQueries$$ExternalSyntheticLambda2.INSTANCE) {
            return null;
        }
        return temporalQuery.queryFrom(temporalAccessor);
    }

    public static Object $default$computeIfAbsent(ConcurrentMap concurrentMap, Object obj, Function function) {
        Objects.requireNonNull(function);
        Object v = concurrentMap.get(obj);
        if (v != null) {
            return v;
        }
        Object newValue = function.apply(obj);
        // A null result stores nothing and returns null, so the key is computed again on the next
        // call.
        if (newValue == null) {
            return v;
        }
        // If another thread stored a value first, putIfAbsent keeps that value, and it is returned
        // instead of newValue.
        Object previous = concurrentMap.putIfAbsent(obj, newValue);
        return previous == null ? newValue : previous;
    }

    public static void $default$forEach(ConcurrentMap concurrentMap, BiConsumer biConsumer) {
        Objects.requireNonNull(biConsumer);
        for (Map.Entry entry : (Set<Map.Entry>) concurrentMap.entrySet()) {
            Object key;
            Object value;
            try {
                key = entry.getKey();
                value = entry.getValue();
            } catch (IllegalStateException unused) {
                // The entry was removed while iterating; skip it.
                continue;
            }
            biConsumer.accept(key, value);
        }
    }

    public static TemporalAdjuster nextOrSame(DayOfWeek dayOfWeek) {
        // DayOfWeek numbers run from 1 for Monday to 7 for Sunday, so FRIDAY passes 5 to the
        // adjuster.
        int value = dayOfWeek.getValue();
        return new TemporalAdjusters$$ExternalSyntheticLambda1(value);
    }

    public static int $default$get(TemporalAccessor temporalAccessor, TemporalField temporalField) {
        ValueRange range = temporalAccessor.range(temporalField);
        if (!range.isIntValue()) {
            throw new UnsupportedTemporalTypeException("Invalid field " + temporalField + " for get() method, use getLong() instead");
        }
        long value = temporalAccessor.getLong(temporalField);
        // Checking the range keeps an out-of-range long from being silently truncated by the int
        // cast.
        if (range.isValidValue(value)) {
            return (int) value;
        }
        throw new DateTimeException("Invalid value for " + temporalField + " (valid values " + range + "): " + value);
    }

    public static ValueRange $default$range(TemporalAccessor temporalAccessor, TemporalField temporalField) {
        // A null field is not a ChronoField, so it fails requireNonNull here with the message
        // field.
        if (!(temporalField instanceof ChronoField)) {
            Objects.requireNonNull(temporalField, "field");
            return temporalField.rangeRefinedBy(temporalAccessor);
        }
        if (temporalAccessor.isSupported(temporalField)) {
            return temporalField.range();
        }
        throw new UnsupportedTemporalTypeException("Unsupported field: " + temporalField);
    }

    // Multiplies, throwing on overflow.
    public static long m$3(long x, long y) {
        // Each pair of counts gives how many leading bits repeat an operand's sign. Above 65 in
        // total, the product surely fits: 3 and 5 give 62+0+61+0=123. Below 64 it surely overflows
        // and goes to the throw.
        int leadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x) + Long.numberOfLeadingZeros(y) + Long.numberOfLeadingZeros(~y);
        if (leadingZeros > 65) {
            return x * y;
        }
        // At 64 or 65 the product is checked by dividing back. The pair x=-1 and y=Long.MIN_VALUE
        // is excluded because the product and the division both wrap to Long.MIN_VALUE, so that
        // check would pass.
        if (leadingZeros >= 64 && (x >= 0 || y != Long.MIN_VALUE)) {
            long product = x * y;
            if (x == 0 || product / x == y) {
                return product;
            }
        }
        throw new ArithmeticException();
    }

    // Adds, throwing on overflow.
    public static long m(long x, long y) {
        long sum = x + y;
        // Only same-sign operands can overflow, and overflow shows as a sum whose sign differs
        // from x: Long.MAX_VALUE + 1 wraps and throws.
        if ((y ^ x) >= 0 && (x ^ sum) < 0) {
            throw new ArithmeticException();
        }
        return sum;
    }

    // Subtracts, throwing on overflow.
    public static long m$4(long x, long y) {
        long difference = x - y;
        // Only opposite-sign operands can overflow: Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and
        // throws.
        if ((y ^ x) < 0 && (x ^ difference) < 0) {
            throw new ArithmeticException();
        }
        return difference;
    }

    // Floor modulus: the result has the sign of the divisor.
    public static long m$1(long x, long y) {
        long remainder = x % y;
        if (remainder == 0) {
            return 0L;
        }
        // The or gives -1 when the signs differ and 1 otherwise; on -1 the remainder is moved to
        // y's sign. For example, -7 and 3 give -1 + 3 = 2.
        return (((x ^ y) >> 63) | 1L) <= 0 ? remainder + y : remainder;
    }

    // Floor division: rounds towards negative infinity.
    public static long m$2(long x, long y) {
        long quotient = x / y;
        if (x - (y * quotient) == 0) {
            return quotient;
        }
        // An inexact quotient with operands of differing sign steps down: -7 / 2 truncates to -3,
        // so -4 is returned.
        return (((x ^ y) >> 63) | 1L) < 0 ? quotient - 1 : quotient;
    }
}
