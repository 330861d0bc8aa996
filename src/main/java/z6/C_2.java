package z6;

/**
 * The app's name for kotlinx.serialization.internal.GeneratedSerializer, the same as z6.GeneratedSerializer,
 * whose children are v6.a_2.
 */
public interface C_2 extends GeneratedSerializer, v6.a_2 {
    @Override
    v6.a_2[] c();
}
