// Stands in for RxJava's Function under its shortened name; f is apply, handed to the served io.reactivex.functions.Function.
package h.d.b0;

import io.reactivex.functions.Function;

public interface c_2<T, R> extends Function<T, R> {
    R f(T value) throws Exception;

    @Override
    default R apply(T value) throws Exception {
        return f(value);
    }
}
