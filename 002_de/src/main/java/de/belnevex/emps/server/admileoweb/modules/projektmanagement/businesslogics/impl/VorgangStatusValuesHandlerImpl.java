package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.VorgangStatusValuesHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.VorgangStatusRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangStatusProjektRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class VorgangStatusValuesHandlerImpl implements VorgangStatusValuesHandler {
    /**
     * These names serve both as repository lookup keys and as the switch cases for the initial
     * colors.
     */
    private final static String TODO = "todo";
    private final static String DONE = "done";
    private final static String IN_PROGRESS = "in progress";
    private final VorgangStatusRepository statusRepository;
    private final XVorgangStatusProjektRepository xStatusProjektRepository;

    @Inject
    public VorgangStatusValuesHandlerImpl(VorgangStatusRepository statusRepository,
            XVorgangStatusProjektRepository xStatusProjektRepository) {
        this.statusRepository = statusRepository;
        this.xStatusProjektRepository = xStatusProjektRepository;
    }

    @Override
    public List<XVorgangStatusProjekt> createInitialVorgangStatus(ProjektKopf projekt) {
        Preconditions.checkNotNull(projekt);
        List<XVorgangStatusProjekt> createdStatus = new ArrayList<>();
        List<VorgangStatus> initialStatus = getInitialStatus();

        for (int i = 0; i < initialStatus.size(); i++) {
            VorgangStatus status = initialStatus.get(i);
            String color = getInitialStatusColor(status);
            XVorgangStatusProjekt xStatusProjekt = xStatusProjektRepository.create(status, projekt, i, color);
            createdStatus.add(xStatusProjekt);
        }

        return createdStatus;
    }

    /**
     * Matches on the status name. Any name other than the three constants gets an empty string.
     */
    private String getInitialStatusColor(VorgangStatus status) {
        switch (status.getName()) {
            case TODO:
                return "#FFCC00";
            case IN_PROGRESS:
                return "#FF9900";
            case DONE:
                return "#FF6600";
            default:
                return "";
        }
    }

    private List<VorgangStatus> getInitialStatus() {
        Optional<VorgangStatus> todoStatus = statusRepository.findByName(TODO);
        Optional<VorgangStatus> inProgressStatus = statusRepository.findByName(IN_PROGRESS);
        Optional<VorgangStatus> doneStatus = statusRepository.findByName(DONE);

        List<VorgangStatus> initialStatus = new ArrayList<>();

        if (todoStatus.isEmpty()) {
            VorgangStatus status = statusRepository.create(TODO);
            initialStatus.add(status);
        } else {
            initialStatus.add(todoStatus.get());
        }

        if (inProgressStatus.isEmpty()) {
            VorgangStatus status = statusRepository.create(IN_PROGRESS);
            initialStatus.add(status);
        } else {
            initialStatus.add(inProgressStatus.get());
        }

        if (doneStatus.isEmpty()) {
            VorgangStatus status = statusRepository.create(DONE);
            initialStatus.add(status);
        } else {
            initialStatus.add(doneStatus.get());
        }

        return initialStatus;
    }

    @Override
    public void changeStatusAndUpdateParent(ProjektVorgang vorgang, XVorgangStatusProjekt newStatus) {
        // The task is updated first, so its new status is already in place when an ancestor's
        // descendants are scanned below.
        vorgang.setXVorgangStatusProjekt(newStatus);
        ProjektVorgang parent = vorgang.getParent();
        while (parent != null) {
            XVorgangStatusProjekt xVorgangStatusProjekt = parent.getXVorgangStatusProjekt();
            if (newStatus.getIndex() < xVorgangStatusProjekt.getIndex()) {
                parent.setXVorgangStatusProjekt(newStatus);
            } else {
                checkChildrenAndUpdateStatus(parent);
            }
            parent = parent.getParent();
        }
    }

    /**
     * Recomputes every ancestor from its descendants, working from the nearest parent up to the
     * root.
     */
    @Override
    public void checkChildrenAndUpdateParentStatus(ProjektVorgang vorgang) {
        ProjektVorgang parent = vorgang.getParent();
        while (parent != null) {
            checkChildrenAndUpdateStatus(parent);
            parent = parent.getParent();
        }
    }

    /**
     * Forces the given status onto every ancestor. It only writes when an ancestor's current
     * status is not equal to the given one.
     */
    @Override
    public void setParentStatusRecursive(ProjektVorgang vorgang, XVorgangStatusProjekt newParentStatus) {
        ProjektVorgang parent = vorgang.getParent();
        while (parent != null) {
            if (!parent.getXVorgangStatusProjekt().equals(newParentStatus)) {
                parent.setXVorgangStatusProjekt(newParentStatus);
            }
            parent = parent.getParent();
        }
    }

    /**
     * Example: descendants with positions 2, 1, 2 reduce to the distinct values {2, 1}, and the
     * first after sorting is 1, so the parent becomes in progress. With no descendants, the
     * Optional is empty and nothing changes.
     */
    private void checkChildrenAndUpdateStatus(ProjektVorgang vorgang) {
        Optional<XVorgangStatusProjekt> newParentStatusOpt = vorgang.getChildrenRekursiv().stream()
                .map(ProjektVorgang::getXVorgangStatusProjekt).distinct().sorted((i1, i2) -> Integer.compare(i1.getIndex(), i2.getIndex())).findFirst();
        if (newParentStatusOpt.isPresent()) {
            XVorgangStatusProjekt newParentStatus = newParentStatusOpt.get();
            // Compares by position, not equality, so a parent that already has the same position
            // is not written to.
            if (vorgang.getXVorgangStatusProjekt().getIndex() != newParentStatus.getIndex()) {
                vorgang.setXVorgangStatusProjekt(newParentStatus);
            }
        }
    }

}
