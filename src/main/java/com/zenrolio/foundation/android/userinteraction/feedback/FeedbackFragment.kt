/*
 * Shows one stage of a feedback flow, picked by the subtype of the stage argument: a question
 * stage lists issues in a RecyclerView, while input and issue stages show a text field, or a
 * subject-and-message form when sendToZendesk is set. The text watchers report typed text to
 * onMessageReadyListener, which stores the message and email and tells the host through
 * onMessageReady whether sending is possible. confirm() then passes the stored pair to
 * onStageConfirmed. Picking an issue goes through onItemClickListener, which checks the row and
 * calls onStageSelected. The checked row's index is saved and replayed when the fragment is
 * recreated.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.view.isVisible
import com.zenrolio.android.ktx.fragment.argument
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.core.content.ContextCompat
import android.graphics.Typeface
import androidx.core.view.WindowInsetsCompat
import app.channels.applyInsetsPadding
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.TextValue
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import com.zenrolio.foundation.android.userinteraction.databinding.FragmentFeedbackBinding
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.transition.MaterialSharedAxis
import app.feedback.CommonUtils
import app.feedback.EmailTextWatcher
import app.feedback.FeedbackQuizAdapter
import app.feedback.MessageTextWatcher
import app.feedback.PlainTextWatcher
import theme.ThemeAttributes
import viewbinding3.FragmentBinder
import viewbinding.viewBinding

public class FeedbackFragment : Fragment(R.layout.fragment_feedback) {
    val binding: FragmentFeedbackBinding by viewBinding(
        FragmentBinder(FragmentFeedbackBinding::class.java)::bind
    )
    /**
     * Written only by newInstance. The subtype of stage decides, in onViewCreated, which views are
     * built.
     */
    private var stage: TitledStage by argument(this)
    private var sendToZendesk: Boolean by argument(this)
    /** The host's callbacks: an issue picked, the message sent, whether the button may send. */
    var onStageSelected: (Int) -> Unit = {}
    /**
     * Receives (message, email) from confirm(). The email stays "" unless a watcher has reported
     * one.
     */
    var onStageConfirmed: (String, String) -> Unit = { _, _ -> }
    var onMessageReady: (Boolean) -> Unit = {}

    /** Whether this stage takes a message (an input or issue stage) rather than a choice. */
    var takesMessage = false
        /**
         * Only onStageChangeListener writes this: false on a question stage, true on input and
         * issue stages.
         */
        private set
    private var message = ""
    private var email = ""

    // A picked issue checks its row alone and goes to the host.
    val onItemClickListener: (Int, Boolean) -> Unit = { issueId, _ ->
        issueAdapter?.let { adapter ->
            adapter.selectedIndex = (stage as QuestionStage).questionTextItemsRes.indexOf(issueId)
            // indexOf gives -1 for an id not in the list. notifyDataSetChanged rebinds every row,
            // not just the new one.
            adapter.notifyDataSetChanged()
        }
        onStageSelected(issueId)
    }

    // A stage that takes a message may send only once the message holds text.
    val onStageChangeListener: (Boolean) -> Unit = { takesMessage ->
        this.takesMessage = takesMessage
        if (takesMessage) onMessageReady(message.isNotBlank())
    }

    // The watchers pass (message, email) on every change.
    val onMessageReadyListener: (String, String) -> Unit = { message, email ->
        this.message = message
        this.email = email
        onMessageReady(message.isNotBlank())
    }

    /** Sends the message typed on this stage to the host. */
    fun confirm() {
        // A message of only spaces, such as "   ", counts as blank, so nothing is sent.
        if (message.isNotBlank()) onStageConfirmed(message, email)
    }
    /**
     * Stays null except on a question stage, so the other stages save -1.
     */
    private var issueAdapter: FeedbackQuizAdapter? = null

    public companion object {
        private const val SELECTED_ISSUE_KEY = "selected_issue"

        public fun newInstance(stage: TitledStage, useZendesk: Boolean): FeedbackFragment =
            FeedbackFragment().apply {
                this.stage = stage
                this.sendToZendesk = useZendesk
            }
    }

    /**
     * Builds a new drawable on each call, so no two fields share one shape drawable's state.
     */
    private fun createCardBackground(): MaterialShapeDrawable = MaterialShapeDrawable
        .createWithElevationOverlay(requireContext())
        .apply {
            val context = requireContext()
            setCornerSize(AbsoluteCornerSize(CommonUtils.toPixels(8.0f, 1)));
            val resources = context.getResources()
            val strokeWidth = resources.getDimension(2131166071)
            setStrokeWidth(strokeWidth);
            // If the color is not found, checkNotNull throws IllegalStateException with this
            // message.
            val strokeColor = checkNotNull(ContextCompat.getColorStateList(context, 2131100577)) { "Required value was null." }
            setStrokeColor(strokeColor);
            val fillColor = checkNotNull(ContextCompat.getColorStateList(context, 2131100523)) { "Required value was null." }
            setFillColor(fillColor)
        }

    /**
     * The sendToZendesk branch builds the form and returns early. Otherwise one plain field is
     * shown. Both branches mark the stage as taking a message.
     */
    private fun updateStage(
        titleResId: Int,
        text: TextValue?
    ): Unit = with(binding) {
        if (sendToZendesk) {
            infoText.isVisible = false
            message.isVisible = false
            issues.isVisible = false
            userFeedback.isVisible = false
            formScroll?.isVisible = true

            // The headline typeface: the medium (500) weight of the text's family.
            val textHeadline = Typeface.create(infoText.typeface, 500, false)

            messageInput?.background = createCardBackground()
            messageInput?.addTextChangedListener(EmailTextWatcher(this@FeedbackFragment))
            titleText?.typeface = textHeadline
            subjectInput?.background = createCardBackground()
            labelText?.typeface = textHeadline
            labelText?.run {
                // Marks the field as required with an accent-colored asterisk
                val text = "${this.text} *"
                val builder = SpannableStringBuilder(text)
                val color = ThemeAttributes.resolveColor(this.context, androidx.appcompat.R.attr.colorAccent)
                // The span covers only the last character. For example, "Email" becomes "Email *"
                // (length 7), and the span is [6, 7), which is just the asterisk.
                builder.setSpan(ForegroundColorSpan(color), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.text = builder
            }
            subjectInput?.addTextChangedListener(MessageTextWatcher(this@FeedbackFragment))
            // While the keyboard is up, the focused field is kept on screen.
            formScroll?.let {
                // A bottom IME inset above 0 means the keyboard is up. The post waits for the next
                // layout, and the rectangle of the field's own bounds asks its parents to scroll
                // it into view. The view check skips this once the fragment's view is gone.
                applyInsetsPadding(it) { view, windowInsets, _ ->
                    if (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) {
                        val focused = view.findFocus()
                        if (focused != null && this@FeedbackFragment.view != null) {
                            focused.post { focused.requestRectangleOnScreen(android.graphics.Rect(0, 0, focused.width, focused.height)) }
                        }
                    }
                }
            }
            // No text has been reported yet, so this first sends onMessageReady(false).
            onStageChangeListener.invoke(true)
            return
        }

        setTitle(titleResId)
        scrollView?.isVisible = true
        // An input stage passes null text, which hides the message view.
        message.isVisible = text != null
        message.text = text?.let { TextValueFormatter.format(it, requireContext()) }
        userFeedback.background = createCardBackground()
        userFeedback.isVisible = true
        userFeedback.addTextChangedListener(PlainTextWatcher(this@FeedbackFragment))
        onStageChangeListener.invoke(true)
        issues.isVisible = false
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Only in landscape do the title and message give up room to the keyboard.
        if (isLandscape) {
            // Hide title and message while the keyboard takes bottom space
            applyInsetsPadding(root) { _, windowInsets, _ ->
                val imeVisible = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0
                infoText.visibility = if (imeVisible) View.GONE else View.VISIBLE
                // With null text, the message stays gone whether or not the keyboard is up.
                message.visibility = if (imeVisible || text == null) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Shared by the question stage and the plain-field path. The form path sets its own headline
     * typeface.
     */
    private fun setTitle(titleResId: Int): Unit = with(binding) {
        infoText.text = getString(titleResId)
        // The headline typeface: the medium (500) weight of the text's family.
        val textHeadline = Typeface.create(infoText.typeface, 500, false)
        infoText.typeface = textHeadline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter and exit move forward along the X axis, while reenter and return move backward.
        // All four target the root layout.
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).addTarget(R.id.rootLayout)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).addTarget(R.id.rootLayout)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).addTarget(R.id.rootLayout)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).addTarget(R.id.rootLayout)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // -1 stands for no checked row, and onViewCreated reads it back as such.
        val selectedIndex = issueAdapter?.selectedIndex ?: -1
        outState.putInt(SELECTED_ISSUE_KEY, selectedIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            when (val stage = stage) {
                is QuestionStage -> {
                    // A first creation has no saved state, so it starts with -1.
                    val selectedItem = savedInstanceState?.getInt(SELECTED_ISSUE_KEY) ?: -1
                    setTitle(stage.stageTitleRes)
                    // 2 is View.OVER_SCROLL_NEVER.
                    issues.overScrollMode = 2
                    issueAdapter = FeedbackQuizAdapter(
                        stage.questionTextItemsRes,
                        onItemClickListener,
                        selectedItem
                    )
                    issues.adapter = issueAdapter
                    issues.layoutManager = LinearLayoutManager(context)
                    issues.isVisible = true
                    // Without an item animator, notifyDataSetChanged redraws the rows without
                    // change animations.
                    issues.itemAnimator = null
                    // Runs before the replay below, so the host first learns that this stage takes
                    // a choice.
                    onStageChangeListener.invoke(false)
                    // Maps the saved index back to its issue id and replays the pick, so the row
                    // is checked again and the host hears onStageSelected once more.
                    if (selectedItem != -1) {
                        onItemClickListener.invoke(stage.questionTextItemsRes[selectedItem], false)
                    }
                }

                is InputStage -> {
                    // An input stage has no extra message text.
                    updateStage(stage.stageTitleRes, null)
                }

                is IssueStage -> {
                    // An issue stage shows its own message under the title.
                    updateStage(stage.stageTitleRes, stage.message)
                }
            }
        }
    }
}
