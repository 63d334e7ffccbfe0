/*
 * Applies one changelog change to an in-memory ProjektPojo, changing its Vorgang list, its link
 * list or one Vorgang's resource list. executeAction picks the target by which reference the
 * change carries. Each branch then handles ADD, REMOVE or EDIT by inserting, deleting or swapping
 * the matching pojo, which it finds by the reference entity's id. New and replacement pojos are
 * built from the change's after-state entity by createVorgang, createLink or createResource, and
 * then receive the reference id. Resource ADD and EDIT need their Vorgang to be in the state
 * already, so the Vorgang's change must be applied before them.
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

public class ChangelogStateGenerationActionExecutor implements StateGenerationActionExecutor {

	/**
	 * Checks the Vorgang reference, then the link reference, then the person reference, so a
	 * change carrying several is handled only as the first one present; a change carrying none is
	 * rejected.
	 */
	public void executeAction(ProjektplanChange change, ProjektPojo projektPojo) {
		if (change.getProjektVorgangReferenz().isPresent()) {
			executeActionVorgang(change, projektPojo);
		} else if (change.getVorgangVorgangReferenz().isPresent()) {
			executeActionLink(change, projektPojo);
		} else if (change.getPersonVorgangReferenz().isPresent()) {
			executeActionResource(change, projektPojo);
		} else {
			throw new IllegalStateException("no valid change defined");
		}
	}

	/**
	 * Vorgang pojos are matched by the reference entity's id. REMOVE of an id not in the state
	 * changes nothing, while EDIT of a missing id throws NoSuchElementException from orElseThrow.
	 */
	private void executeActionVorgang(ProjektplanChange change, ProjektPojo projektPojo) {
		ProjektVorgang referenz = change.getProjektVorgangReferenz().orElseThrow();
		switch (change.getProjektplanChangeAction()) {
			case ADD:
				final VorgangPojo vorgangPojo = createVorgang(change);
				// createVorgang set the after-state's id; the reference id is the one that later
				// REMOVE, EDIT and resource changes search for.
				vorgangPojo.setId(referenz.getId());
				projektPojo.getData().add(vorgangPojo);
				break;
			case REMOVE:
				projektPojo.getData().removeIf(x -> x.getId() == referenz.getId());				
				break;
			case EDIT:
				List<VorgangPojo> data = projektPojo.getData();
				VorgangPojo vorgangPojoToBeReplaced = data.stream().filter(x -> x.getId() == referenz.getId()).findFirst().orElseThrow();
				// Resources and Ist hours are not part of the after-state, so they are carried
				// over from the old pojo before it is dropped. Without this, an edit would wipe
				// the assignments and Ist totals built up by earlier resource changes.
				List<VorgangXPersonPojo> resources = vorgangPojoToBeReplaced.getResources();
				
				// The replacement is appended at the end of the list; the handler restores the
				// order when it sorts by order after the batch.
				data.remove(vorgangPojoToBeReplaced);
				final VorgangPojo vorgangPojoReplacement = createVorgang(change);
				vorgangPojoReplacement.setId(referenz.getId());
				
				vorgangPojoReplacement.setResources(resources);
				vorgangPojoReplacement.getStundenPojo().setIst(vorgangPojoToBeReplaced.getStundenPojo().getIst());
				
				data.add(vorgangPojoReplacement);
				break;
			default:
				throw new IllegalStateException("no valid action type defined");
		}
		
	}

	/**
	 * Follows the same pattern as Vorgang changes, applied to the link list, except that nothing
	 * is carried over and the link is rebuilt wholly from the after-state.
	 */
	private void executeActionLink(ProjektplanChange change, ProjektPojo projektPojo) {
		XVorgangVorgang referenz = change.getVorgangVorgangReferenz().orElseThrow();
		switch (change.getProjektplanChangeAction()) {
			case ADD:
				final LinkPojo linkPojo = createLink(change.getVorgangVorgangAfter().orElseThrow());
				linkPojo.setId(referenz.getId());
				projektPojo.getLinks().add(linkPojo);
				break;
			case REMOVE:
				projektPojo.getLinks().removeIf(x -> x.getId() == referenz.getId());				
				break;
			case EDIT:
				List<LinkPojo> links = projektPojo.getLinks();
				LinkPojo linkPojoToBeReplaced = links.stream().filter(x -> x.getId() == referenz.getId()).findFirst().orElseThrow();
				links.remove(linkPojoToBeReplaced);
				final LinkPojo linkPojoReplacement = createLink(change.getVorgangVorgangAfter().orElseThrow());
				linkPojoReplacement.setId(referenz.getId());
				links.add(linkPojoReplacement);
				break;
			default:
				throw new IllegalStateException("no valid action type defined");
		}
		
	}

	/**
	 * The owning Vorgang pojo is looked up once, before the switch, through the id of the
	 * assignment's Vorgang.
	 */
	private void executeActionResource(ProjektplanChange change, ProjektPojo projektPojo) {
		XVorgangPerson referenz = change.getPersonVorgangReferenz().orElseThrow();
		ProjektVorgang referenzVorgang = referenz.getVorgang();
		long vorgangReferenzId = referenzVorgang.getId();
		Optional<VorgangPojo> vorgangPojoInOptional = projektPojo.getData().stream().filter(x -> x.getId() == vorgangReferenzId).findFirst();
		switch (change.getProjektplanChangeAction()) {
			case ADD:
				final VorgangXPersonPojo resourcePojo = createResource(change.getPersonVorgangAfter().orElseThrow());
				resourcePojo.setId(referenz.getId());
				// ADD needs the owning Vorgang to be in the state already and throws
				// NoSuchElementException otherwise.
				VorgangPojo vorgangPojo = vorgangPojoInOptional.orElseThrow(); 
				vorgangPojo.getResources().add(resourcePojo);
				// Adds this assignment's Ist hours to the Vorgang's running Ist total.
				setIstStunden(referenz, vorgangPojo);
				break;
			case REMOVE:
				// If the owning Vorgang is not in the state, the removal is skipped instead of
				// failing.
				if (vorgangPojoInOptional.isPresent()) {
					vorgangPojoInOptional.get().getResources().removeIf(x -> x.getId().longValue() == referenz.getId());					
				}
				break;
			case EDIT:
				// Unlike REMOVE, EDIT throws when either the Vorgang or the assignment is missing.
				VorgangPojo vorgangPojo1 = vorgangPojoInOptional.orElseThrow();
				List<VorgangXPersonPojo> resources = vorgangPojo1.getResources();
				VorgangXPersonPojo resourcePojoToBeReplaced = resources.stream().filter(x -> x.getId().longValue() == referenz.getId()).findFirst().orElseThrow();
				resources.remove(resourcePojoToBeReplaced);
				
				// The assignment's booked hours were added to the task total by its ADD, so an edit
				// leaves the total as it is and only replaces the assignment.
				final VorgangXPersonPojo resourcePojoReplacement = createResource(change.getPersonVorgangAfter().orElseThrow());
				resourcePojoReplacement.setId(referenz.getId());
				resources.add(resourcePojoReplacement);
				break;
			default:
				throw new IllegalStateException("no valid action type defined");
		}
	}
	
	/**
	 * Adds the assignment's getIstStunden hours to the Vorgang's current Ist, treating a null Ist
	 * as zero, and narrows the sum to float. For example, 2.5 hours added to an Ist of 4.0 gives
	 * 6.5, and added to a null Ist gives 2.5.
	 */
	private void setIstStunden(XVorgangPerson referenz, VorgangPojo vorgang) {
		double currentIst = referenz.getIstStunden().getStundenDezimal();
		Float ist = vorgang.getStundenPojo().getIst();
		vorgang.getStundenPojo().setIst((float) currentIst + (ist != null ? ist : 0));
	}

	/**
	 * The change must carry an after-state entity, otherwise orElseThrow fails. Dates are
	 * formatted at midnight with the comparator's shared FORMATTER, and a null date stays null.
	 */
	private VorgangPojo createVorgang(final ProjektplanChange change) {
		final ProjektVorgang projektVorgang = change.getProjektVorgangAfter().orElseThrow();
		
		String startDate = projektVorgang.getStartDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getStartDate().atStartOfDay());
		String endDate = projektVorgang.getEndDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getEndDate().atStartOfDay());
		
		final VorgangPojo vorgangPojo = new VorgangPojo();
		
		// Baseline dates come from the reference entity, not from the after-state. They are set
		// only when a reference exists and is not flagged deleted; otherwise the baseline fields
		// stay unset.
		Optional<ProjektVorgang> optionalAktuell = change.getProjektVorgangReferenz();
		if (optionalAktuell.filter(p -> !p.getIsDeleted()).isPresent()) {
			ProjektVorgang projektVorgangAktuell = optionalAktuell.get();

			String baselineStartDate = projektVorgangAktuell.getStartDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgangAktuell.getStartDate().atStartOfDay());;
			vorgangPojo.setBaselineStartDate(baselineStartDate);
			String baselineEndDate = projektVorgangAktuell.getEndDate() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgangAktuell.getEndDate().atStartOfDay());;
			vorgangPojo.setBaselineEndDate(baselineEndDate);
		}
		
		
		String constraintDate = projektVorgang.getConstraintDatum() == null ? null : VorgangStateComparatorImpl.FORMATTER.format(projektVorgang.getConstraintDatum().atStartOfDay());
		Long parentId = projektVorgang.getParent() == null ? null : Long.valueOf(projektVorgang.getParent().getId());
		// A null sort order is treated as 0, which places the Vorgang first when the handler sorts
		// by order.
		long sortOrder = projektVorgang.getSortOrder() == null ? 0 : projektVorgang.getSortOrder().longValue();
		
		
		// Scans the Stundenbuchung entries of every assignment on this Vorgang and all its
		// descendants for the earliest and latest Buchungszeit date. When there are no entries,
		// both values stay null and the pojo fields are left unset.
		LocalDate earliestLeistung = null;
		LocalDate latestLeistung = null;
		List<ProjektVorgang> children = projektVorgang.getChildrenRekursivIncludingThis();
		for (ProjektVorgang pv : children) {
			List<XVorgangPerson> allAssignedRessources = pv.getAllAssignedRessources();
			for (XVorgangPerson resource : allAssignedRessources) {
				List<Stundenbuchung> buchungen = resource.getBuchungen();
				for (Stundenbuchung leistung : buchungen) {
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
		
		if (earliestLeistung != null) {
			// Converts the date back to midnight in the server's default time zone.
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
		vorgangPojo.setType(projektVorgang.getProjektVorgangTyp().name());
		vorgangPojo.setBeschreibung(projektVorgang.getBeschreibung());
		vorgangPojo.setOrder(sortOrder);
		vorgangPojo.setOpen(true);
		vorgangPojo.setExterneId(projektVorgang.getFremdId());

		vorgangPojo.setConstraint_date(constraintDate);
		vorgangPojo.setConstraint_type(projektVorgang.getConstraintType());

		// Status name and colour are both null when no XVorgangStatusProjekt is attached.
		vorgangPojo.setStatus(projektVorgang.getXVorgangStatusProjekt() == null ? null : projektVorgang.getXVorgangStatusProjekt()
				.getStatus().getName());
		vorgangPojo.setStatusFarbe(projektVorgang.getXVorgangStatusProjekt() == null ? null : projektVorgang.getXVorgangStatusProjekt()
				.getFarbe());

		
		// Ist is not set here; it comes from resource ADDs through setIstStunden, or from the
		// value carried over in a Vorgang EDIT.
		final StundenPojo stundenPojo = new StundenPojo();
		
		final Float stundenKontingent = projektVorgang.getStundenKontingentAsDuration() == null ? null : (float) projektVorgang.getStundenKontingentAsDuration().getStundenDezimal();
		final Float stundenPlan = projektVorgang.getPlanStundenAsDuration() == null ? null : (float) projektVorgang.getPlanStundenAsDuration().getStundenDezimal();
		
		stundenPojo.setKontingent(stundenKontingent);
		stundenPojo.setPlan(stundenPlan);
		stundenPojo.setFortschrittGeschaetzt(projektVorgang.getFortschrittGeschaetzt());

		vorgangPojo.setStundenPojo(stundenPojo);
		
		
		// Each cost figure stays null when its source is null, rather than defaulting to zero.
		final Float kostenKontingent = projektVorgang.getKostenKontingent() == null ? null : projektVorgang.getKostenKontingent().floatValue();
		final Float kostenPlanPerson = projektVorgang.getPlanKostenPersonen() == null ? null : projektVorgang.getPlanKostenPersonen().floatValue();
		final Float kostenPlanWeitere = projektVorgang.getWeiterePlanKosten() == null ? null : projektVorgang.getWeiterePlanKosten().floatValue();
		
		final KostenPojo kostenPojo = new KostenPojo();
		
		kostenPojo.setKostenKontingent(kostenKontingent);
		kostenPojo.setPlanPerson(kostenPlanPerson);
		kostenPojo.setPlanWeitere(kostenPlanWeitere);
		
		vorgangPojo.setKostenPojo(kostenPojo);
		
		return vorgangPojo;
	}


	/**
	 * Source is the preceding Vorgang's id and target is the following one's. A null Pufferzeit
	 * gives a lag of 0. The id set here is overwritten by the caller with the reference id.
	 */
	private LinkPojo createLink(final XVorgangVorgang link) {
		LinkPojo linkPojo = new LinkPojo();

		linkPojo.setId(link.getId());
		linkPojo.setSource(link.getVorangehenderVorgang().getId());
		linkPojo.setTarget(link.getFolgenderVorgang().getId());
		linkPojo.setType("0");
		linkPojo.setLag(link.getPufferzeit() == null ? 0 : link.getPufferzeit().intValue());

		return linkPojo;
	}

	/**
	 * The resource is read as a WebPerson first, else as an Arbeitsgruppe, else as a WebTeam. When
	 * none is present, resource id, name, type and personen stay unset. The record counts as
	 * deletable only when it has no Buchungen, and a null list also counts as none.
	 */
	private VorgangXPersonPojo createResource(final XVorgangPerson resource) {
		final Optional<WebPerson> personInOptional = resource.getPerson_2();
		final Optional<Arbeitsgruppe> arbeitsgruppeInOptional = resource.getArbeitsgruppe();
		final Optional<WebTeam> teamInOptional = resource.getTeam();
		final List<Stundenbuchung> buchungen = resource.getBuchungen();
		
		final VorgangXPersonPojo ressourcenzuweisung = new VorgangXPersonPojo();

		ressourcenzuweisung.setId(resource.getId());
		ressourcenzuweisung.setActive(resource.getAktiv());
		ressourcenzuweisung.setResponsible(resource.isVerantwortlich());
		ressourcenzuweisung.setVorgangId(resource.getVorgang().getId());
		ressourcenzuweisung.setRolle(resource.getRolle());
		ressourcenzuweisung.setRecordDeletable(buchungen == null || buchungen.isEmpty());

		if (personInOptional.isPresent()) {
			final WebPerson webPerson = personInOptional.get();
			ressourcenzuweisung.setResourceId(webPerson.getId());
			ressourcenzuweisung.setName(webPerson.getName());
			ressourcenzuweisung.setResourceType(GanttResourceType.PERSON);
			
			ressourcenzuweisung.setPersonen(List.of(createPersonPojo(webPerson)));
		} else if (arbeitsgruppeInOptional.isPresent()) {
			final Arbeitsgruppe arbeitsgruppe = arbeitsgruppeInOptional.get();
			ressourcenzuweisung.setResourceId(arbeitsgruppe.getId());
			ressourcenzuweisung.setName(arbeitsgruppe.getName());
			ressourcenzuweisung.setResourceType(GanttResourceType.ARBEITSGRUPPE);
	
			// For an Arbeitsgruppe or WebTeam, personen lists every member, each reduced to id and
			// name by createPersonPojo.
			List<TeamPojo> collect = arbeitsgruppe.getAllPersons().stream().map(this::createPersonPojo).collect(Collectors.toList());
			ressourcenzuweisung.setPersonen(collect);
		} else if (teamInOptional.isPresent()) {
			WebTeam webTeam = teamInOptional.get();
			ressourcenzuweisung.setResourceId(webTeam.getId());
			ressourcenzuweisung.setName(webTeam.getName());
			ressourcenzuweisung.setResourceType(GanttResourceType.TEAM);
			
			List<TeamPojo> collect = webTeam.getPersonen().stream().map(this::createPersonPojo).collect(Collectors.toList());
			ressourcenzuweisung.setPersonen(collect);
		}

		return ressourcenzuweisung;
	}
	
	private TeamPojo createPersonPojo(WebPerson person) {
		TeamPojo teamPojo = new TeamPojo();
		teamPojo.setId(person.getId());
		teamPojo.setName(person.getName());
		return teamPojo;
	}
}
