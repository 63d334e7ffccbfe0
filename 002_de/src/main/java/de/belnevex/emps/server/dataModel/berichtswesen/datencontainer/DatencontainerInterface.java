package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import java.util.List;

/**
 * Interface für den Datencontainer.
 *
 * @param <S>	Rootelement
 */
public interface DatencontainerInterface<S, T, FILTER_CRITERION_MANAGER> {

    /**
     * Das Rootelement des Datencontainers.
     */
    S getRootElement();

    /**
     * Counterpart of getRootElement. T is the type handed to fillContainer, and
     * FILTER_CRITERION_MANAGER is the type handed to startFilling.
     */
    void setRootElement(S rootelement);

    /**
     * Startet das Befüllen mit den übergebenen Filterkriterien.
     *
     * @param filterId
     *            Filterkriterien
     */
    void startFilling(FILTER_CRITERION_MANAGER filterId);

    /**
     * Befüllt die Baumstruktur.
     *
     * @param tableEntity
     */
    void fillContainer(T tableEntity);

    List<EntityInterface> getDatencontainerEntityListe();

    /**
     * Fügt dem Datencontainer das übergebene Entity hinzu.
     *
     * @param tableRootEntity
     */
    void addEntity(EntityInterface tableRootEntity);

}
