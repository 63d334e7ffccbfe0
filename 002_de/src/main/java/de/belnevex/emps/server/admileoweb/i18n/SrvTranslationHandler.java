package de.belnevex.emps.server.admileoweb.i18n;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * Schnittstelle für den Zugriff auf Informationen über Sprachen im EMPS. Bedient sich dazu EMPS-spezifischer Informationen und hat Abhängigkeiten zu EMPS-spezifischen Klassen.
 */
public interface SrvTranslationHandler {

    /**
     * Liefert die Locale des Benutzer, sofern sie bestimmt werden kann. In diesem Fall wird die Sprache des Anwenders verwendet.
     * 
     * @return die Locale des Benutzer.
     */
    public Optional<Locale> getUserLocale();

    /**
     * Liefert die Standard-Locale im EMPS.
     * 
     * @return die Standard-Locale
     */
    public Locale getDefaultLocale();

    /**
     * Liefert alle Locales, die im EMPS zulässig sind.
     * 
     * @return zulässige Locale
     */
    public Set<Locale> getAllLocales();
    
    
    /**
     * Liefert das Guice-Module für den SrvTranslationService
     * 
     * @return Das Guice-Module
     */
    public SrvTranslationGuiceModule createSrvTranslationGuiceModule();

}
