/*
 * Keeps one row of a capacity simulation as values in the inherited data map, each stored under
 * the ordinal of a constant of the private key enum. A row counts as a resource when a resource is
 * set, as a tool project element when its flag is set, and as a manufacturing process when neither
 * holds; name, id, load calculation and ordering all branch on this. Per-day capacity entries and
 * child rows live in lists created on first access. The per-day entries also drive iteration, and
 * calculateAuslastung sums the children's daily loads into this row's entries.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimulationsPlanungsObject extends SimulationsPlanungsObjectSerializable<IAbstractPersistentEMPSObject> implements Serializable, Iterable<KapazitaetenProTagProElementObject>, Comparable<SimulationsPlanungsObject>, IAbstractPersistentEMPSObject {

	private static final long serialVersionUID = 37148195027872288L;

	public SimulationsPlanungsObject(final Fertigungsverfahren fertigungsverfahren) {
		super(fertigungsverfahren);
	}

	public SimulationsPlanungsObject(final Map<Integer, Object> map) {
		super(map);
	}

	// STATIC

	private enum key {
		/**
		 * Map keys are these constants' ordinals, so inserting or reordering constants changes the
		 * slot that every getter and setter uses.
		 */
		FERTIGUNGSVERFAHREN,
		IS_WERKZEUG_PROJEKTELEMENT,
		WERKZEUG_PROJEKTELEMENT_ID,
		WERKZEUG_PROJEKTELEMENT_NUMMER,
		WERKZEUG_PROJEKTELEMENT_NAME,
		WERKZEUG_PROJEKTELEMENT_EINREUCKUNG,
		WERKZEUG_PROJEKTELEMENT_PARENT_ID,
		WERKZEUG_PROJEKTELEMENT_TYP,
		FERTIGSTELLUNGSDATUM,
		RESSOURCE,
		RESSOURCEN_TYP,
		SKALIERUNG_ENUM,
		WERKZEUG_PROJEKTELEMENT_STATUS_ENUM,
		WERKZEUG_PROJEKTELEMENT_STATUS_COLOR,
		STARTDATUM,
		ENDDATUM,
		OFFSET_AM_STARTTAG,
		DAUER,
		RESSOURCE_OF_WERKZEUG_PROJEKTELEMENT,
		KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST,
		CHILD_WERKZEUG_PROJEKTELEMENT_LIST,
		POSSIBLE_RESSOURCEN_LIST
	}

	@Override
	public Map<Integer, Object> provideDataMap(final IAbstractPersistentEMPSObject abstractEMPSObject) {
		// The passed object is not read; the result is always a new empty map.
		return new HashMap<>();
	}

	// GETTER/SETTER

	public Fertigungsverfahren getFertigungsverfahren() {
		return (Fertigungsverfahren) super.getEMPSObject(key.FERTIGUNGSVERFAHREN.ordinal());
	}

	public void setFertigungsverfahren(final Fertigungsverfahren fertigungsverfahren) {
		super.getDataMap().put(key.FERTIGUNGSVERFAHREN.ordinal(), fertigungsverfahren);
	}

	public boolean isWerkzeugProjektelement() {
		return super.getBool(key.IS_WERKZEUG_PROJEKTELEMENT.ordinal());
	}

	public void setWerkzeugProjektelement(final boolean isWerkzeugProjektelement) {
		super.getDataMap().put(key.IS_WERKZEUG_PROJEKTELEMENT.ordinal(), isWerkzeugProjektelement);
	}

	public long getWerkzeugProjektelementId() {
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_ID.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementId(long id) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_ID.ordinal(), id);
	}

	public long getWerkzeugProjektelementNummer() {
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_NUMMER.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementNummer(long nummer) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_NUMMER.ordinal(), nummer);
	}

	public String getWerkzeugProjektelementName() {
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_NAME.ordinal());
	}

	public void setWerkzeugProjektelementName(final String name) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_NAME.ordinal(), name);
	}

	public String getWerkzeugProjektelementEinreuckung() {
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_EINREUCKUNG.ordinal());
	}

	public void setWerkzeugProjektelementEinreuckung(final String name) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_EINREUCKUNG.ordinal(), name);
	}

	public long getWerkzeugProjektelementParentId() {
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_PARENT_ID.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementParentId(final long parentId) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_PARENT_ID.ordinal(), parentId);
	}

	public WerkzeugProjektelementTyp getWerkzeugProjektelementTyp() {
		return (WerkzeugProjektelementTyp) super.getObject(key.WERKZEUG_PROJEKTELEMENT_TYP.ordinal());
	}

	public void setWerkzeugProjektelementTyp(final WerkzeugProjektelementTyp werkzeugeinzelteilTyp) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_TYP.ordinal(), werkzeugeinzelteilTyp);
	}

	public IFertigungsverfahrenBeinhalter getRessource() {
		return (IFertigungsverfahrenBeinhalter) super.getObject(key.RESSOURCE.ordinal());
	}

	public void setRessource(final IFertigungsverfahrenBeinhalter ressource) {
		super.getDataMap().put(key.RESSOURCE.ordinal(), ressource);
	}

	public RessourcenTyp getRessourcenTyp() {
		return (RessourcenTyp) super.getObject(key.RESSOURCEN_TYP.ordinal());
	}

	public void setRessourcetyp(final RessourcenTyp ressourcenTyp) {
		super.getDataMap().put(key.RESSOURCEN_TYP.ordinal(), ressourcenTyp);
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return (GesamtkapazitaetEnums.SkalierungEnum) super.getObject(key.SKALIERUNG_ENUM.ordinal());
	}

	public void setSkalierungEnum(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		super.getDataMap().put(key.SKALIERUNG_ENUM.ordinal(), skalierungEnum);
	}

	public Fertigstellungsstatus getFertigstellungsstatus() {
		return (Fertigstellungsstatus) super.getObject(key.WERKZEUG_PROJEKTELEMENT_STATUS_ENUM.ordinal());
	}

	public void setFertigstellungsstatus(final Fertigstellungsstatus werkzeugeinzelteilStatus) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STATUS_ENUM.ordinal(), werkzeugeinzelteilStatus);
	}

	public Color getFertigstellungsstatusColor() {
		return (Color) super.getObject(key.WERKZEUG_PROJEKTELEMENT_STATUS_COLOR.ordinal());
	}

	public void setFertigstellungsstatusColor(final Color color) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STATUS_COLOR.ordinal(), color);
	}

	public DateUtil getStartdatum() {
		return super.getDateUtil(key.STARTDATUM.ordinal());
	}

	public void setStartdatum(final DateUtil startdatum) {
		super.getDataMap().put(key.STARTDATUM.ordinal(), startdatum);
	}

	public DateUtil getEnddatum() {
		return super.getDateUtil(key.ENDDATUM.ordinal());
	}

	public void setEnddatum(final DateUtil enddatum) {
		super.getDataMap().put(key.ENDDATUM.ordinal(), enddatum);
	}

	public long getOffsetAmStarttag() {
		return super.getNumber(key.OFFSET_AM_STARTTAG.ordinal()).longValue();
	}

	public void setOffsetAmStarttag(final long offsetAmStarttag) {
		super.getDataMap().put(key.OFFSET_AM_STARTTAG.ordinal(), offsetAmStarttag);
	}

	public long getDauer() {
		return super.getNumber(key.DAUER.ordinal()).longValue();
	}

	public void setDauer(final long dauer) {
		super.getDataMap().put(key.DAUER.ordinal(), dauer);
	}

	public IFertigungsverfahrenBeinhalter getRessourceOfWerkzeugProjektelement() {
		return (IFertigungsverfahrenBeinhalter) super.getObject(key.RESSOURCE_OF_WERKZEUG_PROJEKTELEMENT.ordinal());
	}

	public void setRessourceOfWerkzeugProjektelement(final IFertigungsverfahrenBeinhalter ressourceOfWerkzeugProjektelement) {
		super.getDataMap().put(key.RESSOURCE_OF_WERKZEUG_PROJEKTELEMENT.ordinal(), ressourceOfWerkzeugProjektelement);
	}

	// OTHER PUBLICS

	public Boolean isZusammenhaengendZuErledigen() {
		// The manufacturing process is dereferenced without a null check, so it must be set before
		// this is called.
		return getFertigungsverfahren().getIsZusammenhaengendZuErledigen();
	}

	public DateUtil getFertigstellungsdatum() {
		return super.getDateUtil(key.FERTIGSTELLUNGSDATUM.ordinal());
	}

	public void setFertigstellungsdatum(final DateUtil fertigstellungsdatum) {
		super.getDataMap().put(key.FERTIGSTELLUNGSDATUM.ordinal(), fertigstellungsdatum);
	}

	// GETTER/SETTER

	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungsTyp() {
		// Yields null when no process is set, which isFuehrend turns into its unknown result.
		if(getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getPlanstundenpriorisierungEnum();
		}
		return null;
	}

	/**
	 * Three-valued: null when there is no priority type; true for machine-hours-leading with
	 * resource type MASCHINE or employee-hours-leading with resource type MITARBEITER; false
	 * otherwise. For example, MASCHINENSTUNDEN_FUEHREND with resource type MITARBEITER breaks out
	 * of the switch and returns false, and any other priority type returns false through the
	 * default branch.
	 */
	public Boolean isFuehrend() {
		if(getPlanstundenpriorisierungsTyp() == null) {
			return null;
		} else {
			switch(getPlanstundenpriorisierungsTyp()) {
			case MASCHINENSTUNDEN_FUEHREND:
				if(RessourcenTyp.MASCHINE.equals(getRessourcenTyp())) {
					return true;
				}
				break;
			case MITARBEITERSTUNDEN_FUEHREND:
				if(RessourcenTyp.MITARBEITER.equals(getRessourcenTyp())) {
					return true;
				}
				break;
			default:
				return false;
			}
		}

		return false;
	}

	public String getPlanstundenpriorisierungsTypString() {
		// The unknown case is tested first because unboxing a null Boolean in the next condition
		// would throw a NullPointerException.
		if(isFuehrend() == null) {
			return "-";
		} else if(isFuehrend()) {
			return StringUtils.translate("führend");
		} else {
			return StringUtils.translate("nicht führend");
		}
	}

	public Color getPlanstundenpriorisierungsColor() {
		// Null maps to the colour for other cases and is tested before unboxing, just as in the
		// label method above.
		if(isFuehrend() == null) {
			return PlanstundenpriorisierungsTyp.COLOR_SONSTIGES;
		} else if(isFuehrend()) {
			return PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
		} else {
			return PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
		}
	}

	// OTHER PUBLICS
	public boolean isFertigungsverfahren() {
		// A row with neither the tool-element flag nor a resource counts as a manufacturing
		// process, so setting either one changes the branches taken in getName, getId,
		// calculateAuslastung and compareTo.
		if(!isWerkzeugProjektelement() && !isRessource()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isRessource() {
		if(getRessource() != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Iterator<KapazitaetenProTagProElementObject> iterator() {
		// Iteration goes through the getter below, which creates the list if absent, so a row
		// without entries iterates zero times instead of failing.
		return getKapazitaetenProTagProElementObjectList().iterator();
	}

	public List<KapazitaetenProTagProElementObject> getKapazitaetenProTagProElementObjectList() {
		List<KapazitaetenProTagProElementObject> list = (List<KapazitaetenProTagProElementObject>) getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
		// On first access an empty list is stored under its key; the slot is then read again, so
		// the caller gets what getObject returns for the stored value.
		if(list == null) {
			list = new ArrayList<>();
			getDataMap().put(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal(), list);
		}

		return (List<KapazitaetenProTagProElementObject>) getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
	}

	public int size() {
		// Counts the per-day entries; calling it also stores an empty list if none exists yet.
		return getKapazitaetenProTagProElementObjectList().size();
	}

	public KapazitaetenProTagProElementObject addKapazitaetenProTagProElementObject(final DateUtil theDate) {
		// Builds an entry for the given date with a back reference to this row and appends it. No
		// check is made for an existing entry on that date, so a later lookup by date returns the
		// earlier entry.
		final KapazitaetenProTagProElementObject kapazitaetenProTagProElementObject = new KapazitaetenProTagProElementObject();
		kapazitaetenProTagProElementObject.setDatum(theDate);
		kapazitaetenProTagProElementObject.setSimulationsPlanungsObject(SimulationsPlanungsObject.this);
		this.addKapazitaetenProTagProElementObject(kapazitaetenProTagProElementObject);
		return kapazitaetenProTagProElementObject;
	}

	public KapazitaetenProTagProElementObject addKapazitaetenProTagProElementObject(final KapazitaetenProTagProElementObject object) {
		getKapazitaetenProTagProElementObjectList().add(object);
		return object;
	}

	public KapazitaetenProTagProElementObject getKapazitaetenProTagProElementObject(final int nummer) {
		// An index outside 0 to size() minus one throws IndexOutOfBoundsException.
		return getKapazitaetenProTagProElementObjectList().get(nummer);
	}

	public KapazitaetenProTagProElementObject getKapazitaetenProTagProElementObject(final DateUtil dateUtil) {
		// Linear search that compares only the date part through getOnlyDate, so different times
		// on the same day match. Entries without a date are skipped, and the result is null for a
		// null argument or when no entry has that day.
		if(dateUtil != null) {
			for(final KapazitaetenProTagProElementObject object : this) {
				final DateUtil datum = object.getDatum();
				if(datum != null && ObjectUtils.equals(datum.getOnlyDate(), dateUtil.getOnlyDate())) {
					return object;
				}
			}
		}
		return null;
	}

	// CHILD_WERKZEUG_PROJEKTELEMENT
	private List<SimulationsPlanungsObject> getChildWerkzeugProjektelementList() {
		// Uses the same create-and-store pattern as the per-day list; it is private, so callers
		// change children only through the add and clear methods.
		List<SimulationsPlanungsObject> datumKapazitaetObjectList = (List<SimulationsPlanungsObject>) getObject(key.CHILD_WERKZEUG_PROJEKTELEMENT_LIST.ordinal());
		if(datumKapazitaetObjectList == null) {
			datumKapazitaetObjectList = new ArrayList<>();
			getDataMap().put(key.CHILD_WERKZEUG_PROJEKTELEMENT_LIST.ordinal(), datumKapazitaetObjectList);
		}

		return (List<SimulationsPlanungsObject>) getObject(key.CHILD_WERKZEUG_PROJEKTELEMENT_LIST.ordinal());
	}

	public List<SimulationsPlanungsObject> getAllChildWerkzeugProjektelementList() {
		// Returns the immutable empty list or a copy, so edits to the result never reach the
		// stored children.
		if(getChildWerkzeugProjektelementList().isEmpty()) {
			return Collections.emptyList();
		} else {
			return new ArrayList<>(getChildWerkzeugProjektelementList());
		}
	}

	public void addChildWerkzeugProjektelement(final SimulationsPlanungsObject simulationsPlanungsobject) {
		// Appends without a duplicate check.
		getChildWerkzeugProjektelementList().add(simulationsPlanungsobject);
	}

	public void addAllChildWerkzeugProjektelement(final List<SimulationsPlanungsObject> simulationsPlanungsobjectList) {
		getChildWerkzeugProjektelementList().addAll(simulationsPlanungsobjectList);
	}

	public void clearChildWerkzeugProjektelement() {
		getChildWerkzeugProjektelementList().clear();
	}

	// POSSSIBLE_RESSOURCEN
	private Collection<IFertigungsverfahrenBeinhalter> getPossibleRessourcenList() {
		// Stores an empty list on first access, but the result comes from getDepandantEMPSObjects
		// for the same slot and not from that local list.
		List<IFertigungsverfahrenBeinhalter> ressourceList = (List<IFertigungsverfahrenBeinhalter>) getObject(key.POSSIBLE_RESSOURCEN_LIST.ordinal());
		if(ressourceList == null) {
			ressourceList = new ArrayList<>();
			getDataMap().put(key.POSSIBLE_RESSOURCEN_LIST.ordinal(), ressourceList);
		}

		return super.getDepandantEMPSObjects(key.POSSIBLE_RESSOURCEN_LIST.ordinal());
	}

	public Collection<IFertigungsverfahrenBeinhalter> getAllPossibleRessourcenList() {
		if(getPossibleRessourcenList().isEmpty()) {
			return Collections.emptyList();
		} else {
			return new ArrayList<>(getPossibleRessourcenList());
		}
	}

	public void addPossibleRessource(final IFertigungsverfahrenBeinhalter ressource) {
		// Skips a resource already contained by equals, so repeated calls with the same resource
		// keep a single entry.
		if(!getPossibleRessourcenList().contains(ressource)) {
			getPossibleRessourcenList().add(ressource);
		}
	}

	public void addAllPossibleRessource(final List<IFertigungsverfahrenBeinhalter> ressource) {
		// Unlike addPossibleRessource, each element is appended without the contains check, so
		// duplicates can be stored.
		for(final IFertigungsverfahrenBeinhalter iFertigungsverfahrenBeinhalter : ressource) {
			getPossibleRessourcenList().add(iFertigungsverfahrenBeinhalter);
		}
	}

	// OTHER
	public void calculateAuslastung() {
		// Selects the rows to sum. A process uses all children, and a resource uses only the
		// children whose element resource equals its own. A tool element returns early and leaves
		// its loads unchanged.
		List<SimulationsPlanungsObject> list = new ArrayList<>();
		if(isFertigungsverfahren()) {
			list = getAllChildWerkzeugProjektelementList();
		} else if(isRessource()) {
			final List<SimulationsPlanungsObject> allChildWerkzeugProjektelementList = getAllChildWerkzeugProjektelementList();
			for(final SimulationsPlanungsObject simulationsPlanungsObject : allChildWerkzeugProjektelementList) {
				// A child whose element resource is null never matches, because equals is called
				// on this row's resource.
				if(getRessource().equals(simulationsPlanungsObject.getRessourceOfWerkzeugProjektelement())) {
					list.add(simulationsPlanungsObject);
				}
			}
		} else if(isWerkzeugProjektelement()) {
			return;
		}

		for(final KapazitaetenProTagProElementObject kapazitaetenProTagProElementObject : this) {
			// Loads are reset first, so repeated calls recompute the totals instead of adding to
			// old ones.
			kapazitaetenProTagProElementObject.setAuslastung(0L);
		}

		for(final SimulationsPlanungsObject simulationsPlanungsObject : list) {
			for(final KapazitaetenProTagProElementObject kapazitaetenProTagProElement : simulationsPlanungsObject) {
				// Each child day is added to this row's entry for the same date, and the lookup
				// result is used without a null check, so every date in a selected child must
				// already exist here. Example: child A has 120 on day 1 and 60 on day 2, and child
				// B has 30 on day 1, giving this row 150 and 60, with every other day at 0.
				KapazitaetenProTagProElementObject object = SimulationsPlanungsObject.this.getKapazitaetenProTagProElementObject(kapazitaetenProTagProElement.getDatum());
				object.setAuslastung(object.getAuslastung() + kapazitaetenProTagProElement.getAuslastung());
			}
		}
	}

	@Override
	public int compareTo(final SimulationsPlanungsObject o) {
		// A null argument sorts after this row.
		if(o == null) {
			return -1;
		} else {
			// PRUEFE NACH FERTIGUNGSVERFAHREN
			int compareTo = o.getFertigungsverfahren().compareTo(getFertigungsverfahren());
			// Within one process, process rows come first, then resources, then tool elements.
			// Inside each group leading rows come first; after that processes and resources sort
			// by ascending id and tool elements by ascending number.
			if(compareTo == 0) {
				// PRUEFE NACH TYP
				if(isFertigungsverfahren() && o.isFertigungsverfahren()) {
					// EINORDNUNG NACH FÜHREND
					if(isFuehrend() != null && isFuehrend()) {
						return -1;
					} else if(o.isFuehrend() != null && o.isFuehrend()) {
						return 1;
					}
					// ANSONSTEN NACH DER ID
					return Long.compare(getFertigungsverfahren().getId(), o.getFertigungsverfahren().getId());
				} else if(isFertigungsverfahren()) {
					return -1;
				} else if(o.isFertigungsverfahren()) {
					return 1;
				} else if(isRessource() && o.isRessource()) {
					// EINORDNUNG NACH FÜHREND
					if(isFuehrend() != null && isFuehrend()) {
						// A leading resource wins only over a non-leading or unknown one; two
						// leading resources fall through to the id comparison.
						if(o.isFuehrend() == null || !o.isFuehrend()) {
							return -1;
						}
					} else if(o.isFuehrend() != null && o.isFuehrend()) {
						return 1;
					}
					// ANSONSTEN NACH DER ID
					return Long.compare(getRessource().getId(), o.getRessource().getId());
				} else if(isRessource()) {
					return -1;
				} else if(o.isRessource()) {
					return 1;
				} else if(isWerkzeugProjektelement() && o.isWerkzeugProjektelement()) {
					// The leading flag only breaks ties between elements with the same id;
					// otherwise elements are ordered by number alone.
					if(this.getWerkzeugProjektelementId() == o.getWerkzeugProjektelementId()) {
						// EINORDNUNG NACH FÜHREND
						if(isFuehrend() != null && isFuehrend()) {
							return -1;
						} else if(o.isFuehrend() != null && o.isFuehrend()) {
							return 1;
						}
					}

					// ANSONSTEN NACH DER NUMMER
					return Long.compare(getWerkzeugProjektelementNummer(), o.getWerkzeugProjektelementNummer());
				} else if(isWerkzeugProjektelement()) {
					return -1;
				} else if(o.isWerkzeugProjektelement()) {
					return 1;
				}
			}
			return compareTo;
		}
	}

	public long getArbeitsminutenVom(final DateUtil datum) {
		// Minutes come from a one-day shift window with start and end both set to datum. They are
		// taken from the element's resource when set, else from the process, else 0.
		if(getRessourceOfWerkzeugProjektelement() != null) {
			return getRessourceOfWerkzeugProjektelement().getSchichtzeit(datum, datum).getMinutenAbsolut();
		} else if(getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getSchichtzeit(datum, datum).getMinutenAbsolut();
		}

		return 0;
	}

	@Override
	public String getName() {
		// The resource is tested first, so a row with both a resource and the tool-element flag
		// reports the resource's name; getId checks in the same order.
		if(isRessource()) {
			return getRessource().getName();
		} else if(isFertigungsverfahren()) {
			return getFertigungsverfahren().getName();
		} else if(isWerkzeugProjektelement()) {
			return getWerkzeugProjektelementName();
		}
		return null;
	}

	@Override
	public long getId() {
		if(isRessource()) {
			return getRessource().getId();
		} else if(isFertigungsverfahren()) {
			return getFertigungsverfahren().getId();
		} else if(isWerkzeugProjektelement()) {
			return getWerkzeugProjektelementId();
		}
		return 0;
	}

	/**
	 * Listeners are not kept: removal does nothing and adding reports false.
	 */
	@Override
	public void removeEMPSObjectListener(final EMPSObjectListener l) {
	}

	@Override
	public boolean addEMPSObjectListener(final EMPSObjectListener l) {
		return false;
	}
}
