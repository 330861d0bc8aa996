package app.ctx

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app's name for kotlinx.coroutines builders. launch(scope, context, block, mask) is
 * `scope.launch(context, block = block)`: bit 0 of mask stands for the default (empty) context, and
 * the start is always the default one.
 */
object CoroutineBuilders {

    /**
     * For blocks written in Java (SuspendLambda subclasses implementing Function2): kotlinx starts
     * them through their create/invokeSuspend, like Kotlin's own suspend lambdas.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int,
    ): Job {
        @Suppress("UNCHECKED_CAST")
        return launch(scope, context, block as suspend CoroutineScope.() -> Unit, mask)
    }

    /**
     * For Kotlin suspend lambdas.
     */
    @JvmStatic
    @JvmName("launchSuspend")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}
