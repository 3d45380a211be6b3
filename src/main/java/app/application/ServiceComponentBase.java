/*
 * Abstract service-level component type that carries only the component marker interface.
 */
package app.application;

import app.component.ComponentMarker;

public abstract class ServiceComponentBase implements ComponentMarker {
}
