/*
 * Tree node for the project cost view that wraps a persistent object. It carries the project
 * element, project process, account element, view configuration, extra-data id, cost data, leading
 * and replacement plan costs and plan hours, and two flags. provideDataMap writes each of these
 * fields under its own integer key from 500 upward on top of the base map, and the map constructor
 * reads them back under the same keys, so the two must change together. The remaining methods
 * derive values from the fields: merged booking periods, project versus account view, effective
 * plan costs and hours, and visibility.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RkKostenTreeNode
	extends BaseTreeNode<IAbstractPersistentEMPSObject>
{
	// Schlüssel der Datenmap ab 500
	private static final int PROJEKT_ELEMENT = 500;
	/**
	 * Each key is used both by provideDataMap when writing and by the map constructor when
	 * reading; changing a key in one place only would restore the wrong field or fail its cast.
	 */
	private static final int PROJEKT_VORGANG = 520;
	private static final int KONTO_ELEMENT = 530;
	private static final int PROJEKTKOSTEN_ANSICHT_KONFIG = 540;
	private static final int ZUSATZ_DATEN_ID = 550;
	private static final int KOSTEN_DATEN = 560;

	private static final int FUEHRENDE_PLANKOSTEN = 570;
	private static final int ERSATZ_PLANKOSTEN = 580;
	private static final int FUEHRENDE_PLANSTUNDEN = 590;
	private static final int ERSATZ_PLANSTUNDEN = 600;
	private static final int WIRD_GERECHNET = 610;
	private static final int LEERE_ELEMENTE_SICHTBAR = 620;

	private ProjektElement projektElement;
	private ProjektVorgang projektVorgang;
	private KontoElement kontoElement;
	private ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration;
	/**
	 * 0 means the node has no extra data; isZusatzDaten tests exactly that.
	 */
	private long zusatzDatenId;

	private ProjektKostenDaten kostenDaten;
	/**
	 * Leading and replacement plan costs are only summed together in getEffektiverPlanKosten;
	 * either being null makes that sum null.
	 */
	private Double fueherendePlankosten;
	private Double ersatzPlankosten;

	private Duration fueherendePlanstunden;
	private Duration ersatzPlanstunden;

	private boolean wirdGerechnet;
	/**
	 * When true, isVisible shows the node even if its cost data is all zero.
	 */
	private boolean leereElementeSichtbar;

	/**
	 * Only the wrapped object is set; all other fields keep their defaults (null, 0, false) until
	 * the setters fill them.
	 */
	public RkKostenTreeNode(final IAbstractPersistentEMPSObject obj)
	{
		super(obj);
	}

	/**
	 * Stellt den Knoten aus einer durch provideDataMap erstellten Datenmap wieder her.
	 *
	 * @param map
	 */
	public RkKostenTreeNode(final Map<Integer, Object> map)
	{
		super(map);

		this.projektElement = (ProjektElement) map.get(PROJEKT_ELEMENT);
		this.projektVorgang = (ProjektVorgang) map.get(PROJEKT_VORGANG);
		this.kontoElement = (KontoElement) this.getObject(KONTO_ELEMENT);
		this.projektkostenAnsichtKonfiguration = (ProjektkostenAnsichtKonfiguration) this.getObject(PROJEKTKOSTEN_ANSICHT_KONFIG);
		// The cast unboxes the stored Long, so this entry must be present; provideDataMap writes
		// it as a boxed primitive from getZusatzDatenId.
		this.zusatzDatenId = (long) this.getObject(ZUSATZ_DATEN_ID);

		this.kostenDaten = (ProjektKostenDaten) this.getObject(KOSTEN_DATEN);
		this.fueherendePlankosten = this.getDouble(FUEHRENDE_PLANKOSTEN);
		this.ersatzPlankosten = this.getDouble(ERSATZ_PLANKOSTEN);
		this.fueherendePlanstunden = this.getDuration(FUEHRENDE_PLANSTUNDEN);
		this.ersatzPlanstunden = this.getDuration(ERSATZ_PLANSTUNDEN);
		this.wirdGerechnet = this.getBool(WIRD_GERECHNET);
		this.leereElementeSichtbar = this.getBool(LEERE_ELEMENTE_SICHTBAR);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final IAbstractPersistentEMPSObject obj)
	{
		// The base class fills its own entries first; the fields below are added on top and are
		// read back by the map constructor.
		final Map<Integer, Object> dataMap = super.provideDataMap(obj);

		dataMap.put(PROJEKT_ELEMENT, this.getProjektElement());
		dataMap.put(PROJEKT_VORGANG, this.getProjektVorgang());
		dataMap.put(KONTO_ELEMENT, this.getKontoElement());
		dataMap.put(PROJEKTKOSTEN_ANSICHT_KONFIG, this.getProjektkostenAnsichtKonfiguration());
		dataMap.put(ZUSATZ_DATEN_ID, this.getZusatzDatenId());

		dataMap.put(KOSTEN_DATEN, this.getKostenDaten());
		dataMap.put(FUEHRENDE_PLANKOSTEN, this.getFueherendePlankosten());
		dataMap.put(ERSATZ_PLANKOSTEN, this.getErsatzPlankosten());
		dataMap.put(FUEHRENDE_PLANSTUNDEN, this.getFueherendePlanstunden());
		dataMap.put(ERSATZ_PLANSTUNDEN, this.getErsatzPlanstunden());
		dataMap.put(WIRD_GERECHNET, this.isWirdGerechnet());
		dataMap.put(LEERE_ELEMENTE_SICHTBAR, this.isLeereElementeSichtbar());

		return dataMap;
	}

	public ProjektElement getProjektElement()
	{
		return this.projektElement;
	}

	public void setProjektElement(final ProjektElement projektElement)
	{
		this.projektElement = projektElement;
	}

	public ProjektVorgang getProjektVorgang()
	{
		return this.projektVorgang;
	}

	public void setProjektVorgang(final ProjektVorgang projektVorgang)
	{
		this.projektVorgang = projektVorgang;
	}

	public KontoElement getKontoElement()
	{
		return this.kontoElement;
	}

	public void setKontoElement(final KontoElement kontoElement)
	{
		this.kontoElement = kontoElement;
	}

	public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration()
	{
		return this.projektkostenAnsichtKonfiguration;
	}

	public void setProjektkostenAnsichtKonfiguration(final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration)
	{
		this.projektkostenAnsichtKonfiguration = projektkostenAnsichtKonfiguration;
	}

	public long getZusatzDatenId()
	{
		return this.zusatzDatenId;
	}

	public void setZusatzDatenId(final long zusatzDatenId)
	{
		this.zusatzDatenId = zusatzDatenId;
	}

	public ProjektKostenDaten getKostenDaten()
	{
		return this.kostenDaten;
	}

	public void setKostenDaten(final ProjektKostenDaten kostenDaten)
	{
		this.kostenDaten = kostenDaten;
	}

	public Double getFueherendePlankosten()
	{
		return this.fueherendePlankosten;
	}

	public void setFueherendePlankosten(final Double fueherendePlankosten)
	{
		this.fueherendePlankosten = fueherendePlankosten;
	}

	public Double getErsatzPlankosten()
	{
		return this.ersatzPlankosten;
	}

	public void setErsatzPlankosten(final Double ersatzPlankosten)
	{
		this.ersatzPlankosten = ersatzPlankosten;
	}

	public Duration getFueherendePlanstunden()
	{
		return this.fueherendePlanstunden;
	}

	public void setFueherendePlanstunden(final Duration fueherendePlanstunden)
	{
		this.fueherendePlanstunden = fueherendePlanstunden;
	}

	public Duration getErsatzPlanstunden()
	{
		return this.ersatzPlanstunden;
	}

	public void setErsatzPlanstunden(final Duration ersatzPlanstunden)
	{
		this.ersatzPlanstunden = ersatzPlanstunden;
	}

	public boolean isWirdGerechnet()
	{
		return this.wirdGerechnet;
	}

	public void setWirdGerechnet(final boolean wirdGerechnet)
	{
		this.wirdGerechnet = wirdGerechnet;
	}

	public boolean isLeereElementeSichtbar()
	{
		return this.leereElementeSichtbar;
	}

	public void setLeereElementeSichtbar(final boolean leereElementeSichtbar)
	{
		this.leereElementeSichtbar = leereElementeSichtbar;
	}

	public List<BuchungsPeriode> getBuchungsPerioden()
	{
		// Joins the project element's periods with those of the cost data, and the set drops
		// duplicates; both projektElement and kostenDaten must be set.
		final Set<BuchungsPeriode> buchungsPerioden = new HashSet<>(this.getProjektElement().getBuchungsperioden());
		buchungsPerioden.addAll(this.getKostenDaten().getBuchungsPerioden());

		final List<BuchungsPeriode> result = new ArrayList<>(buchungsPerioden);
		// Sorting uses BuchungsPeriode's natural order, so the list is ordered even though the set
		// is not; e.g. {Jan, Feb} plus {Feb, Mar} yields [Jan, Feb, Mar].
		Collections.sort(result);
		return result;
	}

	public boolean isProjektAnsicht()
	{
		// Needs projektkostenAnsichtKonfiguration to be set; the answer comes from its
		// projektansicht flag.
		return this.getProjektkostenAnsichtKonfiguration().getProjektkostenAnsicht().getProjektansicht();
	}

	public boolean isKontoAnsicht()
	{
		// Account view is defined as the negation, so a node is always in exactly one of the two
		// views.
		return !this.isProjektAnsicht();
	}

	public boolean isZusatzDaten()
	{
		return this.getZusatzDatenId() != 0l;
	}

	public Double getEffektiverPlanKosten()
	{
		// Both parts must be present, e.g. 1000.0 leading plus 250.0 replacement gives 1250.0; if
		// either is missing the result is null rather than a partial sum.
		if (this.getFueherendePlankosten() != null && this.getErsatzPlankosten() != null)
		{
			return this.getFueherendePlankosten() + this.getErsatzPlankosten();
		}

		return null;
	}

	public Duration getEffektiverPlanStunden()
	{
		// The same rule holds for hours: Duration.plus joins both parts, and a missing part makes
		// the result null.
		if (this.getFueherendePlanstunden() != null && this.getErsatzPlanstunden() != null)
		{
			return this.getFueherendePlanstunden().plus(this.getErsatzPlanstunden());
		}

		return null;
	}

	/**
	 * Returns if this TreeNode needs to be shown: it is shown if it has visible children,
	 * if empty elements are visible or if its cost data is not all zero.
	 *
	 * @return if this TreeNode needs to be shown or not
	 */
	@Override
	public boolean isVisible()
	{
		// A node with at least one visible child stays visible even when its own cost data is all
		// zero.
		final boolean visibleChilds = !this.getVisibleChildTreeNodes().isEmpty();
		// If empty elements are visible this is true without touching kostenDaten; otherwise
		// kostenDaten must be set and counts only when not all zero.
		final boolean visible = this.leereElementeSichtbar ? true : !this.kostenDaten.isAllZero();

		return visibleChilds || visible;
	}

	@Override
	public int hashCode()
	{
		// Combines the base hash with every field that equals compares, so equal nodes get equal
		// hashes; booleans map to 1231 or 1237, and the long id is folded by XOR of its upper and
		// lower 32 bits.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (this.ersatzPlankosten == null ? 0 : this.ersatzPlankosten.hashCode());
		result = prime * result + (this.ersatzPlanstunden == null ? 0 : this.ersatzPlanstunden.hashCode());
		result = prime * result + (this.fueherendePlankosten == null ? 0 : this.fueherendePlankosten.hashCode());
		result = prime * result + (this.fueherendePlanstunden == null ? 0 : this.fueherendePlanstunden.hashCode());
		result = prime * result + (this.kontoElement == null ? 0 : this.kontoElement.hashCode());
		result = prime * result + (this.kostenDaten == null ? 0 : this.kostenDaten.hashCode());
		result = prime * result + (this.leereElementeSichtbar ? 1231 : 1237);
		result = prime * result + (this.projektElement == null ? 0 : this.projektElement.hashCode());
		result = prime * result + (this.projektVorgang == null ? 0 : this.projektVorgang.hashCode());
		result = prime * result + (this.projektkostenAnsichtKonfiguration == null ? 0 : this.projektkostenAnsichtKonfiguration.hashCode());
		result = prime * result + (this.wirdGerechnet ? 1231 : 1237);
		result = prime * result + (int) (this.zusatzDatenId ^ this.zusatzDatenId >>> 32);
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Base-class equality is checked first, then the exact runtime class, so a subclass
		// instance never equals an instance of this class.
		if (!super.equals(obj))
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		final RkKostenTreeNode other = (RkKostenTreeNode) obj;
		// Each nullable field is compared null-safely: two nulls match, one null does not, and
		// otherwise equals decides.
		if (this.ersatzPlankosten == null)
		{
			if (other.ersatzPlankosten != null)
			{
				return false;
			}
		}
		else if (!this.ersatzPlankosten.equals(other.ersatzPlankosten))
		{
			return false;
		}
		if (this.ersatzPlanstunden == null)
		{
			if (other.ersatzPlanstunden != null)
			{
				return false;
			}
		}
		else if (!this.ersatzPlanstunden.equals(other.ersatzPlanstunden))
		{
			return false;
		}
		if (this.fueherendePlankosten == null)
		{
			if (other.fueherendePlankosten != null)
			{
				return false;
			}
		}
		else if (!this.fueherendePlankosten.equals(other.fueherendePlankosten))
		{
			return false;
		}
		if (this.fueherendePlanstunden == null)
		{
			if (other.fueherendePlanstunden != null)
			{
				return false;
			}
		}
		else if (!this.fueherendePlanstunden.equals(other.fueherendePlanstunden))
		{
			return false;
		}
		if (this.kontoElement == null)
		{
			if (other.kontoElement != null)
			{
				return false;
			}
		}
		else if (!this.kontoElement.equals(other.kontoElement))
		{
			return false;
		}
		if (this.kostenDaten == null)
		{
			if (other.kostenDaten != null)
			{
				return false;
			}
		}
		else if (!this.kostenDaten.equals(other.kostenDaten))
		{
			return false;
		}
		if (this.leereElementeSichtbar != other.leereElementeSichtbar)
		{
			return false;
		}
		if (this.projektElement == null)
		{
			if (other.projektElement != null)
			{
				return false;
			}
		}
		else if (!this.projektElement.equals(other.projektElement))
		{
			return false;
		}
		if (this.projektVorgang == null)
		{
			if (other.projektVorgang != null)
			{
				return false;
			}
		}
		else if (!this.projektVorgang.equals(other.projektVorgang))
		{
			return false;
		}
		if (this.projektkostenAnsichtKonfiguration == null)
		{
			if (other.projektkostenAnsichtKonfiguration != null)
			{
				return false;
			}
		}
		else if (!this.projektkostenAnsichtKonfiguration.equals(other.projektkostenAnsichtKonfiguration))
		{
			return false;
		}
		// The two primitive fields decide last: a different wirdGerechnet or zusatzDatenId makes
		// the nodes unequal.
		return this.wirdGerechnet != other.wirdGerechnet ? false : this.zusatzDatenId != other.zusatzDatenId ? false : true;
	}

	/**
	 * Returns the tree node name of this TreeNode.
	 *
	 * @return the String which represents this TreeNode
	 */
	@Override
	public String toString()
	{
		return this.getTreeNodeName();
	}
}
