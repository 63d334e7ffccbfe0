/*
 * Guice module that binds the object store's collaborators. It exposes the server id, the
 * execution mode and the audit API flag as named constants, binds the store's connection handler
 * and the audit trigger handler as fixed instances, and maps handler interfaces to
 * implementations. The constructor links the trigger handler to the connection handler before any
 * injector uses the module.
 */
package de.belnevex.emps.server.exec.database;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandler;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServerMode;
import de.belnevex.emps.server.exec.database.audit.DbAuditListenerHandler;
import de.belnevex.emps.server.exec.database.audit.DbAuditListenerHandlerImpl;
import de.belnevex.emps.server.exec.database.audit.DbAuditTriggerHandler;
import de.belnevex.emps.server.exec.database.audit.ObjectStoreListenerHandler;

public class ObjectStoreModule extends AbstractModule {

    private final JDBCConnectionHandler connectionHandler;
    private final DbAuditTriggerHandler auditTriggerHandler;
    private final String admileoServerId;
    private final DataServerMode dataServerMode;
    private final boolean newAuditApi;


    public ObjectStoreModule(final JDBCObjectStoreImpl objectStore,
            DbAuditTriggerHandler auditTriggerHandler,
            final String admileoServerId,
            DataServerMode dataServerMode,
            boolean newAuditApi) {
        // The handler comes from the store itself and is passed to the trigger handler in the
        // constructor, so the link already exists when an injector is created.
        this.connectionHandler = objectStore.getJDBCConnectionHandler();
        this.auditTriggerHandler = auditTriggerHandler;
        this.admileoServerId = admileoServerId;
        this.dataServerMode = dataServerMode;
        this.newAuditApi = newAuditApi;

        this.auditTriggerHandler.setConnectionHandler(connectionHandler);
    }

    @Override
    protected void configure() {
        // These names must match the @Named values on ObjectStoreListenerHandlerProvider, or its
        // server id and audit flag cannot be injected.
        bind(String.class).annotatedWith(Names.named("admileo.server.id")).toInstance(admileoServerId);
        bind(DataServerMode.class).annotatedWith(Names.named("admileo.execution.mode")).toInstance(dataServerMode);
        bind(boolean.class).annotatedWith(Names.named("admileo.audit.newapi")).toInstance(newAuditApi);
        bind(JDBCConnectionHandler.class).toInstance(connectionHandler);
        bind(DbAuditTriggerHandler.class).toInstance(auditTriggerHandler);
        // Resolved through the provider and its cache, so all injections share one handler per
        // connection handler.
        bind(ObjectStoreListenerHandler.class).toProvider(ObjectStoreListenerHandlerProvider.class);
        // Singleton scope gives one instance per injector built from this module.
        bind(DbAuditListenerHandler.class).to(DbAuditListenerHandlerImpl.class).in(Singleton.class);
        bind(LoggingBlacklistHandler.class).to(LoggingBlacklistHandlerImpl.class).in(Singleton.class);
    }
}
