// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time;

public enum DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    /** 1 for Monday to 7 for Sunday. */
    public int getValue() {
        return ordinal() + 1;
    }
}
