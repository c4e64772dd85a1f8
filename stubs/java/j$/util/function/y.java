// A stand-in for a functional interface of the Java 8 desugaring library (j$.util.function), named
// by x6.java's primitive forEachRemaining and tryAdvance overloads.
package j$.util.function;

public interface y {
}
