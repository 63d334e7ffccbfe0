/*
 * Models one node of a status report's copy of the project tree: each node points to an optional
 * parent node, and the report itself is read from the root. Each node owns dependant rows for
 * child nodes, work packages, per-KontoKlasse data, per-period data, positions and cost changes.
 * Navigation goes up through the parent chain or down through the children, and several lookups
 * forward the call to the server when they are not running there. removeFromSystem removes all
 * dependants before the node itself. checkDeletion turns a deletion check that reaches a top-level
 * node into a check of the whole report.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusberichtProjektElement extends StatusberichtProjektelementBean {

	private static final Logger log = LoggerFactory.getLogger(StatusberichtProjektElement.class);

	public StatusberichtProjektElement getParent() {
		return (StatusberichtProjektElement) getStatusberichtProjektelementId();
	}

	public StatusberichtProjektElement getRoot() {
		// Recursion climbs the parent chain until it reaches a node with no parent. For example, a
		// node whose grandparent is the root makes two steps and returns that grandparent.
		return (getParent() == null ? this : getParent().getRoot());
	}

	public Statusbericht getStatusbericht() {
		// The report id is read only from the root, so this works for nodes at any depth.
		return (Statusbericht) getRoot().getStatusberichtId();
	}

	public List<StatusberichtProjektElement> getChildren() {
		return getLazyList(StatusberichtProjektElement.class,
				getDependants(StatusberichtProjektElement.class));
	}

	/**
	 * Gibt alle Kindelemente in der richtigen Reihenfolge zurück.
	 */
	public List<StatusberichtProjektElement> getChildrenSorted() {
		return getChildren().stream().sorted((a, b) -> {
			// The sort key is the comparable form of each child's full number, and the keys are
			// compared as strings in ascending order.
			String nummerA = StringUtils.getComparableProjektknotennummer(a.getNummerFull());
			String nummerB = StringUtils.getComparableProjektknotennummer(b.getNummerFull());
			return nummerA.compareTo(nummerB);
		}).collect(Collectors.toList());
	}

	/**
	 * Gibt dieses Element und rekursiv alle Unterelemente zurück.
	 */
	public List<StatusberichtProjektElement> getChildrenRekursivIncludingThis() {
		if (!isServer()) {
			// Client calls are forwarded to the server, and the returned object is cast to a list
			// without a type check.
			return (List<StatusberichtProjektElement>) executeOnServer();
		}
		List<StatusberichtProjektElement> result = new ArrayList<StatusberichtProjektElement>();
		// The order is depth-first: this node comes first, then each child's subtree in the order
		// that getChildren returns, not in the order that getChildrenSorted returns.
		result.add(this);
		result.addAll(
				getChildren().stream()
						.map(child -> child.getChildrenRekursivIncludingThis())
						.flatMap(Collection::stream)
						.collect(Collectors.toList()));
		return result;
	}

	public List<StatusberichtArbeitspaket> getArbeitspakete() {
		return getGreedyList(StatusberichtArbeitspaket.class,
				getDependants(StatusberichtArbeitspaket.class));
	}

	public List<StatusberichtKvDatenJeKontoKlasse> getDatenJeKontoKlasse() {
		return getGreedyList(StatusberichtKvDatenJeKontoKlasse.class,
				getDependants(StatusberichtKvDatenJeKontoKlasse.class));
	}

	public StatusberichtKvDatenJeKontoKlasse getDatenJeKontoKlasse(KontoKlasse kontoKlasse) {
		// Outside the server the lookup runs on the server with the same KontoKlasse argument.
		if (!isServer()) {
			return (StatusberichtKvDatenJeKontoKlasse) executeOnServer(kontoKlasse);
		}
		// Returns any record whose KontoKlasse equals the argument, or null when none does. A
		// second record for the same class is not detected.
		return getDatenJeKontoKlasse().stream()
				.filter(obj -> Objects.equals(kontoKlasse, obj.getKontoKlasse()))
				.findAny().orElse(null);
	}

	public List<StatusberichtKapTeilposition> getTeilpositionen() {
		return getGreedyList(StatusberichtKapTeilposition.class,
				getDependants(StatusberichtKapTeilposition.class));
	}

	public List<StatusberichtQcmKostenaenderung> getKostenaenderungen() {
		return getGreedyList(StatusberichtQcmKostenaenderung.class,
				getDependants(StatusberichtQcmKostenaenderung.class));
	}

	public List<StatusberichtKvDatenJeBuchungsPeriode> getRestKostenDaten() {
		return getGreedyList(StatusberichtKvDatenJeBuchungsPeriode.class,
				getDependants(StatusberichtKvDatenJeBuchungsPeriode.class));
	}

	public ProjektElement getProjektelement() {
		return (ProjektElement) getProjektelementId();
	}

	public void setProjektElementIsDeleted() {
		setProjektelementId(null);
	}

	public Duration getEigeneDlPlanstundenAsDuration() {
		return new Duration(getEigeneDlPlanstunden());
	}

	public Duration getEigeneDlIststundenAsDuration() {
		return new Duration(getEigeneDlIststunden());
	}

	public Duration getEigeneDlPrognGesamtstundenAsDuration() {
		return new Duration(getEigeneDlPrognGesamtstunden());
	}

	public Set<KontoKlasse> getKontoKlassen() {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer();
		}
		// A set merges classes that occur in both the per-class data and the positions, so each
		// class appears only once.
		Set<KontoKlasse> resultSet = new HashSet<KontoKlasse>();
		resultSet.addAll(
				getDatenJeKontoKlasse().stream().map(daten -> daten.getKontoKlasse()).collect(Collectors.toList()));
		resultSet.addAll(
				getTeilpositionen().stream().map(teilPos -> teilPos.getKontoKlasse()).collect(Collectors.toList()));
		return resultSet;
	}

	public DoubleJeBuchungsPeriode getPlankostenVerteilungPJP() {

		// Only the first per-class record whose KontoKlasse is flagged for own services is used,
		// and each of its period rows adds its planned PJP value under that period. Without such a
		// record an empty DoubleJeBuchungsPeriode is returned.
		DoubleJeBuchungsPeriode result = getDatenJeKontoKlasse().stream().filter(
				daten -> daten.getKontoKlasse().getIsEigeneDienstleistungen()).map(daten -> {
					DoubleJeBuchungsPeriode res = new DoubleJeBuchungsPeriode();
					daten.getAllStatusberichtKvDatenJeBuchungsPeriode().stream().forEach(
							jeBuchungsPeriode -> res.setWert(jeBuchungsPeriode
									.getBuchungsPeriode(),
									jeBuchungsPeriode.getPlankostenVerteilungPjp()));
					return res;
				}).findFirst().orElse(new DoubleJeBuchungsPeriode());

		return result;
	}

	/**
	 * -Unterelemente der Berichtselemente werden ebenfalls gelöscht
	 */
	@Override
	public void removeFromSystem() {
		// All dependants are collected into one list before any of them is removed. Child nodes
		// run this same method, so the whole subtree is removed with them.
		List<PersistentEMPSObject> toBeRemoved = new ArrayList<>();
		toBeRemoved.addAll(getChildren());
		toBeRemoved.addAll(getArbeitspakete());
		toBeRemoved.addAll(getRestKostenDaten());
		toBeRemoved.addAll(getDatenJeKontoKlasse());
		toBeRemoved.addAll(getTeilpositionen());
		toBeRemoved.addAll(getKostenaenderungen());

		toBeRemoved.stream().forEach(obj -> obj.removeFromSystem());
		// The node itself goes last, after every row that refers to it has been removed.
		super.removeFromSystem();
	}

	/**
	 * -Das Statusbericht Element ist ein Löschblocker. Darum wird der komplette
	 * Statusbericht auf das LöschErgebnis gesetzt.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// The standard per-column checks run before the special handling of top-level nodes.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		// A top-level node reached through another object's check adds an OK entry for its whole
		// report under the entry that led here. It then moves its own entry beneath that report
		// entry and checks the report. All of this happens only when addChild accepts the new
		// entry.
		if (!currentObjectEntry.isRoot() && getParent() == null) {
			DeletionCheckResultEntryOK statusberichtDeletionResultEntry = new DeletionCheckResultEntryOK(
					getStatusbericht());
			if (currentObjectEntry.getParent().addChild(statusberichtDeletionResultEntry)) {
				currentObjectEntry.setParent(statusberichtDeletionResultEntry);
				getStatusbericht().checkDeletion(forkJoinPool, statusberichtDeletionResultEntry);
			}
		} else if (currentObjectEntry.isRoot()) {
			// Starting a deletion check directly on a node is only logged as an error, and nothing
			// else is done.
			log.error("StatusberichtProjektElement: Direktes Löschen von {} nicht unterstützt!",
					currentObjectEntry.getObjectID());
		}

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		// On a closed report the OK entry carries the column name; on an open report it carries
		// none.
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "projektelement_id");
		} else {
			return new DeletionCheckResultEntryOK(this);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);

	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The linked project element and the parent node are notified on creation. For a root node
		// the parent entry is null.
		return Arrays.asList(getProjektelement(), getParent());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektelement (Statusbericht)");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
