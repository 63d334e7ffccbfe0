package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse hält und liefert alle Informationen zu einer Zeile des Assistenten zur Auswahl des Ziels für die Massenänderung von Parametern
 * 
 */
public class MassenaenderungZielWaehlenDataCollection
extends DataCollectionJan<PaamBaumelement>
{

	/*
	 * Die Ordinalzahlen dienen als Schlüssel der Datenmap.
	 */
	enum keys {
		ID,
		ICON,
		KURZZEICHEN,
		NUMMER,
		NAME,
		ICON_ANLAGE,
		KURZZEICHEN_ANLAGE,
		NAME_ANLAGE,
		IS_DATENUEBERNEHMEN,
		IS_KATEGORIE,
		IS_UNTERELEMENT;
	}

	public MassenaenderungZielWaehlenDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public MassenaenderungZielWaehlenDataCollection(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {

		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

		dataMap.put(keys.ID.ordinal(), object.getId());

		dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		dataMap.put(keys.NAME.ordinal(), object.getName());
		// Starts unselected; the wizard changes it through setDatenuebernehmen.
		dataMap.put(keys.IS_DATENUEBERNEHMEN.ordinal(), false);
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());

		/*
		 * Falls Parameter ein anlagenspezifischer Parameter ist, so werden für die Anzeige in der Anlagenspalte
		 * die Daten des untersten Gruppenknotens mit Anlage genutzt.
		 */
		if (object.getIsAnlagenPaamBaumelement()) {

			// Assumes a plant-specific element always has a group node with a plant; otherwise the
			// following calls fail.
			PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = object.getLastLevelPaamGruppenknotenWithAnlage(false);
			dataMap.put(keys.ICON_ANLAGE.ordinal(), PaamElementTyp.ANLAGE.name());
			dataMap.put(keys.KURZZEICHEN_ANLAGE.ordinal(), lastLevelPaamGruppenknotenWithAnlage.getKurzzeichen());
			dataMap.put(keys.NAME_ANLAGE.ordinal(), lastLevelPaamGruppenknotenWithAnlage.getName());
		}
		else {

			// Non-plant elements show "-" in all three plant columns instead of leaving them
			// empty.
			dataMap.put(keys.ICON_ANLAGE.ordinal(), "-");
			dataMap.put(keys.KURZZEICHEN_ANLAGE.ordinal(), "-");
			dataMap.put(keys.NAME_ANLAGE.ordinal(), "-");
		}

		return dataMap;

	}

	public PaamBaumelement getPaamBaumelement(DataServer dataServer) {

		// A missing id fails before the null check; a stored -1 is treated as no id.
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if (number != null && number == -1L) {

			return null;
		}

		return (PaamBaumelement)dataServer.getObject(number);
	}

	public Long getId() {
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if (number != null && number == -1L) {

			number = null;
		}

		return number;
	}

	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}
	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}
	/**
	 * Returns -1 when no number is stored; the cast requires the stored value to be a Long.
	 */
	public long getNummer() {
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if (object == null) {
			return -1;
		}
		return (long)object;
	}
	public String getName() {
		return getString(keys.NAME.ordinal());
	}
	public Object getIconAnlage() {
		return getObject(keys.ICON_ANLAGE.ordinal());
	}
	public String getKurzzeichenAnlage() {
		return getString(keys.KURZZEICHEN_ANLAGE.ordinal());
	}
	public String getNameAnlage() {
		return getString(keys.NAME_ANLAGE.ordinal());
	}

	/**
	 * @return ob das Parameterelement eine Kategorie ist
	 */
	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}
	/**
	 * @return ob das Parameterelement ein Unterelement ist
	 */
	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	/**
	 * Dieser Wert gibt an, ob die enthaltenen Daten für die Massenänderung von Parametern übernommen werden sollen
	 * 
	 * @return ob die enthaltenen Daten für die Massenänderung von Parametern übernommen werden sollen
	 */
	public boolean getIsDatenuebernehmen() {
		return getBool(keys.IS_DATENUEBERNEHMEN.ordinal());
	}
	/**
	 * @param datenuebernehmen der Wert, den man setzen will
	 */
	public void setDatenuebernehmen(boolean datenuebernehmen) {
		getDataMap().put(keys.IS_DATENUEBERNEHMEN.ordinal(), datenuebernehmen);
	}

}
