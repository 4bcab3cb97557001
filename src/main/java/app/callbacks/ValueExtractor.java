package app.callbacks;

import d.h.d.k.r;

import h.d.b0.c_2;

public final class ValueExtractor implements c_2 {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object f(Object value) {
        // The cast throws ClassCastException for any value that is not an r.
        return ((r) value).a;
    }

    private ValueExtractor() {
    }
}
