// A stand-in for a class of the Java 8 desugaring library (j$.util), with only the members that
// x6.java calls or overrides: a spliterator over primitives, whose consumers are erased to Object.
package j$.util;

import java.util.Comparator;

public interface F {

    int SIZED = 0x00000040;

    boolean tryAdvance(Object consumer);

    void forEachRemaining(Object consumer);

    long estimateSize();

    int characteristics();

    long getExactSizeIfKnown();

    boolean hasCharacteristics(int characteristics);

    Comparator getComparator();
}
