/*
 * Guice module that binds the key factory interface to its implementation and hands out the
 * DataServer passed to the constructor as a fixed instance, so every injected class receives that
 * same server object.
 */
package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.inject.AbstractModule;

import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.dataModel.DataServer;

public class ExtendedContentAdapterGuiceModule extends AbstractModule {

    private final DataServer dataServer;

    public ExtendedContentAdapterGuiceModule(final DataServer dataServer) {
        this.dataServer = dataServer;
    }

    @Override
    protected void configure() {
        bind(AdmileoKeyFactory.class).to(AdmileoKeyFactoryImpl.class);
        bind(DataServer.class).toInstance(dataServer);
    }

}
