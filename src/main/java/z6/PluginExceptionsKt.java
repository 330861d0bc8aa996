/*
 * Forwards j to kotlinx.serialization's throwMissingFieldException, which throws for the fields
 * whose bits are set in goldenMask but not in seenMask.
 */
package z6;

/**
 * The app's name for kotlinx.serialization.internal.PluginExceptionsKt: j is throwMissingFieldException.
 */
public final class PluginExceptionsKt {
    private PluginExceptionsKt() {
    }

    public static void j(int seenMask, int goldenMask, kotlinx.serialization.descriptors.SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenMask, goldenMask, descriptor);
    }
}
