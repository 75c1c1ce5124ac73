/*
 * Starts a suspend block with receiver R as a coroutine on the ContinuationImpl base, which
 * carries the given context so a dispatcher there can intercept it. The first resume calls the
 * block as a Function2 with the stored receiver and this object as its continuation; the second
 * finishes with the block's result.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CoroutineBlock6<R>(
    private val block: suspend R.() -> Any?,
    private val receiver: R,

    completion: Continuation<Any?>,
    context: CoroutineContext
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the start, 1 while the block is pending, 2 once done; a third resume throws.
     */
    private var label = 0

    // First resume runs the block, the second passes its result through
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed start rethrows here before the block is invoked.
                result.getOrThrow()
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                // Forwards the block's final value or rethrows its failure.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
