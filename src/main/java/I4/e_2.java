package I4;

/**
 * Marker interface.
 */
public interface e_2 extends kotlin.Function<Object> {
}
