/*
 * Keeps the owner's selections in step with one response's checkbox and passes the whole updated
 * collection to the owner's tracker, if one is set, after every change.
 */
package survey

import android.widget.CompoundButton
import com.zenrolio.foundation.android.userinteraction.survey.Response

class ResponseCheckListener(private val owner: SurveyOptionStyler, private val response: Response) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            owner.selections.add(response)
        } else {
            owner.selections.remove(response)
        }

        owner.tracker?.invoke(owner.selections)
    }
}
