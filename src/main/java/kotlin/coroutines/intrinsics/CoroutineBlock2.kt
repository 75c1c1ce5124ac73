/*
 * Runs a block that takes its continuation directly as a coroutine. The ContinuationImpl base
 * holds the given context, so a dispatcher in that context can intercept it. label moves through
 * 0, 1 and 2 as the start and the block's completion arrive.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CoroutineBlock2(
    private val block: (Continuation<Any?>) -> Any?,

    completion: Continuation<Any?>,
    context: CoroutineContext
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the start, 1 while the block is pending, 2 once done; any later resume throws.
     */
    private var label = 0

    // First resume runs the block, the second passes its result through
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // Returns COROUTINE_SUSPENDED if the block suspended, otherwise its result at
                // once.
                block(this)
            }
            1 -> {
                label = 2
                // Rethrows a failure the block resumed with, or else passes its value to
                // completion.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
