// A stand-in for a class of the Java 8 desugaring library (j$.util.stream): the slice spliterator
// base that x6.java extends, holding the wrapped spliterator and the slice bounds.
package j$.util.stream;

import j$.util.F;

abstract class z6 {

    /** The slice's origin and fence. */
    final long a;
    final long b;
    /** The wrapped spliterator. */
    F c;
    /** The current index and this spliterator's fence. */
    long d;
    final long e;

    z6(F s, long sliceOrigin, long sliceFence, long origin, long fence) {
        a = sliceOrigin;
        b = sliceFence;
        c = s;
        d = origin;
        e = fence;
    }
}
