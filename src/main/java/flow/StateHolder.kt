package flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's name for `MutableStateFlow(initial)`.
 */
class StateHolder(initial: Any?) : f6.p_2(MutableStateFlow(initial))

/**
 * The app's name for `holder.asStateFlow()`: readers collect it like the holder; d writes through to the
 * holder.
 */
class StateFlowWrapper(holder: StateHolder) : f6.p_2(holder)
