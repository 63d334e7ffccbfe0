/*
 * Holds a serializable tree of project elements for cost planning, where each node keeps plan
 * costs, actual costs and commitment per account class, plus its positions. It derives distributed
 * plan costs, forecasts and a status per booking period from those values. It is built either from
 * explicit values or from a ProjektElement; that path builds the children recursively and links
 * them and the positions to this node. Distributed plan costs per account class are cached in
 * PlankostenVerteilungCalculator instances. Changing a distribution flag, the parent link or the
 * duration clears those caches on this node and every ancestor, and fires change events on each. A
 * forecast for a period either follows plan, taking the larger of distributed plan and actual
 * costs, or is summed from relevant positions or from the children.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.kapNeu.events.ProjektElementAddedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.ProjektElementChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.ProjektElementRemovedUpdateEvent;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenFunktionen;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class SKvProjektElement extends SKvObject {

	private static final long serialVersionUID = 439207143977329685L;

	private String nummerFull;
	private String nummer;
	private String name;
	private DateUtil laufzeitStart;
	private DateUtil laufzeitEnde;
	private List<BuchungsPeriode> buchungsPerioden;
	private final boolean isAbgeschlossen;
	private boolean isPlankostenVerteilung;

	private SKvProjektElement parent;
	private List<SKvProjektElement> children;

	// Beinhaltet die Plankosten, die Istkosten und das Obligo je Kontoklasse.
	private List<SKvDatenJeKontoKlasse> datenJeKontoKlasse;
	// Beinhaltet die Anbindungen dieses Projektelements
	private List<SKvPosition> positionen;

	/**
	 * Number of days counted back to the reference date used by isBuchungsPeriodeAbgeschlossen. A
	 * negative value means no booking period counts as closed.
	 */
	private final long buchungsPeriodeAbgesschlossenNach;

	// Cache-Map, um die Berechnung aufwändiger Bestandteile hier zu cachen - muss immer aktualisiert werden bei jeder
	// Änderung
	private Map<SKontoKlasse, PlankostenVerteilungCalculator> plankostenVerteilungCalculators;

	/**
	 * Leaves parent, children and the calculator map unset. The getters create empty ones on
	 * demand, so distributed plan costs read as 0 until calculators are put into the map.
	 */
	public SKvProjektElement(Long persistentObjectId, String nummerFull, String nummer, String name,
			DateUtil laufzeitStart, DateUtil laufzeitEnde, List<BuchungsPeriode> buchungsPerioden, boolean isAbgeschlossen,
			boolean isPlankostenVerteilung, List<SKvDatenJeKontoKlasse> datenJeKontoKlasse,
			List<SKvPosition> positionen, long buchungsPeriodeAbgesschlossenNach) {
		super(persistentObjectId);
		this.nummerFull = nummerFull;
		this.nummer = nummer;
		this.name = name;

		this.laufzeitStart = laufzeitStart;
		this.laufzeitEnde = laufzeitEnde;
		this.buchungsPerioden = buchungsPerioden;

		this.isAbgeschlossen = isAbgeschlossen;
		this.isPlankostenVerteilung = isPlankostenVerteilung;

		this.datenJeKontoKlasse = datenJeKontoKlasse;

		this.positionen = positionen;

		this.buchungsPeriodeAbgesschlossenNach = buchungsPeriodeAbgesschlossenNach;

	}

	public SKvProjektElement(ProjektElement projektElement) {
		super(projektElement.getId());

		// Children are built first, before this node's own fields are set. Each child's
		// setParent(this) adds it to this node's children, clears caches up through this node and
		// fires events, so listeners reached during this step see a node whose fields are not yet
		// filled.
		projektElement.getChildrenSorted().stream().map(pse -> new SKvProjektElement(pse))
				.forEach(pos -> pos.setParent(this));

		this.nummerFull = projektElement.getProjektNummerFull();
		this.nummer = projektElement.getProjektnummer();
		this.name = projektElement.getName();

		this.laufzeitStart = projektElement.getRealDatumStart();
		this.laufzeitEnde = projektElement.getRealDatumEnde();
		this.buchungsPerioden = projektElement.getBuchungsperioden();

		this.isAbgeschlossen = projektElement.isAbgeschlossen();
		this.isPlankostenVerteilung = projektElement.isPlankostenVerteilungKAP();

		// Kosten je Kontoklasse des Wurzelelements berechnen
		this.datenJeKontoKlasse = projektElement.getRootElement().getKontoKlassenInclKAPPositionen().stream()
				.map(kontoKlasse -> {
					ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(projektElement)
							.setWithPlanKostenNichtDLVonKonten(true)
							.setWithPlanKostenDLVonKonten(true)
							.setWithIstkostenNichtDLVonKonten(true)
							.setWithIstkostenInterneDLVonKonten(true)
							.setWithIstkostenExterneDLVonKonten(true)
							.setWithObligoVonKonten(true)
							.setFilterBykontoKlasse(Collections.singletonList(kontoKlasse))
							.build();
					ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(
							projektElement.getDataServer());
					ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);

					return new SKvDatenJeKontoKlasse(new SKontoKlasse(kontoKlasse),
							kostenDaten.getPlanKostenVonKonten(), kostenDaten.getIstkostenVonKonten(),
							kostenDaten.getObligoVonKonten(),
							projektElement.isEinfachePlankostenVerteilungKAP(kontoKlasse),
							projektElement.isLinearePlankostenVerteilungKAP(kontoKlasse));
				}).collect(Collectors.toList());

		// Each position is wrapped and then linked to this node through setProjektElement.
		projektElement.getAllKvPosition().stream().map(position -> new SKvPosition(position))
				.forEach(position -> position.setProjektElement(this));

		this.buchungsPeriodeAbgesschlossenNach = ProjektUtils
				.getBuchungsPeriodeAbgeschlossenNach(projektElement.getDataServer());

		// One plan distribution is computed for the whole element and shared by every calculator
		// created below.
		DoubleJeBuchungsPeriode plankostenVerteilungPJP = ProjektKostenFunktionen
				.calculateVerteiltePlankostenPjp(projektElement, true);
		// Collectors.toMap throws IllegalStateException if two entries in datenJeKontoKlasse have
		// equal account classes, so the account classes must be distinct.
		this.plankostenVerteilungCalculators = getSKontoKlassen().stream()
				.map(sKontoKlasse -> new PlankostenVerteilungCalculator(this, sKontoKlasse, plankostenVerteilungPJP))
				.collect(Collectors.toMap(elem -> elem.getSKontoKlasse(), elem -> elem));
		// The initial recalculation runs on a parallel stream, so the calculators are not
		// processed in any fixed order.
		getPlankostenVerteilungCalculators().values().parallelStream().forEach(elem -> elem.recalculate(false));
	}

	/**
	 * The constructor taking explicit values leaves the map null, so it is created lazily here.
	 * Callers always get a mutable, non-null map.
	 */
	public Map<SKontoKlasse, PlankostenVerteilungCalculator> getPlankostenVerteilungCalculators() {
		if (this.plankostenVerteilungCalculators == null) {
			this.plankostenVerteilungCalculators = new HashMap<>();
		}
		return this.plankostenVerteilungCalculators;
	}

	/**
	 * A null server is ignored. The object found under this node's persistent id is cast to
	 * ProjektElement, so a different type fails with ClassCastException.
	 */
	public void updateLaufzeit(DataServer dataServer) {
		if (dataServer == null) {
			return;
		}
		ProjektElement pse = (ProjektElement) dataServer.getObject(getPersistetObjectId());
		this.laufzeitStart = pse.getRealDatumStart();
		this.laufzeitEnde = pse.getRealDatumEnde();
		// Replaces the list contents in place rather than assigning a new list, so anyone holding
		// the same list reference sees the new periods. This requires the list to be mutable.
		this.getBuchungsPerioden().clear();
		this.getBuchungsPerioden().addAll(pse.getBuchungsperioden());

		DoubleJeBuchungsPeriode plankostenVerteilungPJP = ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(pse, true);
		// Only calculators whose account class is flagged isEigeneDienstleistungen receive the new
		// distribution; the others keep their current one. Afterwards the cache is cleared for all
		// classes on this node and its ancestors.
		this.getPlankostenVerteilungCalculators().entrySet().stream().filter(entry -> entry.getKey().isEigeneDienstleistungen())
				.forEach(entry -> entry.getValue().setPlankostenVerteilungPJP(plankostenVerteilungPJP));
		
		this.clearVerteiltePlankostenCache();
	}

	/**
	 * Recomputes only the own-services distribution and clears caches as updateLaufzeit does, but
	 * leaves the duration and booking periods unchanged.
	 */
	public void updatePlanPrognosePjp(DataServer dataServer) {
		if (dataServer == null) {
			return;
		}
		ProjektElement pse = (ProjektElement) dataServer.getObject(getPersistetObjectId());
		
		DoubleJeBuchungsPeriode plankostenVerteilungPJP = ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(pse, true);
		this.getPlankostenVerteilungCalculators().entrySet().stream().filter(entry -> entry.getKey().isEigeneDienstleistungen())
				.forEach(entry -> entry.getValue().setPlankostenVerteilungPJP(plankostenVerteilungPJP));
		this.clearVerteiltePlankostenCache();
	}

	public SKvProjektElement getParent() {
		return parent;
	}

	/**
	 * Keeps parent and children consistent in both directions. Passing null detaches the node, and
	 * passing the current parent does nothing. On detach the old ancestors' caches are cleared and
	 * a removal event is fired. On attach this node's cache is cleared, which also walks up
	 * through the new parent, so both old and new ancestors recompute their aggregates.
	 */
	public void setParent(SKvProjektElement parent) {
		if (Objects.equals(getParent(), parent)) {
			return;
		}
		if (hasParent()) {
			getParent().getChildren().remove(this);
			getParent().clearVerteiltePlankostenCache();
			getParent().fireUpdateEvent(new ProjektElementRemovedUpdateEvent(getParent(), this));
		}
		this.parent = parent;
		if (hasParent()) {
			getParent().getChildren().add(this);
			this.clearVerteiltePlankostenCache();
			getParent().fireUpdateEvent(new ProjektElementAddedUpdateEvent(getParent(), this));
		}
	}

	public boolean hasParent() {
		return getParent() != null;
	}

	/**
	 * The result runs from the nearest element to the root. For example, in R > A > B,
	 * B.getAllToRoot(false) returns [A, R] and B.getAllToRoot(true) returns [B, A, R].
	 */
	public List<SKvProjektElement> getAllToRoot(boolean includingSelf) {
		List<SKvProjektElement> elems = new ArrayList<>();
		for (SKvProjektElement current = includingSelf ? this : getParent(); current != null; current = current
				.getParent()) {
			elems.add(current);
		}
		return elems;
	}

	public List<SKvProjektElement> getChildren() {
		if (children == null) {
			this.children = new ArrayList<>();
		}
		return children;
	}

	/**
	 * Lists the direct children first, followed by each child's descendants. For example, if R has
	 * children A and B and A has child A1, R.getChildrenRekursiv(true) returns [R, A, B, A1].
	 */
	public List<SKvProjektElement> getChildrenRekursiv(boolean includingSelf) {
		List<SKvProjektElement> result = new ArrayList<>();
		if (includingSelf) {
			result.add(this);
		}
		result.addAll(getChildren());
		result.addAll(getChildren().stream().map(child -> child.getChildrenRekursiv(false))
				.flatMap(Collection::stream).collect(Collectors.toList()));
		return result;
	}

	public String getNummer() {
		return nummer;
	}

	public String getNummerFull() {
		return nummerFull;
	}

	public String getName() {
		return name;
	}

	public String getNummerUndName() {
		return getNummerFull() + " " + getName();
	}

	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	public List<BuchungsPeriode> getBuchungsPerioden() {
		return buchungsPerioden;
	}

	public boolean isAbgeschlossen() {
		return isAbgeschlossen;
	}

	public boolean isPlankostenVerteilung() {
		return isPlankostenVerteilung;
	}

	/**
	 * The flag controls isRelevant for this node and its whole subtree, so the caches are cleared
	 * on this node and its ancestors. A change event is fired on top of those sent by the cache
	 * clear.
	 */
	public void setPlankostenVerteilung(boolean plankostenVerteilung) {
		this.isPlankostenVerteilung = plankostenVerteilung;
		this.clearVerteiltePlankostenCache();
		fireUpdateEvent(new ProjektElementChangedUpdateEvent(this));
	}

	/**
	 * 
	 * @return Daten je Kontoklasse. Kann nicht null sein.
	 */
	public List<SKvDatenJeKontoKlasse> getDatenJeKontoKlasse() {
		if (datenJeKontoKlasse == null) {
			datenJeKontoKlasse = new ArrayList<>();
		}
		return datenJeKontoKlasse;
	}

	/**
	 * 
	 * @return Liste von Kontoklassen. Kann nicht null sein.
	 */
	public List<SKontoKlasse> getSKontoKlassen() {
		// The order follows datenJeKontoKlasse, and duplicates are not removed.
		return getDatenJeKontoKlasse().stream().map(daten -> daten.getSKontoKlasse()).collect(Collectors.toList());
	}

	public double getPlankosten() {
		return getDatenJeKontoKlasse().stream()
				.mapToDouble(daten -> daten.getPlankostenVonKonten())
				.sum();
	}

	/**
	 * The account class is matched with equals. A null or unknown class yields 0 instead of
	 * failing; the other per-class getters below behave the same way.
	 */
	public double getPlankosten(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return 0;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return 0;
		}
		return daten.getPlankostenVonKonten();
	}

	public double getIstkosten() {
		return getDatenJeKontoKlasse().stream()
				.mapToDouble(daten -> daten.getIstKostenVonKonten().getSumme())
				.sum();
	}

	public double getIstkosten(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return 0;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return 0;
		}
		return daten.getIstKostenVonKonten().getSumme();
	}

	/**
	 * A period with no stored value yields 0.0 through getWert's default.
	 */
	public double getIstkosten(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		if (sKontoKlasse == null) {
			return 0;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return 0;
		}
		return daten.getIstKostenVonKonten().getWert(buchungsPeriode, 0.0);
	}

	/**
	 * 
	 * @return Die Istkosten des Knotens selbst (ohne Kinder).
	 */
	public double getIstKostenVonKontenSelf(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getIstkosten(sKontoKlasse, buchungsPeriode) - getChildren().stream()
				.mapToDouble(child -> child.getIstkosten(sKontoKlasse, buchungsPeriode)).sum();
	}

	public double getObligo() {
		return getDatenJeKontoKlasse().stream()
				.mapToDouble(daten -> daten.getObligoVonKonten())
				.sum();
	}

	public double getObligo(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return 0;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return 0;
		}
		return daten.getObligoVonKonten();
	}

	/**
	 * Defaults to true when the class is null or not present. isLinearePlankostenVerteilung
	 * behaves the same way.
	 */
	public boolean isEinfachePlankostenVerteilung(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return true;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return true;
		}
		return daten.isEinfachePlankostenVerteilung();
	}

	/**
	 * Only the cache for this account class is cleared, on this node and every ancestor. A null or
	 * unknown class changes nothing and fires no event.
	 */
	public void setEinfachePlankostenVerteilung(SKontoKlasse sKontoKlasse, boolean einfachePlankostenVerteilung) {
		if (sKontoKlasse == null) {
			return;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return;
		}
		daten.setEinfachePlankostenVerteilung(einfachePlankostenVerteilung);
		this.clearVerteiltePlankostenCache(sKontoKlasse);
		fireUpdateEvent(new ProjektElementChangedUpdateEvent(this));
	}

	public boolean isLinearePlankostenVerteilung(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return true;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return true;
		}
		return daten.isLinearePlankostenVerteilung();
	}

	/**
	 * Same flow as setEinfachePlankostenVerteilung, applied to the linear distribution flag.
	 */
	public void setLinearePlankostenVerteilung(SKontoKlasse sKontoKlasse, boolean linearePlankostenVerteilung) {
		if (sKontoKlasse == null) {
			return;
		}
		SKvDatenJeKontoKlasse daten = getDatenJeKontoKlasse().stream()
				.filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse)).findAny().orElse(null);
		if (daten == null) {
			return;
		}
		daten.setLinearePlankostenVerteilung(linearePlankostenVerteilung);
		this.clearVerteiltePlankostenCache(sKontoKlasse);
		fireUpdateEvent(new ProjektElementChangedUpdateEvent(this));
	}

	public boolean isEditable() {
		return !isAbgeschlossen() && isRelevant();
	}

	/**
	 * The ancestor path is reversed so the search starts at the root, which means the topmost
	 * ancestor with its own distribution wins. For example, in R(flag) > A(flag) > B, B gets R.
	 * This node itself is never considered.
	 */
	public SKvProjektElement getFirstRelevantParent() {
		List<SKvProjektElement> path = new ReverseListWrapper<>(getAllToRoot(false));
		return path.stream().filter(obj -> obj.isPlankostenVerteilung()).findFirst().orElse(null);
	}

	/**
	 * True, wenn das Element ein Blatt ist oder eine eigene Plankostenverteilung hat und keiner seiner Eltern eine
	 * eigene Plankostenverteilung hat.
	 * 
	 * @return false, wenn einer seiner Eltern eine eigene Plankostenverteilung hat
	 */
	public boolean isRelevant() {
		// Every root-to-leaf path therefore holds exactly one relevant node. That is the leaf if
		// no node on the path is flagged, otherwise the topmost flagged node. This guarantees that
		// position sums over a subtree count each position once.
		return (getChildren().isEmpty() || isPlankostenVerteilung())
				&& getFirstRelevantParent() == null;
	}

	/**
	 * 
	 * @return Alle Positionen dieses Holders.<br>
	 *         Nicht null. Wenn nicht angebunden, ist die Liste leer.
	 */
	public List<SKvPosition> getPositionen() {
		if (positionen == null) {
			positionen = new ArrayList<>();
		}
		return positionen;
	}

	/**
	 * Positions count only if both this node and the position are relevant. A non-relevant node
	 * returns an immutable empty list.
	 */
	public List<SKvPosition> getRelevantePositionen() {
		if (isRelevant()) {
			return getPositionen().stream().filter(pos -> pos.isRelevant()).collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	public List<SKvPosition> getPositionen(SKontoKlasse sKontoKlasse) {
		if (sKontoKlasse == null) {
			return Collections.emptyList();
		}
		return getPositionen().stream().filter(elem -> Objects.equals(elem.getSKontoKlasse(), sKontoKlasse))
				.collect(Collectors.toList());
	}

	public List<SKvPosition> getRelevantePositionen(SKontoKlasse sKontoKlasse) {
		if (!isRelevant()) {
			return Collections.emptyList();
		}
		return getPositionen(sKontoKlasse).stream().filter(pos -> pos.isRelevant()).collect(Collectors.toList());
	}

	/**
	 * Scans relevant positions in list order and returns the first default sub-position for the
	 * period, or null if there is none.
	 */
	public SKvTeilPosition getDefaultTeilPosition(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getRelevantePositionen(sKontoKlasse).stream()
				.map(pos -> pos.getRelevanteTeilPositionen(buchungsPeriode)).flatMap(Collection::stream)
				.map(SKvTeilPosition.class::cast)
				.filter(teilPos -> teilPos.isDefault()).findFirst().orElse(null);
	}

	/**
	 * Sums over the whole subtree. Because isRelevant picks one node per path, no position is
	 * added twice.
	 */
	public double getVerteiltePlankostenAufPositionen() {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen())
				.flatMap(Collection::stream)
				.mapToDouble(position -> position.getVerteiltePlankostenAsDouble()).sum();
	}

	public double getVerteiltePlankostenAufPositionen(SKontoKlasse sKontoKlasse) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse))
				.flatMap(Collection::stream)
				.mapToDouble(position -> position.getVerteiltePlankostenAsDouble()).sum();
	}

	public double getVerteiltePlankostenAufPositionen(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse))
				.flatMap(Collection::stream)
				.map(pos -> pos.getRelevanteTeilPositionen(buchungsPeriode))
				.flatMap(Collection::stream)
				.mapToDouble(teilPos -> teilPos.getVerteiltePlankostenAsDouble()).sum();
	}

	/**
	 * Clears every account class's cache and fires a change event on this node and on each
	 * ancestor up to the root. Aggregates higher up depend on this node, so they must be
	 * invalidated too.
	 */
	public void clearVerteiltePlankostenCache() {
		getPlankostenVerteilungCalculators().values().stream().forEach(elem -> elem.clearPlankostenVerteilung());
		fireUpdateEvent(new ProjektElementChangedUpdateEvent(this));
		if (hasParent()) {
			getParent().clearVerteiltePlankostenCache();
		}
	}

	/**
	 * A class without a calculator still fires events and walks up the parent chain.
	 */
	public void clearVerteiltePlankostenCache(SKontoKlasse sKontoKlasse) {
		if (getPlankostenVerteilungCalculators().containsKey(sKontoKlasse)) {
			getPlankostenVerteilungCalculators().get(sKontoKlasse).clearPlankostenVerteilung();
		}
		fireUpdateEvent(new ProjektElementChangedUpdateEvent(this));
		if (hasParent()) {
			getParent().clearVerteiltePlankostenCache(sKontoKlasse);
		}
	}

	/**
	 * Sums the cached distribution of every calculator. An empty map yields 0.
	 */
	public double getVerteiltePlankosten() {
		return getPlankostenVerteilungCalculators().values().stream()
				.mapToDouble(elem -> elem.getPlankostenVerteilung().getSumme()).sum();
	}

	public double getVerteiltePlankosten(SKontoKlasse sKontoKlasse) {
		if (getPlankostenVerteilungCalculators().containsKey(sKontoKlasse)) {
			return getPlankostenVerteilungCalculators().get(sKontoKlasse).getPlankostenVerteilung().getSumme();
		}
		return 0.0;
	}

	public double getVerteiltePlankosten(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		if (getPlankostenVerteilungCalculators().containsKey(sKontoKlasse)) {
			return getPlankostenVerteilungCalculators().get(sKontoKlasse).getPlankostenVerteilung()
					.getWert(buchungsPeriode, 0.0);
		}
		return 0.0;
	}

	/**
	 * allMatch returns true on an empty stream, so a subtree without relevant positions counts as
	 * following plan.
	 */
	public boolean isPrognoseGemaessPlanAufPositionen() {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen()).flatMap(Collection::stream)
				.allMatch(teilPos -> teilPos.isPrognoseGemaessPlan());
	}

	public boolean isPrognoseGemaessPlanAufPositionen(SKontoKlasse sKontoKlasse) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse))
				.flatMap(Collection::stream)
				.allMatch(teilPos -> teilPos.isPrognoseGemaessPlan());
	}

	public boolean isPrognoseGemaessPlanAufPositionen(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse))
				.flatMap(Collection::stream)
				.map(pos -> pos.getRelevanteTeilPositionen(buchungsPeriode))
				.flatMap(Collection::stream)
				.allMatch(teilPos -> teilPos.isPrognoseGemaessPlan());
	}

	public boolean isPrognoseGemaessPlan() {
		return getSKontoKlassen().stream()
				.allMatch(kk -> isPrognoseGemaessPlan(kk));
	}

	/**
	 * A node with no booking periods counts as following plan.
	 */
	public boolean isPrognoseGemaessPlan(SKontoKlasse sKontoKlasse) {
		return getBuchungsPerioden().stream().allMatch(bp -> isPrognoseGemaessPlan(sKontoKlasse, bp));
	}

	/**
	 * Closed periods always count as following plan, whatever the positions say.
	 */
	public boolean isPrognoseGemaessPlan(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		if (isBuchungsPeriodeAbgeschlossen(buchungsPeriode)) {
			return true;
		}
		return isPrognoseGemaessPlanAufPositionen(sKontoKlasse, buchungsPeriode);
	}

	public double getVerteiltePrognGesamtkostenAufPositionen() {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen()).flatMap(Collection::stream)
				.mapToDouble(pos -> pos.getVerteiltePrognGesamtkostenAsDouble()).sum();
	}

	public double getVerteiltePrognGesamtkostenAufPositionen(SKontoKlasse sKontoKlasse) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse)).flatMap(Collection::stream)
				.mapToDouble(pos -> pos.getVerteiltePrognGesamtkostenAsDouble()).sum();
	}

	public double getVerteiltePrognGesamtkostenAufPositionen(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getChildrenRekursiv(true).stream()
				.map(child -> child.getRelevantePositionen(sKontoKlasse)).flatMap(Collection::stream)
				.map(pos -> pos.getRelevanteTeilPositionen(buchungsPeriode)).flatMap(Collection::stream)
				.mapToDouble(teilPos -> teilPos.getVerteiltePrognGesamtkostenAsDouble()).sum();
	}

	public double getVerteiltePrognGesamtkosten() {
		return getSKontoKlassen().stream()
				.mapToDouble(kk -> getVerteiltePrognGesamtkosten(kk)).sum();
	}

	public double getVerteiltePrognGesamtkosten(SKontoKlasse sKontoKlasse) {
		return getBuchungsPerioden().stream()
				.mapToDouble(bp -> getVerteiltePrognGesamtkosten(sKontoKlasse, bp)).sum();
	}

	/**
	 * When the period follows plan, the larger of distributed plan and actual cost is used; for
	 * example, plan 120 and actual 150 give 150. Otherwise a relevant node sums its positions'
	 * sub-positions, and a non-relevant node sums its children recursively. A non-relevant leaf
	 * therefore yields 0.
	 */
	public double getVerteiltePrognGesamtkosten(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		if (isPrognoseGemaessPlan(sKontoKlasse, buchungsPeriode)) {
			double verteiltePlankosten = getVerteiltePlankosten(sKontoKlasse, buchungsPeriode);
			double istkosten = getIstkosten(sKontoKlasse, buchungsPeriode);
			return Double.max(verteiltePlankosten, istkosten);
		}
		if (isRelevant()) {
			return getVerteiltePrognGesamtkostenAufPositionen(sKontoKlasse, buchungsPeriode);
		} else {
			return getChildren().stream().mapToDouble(child -> child.getVerteiltePrognGesamtkosten(sKontoKlasse, buchungsPeriode)).sum();
		}
	}

	public double getPrognGesamtkosten() {
		return getSKontoKlassen().stream()
				.mapToDouble(kk -> getPrognGesamtkosten(kk)).sum();
	}

	/**
	 * The forecast never falls below the booked actual costs. For example, a distributed forecast
	 * of 900 against 1000 actual gives 1000.
	 */
	public double getPrognGesamtkosten(SKontoKlasse sKontoKlasse) {
		double verteiltePrognGesamtkosten = getVerteiltePrognGesamtkosten(sKontoKlasse);
		double istKosten = getIstkosten(sKontoKlasse);
		return Double.max(verteiltePrognGesamtkosten, istKosten);
	}

	public double getVerteiltePrognMehrkosten() {
		return getVerteiltePrognGesamtkosten() - getVerteiltePlankosten();
	}

	public double getVerteiltePrognMehrkosten(SKontoKlasse sKontoKlasse) {
		return getVerteiltePrognGesamtkosten(sKontoKlasse) - getVerteiltePlankosten(sKontoKlasse);
	}

	public double getVerteiltePrognMehrkosten(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getVerteiltePrognGesamtkosten(sKontoKlasse, buchungsPeriode)
				- getVerteiltePlankosten(sKontoKlasse, buchungsPeriode);
	}

	/**
	 * Unlike getVerteiltePrognMehrkosten, this subtracts the plan costs booked on accounts, not
	 * the distributed plan costs. For example, a forecast of 1000 against a plan of 800 gives 200.
	 */
	public double getPrognMehrkosten() {
		double prognGesamtkosten = getPrognGesamtkosten();
		double planKosten = getPlankosten();
		return prognGesamtkosten - planKosten;
	}

	public double getPrognMehrkosten(SKontoKlasse sKontoKlasse) {
		double prognGesamtkosten = getPrognGesamtkosten(sKontoKlasse);
		double planKosten = getPlankosten(sKontoKlasse);
		return prognGesamtkosten - planKosten;
	}

	/**
	 * Compares forecast and plan as summed from the subtree's relevant positions, not the values
	 * cached on this node.
	 */
	public double getVerteiltePrognMehrkostenAufPositionen() {
		return getVerteiltePrognGesamtkostenAufPositionen() - getVerteiltePlankostenAufPositionen();
	}

	public double getVerteiltePrognMehrkostenAufPositionen(SKontoKlasse sKontoKlasse) {
		return getVerteiltePrognGesamtkostenAufPositionen(sKontoKlasse) - getVerteiltePlankostenAufPositionen(sKontoKlasse);
	}

	public double getVerteiltePrognMehrkostenAufPositionen(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getVerteiltePrognGesamtkostenAufPositionen(sKontoKlasse, buchungsPeriode)
				- getVerteiltePlankostenAufPositionen(sKontoKlasse, buchungsPeriode);
	}

	/**
	 * The distributed forecast can be lower than actual costs, so this remaining cost can be
	 * negative.
	 */
	public double getVerteiltePrognRestkosten() {
		return getVerteiltePrognGesamtkosten() - getIstkosten();
	}

	public double getVerteiltePrognRestkosten(SKontoKlasse sKontoKlasse) {
		return getVerteiltePrognGesamtkosten(sKontoKlasse) - getIstkosten(sKontoKlasse);
	}

	public double getVerteiltePrognRestkosten(SKontoKlasse sKontoKlasse, BuchungsPeriode buchungsPeriode) {
		return getVerteiltePrognGesamtkosten(sKontoKlasse, buchungsPeriode)
				- getIstkosten(sKontoKlasse, buchungsPeriode);
	}

	public double getPrognRestkosten() {
		double prognGesamtkosten = getPrognGesamtkosten();
		double istkosten = getIstkosten();
		return prognGesamtkosten - istkosten;
	}

	/**
	 * The per-class forecast is at least the actual cost, so this value is never negative for a
	 * single account class.
	 */
	public double getPrognRestkosten(SKontoKlasse sKontoKlasse) {
		double prognGesamtkosten = getPrognGesamtkosten(sKontoKlasse);
		double istkosten = getIstkosten(sKontoKlasse);
		return prognGesamtkosten - istkosten;
	}

	public BuchungsPeriode getAktuelleBuchungsPeriode() {
		return new BuchungsPeriode(new DateUtil());
	}

	/**
	 * A null period counts as closed. Otherwise the reference period is built from a new DateUtil
	 * moved back by the configured number of days, and any period before it is closed. For
	 * example, with 10 every period before the period of the date 10 days back is closed.
	 */
	public boolean isBuchungsPeriodeAbgeschlossen(BuchungsPeriode buchungsPeriode) {
		if (buchungsPeriode == null) {
			return true;
		}
		if (this.buchungsPeriodeAbgesschlossenNach < 0) {
			return false;
		}
		BuchungsPeriode abgeschlossen = new BuchungsPeriode(
				new DateUtil().addDay(0 - (int) this.buchungsPeriodeAbgesschlossenNach));
		return buchungsPeriode.before(abgeschlossen);
	}

	/**
	 * Counts all positions of the subtree, relevant or not, and returns 0 when there are none.
	 */
	public int getHighestPositionsNummer() {
		return getChildrenRekursiv(true).stream()
				.map(posHolder -> posHolder.getPositionen())
				.flatMap(List::stream)
				.mapToInt(pos -> pos.getNummer())
				.max()
				.orElse(0);
	}

	@Override
	public String toString() {
		return getNummerFull() + " " + getName();
	}
	
	/**
	 * Open periods are always IN_BEARBEITUNG. For closed periods, this node's distributed plan,
	 * forecast and plan-conformity are compared with the sums over positions using exact equality,
	 * and any difference gives a warning. Own-services classes always give ABGESCHLOSSEN_OK.
	 */
	public StatusBuchungsPeriode getStatusBuchungsPeriode(SKontoKlasse kontoKlasse, BuchungsPeriode buchungsPeriode) {
		if(isBuchungsPeriodeAbgeschlossen(buchungsPeriode)) {
			double verteiltePlankosten = getVerteiltePlankosten(kontoKlasse, buchungsPeriode);
			double verteiltePlankostenPositionen = getVerteiltePlankostenAufPositionen(kontoKlasse, buchungsPeriode);
			double verteiltePrognGesamtkosten = getVerteiltePrognGesamtkosten(kontoKlasse, buchungsPeriode);
			double verteiltePrognGesamtkostenPositionen = getVerteiltePrognGesamtkostenAufPositionen(kontoKlasse, buchungsPeriode);
			boolean prognosegemaessPlan = isPrognoseGemaessPlan(kontoKlasse, buchungsPeriode);
			boolean prognosegemaessPlanPositionen = isPrognoseGemaessPlanAufPositionen(kontoKlasse, buchungsPeriode);
			
			if(!kontoKlasse.isEigeneDienstleistungen() && (verteiltePlankosten != verteiltePlankostenPositionen
					|| verteiltePrognGesamtkosten != verteiltePrognGesamtkostenPositionen
					|| prognosegemaessPlan != prognosegemaessPlanPositionen
					)) {
				return StatusBuchungsPeriode.ABGESCHLOSSEN_WARNUNG;
			} else {
				return StatusBuchungsPeriode.ABGESCHLOSSEN_OK;	
			}
		} else {
			return StatusBuchungsPeriode.IN_BEARBEITUNG;
		}
	}
}
