// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.util.function;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
