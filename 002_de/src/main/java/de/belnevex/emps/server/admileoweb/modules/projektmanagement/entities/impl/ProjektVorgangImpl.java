/*
 * Persistent project task entity that maps its stored bean columns onto the ProjektVorgang
 * interface. It converts DateUtil columns to LocalDate, millisecond Long columns to Duration, and
 * the type string to ProjektVorgangTyp. Related rows are found by calling getDependants with an
 * entity class, and sometimes a foreign-key column, then wrapping the result with getLazyList or
 * getGreedyList. This covers child tasks, predecessor and successor links, person assignments,
 * project accounts, scrum entities and status mappings. Booking totals are built by walking each
 * booking's child bookings into a set.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumBacklogImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumSprintImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusZuordnungImpl;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ProjektVorgangBean;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ProjektVorgangImpl extends ProjektVorgangBean implements ProjektVorgang {

	@Override
	public LocalDate getStartDate() {
		// A missing start date maps to null in both directions, so getStartDate and setStartDate
		// round-trip null.
		DateUtil startDatum = getStartDatum();
		return startDatum == null ? null : startDatum.toLocalDate();
	}

	@Override
	public void setStartDate(LocalDate startDate) {
		setStartDatum(DateUtil.fromLocalDate(startDate));
	}

	@Override
	public boolean isRoot() {
		return getParent() == null;
	}

	@Override
	public ProjektVorgang getParent() {
		return (ProjektVorgang) getParentVorgangId();
	}

	@Override
	public void setParent(ProjektVorgang parent) {
		setParentVorgangId((ProjektVorgangImpl) parent);
	}

	@Override
	public ProjektKopf getProjektKopf() {
		return (ProjektKopfImpl) getProjektKopfId();
	}

	@Override
	public void setProjektKopf(ProjektKopf projektKopf) {
		setProjektKopfId((ProjektKopfImpl) projektKopf);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParentVorgangId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The parent is null for a root task, so the returned list can hold a null element;
		// Arrays.asList accepts null.
		return Arrays.asList(getParentVorgangId(), getProjektKopfId());
	}

	@Override
	public List<ProjektVorgang> getAllNachfolgerProjektVorgaenge() {
		return getAllNachfolger().stream().map(XVorgangVorgang::getFolgenderVorgang).collect(Collectors.toList());
	}

	@Override
	public List<ProjektVorgang> getAllVorgaengerProjektVorgaenge() {
		return getAllVorgaenger().stream().map(XVorgangVorgang::getVorangehenderVorgang).collect(Collectors.toList());
	}

	@Override
	public List<XVorgangVorgang> getAllVorgaenger() {
		// Selecting links whose folgender_vorgang_id is this task yields the links in which this
		// task follows another, so the other ends are its predecessors.
		return getXProjektVorgang("folgender_vorgang_id");
	}

	@Override
	public List<XVorgangVorgang> getAllNachfolger() {
		// Mirrors getAllVorgaenger: selecting links whose vorangehender_vorgang_id is this task
		// yields its successors.
		return getXProjektVorgang("vorangehender_vorgang_id");
	}

	private List<XVorgangVorgang> getXProjektVorgang(String spalte) {
		return (List) getGreedyList(XVorgangVorgangImpl.class, getDependants(XVorgangVorgangImpl.class, spalte));
	}

	/**
	 * Each entry is passed to setDataElement in the map's iteration order, which for a HashMap is
	 * unspecified.
	 */
	public void setData(Map<String, Object> data) {

		final Set<String> keySet = data.keySet();
		for (String key : keySet) {
			setDataElement(key, data.get(key));
		}

	}

	@Override
	public List<ProjektVorgang> getChildren() {
		// Children are the tasks whose parent_vorgang_id column references this task.
		return (List) getLazyList(ProjektVorgangImpl.class, getDependants(ProjektVorgangImpl.class, "parent_vorgang_id"));
	}

	@Override
	public List<ProjektVorgang> getChildrenRekursiv() {
		// The recursive list has this task at index 0, and remove(Object) deletes that first
		// occurrence, leaving only descendants.
		final List<ProjektVorgang> children = getChildrenRekursivIncludingThis();
		children.remove(this);
		return children;
	}

	@Override
	public List<ProjektVorgang> getChildrenRekursivIncludingThis() {
		// Builds a depth-first pre-order list: this task first, then each child's subtree in turn.
		// The parallel stream keeps the list's encounter order when collecting, so for A with
		// children B (child D) and C the result is A, B, D, C.
		final List<ProjektVorgang> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildren().parallelStream().map(ProjektVorgang::getChildrenRekursivIncludingThis).flatMap(Collection::stream)
				.collect(Collectors.toList()));
		return result;
	}

	@Override
	public LocalDate getEndDate() {
		DateUtil endeDatum = getEndeDatum();
		return endeDatum == null ? null : endeDatum.toLocalDate();
	}

	@Override
	public void setEndDate(LocalDate endDate) {
		setEndeDatum(DateUtil.fromLocalDate(endDate));
	}

	@Override
	public int getDurationInDays() {
		// A null stored duration is reported as 0 days. A value outside the int range is truncated
		// by intValue.
		if (getDauerInTagen() != null) {
			return getDauerInTagen().intValue();
		}
		return 0;
	}

	@Override
	public void setDurationInDays(int durationInDays) {
		Integer duration = durationInDays;
		setDauerInTagen(duration.longValue());
	}

	@Override
	public ProjektVorgangTyp getProjektVorgangTyp() {
		// The stored type text must match a ProjektVorgangTyp constant name exactly, otherwise
		// Enum.valueOf throws IllegalArgumentException. setProjektVorgangTyp writes name(), so
		// values written there read back unchanged.
		return Enum.valueOf(ProjektVorgangTyp.class, super.getTyp().toString());
	}

	@Override
	public void setProjektVorgangTyp(ProjektVorgangTyp typ) {
		super.setTyp(typ.name());
	}

	@Override
	public List<WebPerson> getAllAssignedPersons() {
		return getXVorgangPerson().stream().map(XVorgangPerson::getAllPerson).flatMap(Collection::stream).collect(Collectors.toList());
	}

	@Override
	public XVorgangPerson addAssignedPerson(WebPerson person, boolean verantwortlich, boolean aktiv) {
		// Rejects a null person with a NullPointerException before any row is created.
		Preconditions.checkNotNull(person, "person is null");

		// Keys are the column names of the assignment row; the row links this task and the person
		// and carries the two flags.
		HashMap<String, Object> map = new HashMap<>();
		map.put("vorgang_id", this);
		map.put("person_id", person);
		map.put("verantwortlich", verantwortlich);
		map.put("aktiv", aktiv);

		return (XVorgangPersonImpl) getObject(createObject(XVorgangPersonImpl.class, map));
	}

	@Override
	public List<XVorgangPerson> getAllAssignedRessources() {
		return getXVorgangPerson();
	}

	public List<XVorgangPerson> getXVorgangPerson() {
		return (List) getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class, "vorgang_id"));
	}

	@Override
	public Duration getStundenKontingentAsDuration() {
		// The column holds milliseconds. null stays null instead of becoming a zero duration.
		Long stundenKontingentAsMilliseconds = getStundenKontingent();
		if (stundenKontingentAsMilliseconds == null) {
			return null;
		}
		return new Duration(stundenKontingentAsMilliseconds, 1L);
	}

	@Override
	public void setStundenKontingent(Duration stundenKontingent) {
		Long stundenKontingentAsMillisecondsLong = null;
		if (stundenKontingent != null) {
			// The absolute millisecond value is stored, and a null duration clears the column.
			stundenKontingentAsMillisecondsLong = stundenKontingent.getMilliSekundenAbsolut();
		}
		setStundenKontingent(stundenKontingentAsMillisecondsLong);
	}

	@Override
	public Duration getPlanStundenAsDuration() {
		Long planStundenAsMilliseconds = getPlanStunden();
		if (planStundenAsMilliseconds == null) {
			return null;
		}
		return new Duration(planStundenAsMilliseconds, 1L);
	}

	@Override
	public void setPlanStunden(Duration planStunden) {
		Long planStundenAsMillisecondsLong = null;
		if (planStunden != null) {
			// Same conversion as setStundenKontingent: absolute milliseconds, or null to clear.
			planStundenAsMillisecondsLong = planStunden.getMilliSekundenAbsolut();
		}
		setPlanStunden(planStundenAsMillisecondsLong);
	}

	@Override
	public DateUtil getRealDatumStart() {
		return getStartDatum();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		return getEndeDatum();
	}

	@Override
	public List<XProjektKonto> getXProjektKonten() {
		return getGreedyList(XProjektKonto.class, getDependants(XProjektKonto.class));
	}

	@Override
	public Set<KostenBuchung> getErloesbuchungen() {
		// Collects the bookings of every project account attached to this task and keeps only
		// revenue types. The Set merges bookings that are equal under equals.
		return getXProjektKonten().stream().map(XProjektKonto::getBuchungen).flatMap(Collection::stream).filter(KostenBuchung::isErloesbuchungTyp)
				.collect(Collectors.toSet());
	}

	@Override
	public Set<KostenBuchung> getKostenbuchungen() {
		return getXProjektKonten().stream().map(XProjektKonto::getBuchungen).flatMap(Collection::stream).filter(KostenBuchung::isKostenbuchungTyp)
				.collect(Collectors.toSet());
	}

	@Override
	public Set<KostenBuchung> getAllErloesbuchungen() {
		// Iterative walk with an explicit stack, starting from the direct revenue bookings. Each
		// popped booking is recorded and its children are pushed, so nested child bookings at any
		// depth are included. The HashSet keeps one copy of a booking reached more than once, and
		// the result has no order.
		final Deque<KostenBuchung> stack = new ArrayDeque<>();
		final Set<KostenBuchung> allErloesbuchungen = new HashSet<>();
		stack.addAll(getErloesbuchungen());

		while (!stack.isEmpty()) {
			final KostenBuchung next = stack.pop();
			allErloesbuchungen.add(next);
			stack.addAll(next.getChildren());
		}

		return allErloesbuchungen;
	}

	@Override
	public Set<KostenBuchung> getAllKostenbuchungen() {
		// Same stack walk as getAllErloesbuchungen, starting from the direct cost bookings.
		final Deque<KostenBuchung> stack = new ArrayDeque<>();
		final Set<KostenBuchung> allKostenbuchungen = new HashSet<>();
		stack.addAll(getKostenbuchungen());

		while (!stack.isEmpty()) {
			final KostenBuchung next = stack.pop();
			allKostenbuchungen.add(next);
			stack.addAll(next.getChildren());
		}

		return allKostenbuchungen;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<ScrumBacklog> getAllScrumBacklogs() {
		return (List) getGreedyList(ScrumBacklogImpl.class, getDependants(ScrumBacklogImpl.class));
	}

	@Override
	public List<ScrumStatusZuordnung> getAllScrumStatusZuordnungen() {
		List<ScrumStatusZuordnung> list = (List) getGreedyList(ScrumStatusZuordnungImpl.class, getDependants(ScrumStatusZuordnungImpl.class));
		// Sorted ascending by index. naturalOrder throws a NullPointerException if any mapping has
		// a null index.
		return list.stream().sorted(Comparator.comparing(ScrumStatusZuordnung::getIndex, Comparator.naturalOrder())).collect(Collectors.toList());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: changes to this task name no other object as a logging target.
		return Arrays.asList();
	}

	@Override
	public List<ScrumSprint> getAllScrumSprints() {
		return (List) getGreedyList(ScrumSprintImpl.class, getDependants(ScrumSprintImpl.class));
	}

	@Override
	public List<ScrumSprint> getAllNotAccomplishedScrumSprints() {
		return getAllScrumSprints().stream().filter(sprint -> !sprint.isSprintAccomplished()).collect(Collectors.toList());
	}

	@Override
	public List<ScrumSprint> getAllAccomplishedScrumSprints() {
		return getAllScrumSprints().stream().filter(sprint -> sprint.isSprintAccomplished()).collect(Collectors.toList());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXVorgangStatusProjektId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektvorgang");
	}

	@Override
	public XVorgangStatusProjekt getXVorgangStatusProjekt() {
		return (XVorgangStatusProjektImpl) getXVorgangStatusProjektId();
	}

	@Override
	public void setXVorgangStatusProjekt(XVorgangStatusProjekt xStatusProjekt) {
		setXVorgangStatusProjektId((XVorgangStatusProjektImpl) xStatusProjekt);
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return super.addEMPSObjectListener(l);
	}

	@Override
	public boolean isTypeProject() {
		return this.getProjektVorgangTyp().isProject();
	}

	@Override
	public boolean isTypeTask() {
		return this.getProjektVorgangTyp().isTask();
	}

	@Override
	public boolean isTypeMilestone() {
		return this.getProjektVorgangTyp().isMilestone();
	}

	@Override
	public boolean isWorkInProgress() {
		// Progress counts as unfinished unless the estimate equals the boxed value 100. A null
		// estimate is therefore treated as in progress.
		return !Objects.equals(getFortschrittGeschaetzt(), 100);
	}

	@Override
	public LocalDate getConstraintDatum() {
		// A null constraint date maps to null, matching the other date accessors.
		return getConstraintDate() == null ? null : getConstraintDate().toLocalDate();
	}

	@Override
	public void setConstraintDatum(LocalDate datum) {
		setConstraintDate(DateUtil.fromLocalDate(datum));
	}

	@Override
	public void setStatus(String status) {
		// Looks up the project's status mappings by status name; findAny picks an unspecified one
		// if several names match. A null project head throws here. A null or unknown name matches
		// nothing and leaves the current status unchanged, without an error.
		Optional<XVorgangStatusProjekt> statusOpt = getProjektKopf().getVorgangStatus().stream().filter(s -> s.getStatus().getName().equals(status))
				.findAny();
		if (statusOpt.isPresent()) {
			setXVorgangStatusProjekt(statusOpt.get());
		}
	}
}
