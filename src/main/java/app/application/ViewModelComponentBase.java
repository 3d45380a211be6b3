/*
 * Abstract view-model component type that joins the view-model entries builder with the component
 * marker.
 */
package app.application;

import app.component.ComponentMarker;
import app.lifecycle.ViewModelEntries;

public abstract class ViewModelComponentBase implements ViewModelEntries.Builder, ComponentMarker {
}
