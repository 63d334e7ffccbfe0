/*
 * Applies an edited Gantt project state to a project plan scenario by recording scenario changes
 * instead of editing the base plan directly. syncVorgaenge first clears the scenario, rebuilds its
 * state as a ProjektPojo and compares that state with the edited one. The comparison yields
 * removed, added and changed tasks, links and resource assignments, handled in that order.
 * Removals become delete changes on existing entities, additions create new entities flagged as
 * scenario entries, and changes create a modified copy that is paired with its base in an edit
 * change. A ProjektCreationStore shared across the three steps maps the edited state's ids to the
 * entities that now exist, so links and resources can point at tasks created earlier in the same
 * sync.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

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
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.GanttSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.SzenarioDeleteHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.VorgangStatusValuesHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.exceptions.SzenarioNotClearableException;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.util.VorgangPojoHelper;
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
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.StateGenerationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class GanttSzenarioHandlerImpl implements GanttSzenarioHandler {

	/**
	 * Parses constraint dates of added tasks, which arrive as text with a minute-precision time
	 * part. Only the date is kept, so the time of day never reaches the entity. A string in any
	 * other layout makes LocalDateTime.parse throw DateTimeParseException.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final ProjektVorgangRepository projektVorgangRepository;
	private final XVorgangVorgangRepository xVorgangVorgangRepository;
	private final StateGenerationHandler stateGenerationHandler;
	private final ChangeForSzenarioHandler changeForSzenarioHandler;
	private final HumanResourceModuleBridge humanResourceModuleBridge;
	private final XVorgangPersonRepository xVorgangPersonRepository;
	private final ProjektStateComparator projektStateComparator;
	private final SzenarioDeleteHandler szenarioDeleteHandler;
	private final VorgangStatusValuesHandler vorgangStatusValuesHandler;

	@Inject
	public GanttSzenarioHandlerImpl(ProjektVorgangRepository projektVorgangRepository, XVorgangVorgangRepository xVorgangVorgangRepository,
			HumanResourceModuleBridge humanResourceModuleBridge, StateGenerationHandler stateGenerationHandler,
			XVorgangPersonRepository xVorgangPersonRepository, ChangeForSzenarioHandler changeForSzenarioHandler,
			ProjektStateComparator projektStateComparator, SzenarioDeleteHandler szenarioDeleteHandler,
			VorgangStatusValuesHandler vorgangStatusValuesHandler) {
		this.xVorgangVorgangRepository = xVorgangVorgangRepository;
		this.stateGenerationHandler = stateGenerationHandler;
		this.xVorgangPersonRepository = xVorgangPersonRepository;
		this.changeForSzenarioHandler = changeForSzenarioHandler;
		this.humanResourceModuleBridge = humanResourceModuleBridge;
		this.projektVorgangRepository = projektVorgangRepository;
		this.projektStateComparator = projektStateComparator;
		this.szenarioDeleteHandler = szenarioDeleteHandler;
		this.vorgangStatusValuesHandler = vorgangStatusValuesHandler;
	}

	/**
	 * Entry point: baseWithChanges is the edited state from the Gantt view, and base is the
	 * scenario that receives the resulting changes.
	 */
	@Override
	public void syncVorgaenge(ProjektplanSzenario base, ProjektPojo baseWithChanges) {
		// The sync runs only if the scenario can be cleared. Otherwise
		// SzenarioNotClearableException is raised before anything is cleared, compared or created.
		if (szenarioDeleteHandler.isClearable(base)) {
			szenarioDeleteHandler.clearSzenario(base);
			// The state is generated after clearing, so the comparison is made against the
			// scenario as it stands once cleared.
			ProjektPojo baseAsProjektPojo = stateGenerationHandler.createState(base);
			final ProjektCompareResult result = projektStateComparator.compare(baseAsProjektPojo, baseWithChanges);

			// One store serves all three steps. handleVorgaenge fills it with the tasks it
			// creates, and handleLinks and handleResources read from it, so the call order below
			// must stay as is.
			final ProjektCreationStore store = new ProjektCreationStore(projektVorgangRepository);
			handleVorgaenge(result.getVorgangStateCompareResult(), store, base);
			handleLinks(result.getLinkStateCompareResult(), store, base);
			handleResources(result.getResourceStateCompareResult(), store, base);
		}
		else {
			throw new SzenarioNotClearableException();
		}
	}

	/**
	 * Turns task differences into scenario changes in four passes: deletions, creation of added
	 * tasks, wiring of their parents with status propagation, and edits of changed tasks.
	 */
	private void handleVorgaenge(VorgangStateCompareResult vorgangStateCompareResult, ProjektCreationStore store, ProjektplanSzenario projektplanSzenario) {
		final Collection<VorgangPojo> removedVorgaenge = vorgangStateCompareResult.getRemovedVorgaenge();
		final Collection<VorgangPojo> addedVorgaenge = vorgangStateCompareResult.getAddedVorgaenge();
		final List<VorgangPair> changedVorgaenge = vorgangStateCompareResult.getChangedVorgaenge();

		// removed vorgang
		for (VorgangPojo vorgangPojo : removedVorgaenge) {
			// A removed task must still exist under its id, or orElseThrow raises
			// NoSuchElementException. The delete change is recorded before the parent status is
			// recomputed from this task.
			ProjektVorgang projektVorgang = projektVorgangRepository.find(vorgangPojo.getId()).orElseThrow();
			changeForSzenarioHandler.createProjektVorgangDeleteChange(projektVorgang, projektplanSzenario);
			vorgangStatusValuesHandler.checkChildrenAndUpdateParentStatus(projektVorgang);
		}

		// create added
		final ProjektKopf projektKopf = projektplanSzenario.getProjektKopf();
		for (VorgangPojo vorgangPojo : addedVorgaenge) {
			LocalDate startDate = VorgangPojoHelper.getVon(vorgangPojo);
			LocalDate endDate = VorgangPojoHelper.getBis(vorgangPojo);
			// A null constraint date stays null. Otherwise the text is parsed with FORMATTER,
			// reduced to its date and wrapped as a DateUtil.
			DateUtil constraintDate = Optional.ofNullable(vorgangPojo.getConstraint_date())
					.map(s -> LocalDateTime.parse(s, FORMATTER).toLocalDate())
					.map(DateUtil::fromLocalDate)
					.orElse(null);
			// The pojo type must match a ProjektVorgangTyp constant name exactly. An unknown name
			// throws IllegalArgumentException and a null name throws NullPointerException.
			ProjektVorgangTyp pojoTyp = ProjektVorgangTyp.valueOf(vorgangPojo.getType());

			// New tasks are marked as scenario entries and start with the project head's initial
			// status. Their parent is not set yet; the second loop below sets it.
			ProjektVorgangBuilder builder = ProjektVorgangBuilder
					.builder(vorgangPojo.getText(), projektKopf, startDate, endDate)
					.withIsSzenarioEntry(true)
					.withBeschreibung(vorgangPojo.getBeschreibung())
					.withDurationInDays(vorgangPojo.getDuration())
					.withSortOrder(vorgangPojo.getOrder())
					.withProjektVorgangTyp(pojoTyp)
					.withNummer(vorgangPojo.getWbs())
					.withXVorgangStatusProjekt(projektKopf.getInitialStatus())
					.withConstraintDatum(constraintDate)
					.withConstraintType(vorgangPojo.getConstraint_type());

			StundenPojo stundenPojo = vorgangPojo.getStundenPojo();
			if (stundenPojo != null) {
				// Each hours value is optional, and a null plan or contingent stays null. Any
				// fractional part is dropped by longValue before the Duration is built.
				Duration plan = stundenPojo.getPlan() == null ? null : new Duration(stundenPojo.getPlan().longValue(), 0);
				Duration kontingent = stundenPojo.getKontingent() == null ? null : new Duration(stundenPojo.getKontingent().longValue(), 0);
				builder
						.withPlanStunden(plan)
						.withStundenKontingent(kontingent)
						.withFortschrittGeschaetzt(stundenPojo.getFortschrittGeschaetzt());
			}

			KostenPojo kostenPojo = vorgangPojo.getKostenPojo();
			if (kostenPojo != null) {
				// Each cost figure is converted to double on its own, so an absent figure stays
				// null while the others are still set.
				builder
						.withPlanKostenPersonen(kostenPojo.getPlanPerson() == null ? null : kostenPojo.getPlanPerson().doubleValue())
						.withKostenKontingent(kostenPojo.getKostenKontingent() == null ? null : kostenPojo.getKostenKontingent().doubleValue())
						.withWeiterePlanKosten(kostenPojo.getPlanWeitere() == null ? null : kostenPojo.getPlanWeitere().doubleValue());
			}

			ProjektVorgang projektVorgang = projektVorgangRepository.create(builder);
			// The pojo is registered with its new entity, so later store lookups by this pojo or
			// its id resolve to this task.
			store.add(vorgangPojo, projektVorgang);
		}
		// Parents are set in a second pass because a parent may itself be among the added tasks.
		// Only after the first loop has created all of them can the store resolve every such
		// parent, whatever the list order. A parent id the store cannot resolve throws.
		for (VorgangPojo vorgangPojo : addedVorgaenge) {
			ProjektVorgang newSelf = store.getNowProjektVorgang(vorgangPojo).orElseThrow();
			Long parentId = vorgangPojo.getParent();
			ProjektVorgang newParent = store.getNowProjektVorgang(parentId).orElseThrow();
			newSelf.setParent(newParent);
			// The add change is recorded after the parent is set, so the change is created with
			// the task's final position in the hierarchy.
			changeForSzenarioHandler.createProjektVorgangAddChange(newSelf, projektplanSzenario);
		}

		// Status propagation runs last, once every new task is attached to its parent. Each added
		// task then pushes the project's initial status up through its ancestors.
		addedVorgaenge.forEach(vorgangPojo -> vorgangStatusValuesHandler.setParentStatusRecursive(
				store.getNowProjektVorgang(vorgangPojo).orElseThrow(), projektKopf.getInitialStatus()));

		// update changed
		for (VorgangPair vorgangPair : changedVorgaenge) {
			// Edits never modify the base task. The builder starts from the base's values, the
			// listed changes override single fields, and a separate task is created from the
			// result.
			ProjektVorgang projektVorgangBase = projektVorgangRepository.find(vorgangPair.getBefore().getId()).orElseThrow();
			Collection<VorgangStateChangeValue> changesFor = vorgangPair.getChanges();

			ProjektVorgangBuilder builder = ProjektVorgangBuilder
					.builder(projektVorgangBase)
					.withIsSzenarioEntry(true);

			for (VorgangStateChangeValue change : changesFor) {
				// Only the fields named in the change list are overridden. A change kind without a
				// case here leaves the copied value in place.
				switch (change.getVorgangStateChange()) {
					case PARENT:
						// The new parent is resolved through the store, so it may be a task
						// created earlier in this same call.
						Long parentId = change.getLongValue();
						ProjektVorgang newParent = store.getNowProjektVorgang(parentId).orElseThrow();
						builder.withParent(newParent);
						break;
					case BESCHREIBUNG:
						builder.withBeschreibung(change.getStringValue());
						break;
					case START_DATE:
						builder.withStartDate(change.getLocalDateValue());
						break;
					case END_DATE:
						builder.withEndDate(change.getLocalDateValue());
						break;
					case DURATION:
						builder.withDurationInDays(change.getIntValue());
						break;
					case TEXT:
						builder.withName(change.getStringValue());
						break;
					case WBS:
						builder.withNummer(change.getStringValue());
						break;
					case SORT_ORDER:
						builder.withSortOrder(change.getLongValue());
						break;
					case VORGANG_TYP:
						String stringValue = change.getStringValue();
						// A null value clears the task type. A non-null value must match a
						// constant name, or valueOf throws.
						ProjektVorgangTyp typ = stringValue == null ? null : ProjektVorgangTyp.valueOf(stringValue);
						builder.withProjektVorgangTyp(typ);
						break;
					case CONSTRAINT_TYPE:
						builder.withConstraintType(change.getStringValue());
						break;
					case CONSTRAINT_DATE:
						// A null date clears the constraint date instead of keeping the copied
						// one.
						builder.withConstraintDatum(Optional.ofNullable(change.getLocalDateValue()).map(DateUtil::fromLocalDate).orElse(null));
						break;
					case STUNDEN_KONTINGENT:
						builder.withStundenKontingent(change.getDurationValue());
						break;
					case STUNDEN_PLAN:
						builder.withPlanStunden(change.getDurationValue());
						break;
					case STUNDEN_FORTSCHRITT_GESCHAETZT:
						builder.withFortschrittGeschaetzt(change.getIntValue());
						break;
					case KOSTEN_KONTINGENT:
						builder.withKostenKontingent(change.getDoubleValue());
						break;
					case KOSTEN_PLAN_PERSON:
						builder.withPlanKostenPersonen(change.getDoubleValue());
						break;
					case KOSTEN_PLAN_WEITERE:
						builder.withWeiterePlanKosten(change.getDoubleValue());
						break;
				}
			}

			ProjektVorgang projektVorgangWithChanges = projektVorgangRepository.create(builder);
			// The edit change pairs the untouched base task with the new copy.
			changeForSzenarioHandler.createProjektVorgangEditChange(projektVorgangBase, projektVorgangWithChanges, projektplanSzenario);
		}
	}

	/**
	 * Runs after handleVorgaenge because added and changed links look up their endpoint tasks in
	 * the store. Removals, additions and edits follow the same pattern as for tasks.
	 */
	private void handleLinks(LinkStateCompareResult linkStateCompareResult, ProjektCreationStore store, ProjektplanSzenario projektplanSzenario) {
		final Collection<LinkPojo> removedLinks = linkStateCompareResult.getRemovedLinks();
		final Collection<LinkPojo> addedLinks = linkStateCompareResult.getAddedLinks();
		final List<LinkPair> changedLinks = linkStateCompareResult.getChangedLinks();

		// removed
		for (LinkPojo linkPojo : removedLinks) {
			// A removed link must still exist under its id; only a delete change is recorded for
			// it.
			XVorgangVorgang xVorgangVorgang = xVorgangVorgangRepository.find(linkPojo.getId()).orElseThrow();
			changeForSzenarioHandler.createLinkDeleteChange(xVorgangVorgang, projektplanSzenario);
		}
		// added
		for (LinkPojo linkPojo : addedLinks) {
			long sourceId = linkPojo.getSource();
			long targetId = linkPojo.getTarget();

			// Both endpoints are resolved through the store, so a link may join tasks that were
			// only created in this sync. An endpoint the store cannot resolve throws.
			ProjektVorgang source = store.getNowProjektVorgang(sourceId).orElseThrow();
			ProjektVorgang target = store.getNowProjektVorgang(targetId).orElseThrow();

			XVorgangVorgangBuilder builder = XVorgangVorgangBuilder
					.builder(source, target)
					.withIsSzenarioEntry(true);
			XVorgangVorgang link = xVorgangVorgangRepository.create(builder);
			changeForSzenarioHandler.createLinkAddChange(link, projektplanSzenario);
		}
		// changed
		for (LinkPair linkPair : changedLinks) {
			XVorgangVorgang before = xVorgangVorgangRepository.find(linkPair.getBefore().getId()).orElseThrow();
			Collection<LinkStateChangeValue> changesFor = linkPair.getChanges();

			// Unlike tasks, the copy is created first, and the changes are then set on the created
			// link itself rather than through the builder.
			XVorgangVorgangBuilder builder = XVorgangVorgangBuilder.builder(before).withIsSzenarioEntry(true);
			XVorgangVorgang create = xVorgangVorgangRepository.create(builder);
			for (LinkStateChangeValue change : changesFor) {
				switch (change.getLinkStateChange()){
					case SOURCE:
						ProjektVorgang newSource = store.getNowProjektVorgang(change.getLongValue()).orElseThrow();
						create.setVorangehenderVorgang(newSource);
						break;
					case TARGET:
						ProjektVorgang newTarget = store.getNowProjektVorgang(change.getLongValue()).orElseThrow();
						create.setFolgenderVorgang(newTarget);
						break;
					case LAG:
						// The lag is narrowed from long to int, so a value outside the int range
						// does not keep its numeric value.
						create.setPufferzeit(change.getLongValue().intValue());
						break;
				}
			}
			// As with tasks, the edit change pairs the original link with the modified copy.
			changeForSzenarioHandler.createLinkEditChange(before, create, projektplanSzenario);
		}
	}

	/**
	 * Runs last, after the store holds the tasks created in this sync. Assignments are removed,
	 * added or copied with changes in the same pattern as tasks and links.
	 */
	private void handleResources(ResourceStateCompareResult resourceStateCompareResult, ProjektCreationStore store, ProjektplanSzenario projektplanSzenario) {
		final List<VorgangXPersonPojo> removedResources = resourceStateCompareResult.getRemovedResources();
		final List<VorgangXPersonPojo> addedResources = resourceStateCompareResult.getAddedResources();
		final List<ResourcePair> changedResources = resourceStateCompareResult.getChangedResources();

		// removed
		for (VorgangXPersonPojo resource : removedResources) {
			XVorgangPerson xVorgangPerson = xVorgangPersonRepository.find(resource.getId()).orElseThrow();
			// A removed assignment must still exist under its id; only a delete change is recorded
			// for it.
			changeForSzenarioHandler.createResourceDeleteChange(xVorgangPerson, projektplanSzenario);
		}
		// added
		for (VorgangXPersonPojo vorgangXPersonPojo : addedResources) {
			// An added resource is tied to its task through the compare result. That task's id is
			// then resolved through the store, which also covers tasks added in this sync.
			VorgangPojo vorgangPojo = resourceStateCompareResult.getVorgangPojoForAddedResource(vorgangXPersonPojo).orElseThrow();
			ProjektVorgang projektVorgang = store.getNowProjektVorgang(vorgangPojo.getId()).orElseThrow();
			long resourceId = vorgangXPersonPojo.getResourceId();
			XVorgangPersonBuilder builder = null;
			// The resource id is looked up in the human resource module according to its type, and
			// each lookup must succeed. A type outside the three handled ones raises
			// IllegalStateException, and a null type throws NullPointerException in the switch.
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
			// The same scenario flag, responsible and active flags, and role are applied whatever
			// the resource type.
			builder
					.withIsSzenarioEntry(true)
					.withIsVerantwortlich(vorgangXPersonPojo.isResponsible())
					.withIsAktiv(vorgangXPersonPojo.isActive())
					.withRolle(vorgangXPersonPojo.getRolle());
			XVorgangPerson xVorgangPerson = xVorgangPersonRepository.create(builder);
			changeForSzenarioHandler.createResourceAddChange(xVorgangPerson, projektplanSzenario);
		}
		// changed
		for (ResourcePair resourcePair : changedResources) {
			XVorgangPerson resourceBase = xVorgangPersonRepository.find(resourcePair.getBefore().getId()).orElseThrow();
			// As with tasks, the base assignment is copied, and only its active flag, responsible
			// flag and role can be overridden. The new assignment is paired with the base in an
			// edit change.
			XVorgangPersonBuilder builder = XVorgangPersonBuilder
					.builder(resourceBase)
					.withIsSzenarioEntry(true);

			for (ResourceStateChangeValue change : resourcePair.getChanges()) {
				switch (change.getResourceStateChange()) {
					case IS_AKTIV:
						builder.withIsAktiv(change.getBooleanValue());
						break;
					case IS_VERANTWORTLICH:
						builder.withIsVerantwortlich(change.getBooleanValue());
						break;
					case ROLLE:
						builder.withRolle(change.getStringValue());
						break;
				}
			}
			XVorgangPerson create = xVorgangPersonRepository.create(builder);
			changeForSzenarioHandler.createResourceEditChange(resourceBase, create, projektplanSzenario);
		}
	}
}
