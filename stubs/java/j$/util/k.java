// A stand-in for a class of the Java 8 desugaring library (j$.util): the default spliterator
// methods that x6.java calls.
package j$.util;

public final class k {

    private k() {
    }

    /**
     * The estimate when the spliterator is SIZED, else -1.
     */
    public static long e(F spliterator) {
        return (spliterator.characteristics() & F.SIZED) == 0 ? -1L : spliterator.estimateSize();
    }

    public static boolean f(F spliterator, int characteristics) {
        return (spliterator.characteristics() & characteristics) == characteristics;
    }
}
