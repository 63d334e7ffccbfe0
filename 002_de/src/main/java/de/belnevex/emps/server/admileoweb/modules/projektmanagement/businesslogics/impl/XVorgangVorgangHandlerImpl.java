/*
 * Creates dependency links between two tasks, with or without a check for duplicates. create first
 * looks for an existing link from the source to the target through
 * getXProjektVorgangAbhaengigkeit. It builds a new link only when none is found, and returns an
 * empty Optional otherwise. createIgnoreExisting always builds a link and always returns it
 * present.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangVorgangHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;

import java.util.Optional;

import javax.inject.Inject;

public class XVorgangVorgangHandlerImpl implements XVorgangVorgangHandler {

    private final XVorgangVorgangRepository xVorgangVorgangRepository;

    @Inject
    public XVorgangVorgangHandlerImpl(XVorgangVorgangRepository xVorgangVorgangRepository) {
        this.xVorgangVorgangRepository = xVorgangVorgangRepository;
    }

    @Override
    public Optional<XVorgangVorgang> create(ProjektVorgang from, ProjektVorgang to) {
        // A null source or target throws NullPointerException before any lookup runs.
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);

        Optional<XVorgangVorgang> connection = getXProjektVorgangAbhaengigkeit(from, to);

        if (!connection.isPresent()) {
            final XVorgangVorgangBuilder builder = XVorgangVorgangBuilder.builder(from, to);
            return Optional.of(xVorgangVorgangRepository.create(builder));
        }
        // An empty result means a link from this source to this target already exists, so callers
        // cannot tell a duplicate from other outcomes except by this emptiness.
        return Optional.empty();
    }

    /**
     * Erstellt ein Objekt vom Typ XVorgangVorgang.
     * Es wird nicht geprüft, ob diese Beziehung schon existiert.
     *
     * @param fromProcess Der Ausgehende Prozess
     * @param toProcess   Der folgende Prozess
     * @return XVorgangVorgang
     */
    @Override
    public Optional<XVorgangVorgang> createIgnoreExisting(final ProjektVorgang fromProcess, final ProjektVorgang toProcess) {
        Preconditions.checkNotNull(fromProcess);
        Preconditions.checkNotNull(toProcess);

        XVorgangVorgangBuilder builder = XVorgangVorgangBuilder.builder(fromProcess, toProcess);
        return Optional.of(xVorgangVorgangRepository.create(builder));
    }

    @Override
    public Optional<XVorgangVorgang> getXProjektVorgangAbhaengigkeit(final ProjektVorgang fromProcess, final ProjektVorgang toProcess) {
        // Searches only the source's outgoing links and matches the target by equals. The link
        // direction matters: a link from the target to the source is not found.
        return fromProcess.getAllNachfolger().stream().filter(connection -> connection.getFolgenderVorgang().equals(toProcess)).findFirst();
    }
}
