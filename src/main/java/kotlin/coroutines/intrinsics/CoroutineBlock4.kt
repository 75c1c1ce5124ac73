/*
 * Starts a parameterless suspend block as a coroutine on the ContinuationImpl base, which carries
 * the given context so that a dispatcher there can intercept it. The block is invoked as a
 * Function1 with this object as its continuation, which works because a suspend () -> Any? value
 * takes its continuation as its one JVM argument.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CoroutineBlock4(
    private val block: suspend () -> Any?,

    completion: Continuation<Any?>,
    context: CoroutineContext
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the start, 1 while the block is pending, 2 once done; any further resume throws.
     */
    private var label = 0

    // First resume runs the block, the second passes its result through
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed start rethrows here and the block never runs.
                result.getOrThrow()
                (block as Function1<Continuation<Any?>, Any?>).invoke(this)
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
