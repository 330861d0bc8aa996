package c6;

/**
 * Its only method, c(), supplies an x4.h_2 value.
 */
public interface y_2 {
    x4.h_2 c();
}
