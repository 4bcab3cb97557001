// Stands in for ButterKnife's DebouncingOnClickListener under its half-shortened name; b_2 does the work.
package c.b;

public abstract class DebouncingOnClickListener extends b_2 {
}
