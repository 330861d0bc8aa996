package I4;

/**
 * Marker interface.
 */
public interface e_2 extends t4.c_2 {
}
