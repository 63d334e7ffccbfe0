/*
 * Derives locales from the data server's language records: a language's ISO code becomes a
 * language-only Locale, and a record without a code yields no locale.
 * createSrvTranslationGuiceModule gathers the permitted locales, the system default and the
 * current user's locale, falls back to the default when the user has none, and passes all three
 * into a new translation module.
 */
package de.belnevex.emps.server.admileoweb.i18n;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementierung der Schnittstelle für den Zugriff auf Informationen über Sprachen im EMPS.
 */
public class SrvTranslationHandlerImpl implements SrvTranslationHandler {
    
    private final DataServer dataServer;
    
    public SrvTranslationHandlerImpl(final DataServer dataServer) {
        this.dataServer = dataServer;
    }

    @Override
    public Optional<Locale> getUserLocale() {
        Person person = dataServer.getRechtePerson();
        if (person != null) {
            final Sprachen sprache = person.getSprache();
            if (sprache != null) {
                return getLocale(sprache);
            }
        }
        return Optional.empty();
    }
    
    @Override
    public Locale getDefaultLocale() {
        final Sprachen systemSprache = dataServer.getSystemSprache();
        // orElseThrow throws NoSuchElementException when the system language has no ISO code,
        // which also aborts createSrvTranslationGuiceModule.
        return getLocale(systemSprache).orElseThrow();
    }
    
    @Override
    public Set<Locale> getAllLocales() {
        // flatMap(Optional::stream) drops languages without a code, and collecting into a set
        // merges duplicates; for example, two records both coded de give one Locale.
        return dataServer.getSprachenFreigegeben().stream().map(this::getLocale).flatMap(Optional::stream).collect(Collectors.toSet());
    }
    
    private Optional<Locale> getLocale(final Sprachen sprache) {
        final String language = sprache.getIso1();
        if (language != null) {
            final Locale locale = new Locale(language);
            return Optional.of(locale);
        } else {
            return Optional.empty();
        }
    }
    
    @Override
    public SrvTranslationGuiceModule createSrvTranslationGuiceModule() {
        final Set<Locale> allLocales = getAllLocales();
        final Locale defaultLocale = getDefaultLocale();
        final Locale userLocale = getUserLocale().orElse(defaultLocale);
        return new SrvTranslationGuiceModule(allLocales, defaultLocale, userLocale);
    }
    
}
