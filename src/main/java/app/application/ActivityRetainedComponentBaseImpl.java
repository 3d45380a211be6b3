/*
 * Abstract type that joins two Hilt manager interfaces with the component marker and adds nothing
 * else.
 */
package app.application;

import app.component.ComponentMarker;

public abstract class ActivityRetainedComponentBaseImpl implements dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.e_2, ComponentMarker {
}
