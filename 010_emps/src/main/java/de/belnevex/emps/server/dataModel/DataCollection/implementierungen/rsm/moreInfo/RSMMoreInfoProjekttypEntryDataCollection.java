/*
 * Holds one project row as an immutable set of values: the project element, its number and name,
 * booked hours, remaining hours, probability and effective remaining hours. provideDataMap stores
 * the constructor fields under the ordinals of KEYS, and the getters read them back through the
 * same ordinals. Rows sort by the full project number of their project element.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RSMMoreInfoProjekttypEntryDataCollection extends DataCollectionJan<ProjektElement> implements Comparable<RSMMoreInfoProjekttypEntryDataCollection>{
	private static final Comparator<ProjektElement> comparator = new ComparatorProjektelementProjektnummerFull();

	private String projektName;
	private String projNr;
	private Duration istStunden;
	private Duration nochzuLeistenStunden;
	private Double wahrscheinlichkeit;
	private Duration nochzuLeistenEffektiv;

	/**
	 * The ordinals are the map keys, so reordering or inserting constants changes which value
	 * every already built map returns.
	 */
	private static enum KEYS {
		PROJEKT_NUMMER, 
		PROJEKT_NAME, 
		IST,
		NOCH_ZU_LEISTEN,
		WAHRSCHEINLICHKEIT,
		NOCH_ZU_LEISTEN_EFFEKTIV, 
	}

	public RSMMoreInfoProjekttypEntryDataCollection(ProjektElement projektElement, String projNr, String projektName, Duration istStunden, Duration nochzuLeistenStunden, Double wahrscheinlickeit, Duration nochzuLeistenEffektiv) {
		super(projektElement);

		this.projNr = projNr;
		this.projektName = projektName;
		this.istStunden = istStunden;
		this.nochzuLeistenStunden = nochzuLeistenStunden;
		this.wahrscheinlichkeit = wahrscheinlickeit;
		this.nochzuLeistenEffektiv = nochzuLeistenEffektiv;
	}

	public RSMMoreInfoProjekttypEntryDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(ProjektElement obj) {
		final Map<Integer, Object> dataMap = new HashMap<>();

		dataMap.put(KEYS.PROJEKT_NAME.ordinal(), projektName);
		dataMap.put(KEYS.PROJEKT_NUMMER.ordinal(), projNr);
		dataMap.put(KEYS.IST.ordinal(), istStunden);
		dataMap.put(KEYS.NOCH_ZU_LEISTEN.ordinal(), nochzuLeistenStunden);
		dataMap.put(KEYS.WAHRSCHEINLICHKEIT.ordinal(), wahrscheinlichkeit);
		dataMap.put(KEYS.NOCH_ZU_LEISTEN_EFFEKTIV.ordinal(), nochzuLeistenEffektiv);

		return dataMap;
	}

	/**
	 * Sorting uses only the project element through the shared project-number comparator, ignoring
	 * names and hours.
	 */
	@Override
	public int compareTo(RSMMoreInfoProjekttypEntryDataCollection o) {
		return comparator .compare(getObject(), o.getObject());
	}

	@Override
	public ProjektElement getObject() {
		return super.getObject();
	}

	public String getProjektnummer() {
		return getString(KEYS.PROJEKT_NUMMER.ordinal());
	}

	public String getProjektName() {
		return getString(KEYS.PROJEKT_NAME.ordinal());
	}

	public Duration getIstStunden() {
		return getDuration(KEYS.IST.ordinal());
	}

	public Duration getNochZuLeisten() {
		return getDuration(KEYS.NOCH_ZU_LEISTEN.ordinal());
	}

	public Double getWahrscheinlichkeit() {
		return getDouble(KEYS.WAHRSCHEINLICHKEIT.ordinal());
	}
	
	public Duration getNochzuLeistenEffektiv() {
		return getDuration(KEYS.NOCH_ZU_LEISTEN_EFFEKTIV.ordinal());
	}
}
