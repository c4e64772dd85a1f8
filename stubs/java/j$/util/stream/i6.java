// A stand-in for a type of the Java 8 desugaring library (j$.util.stream), named by a constructor
// of x6.java.
package j$.util.stream;

interface i6 {
}
