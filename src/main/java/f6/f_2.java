package f6;

import kotlin.coroutines.Continuation;

/**
 * Renamed kotlinx.coroutines.flow.FlowCollector: a is the renamed emit.
 */
public interface f_2 extends kotlinx.coroutines.flow.FlowCollector {
    Object a(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, Continuation continuation) {
        return a(value, continuation);
    }
}
