package c6;

/**
 * Callback that takes an h6.q_2 target and an int index.
 */
public interface z0_2 {
    void a(h6.q_2 target, int index);
}
