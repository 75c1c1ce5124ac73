/*
 * Wraps a block that takes its continuation directly so that it can be started and resumed as a
 * coroutine, on the RestrictedContinuationImpl base, which runs with the empty coroutine context.
 * label counts the resumes, and any resume after the second throws.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class CoroutineBlock1(
    private val block: (Continuation<Any?>) -> Any?,

    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before the start, 1 while the block runs or is suspended, 2 once done.
     */
    private var label = 0

    // First resume runs the block, the second passes its result through
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed start rethrows here, so the block never runs.
                result.getOrThrow()
                block(this)
            }
            1 -> {
                label = 2
                // Returns the block's resumed value, or rethrows its failure.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
