package I4;

/**
 * Marker interface.
 */
public interface g_2 extends t4.c_2 {
}
