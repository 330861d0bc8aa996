package app.functional;

/**
 * The app's name for kotlin.jvm.functions.Function2: invokeBinary is invoke under another name, and an
 * implementation overrides one of the two.
 */
public interface BinaryFunction extends I4.Function2 {
    default Object invokeBinary(Object arg1, Object arg2) {
        return invoke(arg1, arg2);
    }

    @Override
    default Object invoke(Object arg1, Object arg2) {
        return invokeBinary(arg1, arg2);
    }
}
