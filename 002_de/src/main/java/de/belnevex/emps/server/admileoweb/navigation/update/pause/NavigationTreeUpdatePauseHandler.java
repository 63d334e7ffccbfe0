package de.belnevex.emps.server.admileoweb.navigation.update.pause;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;

import java.util.List;

/**
 * Verwaltet das pausieren und fortfahren der die Browser-Tree Updates auf Klassen
 * bzw. BrowserTree Ebene.
 *
 */
public interface NavigationTreeUpdatePauseHandler {

    /**
     * Ermittelt ob updates für die Klasse pausiert sind.
     *
     * @param contentClassKey auf die die Suche nach pausierten Updates eingeschrenkt werden soll.
     *
     * @throws NullPointerException, wenn contentClassKey null ist
     *
     * @see ContentClassKey
     *
     * @return true, wenn für den contentClassKey das update pausiert ist.
     */
    boolean isPaused(ContentClassKey contentClassKey);

    /**
     * Die Updates für all die Klassen werden Pausiert.
     *
     * @param contentClassKeys für die die update pausiert werden sollen.
     *
     * @throws NullPointerException, wenn contentClassKeys null ist
     *
     * @see ContentClassKey
     */
    void pauseNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys);

    /**
     * Die Klassen in den Updates fortgefahren werden.
     *
     * @param contentClassKeys für die die Updates fortgefahren werden sollen.
     *
     * @throws NullPointerException, wenn contentClassKeys null ist
     *
     * @see ContentClassKey
     */
    void resumeNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys);

    /**
     * Ermittelt ob updates für den Tree pausiert sind.
     *
     * @param navigationTreeDatasourceId auf den die Suche nach pausierten Updates
     *        eingeschrenkt werden soll.
     *
     * @throws NullPointerException, wenn navigationTreeDatasourceId null ist
     * 
     * @see NavigationTree
     *
     * @return true, wenn für die navigationTreeDatasourceId das update pausiert ist.
     */
    boolean isPaused(String navigationTreeDatasourceId);

    /**
     * Die Updates für die NavigationTrees werden Pausiert.
     *
     * @param navigationTreeDatasourceIds für die die update pausiert werden sollen.
     *
     * @throws NullPointerException, wenn navigationTreeDatasourceIds null ist
     *
     * @see NavigationTree
     */
    void pauseNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds);

    /**
     * Die NavigationTrees in den Updates fortgefahren werden.
     *
     * @param navigationTreeDatasourceIds für die die Updates fortgefahren werden sollen.
     *
     * @throws NullPointerException, wenn navigationTreeDatasourceIds null ist
     *
     * @see NavigationTree
     */
    void resumeNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds);

    /**
     * Alle Updates werden Pausiert.
     * 
     * @see NavigationTree
     */
    void pauseAllNavigationTreeUpdates();

    /**
     * Alle Updates werden fortgeführt.
     * 
     * @see NavigationTree
     */
    void resumeAllNavigationTreeUpdates();
}
