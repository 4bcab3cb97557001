/*
 * Stateless singleton Function that casts its input to r and returns its field a; an input of any
 * other type throws ClassCastException.
 */
package app.callbacks;

import d.h.d.k.r;

import io.reactivex.functions.Function;

public final class ValueExtractor implements Function {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(Object value) {
        return ((r) value).a;
    }

    private ValueExtractor() {
    }
}
