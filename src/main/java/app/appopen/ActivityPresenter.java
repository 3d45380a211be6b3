/*
 * Contract whose show receives the target Activity and an ActivityPresentationArguments value.
 */
package app.appopen;

import android.app.Activity;

public interface ActivityPresenter {
   void show(Activity activity, ActivityPresentationArguments listener);
}
