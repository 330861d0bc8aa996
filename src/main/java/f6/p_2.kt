package f6

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's name for kotlinx.coroutines.flow.MutableStateFlow: a real MutableStateFlow that forwards to flow;
 * d(value) sets its value.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class p_2(private val flow: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by flow {
    fun d(value: Any?) {
        flow.value = value
    }
}
