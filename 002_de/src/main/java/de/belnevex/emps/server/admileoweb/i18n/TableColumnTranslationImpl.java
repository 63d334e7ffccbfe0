/*
 * Looks up a column title in a resource bundle whose name is a fixed package prefix plus the table
 * key, using the locale given at construction, and returns null when the lookup fails.
 */
package de.belnevex.emps.server.admileoweb.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableColumnTranslationImpl implements TableColumnTranslation {

    private static final String DE_BELNEVEX_ADMILEOWEB_TABLES_I18N = "de.belnevex.admileoweb.tables.i18n.";

    private static final Logger LOG = LoggerFactory.getLogger(TableColumnTranslationImpl.class);

    private final Locale locale;


    @Inject
    public TableColumnTranslationImpl(final Locale locale) {
        this.locale = locale;
    }

    @Override
    public String getString(final String tabelle, final String spalte) {
        try {
            // For example, table orders loads bundle de.belnevex.admileoweb.tables.i18n.orders. A
            // missing bundle or missing key both throw MissingResourceException, while a null
            // locale or column key throws NullPointerException; every one of these ends in null.
            final ResourceBundle resourceBundle = ResourceBundle.getBundle(DE_BELNEVEX_ADMILEOWEB_TABLES_I18N + tabelle, locale);
            return resourceBundle.getString(spalte);

        } catch (MissingResourceException e) {
            LOG.warn("create: no resources for locale <" + locale.toString() + "> ");
        } catch (NullPointerException e) {
            // nichts
        }
        return null;
    }


}
