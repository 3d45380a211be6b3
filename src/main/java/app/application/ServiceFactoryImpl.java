/*
 * Service starter that keeps the ServiceFactory given at construction and declares no methods of
 * its own.
 */
package app.application;

import app.service.ServiceStarter;

public final class ServiceFactoryImpl implements ServiceStarter {
    public final ServiceFactory serviceFactory;

    public ServiceFactoryImpl(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
