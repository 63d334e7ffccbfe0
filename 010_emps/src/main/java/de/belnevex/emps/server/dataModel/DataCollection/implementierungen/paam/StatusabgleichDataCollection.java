/*
 * Builds one row of a status comparison that sets a template element (Vorlage) beside the element
 * to be adjusted. provideDataMap writes two parallel groups of entries, the *_VORLAGE ones from
 * the template and the unsuffixed ones from the adjusted element, each group only when its element
 * is non-null, and then adds background colours. The getters read the same ordinals back, and the
 * two getProduktverwaltungsInterface methods resolve the stored IDs through a DataServer. The map
 * constructor rebuilds a row from an existing map, and in that case the element fields stay null.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class StatusabgleichDataCollection extends DataCollectionJan<PaamBaumelement> {

	/**
	 * Colours for the template column and the adjusted column. COLOR_KEIN_VORLAGE marks both
	 * columns when there is no template.
	 */
	private static final Color COLOR_VORLAGE = new Color(143, 206, 239);
	private static final Color COLOR_ANZUPASSENDES_ELEMENT = new Color(176, 196, 222);
	private static final Color COLOR_KEIN_VORLAGE = new Color(255, 160, 160);

	/**
	 * These are set only by the two-element constructor. After the map constructor they are null.
	 */
	private PaamBaumelement vorlagenBaumelement;
	private PaamBaumelement anzupassendesBaumelement;

	public StatusabgleichDataCollection(PaamBaumelement vorlagenBaumelement, PaamBaumelement anzupassendesBaumelement) {
		super(anzupassendesBaumelement);
		this.vorlagenBaumelement = vorlagenBaumelement;
		this.anzupassendesBaumelement = anzupassendesBaumelement;
	}

	public StatusabgleichDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Ordinals are the map keys. The first eleven constants describe the template and the last
	 * eleven describe the adjusted element, in the same order. Reordering them shifts every key.
	 */
	public enum keys {
		ICON_VORLAGE,
		STRUKTURNUMMER_VORLAGE,
		KURZZEICHEN_VORLAGE,
		NUMMER_VORLAGE,
		NAME_VORLAGE,
		STATUS_VORLAGE,
		STATUS_VORLAGE_ID,
		IS_KATEGORIE_VORLAGE,
		IS_UNTERELEMENT_VORLAGE,
		ID_VORLAGE,
		BACKGROUND_VORLAGE,
		
		ICON,
		STRUKTURNUMMER,
		KURZZEICHEN,
		NUMMER,
		NAME,
		STATUS,
		STATUS_ID,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		ID,
		BACKGROUND
	};

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		HashMap<Integer, Object> dataMap = new HashMap<>();

		// The object argument is not used for data. It is overwritten by the fields, so the rows
		// always come from vorlagenBaumelement and anzupassendesBaumelement.
		if (vorlagenBaumelement != null) {
			object = vorlagenBaumelement;
			
			// Without an icon, the name of the element's type enum stands in. An ICON entry may
			// therefore be an icon object or a String, which is why getIconVorlage and getIcon
			// return Object.
			if (object.getIcon() == null) {
				dataMap.put(keys.ICON_VORLAGE.ordinal(), object.getPaamElementTypEnum().name());
			} else {
				dataMap.put(keys.ICON_VORLAGE.ordinal(), object.getIcon());
			}
			dataMap.put(keys.STRUKTURNUMMER_VORLAGE.ordinal(), object.getStrukturnummerFull());
			dataMap.put(keys.KURZZEICHEN_VORLAGE.ordinal(), object.getKurzzeichen());
			dataMap.put(keys.NUMMER_VORLAGE.ordinal(), object.getNummer());
			// The indentation prefix is joined to the name, so the name cell shows the tree depth.
			dataMap.put(keys.NAME_VORLAGE.ordinal(), object.getEinrueckung() + object.getName());
			dataMap.put(keys.STATUS_VORLAGE.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getName());
			// -1 marks an element without a status, while the status name falls back to an empty
			// string.
			dataMap.put(keys.STATUS_VORLAGE_ID.ordinal(), object.getPaamStatus() == null ? -1L : object.getPaamStatus().getId());
			dataMap.put(keys.IS_KATEGORIE_VORLAGE.ordinal(), object.getIsKategorie());
			dataMap.put(keys.IS_UNTERELEMENT_VORLAGE.ordinal(), object.getIsUnterelement());
			dataMap.put(keys.ID_VORLAGE.ordinal(), object.getId());
		}
		
		if (anzupassendesBaumelement != null) {
			object = anzupassendesBaumelement;
			
			if (object.getIcon() == null) {
				dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
			} else {
				dataMap.put(keys.ICON.ordinal(), object.getIcon());
			}
			dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
			dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
			dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
			dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
			dataMap.put(keys.STATUS.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getName());
			dataMap.put(keys.STATUS_ID.ordinal(), object.getPaamStatus() == null ? -1L : object.getPaamStatus().getId());
			dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
			dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
			dataMap.put(keys.ID.ordinal(), object.getId());
		}

		// The normal colours are written first and then overwritten when there is no template. In
		// that case both columns show the same warning colour, even if an adjusted element is
		// present.
		dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), COLOR_VORLAGE);
		dataMap.put(keys.BACKGROUND.ordinal(), COLOR_ANZUPASSENDES_ELEMENT);

		if (vorlagenBaumelement == null) {
			dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), COLOR_KEIN_VORLAGE);
			dataMap.put(keys.BACKGROUND.ordinal(), COLOR_KEIN_VORLAGE);
		}

		return dataMap;
	}

	@Override
	public String toString() {
		// Gives, for example, "1.2 Motor (5) => 1.3 Motor (7)". A missing number appears as -1
		// through getNummerVorlage and getNummer.
		return getStrukturnummerFullVorlage() + " " + getNameVorlage() + " (" + getNummerVorlage() + ")" +
		       " => " +
		       getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
	}

	public ProduktverwaltungsInterface getProduktverwaltungsInterfaceVorlage(final DataServer dataServer) {
		Long number = getNumber(keys.ID_VORLAGE.ordinal()).longValue();
		// An ID of -1 means no element, and null is returned without asking the DataServer.
		if (number != null && number == -1) {
			return null;
		}
		return (ProduktverwaltungsInterface) dataServer.getObject(number.longValue());
	}
	
	public ProduktverwaltungsInterface getProduktverwaltungsInterface(final DataServer dataServer) {
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if (number != null && number == -1) {
			return null;
		}
		return (ProduktverwaltungsInterface) dataServer.getObject(number.longValue());
	}

	public Object getIconVorlage() {
		return getObject(keys.ICON_VORLAGE.ordinal());
	}
	public String getStrukturnummerFullVorlage() {
		return getString(keys.STRUKTURNUMMER_VORLAGE.ordinal());
	}
	public String getKurzzeichenVorlage() {
		return getString(keys.KURZZEICHEN_VORLAGE.ordinal());
	}
	public long getNummerVorlage() {
		// This reads the raw map instead of using getNumber. An absent entry gives -1, while a
		// present one must be a Long for the cast.
		Object object = getDataMap().get(keys.NUMMER_VORLAGE.ordinal());
		if (object == null) {
			return -1;
		}
		return (Long) object;
	}
	public String getNameVorlage() {
		return getString(keys.NAME_VORLAGE.ordinal());
	}
	public String getPaamStatusVorlage() {
		return getString(keys.STATUS_VORLAGE.ordinal());
	}
	public long getPaamStatusVorlageId() {
		// The -1 written by provideDataMap for a missing status keeps this from reading a null
		// number whenever a template was present.
		return super.getNumber(keys.STATUS_VORLAGE_ID.ordinal()).longValue();
	}
	public boolean getIsKategorieVorlage() {
		return getBool(keys.IS_KATEGORIE_VORLAGE.ordinal());
	}
	public boolean getIsUnterelementVorlage() {
		return getBool(keys.IS_UNTERELEMENT_VORLAGE.ordinal());
	}
	public Color getBackgroundVorlage() {
		// Both background entries are set in every map that provideDataMap builds, whether or not
		// the elements are present.
		return (Color) getDataMap().get(keys.BACKGROUND_VORLAGE.ordinal());
	}
	
	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}
	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER.ordinal());
	}
	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}
	public long getNummer() {
		// Same rule as getNummerVorlage: -1 when the entry is absent, otherwise the entry must be
		// a Long.
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if (object == null) {
			return -1;
		}
		return (Long) object;
	}
	public String getName() {
		return getString(keys.NAME.ordinal());
	}
	public String getPaamStatus() {
		return getString(keys.STATUS.ordinal());
	}
	public long getPaamStatusId() {
		return super.getNumber(keys.STATUS_ID.ordinal()).longValue();
	}
	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}
	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}
	public Color getBackground() {
		return (Color) getDataMap().get(keys.BACKGROUND.ordinal());
	}
}
