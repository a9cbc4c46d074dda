/*
 * Single-method function type that maps a value of type T to a value of type E.
 */
package unnamed;

public interface Converter<T, E> {
    E apply(T t);
}
