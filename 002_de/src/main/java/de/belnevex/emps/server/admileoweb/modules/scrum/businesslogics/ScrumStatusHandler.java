package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;

import java.util.Optional;

/**
 * Handler für {@link ScrumStatus}.
 */
public interface ScrumStatusHandler {

    /**
     * Sucht ein {@link ScrumStatus} in der Datenbank nach dem Namen.
     *
     * @param name Name des Status.
     * @return Das gefundene {@link ScrumStatus} oder {@link Optional#empty()}, wenn es nicht gefunden wurde.
     */
    Optional<ScrumStatus> findByName(String name);

    /**
     * Sucht ein {@link ScrumStatus} in der Datenbank nach dem Namen.
     *
     * <p>
     * Wenn kein Element gefunden wurde, wird ein neues erzeugt.
     * </p>
     *
     * @param name Name des Status.
     * @return Das gefundene/neu erzeugte {@link ScrumStatus}.
     */
    ScrumStatus findByNameOrCreate(String name);

    /**
     * Gibt das {@link ScrumStatus} mit dem Namen {@code 'todo'} zurück.
     *
     * <p>
     * Wenn das {@link ScrumStatus} nicht gefunden wurde, wird eines erzeugt.
     * </p>
     *
     * @return Das gefundene/neu erzeugte {@link ScrumStatus} mit dem Namen {@code 'todo'}.
     */
    ScrumStatus getDefaultScrumStatusTodo();

    /**
     * Gibt das {@link ScrumStatus} mit dem Namen {@code 'in progress'} zurück.
     *
     * <p>
     * Wenn das {@link ScrumStatus} nicht gefunden wurde, wird eines erzeugt.
     * </p>
     *
     * @return Das gefundene/neu erzeugte {@link ScrumStatus} mit dem Namen {@code 'in progress'}.
     */
    ScrumStatus getDefaultScrumStatusInProgress();

    /**
     * Gibt das {@link ScrumStatus} mit dem Namen {@code 'done'} zurück.
     *
     * <p>
     * Wenn das {@link ScrumStatus} nicht gefunden wurde, wird eines erzeugt.
     * </p>
     *
     * @return Das gefundene/neu erzeugte {@link ScrumStatus} mit dem Namen {@code 'done'}.
     */
    ScrumStatus getDefaultScrumStatusDone();
}
