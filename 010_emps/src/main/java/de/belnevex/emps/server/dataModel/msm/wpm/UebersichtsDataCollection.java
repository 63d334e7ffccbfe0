/*
 * Carries one resource's load data for one manufacturing process as a map keyed by the ordinals of
 * the private key enum, so the object travels as plain map entries. The first constructor casts
 * the resource and keeps the process and resource type, from which getRessourceMap fills the id,
 * name, type and colour entries. The map constructor rebuilds an instance from such entries. Typed
 * getters and setters read and write single entries. The per-day entries live in a list stored
 * under its own key, which iteration, size and the date lookup all reach through the lazily
 * created list.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Objekt, das nur zur Übertragung von Auslastung zwischen Server und Client benötigt wird
 */
public class UebersichtsDataCollection
		extends SimulationsPlanungsObjectSerializable<IAbstractPersistentEMPSObject>
		implements Serializable, Iterable<KapazitaetenProTagProElementObject2>, Comparable<UebersichtsDataCollection> {
	private static final long serialVersionUID = 37148195027872288L;

	private RessourcenTyp ressourcenTyp;
	private Fertigungsverfahren fertigungsverfahren;

	/**
	 * The resource must also implement IAbstractPersistentEMPSObject, otherwise the cast throws
	 * ClassCastException.
	 */
	public UebersichtsDataCollection(final IFertigungsverfahrenBeinhalter ressource, final Fertigungsverfahren fertigungsverfahren,
			final RessourcenTyp ressourcenTyp) {
		super((IAbstractPersistentEMPSObject) ressource);
		this.ressourcenTyp = ressourcenTyp;
		this.fertigungsverfahren = fertigungsverfahren;
	}

	/**
	 * Leaves ressourcenTyp and fertigungsverfahren null, so every value of such an instance comes
	 * from the given map.
	 */
	public UebersichtsDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Map keys are the ordinals of these constants, so inserting or reordering constants shifts
	 * keys and no longer matches maps built with the old order.
	 */
	private static enum key {
		FERTIGUNGSVERFAHREN_ID,
		FERTIGUNGSVERFAHREN_NAME,
		FERTIGUNGSVERFAHREN_COLOR,
		RESSOURCEN_ID,
		RESSOURCEN_NAME,
		RESSOURCEN_TYP_ENUM,
		SKALIERUNG_ENUM, MAX_AUSLASTUNGSOBJECTE_IN_EINER_ZELLE, KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST;
	}

	@Override
	public Map<Integer, Object> provideDataMap(final IAbstractPersistentEMPSObject obj) {
		if (obj instanceof IFertigungsverfahrenBeinhalter) {
			return this.getRessourceMap((IFertigungsverfahrenBeinhalter) obj);
		}
		return new HashMap<Integer, Object>();
	}

	/**
	 * Needs ressourcenTyp and fertigungsverfahren, which only the first constructor sets, and
	 * stores the type as its enum name string. Scaling, the maximum count and the day list are not
	 * filled here and come later through their setters.
	 */
	private Map<Integer, Object> getRessourceMap(final IFertigungsverfahrenBeinhalter ressource) {
		final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(Integer.valueOf(key.RESSOURCEN_ID.ordinal()), Long.valueOf(ressource.getId()));
		map.put(Integer.valueOf(key.RESSOURCEN_NAME.ordinal()), ressource.getName());
		map.put(Integer.valueOf(key.RESSOURCEN_TYP_ENUM.ordinal()), this.ressourcenTyp.name());
		map.put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_ID.ordinal()), Long.valueOf(this.fertigungsverfahren.getId()));
		map.put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_NAME.ordinal()), this.fertigungsverfahren.getName());
		map.put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_COLOR.ordinal()), this.fertigungsverfahren.getColor());
		return map;
	}

	public long getRessourcenId() {
		// A missing entry, or one equal to the boxed Integer 0, reads as -1, while a stored Long 5
		// gives 5.
		final Number number = super.getNumber(key.RESSOURCEN_ID.ordinal());
		if (number == null || number.equals(0)) {
			return -1;
		}
		return number.longValue();
	}

	public void setRessourcenId(final long ressourcenID) {
		super.getDataMap().put(Integer.valueOf(key.RESSOURCEN_ID.ordinal()), Long.valueOf(ressourcenID));
	}

	public String getRessourcenName() {
		return super.getString(key.RESSOURCEN_NAME.ordinal());
	}

	public void setRessourcenName(final String ressourcenName) {
		super.getDataMap().put(Integer.valueOf(key.RESSOURCEN_NAME.ordinal()), ressourcenName);
	}

	public String getRessourcenTypEnum() {
		return super.getString(key.RESSOURCEN_TYP_ENUM.ordinal());
	}

	public void setRessourcenTypEnum(final String ressourcenTypEnum) {
		super.getDataMap().put(Integer.valueOf(key.RESSOURCEN_TYP_ENUM.ordinal()), ressourcenTypEnum);
	}

	public long getFertigungsverfahrenId() {
		// Same rule as the resource id, so an unset process id reads as -1.
		final Number number = super.getNumber(key.FERTIGUNGSVERFAHREN_ID.ordinal());
		if (number == null || number.equals(0)) {
			return -1;
		}
		return number.longValue();
	}

	public void setFertigungsverfahrenId(final long id) {
		super.getDataMap().put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_ID.ordinal()), Long.valueOf(id));
	}

	public String getFertigungsverfahrenName() {
		return super.getString(key.FERTIGUNGSVERFAHREN_NAME.ordinal());
	}

	public void setFertigungsverfahrenName(final String name) {
		super.getDataMap().put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_NAME.ordinal()), name);
	}

	public Color getFertigungsverfahrenColor() {
		return (Color) super.getObject(key.FERTIGUNGSVERFAHREN_COLOR.ordinal());
	}

	public void setFertigungsverfahrenColor(final Color color) {
		super.getDataMap().put(Integer.valueOf(key.FERTIGUNGSVERFAHREN_COLOR.ordinal()), color);
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return (GesamtkapazitaetEnums.SkalierungEnum) super.getObject(key.SKALIERUNG_ENUM.ordinal());
	}

	public void setSkalierungEnum(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		super.getDataMap().put(Integer.valueOf(key.SKALIERUNG_ENUM.ordinal()), skalierungEnum);
	}

	public int getMaxAuslastungsobjecteInEinerZelle() {
		return super.getInt(key.MAX_AUSLASTUNGSOBJECTE_IN_EINER_ZELLE.ordinal());
	}

	public void setMaxAuslastungsobjecteInEinerZelle(final int maxAuslastungsobjecteInEinerZelle) {
		super.getDataMap().put(Integer.valueOf(key.MAX_AUSLASTUNGSOBJECTE_IN_EINER_ZELLE.ordinal()), maxAuslastungsobjecteInEinerZelle);
	}

	public List<KapazitaetenProTagProElementObject2> getKapazitaetenProTagProElementObjectList() {
		// On first access an empty list is created and put into the data map, then read back from
		// the map, so later additions go into the list held by the map.
		List<KapazitaetenProTagProElementObject> list = (List<KapazitaetenProTagProElementObject>) super.getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
		if (list == null) {
			list = new ArrayList<KapazitaetenProTagProElementObject>();
			super.getDataMap().put(Integer.valueOf(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal()), list);
		}
		return (List<KapazitaetenProTagProElementObject2>) super.getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
	}

	public int size() {
		return this.getKapazitaetenProTagProElementObjectList().size();
	}

	/**
	 * Copies this collection's process id into the new entry, which is -1 when none is set. Dates
	 * are not checked for duplicates, so adding the same day twice leaves two entries.
	 */
	public KapazitaetenProTagProElementObject2 addKapazitaetenProTagProElementObject(final DateUtil theDate) {
		final KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject = new KapazitaetenProTagProElementObject2();
		kapazitaetenProTagProElementObject.setDatum(theDate);
		kapazitaetenProTagProElementObject.setFertigungsverfahrenId(this.getFertigungsverfahrenId());
		this.addKapazitaetenProTagProElementObject(kapazitaetenProTagProElementObject);
		return kapazitaetenProTagProElementObject;
	}

	public KapazitaetenProTagProElementObject2 addKapazitaetenProTagProElementObject(final KapazitaetenProTagProElementObject2 object) {
		this.getKapazitaetenProTagProElementObjectList().add(object);
		return object;
	}

	public KapazitaetenProTagProElementObject2 getKapazitaetenProTagProElementObject(final int nummer) {
		// Throws IndexOutOfBoundsException for nummer outside 0 to size()-1.
		return this.getKapazitaetenProTagProElementObjectList().get(nummer);
	}

	/**
	 * Scans linearly, comparing only the date part, and skips entries without a date. It returns
	 * null for a null argument or when no day matches. With two entries for the same day, the one
	 * added first is returned.
	 */
	public KapazitaetenProTagProElementObject2 getKapazitaetenProTagProElementObject(final DateUtil dateUtil) {
		if (dateUtil != null) {
			for (final KapazitaetenProTagProElementObject2 object : this) {
				final DateUtil datum = object.getDatum();
				if (datum != null && ObjectUtils.equals(datum.getOnlyDate(), dateUtil.getOnlyDate())) {
					return object;
				}
			}
		}
		return null;
	}

	@Override
	public int compareTo(final UebersichtsDataCollection o) {
		return 0;
	}

	@Override
	public Iterator<KapazitaetenProTagProElementObject2> iterator() {
		// Iterates the list held in the data map, creating it if absent, so a fresh collection
		// yields an empty iteration.
		return this.getKapazitaetenProTagProElementObjectList().iterator();
	}

}
