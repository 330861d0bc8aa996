package J4;

/**
 * Renamed name of kotlin.jvm.internal.FunctionReferenceImpl. The last constructor argument only
 * told merged subclasses apart and is dropped; p is the bound receiver.
 */
public class i extends kotlin.jvm.internal.FunctionReferenceImpl {
    protected final Object p;

    public i(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.p = receiver;
    }
}
