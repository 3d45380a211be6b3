// Stand-in for androidx.databinding:viewbinding (the ViewBinding interface that generated
// binding classes implement); the artifact is not served by the registry this build uses.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
