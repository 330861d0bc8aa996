package coroutinecontext

import kotlin.coroutines.CoroutineContext

/**
 * Renamed CoroutineContext.plus.
 */
object ContextUtils {
    @JvmStatic
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
