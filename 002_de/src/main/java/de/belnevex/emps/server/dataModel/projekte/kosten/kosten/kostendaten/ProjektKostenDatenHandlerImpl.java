/*
 * Builds, for one project cost element, a tree of cost nodes over the account hierarchy and turns
 * it into cost data through the injected calculator. The precalculated project-account assignments
 * and hour bookings are grouped by account. The accounts that carry data, together with their
 * paths to the root, form the relevant set. The tree is then expanded iteratively from the
 * configured root account, and only relevant accounts get nodes. The node type comes from the
 * account's flags, and data is attached only to plain account nodes and calculation account nodes.
 * The recursive entry point either builds one tree per element in the project view or reports
 * every node of a single tree.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.AProjektKosten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenBilanzkonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenKontoGruppe;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenRechenkonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenXProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter.ProjektKostenFilterHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung.ProjektKostenXProjektKontoHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung.ProjektKostenStundenbuchungenHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Holds no mutable state of its own, so each call rebuilds its trees from the injected
 * configuration and handlers.
 */
public class ProjektKostenDatenHandlerImpl implements ProjektKostenDatenHandler {

	/**
	 * Supplies the root account, the root element wrapper, the view flags, the recursion flag and
	 * the extra-reported account sets. Every call reads these again.
	 */
	private final ProjektKostenKonfiguration konfig;

	/**
	 * Together with the bookings handler, provides precalculated data maps keyed by element
	 * wrapper, which are filtered per wrapper below.
	 */
	private final ProjektKostenXProjektKontoHandler projektKontoHandler;
	private final ProjektKostenStundenbuchungenHandler stundenbuchungenHandler;
	/**
	 * Maps each account to its view configuration, which is passed into every created node.
	 */
	private final ProjektKostenAnsichtHandler ansichtHandler;
	/**
	 * Decides which wrapper keys count in recursive mode.
	 */
	private final ProjektKostenFilterHandler filterHandler;
	/**
	 * Turns a node, and everything below it, into a ProjektKostenDaten for a given element
	 * wrapper.
	 */
	private final ProjektKostenDatenCalculator datenCalculator;

	@Inject
	public ProjektKostenDatenHandlerImpl(ProjektKostenKonfiguration konfig, ProjektKostenXProjektKontoHandler projektKontoHandler,
			ProjektKostenStundenbuchungenHandler stundenbuchungenHandler, ProjektKostenAnsichtHandler ansichtHandler,
			ProjektKostenFilterHandler filterHandler, ProjektKostenDatenCalculator datenCalculator) {
		this.konfig = konfig;
		this.projektKontoHandler = projektKontoHandler;
		this.stundenbuchungenHandler = stundenbuchungenHandler;
		this.ansichtHandler = ansichtHandler;
		this.filterHandler = filterHandler;
		this.datenCalculator = datenCalculator;
	}

	@Override
	public ProjektKostenDaten getProjektKostenDaten() {
		// Builds one tree, and the calculator receives the same wrapper the tree was built for.
		AProjektKosten root = createKontoStruktur(konfig.getKontoElement(), konfig.getElementWrapper());
		return datenCalculator.calculateDaten(konfig.getElementWrapper(), root);
	}

	@Override
	public List<ProjektKostenDaten> getProjektKostenDatenRekursiv() {
		List<ProjektKostenDaten> result = new ArrayList<>();
		// In the project view there is one tree per element in the subtree, this one included.
		// Otherwise there is one tree, and every node in it is reported.
		if (konfig.getProjektkostenAnsicht().getProjektansicht()) {
			result.addAll(
			konfig.getElementWrapper()
				.getChildrenRekursivIncludingThis()
				.parallelStream()
					.map((elementWrapper) -> {
						// For each element the list holds the data of the whole tree first, then
						// one entry for each extra-reported account found in that tree.
						List<ProjektKostenDaten> list = new ArrayList<>();
						AProjektKosten root = createKontoStruktur(konfig.getKontoElement(), elementWrapper);
						list.add(datenCalculator.calculateDaten(elementWrapper, root));

						Set<KontoElement> extraAusgewiesen = new HashSet<>();
						// The empty HashSet is always replaced. The project root uses its own
						// extra-reported set, and every other element uses the set for elements
						// below the root.
						if (elementWrapper.isRoot()) {
							extraAusgewiesen = konfig.getExtraAusgewiesenAufProjektwurzel();
						} else {
							extraAusgewiesen = konfig.getExtraAusgewiesenUnterProjektwurzel();
						}

						List<ProjektKostenDaten> extraAusgewiesenDaten =
						extraAusgewiesen.stream()
							.map((elem) -> {
								// Searches the whole tree, root included, matching on getId rather
								// than equals. An account can appear as several nodes, for example
								// under a group and again as an add of a calculation account, so
								// findAny returns any one of them.
								AProjektKosten match =
								root.getChildrenRekursivIncludingThis()
									.stream()
										.filter((aProjektKosten) -> {
											return aProjektKosten.getKontoElement().getId() == elem.getId();
										})
										.findAny()
											.orElse(null);
								return match;
							})
							.filter(match -> match != null)
							.map(match -> {
								return datenCalculator.calculateDaten(elementWrapper, match);
							})
							.collect(Collectors.toList());
						list.addAll(extraAusgewiesenDaten);
						return list;
					})
					.flatMap((list) -> list.stream())
					.collect(Collectors.toList()));
		} else {
			AProjektKosten root = createKontoStruktur(konfig.getKontoElement(), konfig.getElementWrapper());

			// add appends at the tail and pop takes from the head, so this deque is walked first
			// in, first out, which is breadth first. A root R with children A and B, where A has a
			// child C, yields data in the order R, A, B, C.
			Deque<AProjektKosten> workStack = new ArrayDeque<>();
			workStack.add(root);
			while (!workStack.isEmpty()) {
				AProjektKosten elem = workStack.pop();
				result.add(datenCalculator.calculateDaten(konfig.getElementWrapper(), elem));

				workStack.addAll(elem.getChildren());
			}
		}

		return result;
	}

	private AProjektKosten createKontoStruktur(KontoElement kontoElement, ProjektKostenElementWrapper elementWrapper) {
		// Both arguments must be non-null, otherwise a NullPointerException is thrown before any
		// data is loaded.
		Preconditions.checkNotNull(kontoElement);
		Preconditions.checkNotNull(elementWrapper);

		Map<KontoElement, List<ProjektKostenXProjektKonto>> projektKontenJeKontoElement = getProjektKontenJeKontoElement(elementWrapper);
		Map<KontoElement, List<ProjektKostenStundenbuchung>> stundenbuchungenJeKontoElement = getStundenbuchungenJeKontoElement(elementWrapper);

		// Holds only accounts that have at least one assignment or booking, because groupingBy
		// creates no keys for accounts without data.
		Set<KontoElement> konten = new HashSet<>();
		konten.addAll(projektKontenJeKontoElement.keySet());
		konten.addAll(stundenbuchungenJeKontoElement.keySet());

		// Adds the ancestors so that the expansion from the root can reach each data-carrying
		// account through intermediate groups.
		Set<KontoElement> relevanteKonten = getRelevanteKonten(konten);

		// The root node is created even if its account is not relevant. With no data at all, the
		// tree is just a childless root.
		AProjektKosten root = createAProjektKosten(kontoElement, elementWrapper.isRoot());
		// The stack is processed last in, first out, so the expansion is depth first. Each popped
		// node fills only its own lists, so the processing order does not change the resulting
		// tree.
		Stack<AProjektKosten> workStack = new Stack<>();
		if (root != null) {
			workStack.add(root);
		}
		while (!workStack.isEmpty()) {
			AProjektKosten elem = workStack.pop();

			// Group children are pushed so that nested groups and accounts are expanded in turn.
			if (elem instanceof ProjektKostenKontoGruppe) {
				ProjektKostenKontoGruppe projektKostenKontoGruppe = (ProjektKostenKontoGruppe) elem;
				List<AProjektKosten> children = getChildren(relevanteKonten, projektKostenKontoGruppe, elementWrapper);
				projektKostenKontoGruppe.setChildren(children);
				workStack.addAll(children);
				continue;
			}
			// Plain accounts are leaves. Their assignments and bookings are attached, with an
			// empty list when the account has no data, and nothing is pushed.
			if (elem instanceof ProjektKostenKonto) {
				ProjektKostenKonto projektKostenKonto = (ProjektKostenKonto) elem;
				List<ProjektKostenXProjektKonto> xProjektKonten = projektKontenJeKontoElement.getOrDefault(projektKostenKonto.getKontoElement(), Collections.emptyList());
				projektKostenKonto.setXProjektKonten(xProjektKonten);
				List<ProjektKostenStundenbuchung> stundenbuchungen = stundenbuchungenJeKontoElement.getOrDefault(projektKostenKonto.getKontoElement(), Collections.emptyList());
				projektKostenKonto.setStundenbuchungen(stundenbuchungen);
				continue;
			}
			// A calculation account gets its add and sub children plus its own direct assignments
			// as self. No hour bookings are attached to it.
			if (elem instanceof ProjektKostenRechenkonto) {
				ProjektKostenRechenkonto projektKostenRechenkonto = (ProjektKostenRechenkonto) elem;

				List<AProjektKosten> add = getChildrenAdd(relevanteKonten, projektKostenRechenkonto, elementWrapper);
				projektKostenRechenkonto.setAdd(add);
				workStack.addAll(add);

				List<AProjektKosten> sub = getChildrenSub(relevanteKonten, projektKostenRechenkonto, elementWrapper);
				projektKostenRechenkonto.setSub(sub);
				workStack.addAll(sub);

				// Each reference creates a new node, so an account that is included by several
				// calculation accounts is materialized, and given its data, once per reference.
				List<ProjektKostenXProjektKonto> direkteZuordnungen = projektKontenJeKontoElement.getOrDefault(projektKostenRechenkonto.getKontoElement(),
						Collections.emptyList());
				projektKostenRechenkonto.setSelf(direkteZuordnungen);
				continue;
			}
			// Balance accounts only aggregate through add and sub, and get no direct assignments
			// or bookings.
			if (elem instanceof ProjektKostenBilanzkonto) {
				ProjektKostenBilanzkonto projektKostenBilanzkonto = (ProjektKostenBilanzkonto) elem;
				List<AProjektKosten> add = getChildrenAdd(relevanteKonten, projektKostenBilanzkonto, elementWrapper);
				projektKostenBilanzkonto.setAdd(add);
				workStack.addAll(add);

				List<AProjektKosten> sub = getChildrenSub(relevanteKonten, projektKostenBilanzkonto, elementWrapper);
				projektKostenBilanzkonto.setSub(sub);
				workStack.addAll(sub);
				continue;
			}
		}

		return root;
	}

	/**
	 * Children are the KontoElement children that lie in the relevant set, plus virtual children
	 * that pass the business-area check and count at least one relevant account. Virtual children
	 * are only added outside the project view. A virtual child that is also relevant is added only
	 * once.
	 */
	private List<AProjektKosten> getChildren(Set<KontoElement> relevanteKonten, ProjektKostenKontoGruppe parent, ProjektKostenElementWrapper elementWrapper) {
		List<AProjektKosten> result = new ArrayList<>();
		// Relevante Kinder werden einfach eingesammelt
		for (KontoElement child : parent.getKontoElement().getChildren()) {
			// A relevant child lies on some data account's path to the root, or carries data
			// itself.
			if (relevanteKonten.contains(child)) {
				AProjektKosten created = createAProjektKosten(child, elementWrapper.isRoot());
				if (created != null) {
					result.add(created);
				}
			}

			// Virtuelle Konten, gueltig wenn Geschaeftsbereiche passen und mind. ein einberechnetes Konto relevant ist
			if (child.getIsVirtual() && !relevanteKonten.contains(child) && !konfig.getProjektkostenAnsicht().getProjektansicht()) {
				boolean gueltigerGeschaeftsbereich = checkGeschaeftsbereich(child, elementWrapper);
				boolean beinhaltetEinberechneteKonten = child.getAllEinberechneteKonten()
					.stream()
					.anyMatch(einberechnet -> relevanteKonten.contains(einberechnet.getKontoElement()));

				if (gueltigerGeschaeftsbereich && beinhaltetEinberechneteKonten) {
					AProjektKosten created = createAProjektKosten(child, elementWrapper.isRoot());
					if (created != null) {
						result.add(created);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Die Children sind hier beliebige Konten
	 */
	private List<AProjektKosten> getChildrenAdd(
			Set<KontoElement> relevanteKonten,
			ProjektKostenRechenkonto parent,
			ProjektKostenElementWrapper elementWrapper) {
		// Includes only accounts marked isAddieren that are relevant. Non-relevant includes are
		// dropped without a business-area check, unlike the virtual children in getChildren.
		return parent.getKontoElement()
			.getAllEinberechneteKonten()
			.stream()
			.filter(einberechnet -> einberechnet.isAddieren())
			.filter(einberechnet -> relevanteKonten.contains(einberechnet.getKontoElement()))
			.map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), elementWrapper.isRoot()))
			.filter(created -> (created != null))
			.collect(Collectors.toList());
	}

	/**
	 * Die Children sind hier beliebige Konten
	 */
	private List<AProjektKosten> getChildrenSub(Set<KontoElement> relevanteKonten, ProjektKostenRechenkonto parent,
			ProjektKostenElementWrapper elementWrapper) {
		// Uses the complement of the add filter, so each relevant included account lands in
		// exactly one of add or sub.
		return parent.getKontoElement()
			.getAllEinberechneteKonten()
			.stream()
			.filter(einberechnet -> !einberechnet.isAddieren())
			.filter(einberechnet -> relevanteKonten.contains(einberechnet.getKontoElement()))
			.map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), elementWrapper.isRoot()))
			.filter(created -> (created != null))
			.collect(Collectors.toList());
	}

	/**
	 * Die Children sind hier beliebige Konten
	 */
	private List<AProjektKosten> getChildrenAdd(Set<KontoElement> relevanteKonten, ProjektKostenBilanzkonto parent, ProjektKostenElementWrapper elementWrapper) {
		// This is the overload for balance accounts, chosen by the static type of the parent. Its
		// body is the same as the calculation-account version.
		return parent.getKontoElement()
			.getAllEinberechneteKonten()
			.stream()
			.filter(einberechnet -> einberechnet.isAddieren())
			.filter(einberechnet -> relevanteKonten.contains(einberechnet.getKontoElement()))
			.map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), elementWrapper.isRoot()))
			.filter(created -> (created != null))
			.collect(Collectors.toList());
	}

	/**
	 * Die Children sind hier beliebige Konten
	 */
	private List<AProjektKosten> getChildrenSub(Set<KontoElement> relevanteKonten, ProjektKostenBilanzkonto parent, ProjektKostenElementWrapper elementWrapper) {
		// This is the sub counterpart for balance accounts, again taking the included accounts
		// that are not marked isAddieren.
		return parent.getKontoElement()
			.getAllEinberechneteKonten()
			.stream()
			.filter(einberechnet -> !einberechnet.isAddieren())
			.filter(einberechnet -> relevanteKonten.contains(einberechnet.getKontoElement()))
			.map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), elementWrapper.isRoot()))
			.filter(created -> (created != null))
			.collect(Collectors.toList());
	}

	/**
	 * Only virtual or calculation accounts are restricted, and only when the node is a
	 * ProjektElementWrapper. Any other wrapper type passes.
	 */
	private boolean checkGeschaeftsbereich(KontoElement kontoElement, ProjektKostenElementWrapper projektKostenKnoten) {
		// Normale Konten brauchen keine Pruefung
		if (!kontoElement.getIsVirtual() && !kontoElement.getIsRechenKonto()) {
			return true;
		}
		// Bei Projekten den Geschaeftsbereich des aktuellen Projektelements prüfen
		if (projektKostenKnoten instanceof ProjektElementWrapper) {
			ProjektElementWrapper projektElementKnoten = (ProjektElementWrapper) projektKostenKnoten;
			ProjektElement projektElement = projektElementKnoten.getProjektElement();

			return kontoElement.hasGeschaeftsbereich(projektElement.getGeschaeftsbereich());
		} else {
			return true;
		}
	}

	/**
	 * Es werden die Konten und die Pfade von den Konten zu den Wurzelknoten zurückgegeben
	 */
	private Set<KontoElement> getRelevanteKonten(Set<KontoElement> konten) {
		// A booking on account K below group G below root R pulls in K's path elements, so G and R
		// lead down to K. The set merges ancestors that several accounts share, and empty input
		// gives an empty set.
		Set<KontoElement> relevanteKontoElemente = new HashSet<>();
		relevanteKontoElemente.addAll(
			konten.stream()
			.map(elem -> {
				return elem.getAllToRootElement(true);
			})
			.flatMap((Collection<KontoElement> list) -> {
				return list.stream();
			})
			.collect(Collectors.toSet()));
		return relevanteKontoElemente;
	}

	private Map<KontoElement, List<ProjektKostenXProjektKonto>> getProjektKontenJeKontoElement(ProjektKostenElementWrapper elementWrapper) {
		List<ProjektKostenXProjektKonto> xProjektKonten = new ArrayList<>();
		// In recursive mode the lists of every precalculated wrapper key that the filter accepts
		// for this wrapper are merged. Otherwise only this wrapper's own entry is used, or nothing
		// if it has none.
		if (konfig.isRekursiv()) {
			xProjektKonten.addAll(projektKontoHandler.getPrecalculatedXProjektKonten().entrySet().stream()
				.filter(entry -> {
					return filterHandler.isOnPathToRoot(entry.getKey(), elementWrapper);
				})
				.map(entry -> {
					return entry.getValue();
				})
				.flatMap((list) -> {
					return list.stream();
				})
				.collect(Collectors.toList()));
		} else {
			xProjektKonten.addAll(projektKontoHandler.getPrecalculatedXProjektKonten().getOrDefault(elementWrapper, Collections.emptyList()));
		}
		// Grouping by account means the map holds no empty lists, and accounts without assignments
		// are absent.
		return xProjektKonten.stream().collect(Collectors.groupingBy(AProjektKosten::getKontoElement));
	}

	private Map<KontoElement, List<ProjektKostenStundenbuchung>> getStundenbuchungenJeKontoElement(ProjektKostenElementWrapper elementWrapper) {
		List<ProjektKostenStundenbuchung> stundenbuchungen = new ArrayList<>();
		// This follows the same recursive and non-recursive selection as the assignments, applied
		// to the precalculated hour bookings.
		if (konfig.isRekursiv()) {
			stundenbuchungen.addAll(stundenbuchungenHandler.getPrecalculatedStundenbuchungen().entrySet().stream()
				.filter(entry -> {
					return filterHandler.isOnPathToRoot(entry.getKey(), elementWrapper);
				})
				.map(entry -> {
					return entry.getValue();
				})
				.flatMap((list) -> {
					return list.stream();
				})
				.collect(Collectors.toList()));
		} else {
			stundenbuchungen.addAll(stundenbuchungenHandler.getPrecalculatedStundenbuchungen().getOrDefault(elementWrapper, Collections.emptyList()));
		}
		// Bookings are grouped by account, so the keys are exactly the accounts that have
		// bookings.
		return stundenbuchungen.stream().collect(Collectors.groupingBy(AProjektKosten::getKontoElement));
	}

	/**
	 * Erzeugt das passende AProjektKosten-Objekt
	 *
	 * @param kontoElement
	 * 	Konto fuer das ein AProjektKosten Objekt erzeugt werden soll
	 * @param calculatingProjectRoot
	 * 	Dieser Wert gibt an, ob fuer die Erzeugung des KontoElements der Projektwurzelknoten verwendet wurde
	 *  oder nicht.
	 */
	private AProjektKosten createAProjektKosten(KontoElement kontoElement, boolean calculatingProjectRoot) {
		// A plain map lookup, so an account without a view configuration passes null into the
		// node.
		ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = ansichtHandler.getKonfigurationJeKontoElement().get(kontoElement);

		// The order of checks decides the node type. An account flagged both as calculation
		// account and virtual becomes a calculation account. A virtual account that is also
		// flagged as a plain account becomes a balance account, and everything else falls through
		// to a group.
		if (kontoElement.getIsRechenKonto()) {
			return new ProjektKostenRechenkonto(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
		} else if (kontoElement.getIsVirtual()) {
			return new ProjektKostenBilanzkonto(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
		} else if (kontoElement.getIskonto()) {
			return new ProjektKostenKonto(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
		} else {
			return new ProjektKostenKontoGruppe(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
		}
	}

}
