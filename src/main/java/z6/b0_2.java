package z6;

/**
 * The app's name for kotlinx.serialization.internal.PluginExceptionsKt, the same as z6.PluginExceptionsKt.
 */
public final class b0_2 {
    private b0_2() {
    }

    public static void j(int seenMask, int goldenMask, kotlinx.serialization.descriptors.SerialDescriptor descriptor) {
        PluginExceptionsKt.j(seenMask, goldenMask, descriptor);
    }
}
