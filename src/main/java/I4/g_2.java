package I4;

/**
 * Marker interface.
 */
public interface g_2 extends kotlin.Function<Object> {
}
