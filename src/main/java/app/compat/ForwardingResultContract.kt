package app.compat

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * A delegating [ActivityResultContract] that forwards all operations to a wrapped instance.
 *
 * @param wrappedContract the result contract to delegate to.
 */
class ForwardingResultContract<I, O>(val wrappedContract: ActivityResultContract<I, O>) : ActivityResultContract<I, O>() {

    /**
     * Both calls are passed through, so the wrapped contract stays in charge of how the activity
     * is launched and how its result is read.
     */
    override fun createIntent(context: Context, input: I): Intent =
        wrappedContract.createIntent(context, input)

    /**
     * This is forwarded so the wrapped contract's synchronous result is kept; the base class
     * default returns null and always launches the activity.
     */
    override fun getSynchronousResult(context: Context, input: I): ActivityResultContract.SynchronousResult<O>? =
        wrappedContract.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): O =
        wrappedContract.parseResult(resultCode, intent)
}
