package I4;

import kotlin.coroutines.Continuation;

/**
 * A function taking five arguments.
 */
public interface f_2 extends kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * Only the last parameter is typed; the first four accept anything.
     */
    Object m(Object arg1, Object arg2, Object arg3, Object arg4, Continuation arg5);

    /**
     * kotlin.jvm.functions.Function5.invoke, named m here; the last argument is the
     * continuation of the suspend call.
     */
    @Override
    default Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return m(arg1, arg2, arg3, arg4, (Continuation) arg5);
    }
}
