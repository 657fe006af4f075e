// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.util.function;

public interface Function<T, R> {
    R apply(T t);
}
