package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcelable
import androidx.annotation.StringRes

/** One step of the feedback flow, shown under its title: a question list, an issue or a text input. */
abstract class TitledStage(@StringRes val titleRes: Int) : Parcelable
