package flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Renamed `MutableStateFlow(initial)`.
 */
class StateHolder(initial: Any?) : f6.p_2(MutableStateFlow(initial))

/**
 * Renamed `holder.asStateFlow()`: readers collect it like the holder; d writes through to the
 * holder.
 */
class StateFlowWrapper(holder: StateHolder) : f6.p_2(holder)
