package de.belnevex.emps.server.admileoweb.navigation.update.pause;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;

/**
 * Ein Repository das speichert welche Content Classes bzw. Navigation Trees pausiert sind.
 *
 */
public interface NavigationTreeUpdatePauseRepository {

    /**
     * Ermittelt ob updates für die Klasse pausiert sind.
     *
     * @param contentClassKey auf die die Suche nach pausierten Updates eingeschrenkt werden soll.
     *
     * @return true, wenn für den contentClassKey das update pausiert ist.
     */
    boolean isPaused(ContentClassKey contentClassKey);

    /**
     * Fügt die contentClassKey in eine Liste hinzu, dies steht dann für pausierte updates.
     *
     * @param contentClassKey deren updates pausiert werden sollen.
     */
    void addPaused(ContentClassKey contentClassKey);

    /**
     * Löscht die contentClassKey von der Liste der pausierten updates.
     *
     * @param contentClassKey wohdrauch das updates nicht mehr pausiert ist.
     */
    void removePaused(ContentClassKey contentClassKey);

    // navigation tree

    /**
     * Ermittelt ob updates für den Tree pausiert sind.
     *
     * @param navigationTreeDataSourceId auf den die Suche nach pausierten Updates
     *        eingeschrenkt werden soll.
     *
     * @return true, wenn für die navigationTreeDataSourceId das update pausiert ist.
     */
    boolean isPaused(String navigationTreeDataSourceId);

    /**
     * Fügt die navigationTreeDataSourceId in eine Liste hinzu, dies steht dann für pausierte
     * updates.
     *
     * @param navigationTreeDataSourceId deren updates pausiert werden sollen.
     */
    void addPaused(String navigationTreeDataSourceId);

    /**
     * Löscht die navigationTreeDataSourceId von der Liste der pausierten updates.
     *
     * @param navigationTreeDataSourceId wohdrauch das updates nicht mehr pausiert ist.
     */
    void removePaused(String navigationTreeDataSourceId);
}
