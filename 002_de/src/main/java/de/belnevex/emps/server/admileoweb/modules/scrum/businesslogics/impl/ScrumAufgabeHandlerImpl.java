/*
 * Implements the task logic: creating tasks through the repository, deciding whether a task is
 * done, and copying a task's comments and status transitions onto another task. Completion is
 * judged against the project's status columns, reached from the task through its user story, that
 * story's sprint and the sprint's project. The status of the last column counts as done. The three
 * repositories are injected once and kept for the handler's lifetime; no other state is shared
 * between calls.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumAufgabeHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumKommentarRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusUebergangRepository;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumAufgabeHandlerImpl implements ScrumAufgabeHandler {

    private final ScrumAufgabeRepository scrumAufgabeRepository;
    private final ScrumKommentarRepository kommentarRepository;
    private final ScrumStatusUebergangRepository statusUebergangRepository;

    @Inject
    public ScrumAufgabeHandlerImpl(ScrumAufgabeRepository scrumAufgabeRepository, ScrumKommentarRepository kommentarRepository, ScrumStatusUebergangRepository statusUebergangRepository) {
        this.scrumAufgabeRepository = scrumAufgabeRepository;
        this.kommentarRepository = kommentarRepository;
        this.statusUebergangRepository = statusUebergangRepository;
    }

    @Override
    public ScrumAufgabe create(ScrumUserStory scrumUserStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter) {
        // Only the story and the name are checked. Author, description and assignee may be null
        // and are passed to the repository as given.
        Preconditions.checkNotNull(scrumUserStory);
        Preconditions.checkNotNull(name);

        return scrumAufgabeRepository.create(scrumUserStory, autor, name, beschreibung, bearbeiter);
    }

    @Override
    public boolean isFinished(ScrumAufgabe scrumAufgabe) {
        // Empty when the story has no sprint or the project has no status assignments. In both
        // cases the task counts as finished.
        Optional<ScrumStatus> lastScrumStatusInOptional = getLastScrumStatus(scrumAufgabe);

        //ScrumStatus des ProjektVorgangs ist undefiniert, deswegen wird True zurückgegeben
        if(lastScrumStatusInOptional.isEmpty()) {
            return true;
        }
        ScrumStatus lastScrumStatus = lastScrumStatusInOptional.get();
        ScrumStatus currentStatus = scrumAufgabe.getCurrentStatus();
        // A task without a current status is not finished, even when a done column exists.
        if(currentStatus == null) {
            return false;
        }
        if(currentStatus.equals(lastScrumStatus)) {
            return true;
        }

        return false;
    }

    @Override
    public void moveData(ScrumAufgabe scrumAufgabeFrom, ScrumAufgabe scrumAufgabeTo) {
        Objects.requireNonNull(scrumAufgabeFrom);
        Objects.requireNonNull(scrumAufgabeTo);

        // Comments are copied, not moved. The originals stay on the source task, and each copy is
        // reassigned to the target task.
        List<ScrumKommentar> allKommentare = scrumAufgabeFrom.getAllKommentare();
        for(ScrumKommentar scrumKommentar : allKommentare) {
            ScrumKommentar copy = kommentarRepository.copy(scrumKommentar);
            copy.setAufgabe(scrumAufgabeTo);
        }

        // Status transitions are handled the same way, so the target gets its own history and the
        // source keeps its own.
        List<ScrumStatusUebergang> allStatusUebergaenge = scrumAufgabeFrom.getAllStatusUebergaenge();
        for(ScrumStatusUebergang scrumStatusUebergang : allStatusUebergaenge) {
            ScrumStatusUebergang copy = statusUebergangRepository.copy(scrumStatusUebergang);
            copy.setAufgabe(scrumAufgabeTo);
        }
    }

    /**
     * Takes the status of the last element of the project's assignment list, in the order the list
     * is returned. The spaltenIndex of the assignments is not read here.
     */
    private Optional<ScrumStatus> getLastScrumStatus(ScrumAufgabe aufgabe) {
        // Checked here as well, so isFinished(null) fails with NullPointerException, as its
        // contract states.
        Objects.requireNonNull(aufgabe);

        Optional<ScrumSprint> sprintInOptional = aufgabe.getUserStory()
                .getSprint();
        if(sprintInOptional.isEmpty()) {
            return Optional.empty();
        }
        ScrumStatus scrumStatus = null;

        ScrumSprint scrumSprint = sprintInOptional.get();
        ProjektVorgang projektVorgang = scrumSprint.getProjektVorgang();
        List<ScrumStatusZuordnung> allScrumStatusZuordnungen = projektVorgang.getAllScrumStatusZuordnungen();
        if(!allScrumStatusZuordnungen.isEmpty()) {
            scrumStatus = allScrumStatusZuordnungen.get(allScrumStatusZuordnungen.size() - 1).getScrumStatus();
        }

        return Optional.ofNullable(scrumStatus);
    }
}
