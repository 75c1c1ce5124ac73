@file:JvmName("b")

package kotlin.coroutines.experimental.a

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Marker value returned by a suspending call that actually suspends
fun a(): Any = COROUTINE_SUSPENDED
