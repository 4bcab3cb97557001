// Stands in for Play services' OnSuccessListener under the half-shortened name; one with f_2.
package d.h.a.b.m;

public interface OnSuccessListener<T> extends f_2<T> {
}
