package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.SrvTitlesModuleBridge;
import de.belnevex.emps.server.admileoweb.titles.SrvTitlesModule;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Fetches column titles from the titles module, which is resolved once at construction. It
 * converts the translation service's possibly null result into an Optional.
 */
public class SrvTitlesModuleBridgeImpl implements SrvTitlesModuleBridge {

    private final SrvTitlesModule titlesModule;

    @Inject
    public SrvTitlesModuleBridgeImpl(SystemAdapter systemAdapter){
        this.titlesModule = systemAdapter.getTitlesModule();
    }

    @Override
    public Optional<String> getColumnTranslation(final String tableName, final String fieldName) {
        // The service returns a plain String, which can be null when no translation exists.
        final String columnTranslation = titlesModule.getSrvTranslationService().getColumnTranslation(tableName, fieldName);
        // ofNullable maps that null to Optional.empty(), so a missing translation reaches callers
        // as empty rather than as null or an exception.
        return Optional.ofNullable(columnTranslation);
    }
}
