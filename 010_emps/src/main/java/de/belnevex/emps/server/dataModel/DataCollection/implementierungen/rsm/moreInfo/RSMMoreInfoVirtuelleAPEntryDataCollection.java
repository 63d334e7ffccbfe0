/*
 * Describes one virtual work package row: its name, its group's name, the name of its person and
 * the actual hours. The constructor reads these from the package, provideDataMap stores them under
 * KEYS ordinals, and the getters read them back from that map. Rows sort by package name.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;

import java.util.HashMap;
import java.util.Map;

public class RSMMoreInfoVirtuelleAPEntryDataCollection extends DataCollectionJan<VirtuellesArbeitspaket> implements Comparable<RSMMoreInfoVirtuelleAPEntryDataCollection>{

	/**
	 * The ordinals serve as map keys, so the order of the constants must not change.
	 */
	private static enum KEYS {
		PERSON, VAP_NAME, VAP_GRUPPE, IST
	}

	private String vapName;
	private String vapGruppe;
	private String person;

	private Duration istStunden;



	public RSMMoreInfoVirtuelleAPEntryDataCollection(VirtuellesArbeitspaket vap,Duration ist) {

		super(vap);

		// Values are read once at construction; the package needs a group and a person, whose
		// names are called here.
		vapName = vap.getName();
		vapGruppe = vap.getVirtuellesArbeitspaketGruppe().getName();
		person = vap.getPerson_2().getName();
		istStunden = ist;
	}

	public RSMMoreInfoVirtuelleAPEntryDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(VirtuellesArbeitspaket obj) {
		Map<Integer, Object> dataMap = new HashMap<>();
		dataMap.put(KEYS.PERSON.ordinal(), person);
		dataMap.put(KEYS.VAP_GRUPPE.ordinal(), vapGruppe);
		dataMap.put(KEYS.VAP_NAME.ordinal(), vapName);
		dataMap.put(KEYS.IST.ordinal(), istStunden);

		return dataMap;
	}

	@Override
	public int compareTo(RSMMoreInfoVirtuelleAPEntryDataCollection o) {

		// Compares the stored package names as strings, so the order is case-sensitive and equal
		// names compare as equal.
		return getVAP().compareTo(o.getVAP());
	}



	@Override
	public VirtuellesArbeitspaket getObject() {
		return super.getObject();
	}

	/**
	 * @return the person
	 */
	public String getPerson() {
		return getString(KEYS.PERSON.ordinal());
	}

	public String getGruppe() {
		return getString(KEYS.VAP_GRUPPE.ordinal());
	}

	public String getVAP() {
		return getString(KEYS.VAP_NAME.ordinal());
	}

	public Duration getIst() {
		return getDuration(KEYS.IST.ordinal());
	}
}
