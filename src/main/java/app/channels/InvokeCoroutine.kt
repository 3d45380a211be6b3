/*
 * Runs channel.send(element) as a two-argument suspend lambda written as a hand-built state
 * machine, and turns the outcome into a SendResult instead of letting exceptions escape. invoke
 * gets a fresh instance from create and starts it at label 0. If send suspends, a later resume
 * re-enters invokeSuspend at label 1, where the resumed result decides success or failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import na.A_2

class InvokeCoroutine(
    private val channel: ElementSender,
    private val element: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<A_2, Continuation<SendResult>, Any?> {

    private var label = 0

    override fun invoke(p1: A_2, p2: Continuation<SendResult>): Any? {
        return (create(p1, p2) as InvokeCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val outcome: Result<Unit> = when (label) {
            0 -> {
                result.getOrThrow()
                try {
                    // Set before calling send so that a resume after suspension takes branch 1
                    // rather than calling send again.
                    label = 1
                    val send = channel.send(this, element)
                    if (send == suspended) {
                        return suspended
                    }
                    Result.success(Unit)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
            }
            1 -> try {
                // Rethrows a failure delivered with the resume, which the catch below turns into a
                // failed outcome.
                result.getOrThrow()
                Result.success(Unit)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // A failed send is reported as a failed result instead of being rethrown.
        return if (outcome.isSuccess) {
            SendResult(Unit)
        } else {
            SendResult(SendResult.failed(outcome.exceptionOrNull()))
        }
    }

    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val coroutine = InvokeCoroutine(channel, element, completion as Continuation<Any?>)
        // The first argument given to invoke is kept here on the new instance; the receiving
        // instance is left unchanged.
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }
}
