/*
 * Steps through the wrapped j$.util.F held in c. While d is below a, it feeds items to the f()
 * consumer and counts each one in d. After that it hands items to the caller, still counting,
 * until d reaches e. The typed c, d and e methods route to forEachRemaining, and h, j and o route
 * to tryAdvance.
 */
package j$.util.stream;

import j$.util.k;

import java.util.Comparator;
import java.util.Objects;

/**
 * A slice spliterator based on a wrapping spliterator.
 *
 */
abstract class x6 extends z6 implements j$.util.F {

    x6(j$.util.F s, long skip, long limit) {
        // The last argument caps the wrapped size estimate by limit: an estimate of 10 with limit
        // 4 passes 4.
        super(s, skip, limit, 0, Math.min(s.estimateSize(), limit));
    }

    x6(j$.util.F s,
       long origin, long fence,
       long skip, long limit, i6 access) {
        super(s, origin, fence, skip, limit);
    }

    /**
     * A consumer to perform the skipping
     */
    protected abstract Object f();

    @Override
    public boolean tryAdvance(Object consumer) {
        Objects.requireNonNull(consumer);

        if (a >= e)
            return false;

        // Skip elements before the slice origin
        while (a > d) {
            // Ensure that exactly skip elements are consumed
            ((j$.util.F) c).tryAdvance(f());
            d++;
        }

        if (d >= e)
            return false;

        d++;
        return ((j$.util.F) c).tryAdvance(consumer);
    }

    @Override
    public void forEachRemaining(Object consumer) {
        Objects.requireNonNull(consumer);

        if (a >= e ||
            d >= e)
            return;

        // Bulk path: once d has reached a and d plus the size estimate of c stays within b, one
        // forEachRemaining call passes everything left and d jumps straight to e.
        if (d >= a &&
            (d + ((j$.util.F) c).estimateSize()) <= b) {
            ((j$.util.F) c).forEachRemaining(consumer);
            // Pretend we traversed all elements
            d = e;
        }
        else {
            while (a > d) {
                // Ensure that exactly skip elements are consumed
                ((j$.util.F) c).tryAdvance(f());
                d++;
            }

            // The result of tryAdvance is not checked here, so d still climbs to e even if c has
            // no more items.
            while (d < e) {
                ((j$.util.F) c).tryAdvance(consumer);
                d++;
            }
        }
    }

    public void c(j$.util.function.u action) {
        forEachRemaining(action);
    }

    public void d(j$.util.function.y action) {
        forEachRemaining(action);
    }

    public void e(j$.util.function.q action) {
        forEachRemaining(action);
    }

    public boolean h(j$.util.function.u action) {
        return tryAdvance(action);
    }

    public boolean j(j$.util.function.y action) {
        return tryAdvance(action);
    }

    public boolean o(j$.util.function.q action) {
        return tryAdvance(action);
    }

    @Override public long getExactSizeIfKnown() { return k.e(this); }
    @Override public boolean hasCharacteristics(int characteristics) { return k.f(this, characteristics); }
    @Override public Comparator getComparator() { throw new IllegalStateException(); }
}
