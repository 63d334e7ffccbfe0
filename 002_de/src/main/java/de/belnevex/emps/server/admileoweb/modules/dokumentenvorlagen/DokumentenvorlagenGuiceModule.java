/*
 * Wires the document-template module for Guice. It binds the SystemAdapter given at construction
 * as a fixed instance and maps each service and repository interface to its implementation. Guice
 * then fills the @Inject constructors, so each service gets its repository and each repository
 * gets this same adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageRepository;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageStrukturRepository;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.impl.DokumentenVorlageRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.impl.DokumentenVorlagenStrukturRepositoryImpl;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageService;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageStrukturService;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.impl.DokumentenVorlageServiceImpl;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.impl.DokumentenVorlageStrukturServiceImpl;

public class DokumentenvorlagenGuiceModule
        extends AbstractModule {

    /**
     * In the shown code this comes from DokumentenVorlagenModuleImpl, which wraps its data server
     * in it.
     */
    private final SystemAdapter systemAdapter;

    public DokumentenvorlagenGuiceModule(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    protected void configure() {
        // Bound with toInstance, so Guice never constructs an adapter itself and every injection
        // point receives this very object.
        this.bind(SystemAdapter.class).toInstance(systemAdapter);

        // No scope is given, so each request builds a new implementation. The repository bindings
        // are needed because the service constructors ask for the repository interfaces.
        this.bind(DokumentenVorlageService.class).to(DokumentenVorlageServiceImpl.class);
        this.bind(DokumentenVorlageRepository.class).to(DokumentenVorlageRepositoryImpl.class);
        this.bind(DokumentenVorlageStrukturService.class).to(DokumentenVorlageStrukturServiceImpl.class);
        this.bind(DokumentenVorlageStrukturRepository.class).to(DokumentenVorlagenStrukturRepositoryImpl.class);
    }
}
