package de.belnevex.emps.server.base.properties;

import java.util.Map;

public interface AdmileoPropertiesHandler {

    enum AdmileoPropertiesMode {
        /**
         * Server Modus. Der Nutzt die admileo-Server.cfg-Datei und etwaige
         * System-Properties als Konfigurationsgrundlage.
         */
        SERVER,

        /**
         * Client Modus. Es werden nur die System-Properties verwendet.
         */
        CLIENT
    }

    Map<String, String> getAllProperties();

    String getProperty(final String key);

    /**
     * Returns defaultValue only when no value is found; the implementation checks system
     * properties before its own stored entries.
     */
    String getProperty(final String key, final String defaultValue);

    /**
     * Überschreibt diese Property für die laufende Session.
     */
    void setProperty(final String key, final String value);

}
