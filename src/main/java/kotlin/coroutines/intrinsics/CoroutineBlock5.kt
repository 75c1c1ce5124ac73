/*
 * Starts a suspend block with receiver R as a coroutine on the RestrictedContinuationImpl base,
 * which runs with the empty coroutine context. The block is called as a Function2, with the stored
 * receiver first and this object as its continuation second; label then tracks the start and the
 * completion.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class CoroutineBlock5<R>(
    private val block: suspend R.() -> Any?,
    private val receiver: R,

    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before the start, 1 while the block is pending, 2 once done.
     */
    private var label = 0

    // First resume runs the block, the second passes its result through
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed start rethrows here, so the receiver is never passed to the block.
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
