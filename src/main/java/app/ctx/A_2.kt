package app.ctx

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Renamed kotlinx launch under another name: t is CoroutineBuilders.launch.
 */
object A_2 {

    @JvmStatic
    fun t(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int,
    ): Job = CoroutineBuilders.launch(scope, context, block, mask)

    @JvmStatic
    @JvmName("tSuspend")
    fun t(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = CoroutineBuilders.launch(scope, context, block, mask)
}
