/*
 * Applies one recorded project-plan change to a Gantt snapshot by adding to and removing from the
 * lists returned by the snapshot's getters. executeAction picks the kind of change from which pair
 * of optionals on the change is filled: a task, then a link, then a resource assignment, and the
 * first match wins. Each branch then switches on the change action. ADD builds a new pojo from the
 * "after" entity, REMOVE deletes by the reference id, and EDIT drops the entry with the reference
 * id and appends a freshly built replacement that keeps that id. The create helpers turn entities
 * into pojos, and createVorgang also scans bookings across the task's subtree.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.GanttResourceType;
import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.TeamPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Holds no fields, so the result of each call depends only on the change and the snapshot passed
 * in.
 */
public class SzenarioStateGenerationActionExecutor implements StateGenerationActionExecutor {


    /**
     * The order of the checks decides the kind: a change carrying both task and link optionals is
     * handled as a task change. A change with none of the six optionals filled ends in an
     * IllegalStateException.
     */
    @Override
    public void executeAction(ProjektplanChange change, ProjektPojo beforeState) {
        if(change.getProjektVorgangReferenz().isPresent() || change.getProjektVorgangAfter().isPresent()) { //vorgang edited
            executeActionVorgang(change, beforeState);
        } else if (change.getVorgangVorgangReferenz().isPresent() || change.getVorgangVorgangAfter().isPresent()) { //link edited
            executeActionLink(change, beforeState);
        } else if (change.getPersonVorgangReferenz().isPresent() || change.getPersonVorgangAfter().isPresent()) {
            executeActionResource(change, beforeState);
        } else {
            throw new IllegalStateException("no valid action type defined");
        }
    }

    private void executeActionVorgang(ProjektplanChange change, ProjektPojo beforeState) {
        switch (change.getProjektplanChangeAction()) {
            case ADD:
                VorgangPojo vorgangPojo = createVorgang(change.getProjektVorgangAfter().orElseThrow());
                beforeState.getData().add(vorgangPojo);
                break;
            case REMOVE:
                // A missing task id is a silent no-op here. Because orElseThrow sits inside the
                // lambda, an absent reference only throws when the list has at least one element
                // to test.
                beforeState.getData().removeIf(x -> x.getId() == change.getProjektVorgangReferenz().orElseThrow().getId());
                break;
            case EDIT:
                List<VorgangPojo> data = beforeState.getData();
                // Unlike REMOVE, an edit of a task that is not in the snapshot throws
                // NoSuchElementException from the final orElseThrow.
                VorgangPojo vorgangPojoToBeReplaced = data.stream().filter(x -> x.getId() == change.getProjektVorgangReferenz().orElseThrow().getId()).findFirst().orElseThrow();
                // createVorgang never sets resources, so the old task's assignments are captured
                // before removal and moved onto the replacement. Without this, every task edit
                // would wipe its resource list.
                List<VorgangXPersonPojo> resources = vorgangPojoToBeReplaced.getResources();
                data.remove(vorgangPojoToBeReplaced);
                VorgangPojo vorgangPojoReplacement = createVorgang(change.getProjektVorgangAfter().orElseThrow());
                // The replacement keeps the reference id even if the after entity reports a
                // different one, so later changes that address the old id still find it. It is
                // appended at the end, so its position in the list changes.
                vorgangPojoReplacement.setId(change.getProjektVorgangReferenz().orElseThrow().getId());
                vorgangPojoReplacement.setResources(resources);
                data.add(vorgangPojoReplacement);
                break;
            default:
                throw new IllegalStateException("no valid action type defined");
        }
    }

    private void executeActionLink(ProjektplanChange change, ProjektPojo beforeState) {
        switch (change.getProjektplanChangeAction()) {
            case ADD:
                LinkPojo linkPojo = createLink(change.getVorgangVorgangAfter().orElseThrow());
                beforeState.getLinks().add(linkPojo);
                break;
            case REMOVE:
                // Same id-based removal as for tasks: no matching link leaves the list unchanged.
                beforeState.getLinks().removeIf(x -> x.getId() == change.getVorgangVorgangReferenz().orElseThrow().getId());
                break;
            case EDIT:
                List<LinkPojo> links = beforeState.getLinks();
                // Throws NoSuchElementException when the referenced link is absent. Links carry no
                // nested data, so nothing is moved onto the replacement.
                LinkPojo linkPojoToBeReplaced = links.stream().filter(x -> x.getId() == change.getVorgangVorgangReferenz().orElseThrow().getId()).findFirst().orElseThrow();
                links.remove(linkPojoToBeReplaced);

                LinkPojo linkPojoReplacement = createLink(change.getVorgangVorgangAfter().orElseThrow());
                // Pins the replacement to the reference id, as for tasks.
                linkPojoReplacement.setId(change.getVorgangVorgangReferenz().orElseThrow().getId());
                links.add(linkPojoReplacement);
                break;
            default:
                throw new IllegalStateException("no valid action type defined");
        }
    }

    private void executeActionResource(ProjektplanChange change, ProjektPojo beforeState) {
        switch (change.getProjektplanChangeAction()) {
            case ADD:
                // The target task is located through the after assignment's own task id. ADD fails
                // with NoSuchElementException if that task is not already in the snapshot, so a
                // task must be added before its resources.
                ProjektVorgang vorgang = change.getPersonVorgangAfter().orElseThrow().getVorgang();
                VorgangPojo vorgangPojo = beforeState.getData().stream().filter(x -> x.getId() == vorgang.getId()).findFirst().orElseThrow();

                VorgangXPersonPojo resourcePojo = createResource(change.getPersonVorgangAfter().orElseThrow());
                vorgangPojo.getResources().add(resourcePojo);
                break;
            case REMOVE:
                XVorgangPerson referenz = change.getPersonVorgangReferenz().orElseThrow();
                ProjektVorgang referenzVorgang = referenz.getVorgang();
                long vorgangReferenzId = referenzVorgang.getId();
                // Unlike ADD and EDIT, a missing parent task is tolerated here and the removal
                // simply does nothing.
                Optional<VorgangPojo> vorgangPojoInOptional = beforeState.getData().stream().filter(x -> x.getId() == vorgangReferenzId).findFirst();
                if (vorgangPojoInOptional.isPresent()) {
                    vorgangPojoInOptional.get().getResources().removeIf(x -> x.getId() == referenz.getId());
                }
                break;
            case EDIT:
                XVorgangPerson editReferenz = change.getPersonVorgangReferenz().orElseThrow();
                // This reuses the referenzVorgang variable declared in the REMOVE case, since all
                // cases of a switch share one scope.
                referenzVorgang = editReferenz.getVorgang();
                long vorgangEditReferenzId = referenzVorgang.getId();
                Optional<VorgangPojo> vorgangPojoEditInOptional = beforeState.getData().stream().filter(x -> x.getId() == vorgangEditReferenzId).findFirst();
                VorgangPojo vorgangPojo1 = vorgangPojoEditInOptional.orElseThrow();

                List<VorgangXPersonPojo> resources = vorgangPojo1.getResources();
                // Both the parent task and the assignment must exist, or NoSuchElementException is
                // thrown.
                VorgangXPersonPojo resourcePojoToBeReplaced = resources.stream().filter(x -> x.getId() == editReferenz.getId()).findFirst().orElseThrow();
                resources.remove(resourcePojoToBeReplaced);
                VorgangXPersonPojo resourcePojoReplacement = createResource(change.getPersonVorgangAfter().orElseThrow());
                // The replacement keeps the reference assignment's id so later changes can still
                // address it.
                resourcePojoReplacement.setId(editReferenz.getId());
                resources.add(resourcePojoReplacement);
                break;
            default:
                throw new IllegalStateException("no valid action type defined");
        }
    }


    private VorgangPojo createVorgang(ProjektVorgang projektVorgang) {
        // Dates are formatted at start of day with the comparator's formatter, so their strings
        // match what that comparator produces. A null date stays null rather than becoming an
        // empty string.
        String startDate = projektVorgang.getStartDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getStartDate().atStartOfDay());
        String endDate = projektVorgang.getEndDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getEndDate().atStartOfDay());
        String constraintDate = projektVorgang.getConstraintDatum() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getConstraintDatum().atStartOfDay());
        Long parentId = projektVorgang.getParent() == null ? null : projektVorgang.getParent().getId();
        // A missing sort order becomes 0.
        long sortOrder = projektVorgang.getSortOrder() == null ? 0 : projektVorgang.getSortOrder();

        VorgangPojo vorgangPojo = new VorgangPojo();

        LocalDate earliestLeistung = null;
        LocalDate latestLeistung = null;

        // earliest and latest booking date over this Vorgang and all its children
        List<ProjektVorgang> children = projektVorgang.getChildrenRekursivIncludingThis();
        for (ProjektVorgang pv : children) {
            List<XVorgangPerson> allAssignedRessources = pv.getAllAssignedRessources();
            for (XVorgangPerson resource : allAssignedRessources) {
                List<Stundenbuchung> buchungen = resource.getBuchungen();
                for (Stundenbuchung leistung : buchungen) {
                    // Only the calendar day of each booking is kept. For example, bookings on days
                    // 5, 2 and 9 of one month give an earliest of day 2 and a latest of day 9.
                    LocalDate localDate = leistung.getBuchungszeit().toLocalDate();
                    if (earliestLeistung == null || localDate.isBefore(earliestLeistung)) {
                        earliestLeistung = localDate;
                    }
                    if (latestLeistung == null || localDate.isAfter(latestLeistung)) {
                        latestLeistung = localDate;
                    }
                }
            }
        }

        // If no booking exists anywhere in the subtree, both fields stay unset. Otherwise each day
        // is converted to a Date at midnight in the server's default zone.
        if (earliestLeistung != null) {
            Date date = Date.from(earliestLeistung.atStartOfDay(ZoneId.systemDefault()).toInstant());
            vorgangPojo.setEarliestLeistung(date);
        }
        if (latestLeistung != null) {
            Date date = Date.from(latestLeistung.atStartOfDay(ZoneId.systemDefault()).toInstant());
            vorgangPojo.setLatestLeistung(date);
        }

        vorgangPojo.setId(projektVorgang.getId());
        vorgangPojo.setStart_date(startDate);
        vorgangPojo.setEnd_date(endDate);
        vorgangPojo.setDuration(projektVorgang.getDurationInDays());
        vorgangPojo.setWbs(projektVorgang.getNummer());
        vorgangPojo.setText(projektVorgang.getName());
        vorgangPojo.setParent(parentId);
        // Calls name() on the task type without a null check, so a task without a type fails here.
        vorgangPojo.setType(projektVorgang.getProjektVorgangTyp().name());
        vorgangPojo.setBeschreibung(projektVorgang.getBeschreibung());
        vorgangPojo.setOrder(sortOrder);
        // Every built task is marked open, whatever state the snapshot had before.
        vorgangPojo.setOpen(true);
        vorgangPojo.setExterneId(projektVorgang.getFremdId());
        vorgangPojo.setConstraint_date(constraintDate);
        vorgangPojo.setConstraint_type(projektVorgang.getConstraintType());
        // Status name and colour are both null when the task has no status link.
        vorgangPojo.setStatus(projektVorgang.getXVorgangStatusProjekt() == null ? null : projektVorgang.getXVorgangStatusProjekt().getStatus().getName());
        vorgangPojo.setStatusFarbe(projektVorgang.getXVorgangStatusProjekt() == null ? null : projektVorgang.getXVorgangStatusProjekt().getFarbe());

        StundenPojo stundenPojo = new StundenPojo();
        // Hour durations are narrowed to float decimal hours, and a missing duration stays null
        // instead of 0.
        Float stundenKontingent = projektVorgang.getStundenKontingentAsDuration() == null ? null : (float) projektVorgang.getStundenKontingentAsDuration().getStundenDezimal();
        Float stundenPlan = projektVorgang.getPlanStundenAsDuration() == null ? null : (float) projektVorgang.getPlanStundenAsDuration().getStundenDezimal();
        stundenPojo.setKontingent(stundenKontingent);
        stundenPojo.setPlan(stundenPlan);
        stundenPojo.setFortschrittGeschaetzt(projektVorgang.getFortschrittGeschaetzt());
        vorgangPojo.setStundenPojo(stundenPojo);

        KostenPojo kostenPojo = new KostenPojo();
        // Cost values are narrowed with floatValue, which can lose precision for large or highly
        // precise amounts. Null stays null.
        Float kostenKontingent = projektVorgang.getKostenKontingent() == null ? null : projektVorgang.getKostenKontingent().floatValue();
        Float kostenPlanPerson = projektVorgang.getPlanKostenPersonen() == null ? null : projektVorgang.getPlanKostenPersonen().floatValue();
        Float kostenPlanWeitere = projektVorgang.getWeiterePlanKosten() == null ? null : projektVorgang.getWeiterePlanKosten().floatValue();
        kostenPojo.setKostenKontingent(kostenKontingent);
        kostenPojo.setPlanPerson(kostenPlanPerson);
        kostenPojo.setPlanWeitere(kostenPlanWeitere);
        vorgangPojo.setKostenPojo(kostenPojo);

        return vorgangPojo;
    }

    /**
     * Source is the preceding task and target the following task, both by id.
     */
    private LinkPojo createLink(XVorgangVorgang link) {
        LinkPojo linkPojo = new LinkPojo();
        linkPojo.setId(link.getId());
        linkPojo.setSource(link.getVorangehenderVorgang().getId());
        linkPojo.setTarget(link.getFolgenderVorgang().getId());
        // Every link gets type "0", whatever the entity holds.
        linkPojo.setType("0");
        // A missing lag becomes 0, and intValue drops any fraction, so 2.7 becomes 2.
        linkPojo.setLag(link.getPufferzeit() == null ? 0 : link.getPufferzeit().intValue());
        return linkPojo;
    }


    /**
     * The assignment's kind is chosen in the order person, then working group, then team. If none
     * is present, resource id, name, type and person list are left unset.
     */
    private VorgangXPersonPojo createResource(XVorgangPerson resource) {
        Optional<WebPerson> personInOptional = resource.getPerson_2();
        Optional<Arbeitsgruppe> arbeitsgruppeInOptional = resource.getArbeitsgruppe();
        Optional<WebTeam> teamInOptional = resource.getTeam();

        VorgangXPersonPojo ressourcenzuweisung = new VorgangXPersonPojo();
        ressourcenzuweisung.setId(resource.getId());
        ressourcenzuweisung.setActive(resource.getAktiv());
        ressourcenzuweisung.setResponsible(resource.isVerantwortlich());
        ressourcenzuweisung.setVorgangId(resource.getVorgang().getId());
        ressourcenzuweisung.setRolle(resource.getRolle());
        // Every rebuilt assignment is marked deletable.
        ressourcenzuweisung.setRecordDeletable(true);
        if (personInOptional.isPresent()) {
            WebPerson webPerson = personInOptional.get();
            ressourcenzuweisung.setResourceId(webPerson.getId());
            ressourcenzuweisung.setName(webPerson.getName());
            ressourcenzuweisung.setResourceType(GanttResourceType.PERSON);
            ressourcenzuweisung.setPersonen(List.of(createPersonPojo(webPerson)));
        } else if (arbeitsgruppeInOptional.isPresent()) {
            Arbeitsgruppe arbeitsgruppe = arbeitsgruppeInOptional.get();
            ressourcenzuweisung.setResourceId(arbeitsgruppe.getId());
            ressourcenzuweisung.setName(arbeitsgruppe.getName());
            ressourcenzuweisung.setResourceType(GanttResourceType.ARBEITSGRUPPE);
            // A working group is expanded into all of its persons, each mapped to an id-and-name
            // entry.
            List<TeamPojo> collect = arbeitsgruppe.getAllPersons().stream().map(this::createPersonPojo).collect(Collectors.toList());
            ressourcenzuweisung.setPersonen(collect);
        } else if (teamInOptional.isPresent()) {
            WebTeam webTeam = teamInOptional.get();
            ressourcenzuweisung.setResourceId(webTeam.getId());
            ressourcenzuweisung.setName(webTeam.getName());
            ressourcenzuweisung.setResourceType(GanttResourceType.TEAM);
            // A team is expanded into its person list in the same way.
            List<TeamPojo> collect = webTeam.getPersonen().stream().map(this::createPersonPojo).collect(Collectors.toList());
            ressourcenzuweisung.setPersonen(collect);
        }

        return ressourcenzuweisung;
    }

    /**
     * Copies only id and name of the person into a TeamPojo, which serves here as the person entry
     * of an assignment.
     */
    private TeamPojo createPersonPojo(WebPerson person) {
        TeamPojo teamPojo = new TeamPojo();
        teamPojo.setId(person.getId());
        teamPojo.setName(person.getName());
        return teamPojo;
    }

}
