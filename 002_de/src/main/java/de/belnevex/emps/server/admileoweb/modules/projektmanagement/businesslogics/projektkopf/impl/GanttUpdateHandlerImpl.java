/*
 * Applies the differences between a stored project plan and a submitted Gantt state to persistent
 * entities. update turns the stored ProjektKopf into the same pojo shape, and the comparator
 * splits the differences into removed, added and changed tasks, links and resource assignments.
 * Tasks are processed first, so newly created tasks are registered in a shared
 * ProjektCreationStore before links and resources that reference them are resolved. At most one
 * changelog entry is created per update, lazily on the first non-empty group, and it is passed
 * through all three steps so every change record attaches to it. Each lookup uses orElseThrow, so
 * an id that cannot be resolved aborts the update with an exception.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForChangelogHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PojoHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanChangelogEntryHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.VorgangStatusValuesHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangPersonHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangVorgangHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.GanttUpdateHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.ProjektCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.ProjektStateComparator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourcePair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.util.ProjektCreationStore;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektVorgangService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class GanttUpdateHandlerImpl implements GanttUpdateHandler {

	/**
	 * Parses the pojo's start, end and constraint strings, which must be year-month-day followed
	 * by hour:minute; callers keep only the date part via toLocalDate.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm");

		/**
		 * Used only when removing resource assignments; the handler decides between deleting and
		 * deactivating.
		 */
		private final XVorgangPersonHandler xVorgangPersonHandler;

	private final PojoHandler pojoHandler;
	/**
	 * Creates the changelog entry that all change records of one update share.
	 */
	private final ProjektplanChangelogEntryHandler snapshotForChangeHandler;
	/**
	 * Recomputes parent status after tasks are deleted or added.
	 */
	private final VorgangStatusValuesHandler vorgangStatusValuesHandler;
	/**
	 * Records one change per deleted, added or edited task, link or resource assignment against
	 * the shared changelog entry.
	 */
	private final ChangeForChangelogHandler changeForChangelogHandler;

		private final ProjektVorgangRepository projektVorgangRepository;
	private final XVorgangVorgangRepository xVorgangVorgangRepository;
	private final XVorgangPersonRepository xVorgangPersonRepository;

	/**
	 * Resolves resource ids from the pojos into a person, working group or team when assignments
	 * are added.
	 */
	private final HumanResourceModuleBridge humanResourceModuleBridge;
	/**
	 * Produces the removed, added and changed sets for tasks, links and resources.
	 */
	private final ProjektStateComparator projektStateComparator;

	@Inject
	public GanttUpdateHandlerImpl(ProjektVorgangService projektVorgangService, PojoHandler pojoHandler,
								  XVorgangPersonHandler xVorgangPersonHandler,
								  ProjektplanChangelogEntryHandler snapshotForChangeHandler,
								  ChangeForChangelogHandler changeForChangelogHandler,
								  XVorgangVorgangHandler xVorgangVorgangHandler,
								  XVorgangVorgangRepository xVorgangVorgangRepository,
								  XVorgangPersonRepository xVorgangPersonRepository,
								  ProjektVorgangRepository projektVorgangRepository,
								  HumanResourceModuleBridge humanResourceModuleBridge,
								  ProjektStateComparator projektStateComparator,
								  VorgangStatusValuesHandler vorgangStatusValuesHandler
	) {
		this.pojoHandler = pojoHandler;
		this.xVorgangPersonHandler = xVorgangPersonHandler;
		this.snapshotForChangeHandler = snapshotForChangeHandler;
		this.changeForChangelogHandler = changeForChangelogHandler;
		this.projektVorgangRepository = projektVorgangRepository;
		this.xVorgangVorgangRepository = xVorgangVorgangRepository;
		this.xVorgangPersonRepository = xVorgangPersonRepository;
		this.humanResourceModuleBridge = humanResourceModuleBridge;
		this.projektStateComparator = projektStateComparator;
		this.vorgangStatusValuesHandler = vorgangStatusValuesHandler;
	}

	/**
	 * The order of the three steps matters: links and resources may point at tasks that only exist
	 * after handleVorgaenge has created them. The entry returned by one step is handed to the
	 * next, so a second entry is never created.
	 */
	@Override
	public void update(ProjektKopf base, ProjektPojo baseWithChanges, WebPerson erzeuger) {
		// The stored state is converted to a pojo so the comparator can compare two objects of the
		// same shape.
		ProjektPojo convertToProjektPojo = pojoHandler.convertToProjektPojo(base);
		ProjektCompareResult result = projektStateComparator.compare(convertToProjektPojo, baseWithChanges);

		// Stays null if nothing differs, in which case no changelog entry is created at all.
		ProjektplanChangelogEntry changelogEntry = null;

		// The store collects every newly created task keyed by its pojo, and later steps resolve
		// task references through it.
		ProjektCreationStore store = new ProjektCreationStore(projektVorgangRepository);
		changelogEntry = handleVorgaenge(result.getVorgangStateCompareResult(), store, erzeuger, base);
		changelogEntry = handleLinks(result.getLinkStateCompareResult(), store, erzeuger, base, changelogEntry);
		// The returned entry is not needed because no step follows.
		handleResources(result.getResourceStateCompareResult(), store, erzeuger, base, changelogEntry);

	}

	/**
	 * Deletes, adds and edits tasks in that order, creating the changelog entry on the first
	 * non-empty group, and returns it, or null when no task differs.
	 */
	private ProjektplanChangelogEntry handleVorgaenge(VorgangStateCompareResult vorgangStateCompareResult,
												ProjektCreationStore store, WebPerson changeInitiator, ProjektKopf projektKopf) {
		Collection<VorgangPojo> removedVorgaenge = vorgangStateCompareResult.getRemovedVorgaenge();
		Collection<VorgangPojo> addedVorgaenge = vorgangStateCompareResult.getAddedVorgaenge();
		Collection<VorgangPair> changedVorgaenge = vorgangStateCompareResult.getChangedVorgaenge();

		ProjektplanChangelogEntry changelogEntry = null;

		if (!removedVorgaenge.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (VorgangPojo vorgangPojo : removedVorgaenge) {
				// Looks the task up by the id from the stored state; a missing row throws
				// NoSuchElementException.
				ProjektVorgang projektVorgang = projektVorgangRepository.find(vorgangPojo.getId()).orElseThrow();
				// Tasks are marked deleted rather than removed from the repository.
				projektVorgang.setIsDeleted(true);
				changeForChangelogHandler.createProjektVorgangDeleteChange(projektVorgang, changelogEntry);
				// Removing a child can change the status its parent derives from its children, so
				// the parent is rechecked per deleted task.
				vorgangStatusValuesHandler.checkChildrenAndUpdateParentStatus(projektVorgang);
			}
		}

		// Added tasks are handled in three passes: create all entities, then link parents, then
		// propagate status.
		if (!addedVorgaenge.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (VorgangPojo vorgangPojo : addedVorgaenge) {
				// Throws DateTimeParseException if the string does not match FORMATTER; the time
				// of day is discarded.
				LocalDate startDate = LocalDateTime.parse(vorgangPojo.getStart_date(), FORMATTER).toLocalDate();
				LocalDate endDate = LocalDateTime.parse(vorgangPojo.getEnd_date(), FORMATTER).toLocalDate();
				// The constraint date is optional: a null string yields a null DateUtil instead of
				// a parse error.
				DateUtil constraintDate = Optional.ofNullable(vorgangPojo.getConstraint_date())
						.map(s -> LocalDateTime.parse(s, FORMATTER).toLocalDate())
						.map(DateUtil::fromLocalDate)
						.orElse(null);
				// valueOf throws IllegalArgumentException for a type name that is not a
				// ProjektVorgangTyp constant.
				ProjektVorgangTyp pojoTyp = ProjektVorgangTyp.valueOf(vorgangPojo.getType());

				// New tasks start with the project's initial status; the parent is not set here
				// because it may not exist yet.
				ProjektVorgangBuilder builder = ProjektVorgangBuilder
						.builder(vorgangPojo.getText(), projektKopf, startDate, endDate)
						.withBeschreibung(vorgangPojo.getBeschreibung())
						.withDurationInDays(vorgangPojo.getDuration())
						.withSortOrder(vorgangPojo.getOrder())
						.withProjektVorgangTyp(pojoTyp)
						.withNummer(vorgangPojo.getWbs())
						.withXVorgangStatusProjekt(projektKopf.getInitialStatus())
						.withConstraintDatum(constraintDate)
						.withConstraintType(vorgangPojo.getConstraint_type());

				// Hour values are optional; a null plan or quota stays null rather than becoming a
				// zero Duration.
				StundenPojo stundenPojo = vorgangPojo.getStundenPojo();
				if (stundenPojo != null) {
					Duration plan = stundenPojo.getPlan() == null ? null : new Duration(stundenPojo.getPlan(), 0);
					Duration kontingent = stundenPojo.getKontingent() == null ? null : new Duration(stundenPojo.getKontingent(), 0);
					builder.withPlanStunden(plan)
							.withStundenKontingent(kontingent)
							.withFortschrittGeschaetzt(stundenPojo.getFortschrittGeschaetzt());
				}
				KostenPojo kostenPojo = vorgangPojo.getKostenPojo();
				// Each cost value is converted to double individually, so a missing value stays
				// null instead of failing on doubleValue.
				if (kostenPojo != null) {
					builder.withPlanKostenPersonen(kostenPojo.getPlanPerson() == null ? null : kostenPojo.getPlanPerson()
							.doubleValue())
							.withKostenKontingent(kostenPojo.getKostenKontingent() == null ? null : kostenPojo.getKostenKontingent()
									.doubleValue())
							.withWeiterePlanKosten(kostenPojo.getPlanWeitere() == null ? null : kostenPojo.getPlanWeitere()
									.doubleValue());
				}

				// The created entity is registered under its pojo so the second pass, handleLinks
				// and handleResources can find it.
				ProjektVorgang projektVorgang = projektVorgangRepository.create(builder);
				store.add(vorgangPojo, projektVorgang);
			}

			// Parents are linked in a separate pass because a parent may itself be a new task
			// listed after its child; for example, if child B precedes new parent A, A would not
			// yet be in the store during the first pass.
			for (VorgangPojo vorgangPojo : addedVorgaenge) {
				ProjektVorgang newSelf = store.getNowProjektVorgang(vorgangPojo).orElseThrow();
				Long parentId = vorgangPojo.getParent();
				// The parent is resolved through the store so both existing and just-created tasks
				// can be parents; an unresolvable parent aborts the update.
				ProjektVorgang newParent = store.getNowProjektVorgang(parentId).orElseThrow();
				newSelf.setParent(newParent);
				// The add change is recorded only after the parent has been set.
				changeForChangelogHandler.createProjektVorgangAddChange(newSelf, changelogEntry);
			}

			// Status propagation runs last, once every new task has its parent, so the recursion
			// can walk the complete chain up to the root.
			addedVorgaenge.forEach(vorgangPojo -> vorgangStatusValuesHandler.setParentStatusRecursive(store.getNowProjektVorgang(vorgangPojo)
					.orElseThrow(), projektKopf.getInitialStatus()));
		}

		// Applies each changed attribute to the stored task and records one edit change per task.
		if (!changedVorgaenge.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);

			for (VorgangPair vorgangPair : changedVorgaenge) {
				// The entity is located by the id of the before state; the after values come from
				// the change list.
				ProjektVorgang projektVorgang = projektVorgangRepository.find(vorgangPair.getBefore().getId())
						.orElseThrow();

				Collection<VorgangStateChangeValue> changesFor = vorgangPair.getChanges();
				for (VorgangStateChangeValue change : changesFor) {
					// Each change carries its value in the typed getter matching its kind; kinds
					// not listed here are ignored.
					switch (change.getVorgangStateChange()) {
						case PARENT:
							// Resolved through the store so a task can be moved under a task
							// created earlier in this same update.
							Long parentId = change.getLongValue();
							ProjektVorgang newParent = store.getNowProjektVorgang(parentId).orElseThrow();
							projektVorgang.setParent(newParent);
							break;
						case START_DATE:
							projektVorgang.setStartDate(change.getLocalDateValue());
							break;
						case END_DATE:
							projektVorgang.setEndDate(change.getLocalDateValue());
							break;
						case DURATION:
							projektVorgang.setDurationInDays(change.getIntValue());
							break;
						case TEXT:
							projektVorgang.setName(change.getStringValue());
							break;
						case BESCHREIBUNG:
							projektVorgang.setBeschreibung(change.getStringValue());
							break;
						case WBS:
							projektVorgang.setNummer(change.getStringValue());
							break;
						case SORT_ORDER:
							projektVorgang.setSortOrder(change.getLongValue());
							break;
						case VORGANG_TYP:
							String stringValue = change.getStringValue();
							// A null type string clears the type; an unknown name throws
							// IllegalArgumentException.
							ProjektVorgangTyp typ = stringValue == null ? null : ProjektVorgangTyp.valueOf(stringValue);
							projektVorgang.setProjektVorgangTyp(typ);
							break;
						case CONSTRAINT_TYPE:
							projektVorgang.setConstraintType(change.getStringValue());
							break;
						case CONSTRAINT_DATE:
							projektVorgang.setConstraintDatum(change.getLocalDateValue());
							break;
						case STUNDEN_KONTINGENT:
							projektVorgang.setStundenKontingent(change.getDurationValue());
							break;
						case STUNDEN_PLAN:
							projektVorgang.setPlanStunden(change.getDurationValue());
							break;
						case STUNDEN_FORTSCHRITT_GESCHAETZT:
							projektVorgang.setFortschrittGeschaetzt(change.getIntValue());
							break;
						case KOSTEN_KONTINGENT:
							projektVorgang.setKostenKontingent(change.getDoubleValue());
							break;
						case KOSTEN_PLAN_PERSON:
							projektVorgang.setPlanKostenPersonen(change.getDoubleValue());
							break;
						case KOSTEN_PLAN_WEITERE:
							projektVorgang.setWeiterePlanKosten(change.getDoubleValue());
							break;
						default:
							break;
					}
				}
				// Recorded after all attributes are applied, so the edit change reflects the
				// task's final state.
				changeForChangelogHandler.createProjektVorgangEditChange(projektVorgang, changelogEntry);
			}
		}
		return changelogEntry;
	}

	/**
	 * Deletes, adds and edits task links using the entry passed in, creating one only if none
	 * exists yet, and returns it.
	 */
	private ProjektplanChangelogEntry handleLinks(LinkStateCompareResult linkStateCompareResult,
												  ProjektCreationStore store, WebPerson changeInitiator, ProjektKopf projektKopf,
												  ProjektplanChangelogEntry changelogEntry) {
		Collection<LinkPojo> removedLinks = linkStateCompareResult.getRemovedLinks();
		Collection<LinkPojo> addedLinks = linkStateCompareResult.getAddedLinks();
		List<LinkPair> changedLinks = linkStateCompareResult.getChangedLinks();

		if (!removedLinks.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (LinkPojo linkPojo : removedLinks) {
				// Like tasks, links are only marked deleted.
				XVorgangVorgang xVorgangVorgang = xVorgangVorgangRepository.find(linkPojo.getId()).orElseThrow();
				xVorgangVorgang.setIsDeleted(true);
				changeForChangelogHandler.createLinkDeleteChange(xVorgangVorgang, changelogEntry);
			}
		}

		if (!addedLinks.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (LinkPojo linkPojo : addedLinks) {
				// Endpoints are resolved through the store, which is why tasks must be handled
				// first: a new link may connect tasks that were added in this update.
				long source = linkPojo.getSource();
				long target = linkPojo.getTarget();
				ProjektVorgang from = store.getNowProjektVorgang(source).orElseThrow();
				ProjektVorgang to = store.getNowProjektVorgang(target).orElseThrow();
				XVorgangVorgangBuilder builder = XVorgangVorgangBuilder.builder(from, to);
				// The link is built from its two endpoints only; no lag value from the pojo is
				// applied when it is created.
				XVorgangVorgang create = xVorgangVorgangRepository.create(builder);

				changeForChangelogHandler.createLinkAddChange(create, changelogEntry);
			}
		}

		if (!changedLinks.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);

			for (LinkPair linkPair : changedLinks) {
				// Loaded by the before id; the changes below may move either end to a different
				// task.
				XVorgangVorgang xVorgangVorgang = xVorgangVorgangRepository.find(linkPair.getBefore().getId()).orElseThrow();

				Collection<LinkStateChangeValue> changes = linkPair.getChanges();
				for (LinkStateChangeValue change : changes) {
					switch (change.getLinkStateChange()) {
						case SOURCE:
							ProjektVorgang newSource = store.getNowProjektVorgang(change.getLongValue()
									).orElseThrow();
							xVorgangVorgang.setVorangehenderVorgang(newSource);
							break;
						case TARGET:
							ProjektVorgang newTarget = store.getNowProjektVorgang(change.getLongValue()
									).orElseThrow();
							xVorgangVorgang.setFolgenderVorgang(newTarget);
							break;
						case LAG:
							// The lag is stored as an int; a Long outside the int range would be
							// truncated by intValue.
							xVorgangVorgang.setPufferzeit(change.getLongValue().intValue());
							break;
						default:
							break;
					}
				}
				// One edit change per link, written after all of its changes are applied.
				changeForChangelogHandler.createLinkEditChange(xVorgangVorgang, changelogEntry);
			}
		}
		return changelogEntry;
	}

	/**
	 * Removes, adds and edits resource assignments on tasks, threading the same changelog entry,
	 * and returns it.
	 */
	private ProjektplanChangelogEntry handleResources(ResourceStateCompareResult resourceStateCompareResult, ProjektCreationStore store,
												WebPerson changeInitiator, ProjektKopf projektKopf, ProjektplanChangelogEntry changelogEntry) {
		List<VorgangXPersonPojo> removedResources = resourceStateCompareResult.getRemovedResources();
		List<VorgangXPersonPojo> addedResources = resourceStateCompareResult.getAddedResources();
		List<ResourcePair> changedResources = resourceStateCompareResult.getChangedResources();

		if (!removedResources.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (VorgangXPersonPojo xVorgangPerson : removedResources) {
				XVorgangPerson orElseThrow = xVorgangPersonRepository.find(xVorgangPerson.getId()).orElseThrow();
				// false tells the handler not to fall back to deactivation when the assignment
				// cannot be deleted.
				boolean deactivateIfDeleteNotPossible = false;
				xVorgangPersonHandler.removeOrDeactivate(orElseThrow, changelogEntry, deactivateIfDeleteNotPossible);
			}
		}

		if (!addedResources.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);
			for (VorgangXPersonPojo vorgangXPersonPojo : addedResources) {
				// The comparator maps each added assignment back to its task pojo, which the store
				// turns into the entity, including tasks added in this update.
				VorgangPojo vorgangPojo = resourceStateCompareResult.getVorgangPojoForAddedResource(vorgangXPersonPojo).orElseThrow();
				ProjektVorgang projektVorgang = store.getNowProjektVorgang(vorgangPojo).orElseThrow();
				long resourceId = vorgangXPersonPojo.getResourceId();
				XVorgangPersonBuilder builder = null;
				// The resource type decides which HR lookup applies and which builder overload is
				// used; an unknown type throws IllegalStateException, so builder is never null
				// afterwards.
				switch (vorgangXPersonPojo.getResourceType()) {
					case PERSON:
						WebPerson person = humanResourceModuleBridge.getPerson(resourceId).orElseThrow();
						builder = XVorgangPersonBuilder.builder(projektVorgang, person);
						break;
					case ARBEITSGRUPPE:
						Arbeitsgruppe arbeitsgruppe = humanResourceModuleBridge.getArbeitsgruppe(resourceId).orElseThrow();
						builder = XVorgangPersonBuilder.builder(projektVorgang, arbeitsgruppe);
						break;
					case TEAM:
						WebTeam webTeam = humanResourceModuleBridge.getTeam(resourceId).orElseThrow();
						builder = XVorgangPersonBuilder.builder(projektVorgang, webTeam);
						break;
					default:
						throw new IllegalStateException("resource with unsupported type");
				}
				// Responsibility, active flag and role are copied from the pojo for every resource
				// type.
				builder.withIsVerantwortlich(vorgangXPersonPojo.isResponsible())
						.withIsAktiv(vorgangXPersonPojo.isActive())
						.withRolle(vorgangXPersonPojo.getRolle());
				XVorgangPerson xVorgangPerson = xVorgangPersonRepository.create(builder);
				changeForChangelogHandler.createResourceAddChange(xVorgangPerson, changelogEntry);
			}
		}

		if (!changedResources.isEmpty()) {
			changelogEntry = createProjektplanChangelogEntryIfNull(
					changelogEntry, projektKopf, changeInitiator);

			for (ResourcePair resourcePair : changedResources) {
				// Loaded by the before id; only the active flag, responsibility and role can
				// change here.
				XVorgangPerson xVorgangPerson = xVorgangPersonRepository.find(resourcePair.getBefore().getId()).orElseThrow();
				for (ResourceStateChangeValue change : resourcePair.getChanges()) {
					switch (change.getResourceStateChange()) {
						case IS_AKTIV:
							xVorgangPerson.setAktiv(change.getBooleanValue());
							break;
						case IS_VERANTWORTLICH:
							xVorgangPerson.setVerantwortlich(change.getBooleanValue());
							break;
						case ROLLE:
							xVorgangPerson.setRolle(change.getStringValue());
							break;
						default:
							break;
					}
				}
				// One edit change per assignment, recorded after its changes are applied.
				changeForChangelogHandler.createResourceEditChange(xVorgangPerson, changelogEntry);
			}
		}

		return changelogEntry;
	}

	/**
	 * Returns the given entry unchanged if one exists, otherwise creates one stamped with the
	 * current time; this keeps one entry per update however many groups change.
	 */
	private ProjektplanChangelogEntry createProjektplanChangelogEntryIfNull(ProjektplanChangelogEntry changelogEntry,
			ProjektKopf projektKopf, WebPerson changeInitiator) {

		if (changelogEntry != null) {
			return changelogEntry;
		}

		return snapshotForChangeHandler.createChangelogEntry(projektKopf, changeInitiator, LocalDateTime.now());
	}
}
