package app.ctx

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Renamed kotlinx.coroutines.Dispatchers: background is Dispatchers.IO, for the application's
 * blocking start-up and clean-up work.
 */
object Dispatchers {
    @JvmField
    val background: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
