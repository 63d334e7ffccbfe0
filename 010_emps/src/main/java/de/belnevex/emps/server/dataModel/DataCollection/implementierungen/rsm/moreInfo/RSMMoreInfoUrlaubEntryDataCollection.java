/*
 * Holds one row of the leave detail list: a person with an hour total, an absence label, a token
 * and a team shortcode. The constructor keeps these values, provideDataMap writes them together
 * with the person's name and personnel number into a map keyed by KEYS ordinals, and the getters
 * read them back from that map. Rows sort by the person through ComparatorPerson.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;

import java.util.HashMap;
import java.util.Map;

public class RSMMoreInfoUrlaubEntryDataCollection extends DataCollectionJan<Person> implements Comparable<RSMMoreInfoUrlaubEntryDataCollection> {

	/**
	 * The ordinals are the map keys, so reordering the constants changes which slot each value is
	 * read from.
	 */
	private static enum KEYS {
		NAME, URLAUB, ABWESENHEIT, PERSONALNUMMER, TOKEN, TEAM_KURZZEICHEN
	}

	/**
	 * Each row has its own comparator; compareTo uses the one of the row it is called on.
	 */
	private final ComparatorPerson comparatorPerson = new ComparatorPerson(false, false);

	private Duration urlaub;
	private TranslatableString abwesenheit;
	private TranslatableString abwesenheitToken;
	private String teamKurzzeichen;

	public RSMMoreInfoUrlaubEntryDataCollection(Person person, Duration urlaub, TranslatableString abwesenheit,TranslatableString abwesenheitToken, String teamKurzzeichen) {
		super(person);
		this.urlaub = urlaub;
		this.abwesenheit = abwesenheit;
		this.abwesenheitToken = abwesenheitToken;
		this.teamKurzzeichen = teamKurzzeichen;
	}

	public RSMMoreInfoUrlaubEntryDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(Person p) {
		Map<Integer, Object> dataMap = new HashMap<>();
		// The name is taken from the person's toString.
		dataMap.put(KEYS.NAME.ordinal(), p.toString());
		dataMap.put(KEYS.URLAUB.ordinal(), urlaub);
		dataMap.put(KEYS.ABWESENHEIT.ordinal(), abwesenheit);
		dataMap.put(KEYS.PERSONALNUMMER.ordinal(), p.getPersonelnumber());
		dataMap.put(KEYS.TEAM_KURZZEICHEN.ordinal(), teamKurzzeichen);
		dataMap.put(KEYS.TOKEN.ordinal(), abwesenheitToken);
		return dataMap;
	}

	@Override
	public int compareTo(RSMMoreInfoUrlaubEntryDataCollection o) {
		// Compares the persons themselves, not the stored names, so rows for one person with
		// different absence kinds compare as equal.
		return comparatorPerson.compare(getObject(), o.getObject());
	}

	@Override
	public Person getObject() {
		return super.getObject();
	}

	/**
	 * Getters read from the data map, not from the fields set in the constructor.
	 */
	public String getPersonalnummer() {
		return getString(KEYS.PERSONALNUMMER.ordinal());
	}

	public String getPersonName() {
		return getString(KEYS.NAME.ordinal());
	}

	public Duration getUrlaub() {
		return getDuration(KEYS.URLAUB.ordinal());
	}

	public String getAbwesenheit() {
		return getString(KEYS.ABWESENHEIT.ordinal()).toString();
	}

	public String getAbwesenheitToken() {
		return getString(KEYS.TOKEN.ordinal()).toString();
	}

	public String getTeamKurzzeichen() {
		return getString(KEYS.TEAM_KURZZEICHEN.ordinal()).toString();
	}
}
