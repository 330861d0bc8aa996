package androidx.lifecycle;

/**
 * The app's name for LifecycleOwnerKt: e(owner) is owner.lifecycleScope.
 */
public final class Q_2 {
    private Q_2() {
    }

    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
