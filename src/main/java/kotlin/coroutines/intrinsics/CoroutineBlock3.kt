/*
 * Starts a parameterless suspend block as a coroutine on the RestrictedContinuationImpl base,
 * which runs with the empty coroutine context. On the JVM such a block is also a Function1 that
 * takes its continuation, and the first resume relies on this to call it with this object.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class CoroutineBlock3(
    private val block: suspend () -> Any?,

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
                // A failed start rethrows here, before the block is invoked.
                result.getOrThrow()
                (block as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                label = 2
                // Passes on the block's final value or failure.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
