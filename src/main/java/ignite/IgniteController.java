/*
 * Holds the Ignite service API, the component entry point and an IdleButtonState built around this
 * controller.
 */
package ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import i7.IdleButtonState;

import j7.ComponentEntryPoint;

public final class IgniteController {
    public IdleButtonState tracker;
    public IIgniteServiceAPI service;
    public ComponentEntryPoint listener;

    public IgniteController(IIgniteServiceAPI iIgniteServiceAPI, ComponentEntryPoint componentEntryPoint) {
        this.listener = componentEntryPoint;
        // The tracker is created before service is assigned, so while IdleButtonState's
        // constructor runs, listener is set but service is still null.
        this.tracker = new IdleButtonState(this);
        this.service = iIgniteServiceAPI;
    }
}
