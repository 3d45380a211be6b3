/*
 * Holds direct references to the feedback screen's views, all found once by bind from an already
 * inflated root. bind requires four of the lookups to succeed and throws otherwise; the other
 * lookups are not checked, so their fields can be null. Several fields share one object: issues
 * with recyclerView, message with subtitleText and userFeedback with emailInput, and bind also
 * passes the root as both rootView and contentLayout.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentFeedbackBinding implements ViewBinding {
    public final EditText emailInput;

    public final ScrollView formScroll;

    public final TextView infoText;

    public final TextView labelText;

    public final EditText messageInput;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final EditText subjectInput;

    public final TextView subtitleText;

    public final TextView titleText;

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    /** The names the feedback fragment reads: the stage's issue list, its text and the message field. */
    public final RecyclerView issues;
    public final TextView message;
    public final EditText userFeedback;

    /**
     * Arguments are assigned by position. The last three assignments point issues, message and
     * userFeedback at the same objects as recyclerView, subtitleText and emailInput, so a change
     * made through either name affects the same view.
     */
    public FragmentFeedbackBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView2, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2, NestedScrollView nestedScrollView, TextView textView4, EditText editText, EditText editText2, ScrollView scrollView2, EditText editText3) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.recyclerView = recyclerView2;
        this.subtitleText = textView2;
        this.labelText = textView3;
        this.contentLayout = constraintLayout2;
        this.scrollView = nestedScrollView;
        this.infoText = textView4;
        this.messageInput = editText;
        this.emailInput = editText2;
        this.formScroll = scrollView2;
        this.subjectInput = editText3;
        this.issues = recyclerView2;
        this.message = textView2;
        this.userFeedback = editText2;
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View view) {
        // Neither of these lookups is null-checked. The same holds for textView4, the nested
        // scroll view, editText, scrollView2 and editText3, so the matching fields are null when
        // the layout lacks those IDs.
        TextView textView = (TextView) view.findViewById(2131427599);
        TextView textView2 = (TextView) view.findViewById(2131427600);
        // i is reset to each required ID just before its lookup. When that lookup returns null,
        // the exception below therefore names that view's resource.
        int i = 2131427749;
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(2131427749);
        if (recyclerView2 != null) {
            i = 2131427812;
            TextView textView3 = (TextView) view.findViewById(2131427812);
            if (textView3 != null) {
                TextView textView4 = (TextView) view.findViewById(2131427815);
                // The root itself is cast, so bind must be given the layout's top-level
                // ConstraintLayout; any other root class throws ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(2131428031);
                i = 2131428179;
                TextView textView5 = (TextView) view.findViewById(2131428179);
                if (textView5 != null) {
                    EditText editText = (EditText) view.findViewById(2131428220);
                    i = 2131428221;
                    EditText editText2 = (EditText) view.findViewById(2131428221);
                    if (editText2 != null) {
                        ScrollView scrollView2 = (ScrollView) view.findViewById(2131428254);
                        EditText editText3 = (EditText) view.findViewById(2131428255);
                        // By argument order, textView2 becomes titleText, textView3 subtitleText,
                        // textView4 labelText and textView5 infoText, while the root fills both
                        // rootView and contentLayout.
                        return new FragmentFeedbackBinding(constraintLayout, textView2, recyclerView2, textView3, textView4, constraintLayout, nestedScrollView, textView5, editText, editText2, scrollView2, editText3);
                    }
                }
            }
        }
        // This is reached only when one of the four checked lookups is null. getResourceName turns
        // i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
