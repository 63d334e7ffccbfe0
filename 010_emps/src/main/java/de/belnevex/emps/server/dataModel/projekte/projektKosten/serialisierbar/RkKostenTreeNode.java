/*
 * Builds one row of a cost tree for a single project or account element and carries that row's
 * planned costs and hours. The first constructor derives all values from the given elements and
 * view, and a project view puts the project element in the node while an account view puts the
 * account. provideDataMap writes every field under the integer keys below, and the map constructor
 * reads them back with the same keys, so the two must be changed together. The effective sums,
 * equals and hashCode all work over these same fields.
 */
package de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class RkKostenTreeNode extends BaseTreeNode<IAbstractPersistentEMPSObject> {

	/**
	 * Shared by all instances and increased atomically, so each extra-data node gets its own id;
	 * incrementAndGet yields 1 first, which leaves 0 free to mean "no extra data".
	 */
	private static final AtomicLong ID_GENERATOR = new AtomicLong(0);

	/**
	 * Keys for provideDataMap and the map constructor; super.provideDataMap fills the same map, so
	 * a key equal to one of its keys would be overwritten.
	 */
	private static final int PROJEKT_ELEMENT = 500;
	private static final int KONTO_ELEMENT = 501;
	private static final int PROJEKTKOSTEN_ANSICHT = 502;
	private static final int PROJEKTKOSTEN_ANSICHT_KONFIG = 503;
	private static final int ZUSATZ_DATEN_ID = 504;
	private static final int KOSTEN_DATEN = 505;
	private static final int FUEHRENDE_PLANKOSTEN = 506;
	private static final int ERSATZ_PLANKOSTEN = 507;
	private static final int FUEHRENDE_PLANSTUNDEN = 508;
	private static final int ERSATZ_PLANSTUNDEN = 509;
	private static final int WIRD_GERECHNET = 510;

	private final ProjektElement projektElement;
	private final KontoElement kontoElement;
	private final ProjektkostenAnsicht projektkostenAnsicht;
	private final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration;

	private final long zusatzDatenId;
	private final ProjektKostenDaten kostenDaten;

	/**
	 * Null only for a project-view row that has children and is built without the recursive flag;
	 * the effective sums then become null as well.
	 */
	private Double fueherendePlankosten;
	private Double ersatzPlankosten;

	private Duration fueherendePlanstunden;
	private Duration ersatzPlanstunden;
	private boolean wirdGerechnet;

	/**
	 * The view's getProjektansicht flag decides whether the row shows the project element or the
	 * account element, and this choice drives every later branch.
	 */
	public RkKostenTreeNode(final ProjektElement pe, final KontoElement ke, final ProjektkostenAnsicht pa, final boolean rekursivUeberEbenenHinweg, final boolean isZusatzDaten, final ProjektKostenDaten pkd) {
		super((pa.getProjektansicht()) ? pe : ke);

		this.projektElement = pe;
		this.kontoElement = ke;
		this.projektkostenAnsicht = pa;
		// Looks up the configuration for the account from the view; the account-view branch below
		// fetches a configuration the other way round, from the account with the view.
		this.projektkostenAnsichtKonfiguration = pa.getProjektkostenAnsichtKonfiguration(ke);

		// The first extra-data node gets id 1, the next gets 2, and a normal node always gets 0.
		this.zusatzDatenId = (isZusatzDaten) ? ID_GENERATOR.incrementAndGet() : 0;
		this.kostenDaten = pkd;

		if (pa.getProjektansicht()) {

			// Plan values are computed for leaves, or for any element when the recursive flag is
			// set; inner nodes without it keep null so that no total is shown for them.
			if (rekursivUeberEbenenHinweg || pe.getChildCount() == 0) {
				// Leading plan costs are the project's leading DL costs from accounts plus the
				// summed non-DL costs spread from accounts in the cost data; for example 100.0 +
				// 20.0 gives 120.0.
				this.fueherendePlankosten = pe.getPlanKostenDLVonKontenNurFuehrend() + pkd.getPlanKostenNichtDLVonKontenVerteilt().getSumme();
				this.ersatzPlankosten = pe.getErsatzplanKosten();

				this.fueherendePlanstunden = pe.getPlanstundenVonKontenNurFuehrend();
				this.ersatzPlanstunden = pe.getErsatzplanStunden();
			} else {
				this.fueherendePlankosten = null;
				this.ersatzPlankosten = null;

				this.fueherendePlanstunden = null;
				this.ersatzPlanstunden = null;
			}
			this.setTreeNodeName(pe.getProjektnummer() + " " + pe.getName());

			// Extra-data rows get a gray status icon instead of the element's own icon.
			if (isZusatzDaten) {
				this.setTreeNodeIconKey("icon_status_gray");
			} else {
				this.setTreeNodeIconKey(pe.getIconKey());
			}
			// In the project view a row counts exactly when it is not extra data.
			this.wirdGerechnet = !isZusatzDaten;
		} else {

			// The account view uses zero instead of null, so the effective sums here are 0.0 and a
			// zero duration rather than null.
			this.fueherendePlankosten = 0.0d;
			this.ersatzPlankosten = 0.0d;

			this.fueherendePlanstunden = Duration.ZERO_DURATION;
			this.ersatzPlanstunden = Duration.ZERO_DURATION;

			this.setTreeNodeName(ke.getNummerUndName());

			if (isZusatzDaten) {
				this.setTreeNodeIconKey("icon_status_gray");
			} else {
				this.setTreeNodeIconKey(ke.getIconKey());
			}
			final ProjektkostenAnsichtKonfiguration ansichtKonfig = ke.getProjektkostenAnsichtKonfiguration(pa);
			// Whether an account row counts depends on two separate configuration flags, one for
			// the project root and one for elements below it.
			this.wirdGerechnet = (pe.isRoot()) ? ansichtKonfig.getWirdGerechnetAufProjektwurzel() : ansichtKonfig.getWirdGerechnetUnterProjektwurzel();
		}
	}

	/**
	 * Restores a node from a map written by provideDataMap; it needs every key present, because
	 * the Long cast is unboxed into a primitive and a missing value would throw.
	 */
	public RkKostenTreeNode(final Map<Integer, Object> dataMap) {
		super(dataMap);
		this.projektElement = (ProjektElement) dataMap.get(PROJEKT_ELEMENT);
		this.kontoElement = (KontoElement) this.getObject(KONTO_ELEMENT);
		this.projektkostenAnsicht = (ProjektkostenAnsicht) this.getObject(PROJEKTKOSTEN_ANSICHT);
		this.projektkostenAnsichtKonfiguration = (ProjektkostenAnsichtKonfiguration) this.getObject(PROJEKTKOSTEN_ANSICHT_KONFIG);

		this.zusatzDatenId = (Long) this.getObject(ZUSATZ_DATEN_ID);
		this.kostenDaten = (ProjektKostenDaten) this.getObject(KOSTEN_DATEN);

		this.fueherendePlankosten = this.getDouble(FUEHRENDE_PLANKOSTEN);
		this.ersatzPlankosten = this.getDouble(ERSATZ_PLANKOSTEN);

		this.fueherendePlanstunden = this.getDuration(FUEHRENDE_PLANSTUNDEN);
		this.ersatzPlanstunden = this.getDuration(ERSATZ_PLANSTUNDEN);
		this.wirdGerechnet = this.getBool(WIRD_GERECHNET);

	}

	/**
	 * Writes every field of this node under its key on top of the base map, so that the map
	 * constructor can rebuild an equal node.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
		final Map<Integer, Object> dataMap = super.provideDataMap(obj);
		dataMap.put(PROJEKT_ELEMENT, this.getProjektElement());
		dataMap.put(KONTO_ELEMENT, this.getKontoElement());
		dataMap.put(PROJEKTKOSTEN_ANSICHT, this.getProjektkostenAnsicht());
		dataMap.put(PROJEKTKOSTEN_ANSICHT_KONFIG, this.getProjektkostenAnsichtKonfiguration());
		dataMap.put(ZUSATZ_DATEN_ID, this.getZusatzDatenId());
		dataMap.put(KOSTEN_DATEN, this.getProjektKosten());
		dataMap.put(FUEHRENDE_PLANKOSTEN, this.getFueherendePlankosten());
		dataMap.put(ERSATZ_PLANKOSTEN, this.getErsatzPlankosten());
		dataMap.put(FUEHRENDE_PLANSTUNDEN, this.getFueherendePlanstunden());
		dataMap.put(ERSATZ_PLANSTUNDEN, this.getErsatzPlanstunden());
		dataMap.put(WIRD_GERECHNET, isWirdGerechnet());
		return dataMap;
	}

	/**
	 * Merges the project element's periods with those of the cost data; the HashSet drops
	 * duplicates by their equals, and the sort uses the natural order, so {Jan, Feb} and {Feb,
	 * Mar} give [Jan, Feb, Mar].
	 */
	public List<BuchungsPeriode> getBuchungsPerioden() {
		final Set<BuchungsPeriode> buchungsPerioden = new HashSet<>(this.getProjektElement().getBuchungsperioden());
		buchungsPerioden.addAll(this.getProjektKosten().getBuchungsPerioden());
		final List<BuchungsPeriode> result = new ArrayList<>(buchungsPerioden);
		Collections.sort(result);
		return result;
	}

	public ProjektElement getProjektElement() {
		return this.projektElement;
	}

	public KontoElement getKontoElement() {
		return this.kontoElement;
	}

	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return this.projektkostenAnsicht;
	}

	public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration() {
		return this.projektkostenAnsichtKonfiguration;
	}

	/**
	 * Decides the view from the type of the node's real object rather than from a stored flag.
	 */
	public boolean isProjektAnsicht() {
		return this.getRealObject() instanceof ProjektElement;
	}

	public boolean isKontoAnsicht() {
		return this.getRealObject() instanceof KontoElement;
	}

	/**
	 * Fortlaufend vergebene Id fuer Zusatzdaten.
	 * 
	 * 0 bedeutet, dass es sich nicht um Zusatzdaten handelt.
	 */
	public long getZusatzDatenId() {
		return this.zusatzDatenId;
	}

	/**
	 * Depends on 0 never being handed out by the id counter.
	 */
	public boolean isZusatzDaten() {
		return this.getZusatzDatenId() != 0;
	}

	public boolean isWirdGerechnet() {
		return this.wirdGerechnet;
	}

	public ProjektKostenDaten getProjektKosten() {
		return this.kostenDaten;
	}

	public Double getFueherendePlankosten() {
		return this.fueherendePlankosten;
	}

	public Double getErsatzPlankosten() {
		return this.ersatzPlankosten;
	}

	public Duration getFueherendePlanstunden() {
		return this.fueherendePlanstunden;
	}

	public Duration getErsatzPlanstunden() {
		return this.ersatzPlanstunden;
	}

	/**
	 * Returns leading plus replacement costs, for example 120.0 + 30.0 = 150.0, and returns null
	 * if either part is null.
	 */
	public Double getEffektiverPlanKosten() {
		return (this.getFueherendePlankosten() != null && this.getErsatzPlankosten() != null) ? this.getFueherendePlankosten() + this.getErsatzPlankosten() : null;
	}

	/**
	 * Works the same way as the cost sum, adding the two durations with plus, and returns null if
	 * either one is missing.
	 */
	public Duration getEffektiverPlanStunden() {
		return (this.getFueherendePlanstunden() != null && this.getErsatzPlanstunden() != null) ? this.getFueherendePlanstunden().plus(this.getErsatzPlanstunden()) : null;
	}

	/**
	 * Mixes the base hash with every field used in equals, so that equal nodes get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.ersatzPlankosten == null) ? 0 : this.ersatzPlankosten.hashCode());
		result = prime * result + ((this.ersatzPlanstunden == null) ? 0 : this.ersatzPlanstunden.hashCode());
		result = prime * result + ((this.fueherendePlankosten == null) ? 0 : this.fueherendePlankosten.hashCode());
		result = prime * result + ((this.fueherendePlanstunden == null) ? 0 : this.fueherendePlanstunden.hashCode());
		result = prime * result + ((this.kontoElement == null) ? 0 : this.kontoElement.hashCode());
		result = prime * result + ((this.kostenDaten == null) ? 0 : this.kostenDaten.hashCode());
		result = prime * result + ((this.projektElement == null) ? 0 : this.projektElement.hashCode());
		result = prime * result + ((this.projektkostenAnsicht == null) ? 0 : this.projektkostenAnsicht.hashCode());
		result = prime * result
				+ ((this.projektkostenAnsichtKonfiguration == null) ? 0 : this.projektkostenAnsichtKonfiguration.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + ((this.wirdGerechnet) ? 1231 : 1237);
		// Folds the 64-bit id into an int the same way Long.hashCode does.
		result = prime * result + (int) (this.zusatzDatenId ^ (this.zusatzDatenId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The base comparison runs first, and the exact class check after it keeps subclasses from
		// comparing equal to this class.
		if (!super.equals(obj)) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final RkKostenTreeNode other = (RkKostenTreeNode) obj;
		// Each field pair is equal when both are null or when equals holds, and the first
		// difference returns false.
		if (this.ersatzPlankosten == null) {
			if (other.ersatzPlankosten != null) {
				return false;
			}
		} else if (!this.ersatzPlankosten.equals(other.ersatzPlankosten)) {
			return false;
		}
		if (this.ersatzPlanstunden == null) {
			if (other.ersatzPlanstunden != null) {
				return false;
			}
		} else if (!this.ersatzPlanstunden.equals(other.ersatzPlanstunden)) {
			return false;
		}
		if (this.fueherendePlankosten == null) {
			if (other.fueherendePlankosten != null) {
				return false;
			}
		} else if (!this.fueherendePlankosten.equals(other.fueherendePlankosten)) {
			return false;
		}
		if (this.fueherendePlanstunden == null) {
			if (other.fueherendePlanstunden != null) {
				return false;
			}
		} else if (!this.fueherendePlanstunden.equals(other.fueherendePlanstunden)) {
			return false;
		}
		if (this.kontoElement == null) {
			if (other.kontoElement != null) {
				return false;
			}
		} else if (!this.kontoElement.equals(other.kontoElement)) {
			return false;
		}
		if (this.kostenDaten == null) {
			if (other.kostenDaten != null) {
				return false;
			}
		} else if (!this.kostenDaten.equals(other.kostenDaten)) {
			return false;
		}
		if (this.projektElement == null) {
			if (other.projektElement != null) {
				return false;
			}
		} else if (!this.projektElement.equals(other.projektElement)) {
			return false;
		}
		if (this.projektkostenAnsicht == null) {
			if (other.projektkostenAnsicht != null) {
				return false;
			}
		} else if (!this.projektkostenAnsicht.equals(other.projektkostenAnsicht)) {
			return false;
		}
		if (this.projektkostenAnsichtKonfiguration == null) {
			if (other.projektkostenAnsichtKonfiguration != null) {
				return false;
			}
		} else if (!this.projektkostenAnsichtKonfiguration.equals(other.projektkostenAnsichtKonfiguration)) {
			return false;
		}
		// The count flag and the extra-data id are compared last, as primitives.
		if (this.wirdGerechnet != other.wirdGerechnet) {
			return false;
		}
		if (this.zusatzDatenId != other.zusatzDatenId) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows the name set in the constructor, "number name" for a project row or the account's
		// number and name.
		return this.getTreeNodeName();
	}

}
