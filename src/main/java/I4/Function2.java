package I4;

/**
 * The app's name for kotlin.jvm.functions.Function2 (method invoke). Typed with Object so that
 * SuspendLambda subclasses, which are Function&lt;Object&gt;, can implement it.
 */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
