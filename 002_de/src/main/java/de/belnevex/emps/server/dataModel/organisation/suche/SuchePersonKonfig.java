package de.belnevex.emps.server.dataModel.organisation.suche;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which persons a person search finds. By default: persons of the own organisation and external
 * staff, without those who have left, only without temporary agency work (Arbeitnehmerüberlassung),
 * with and without booking duty, and without a skill filter. A null for Arbeitnehmerüberlassung
 * means both.
 */
public class SuchePersonKonfig extends AbstractSucheKonfig {

	private static final long serialVersionUID = -6874329105237745012L;

	/**
	 * A modifiable copy, because Arrays.asList alone is fixed-size and callers may add groups to
	 * the returned list.
	 */
	private List<Person.PERSONEN_GRUPPE> personengruppen = new ArrayList<>(Arrays.asList(Person.PERSONEN_GRUPPE.PSM, Person.PERSONEN_GRUPPE.FLM));
	private boolean auchAusgetretene = false;
	/**
	 * Defaults to FALSE. Null means persons with and without temporary agency work are both found.
	 */
	private Boolean arbeitnehmerueberlassung = Boolean.FALSE;
	private boolean buchungspflichtige = true;
	private boolean nichtBuchungspflichtige = true;
	/**
	 * Null means no skill filter.
	 */
	private List<SearchSkill> searchSkills;
	/**
	 * Null means any company will do. An empty list is kept distinct from null.
	 */
	private List<Long> isUnterhalbVonFirmaIds;

	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}

	/** The list is kept as given, so later changes to it are seen by the search. */
	public void setPersonengruppen(List<Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
		fireChanged();
	}

	public boolean isAuchAusgetretene() {
		return auchAusgetretene;
	}

	public void setAuchAusgetretene(boolean auchAusgetretene) {
		this.auchAusgetretene = auchAusgetretene;
		fireChanged();
	}

	/**
	 * Returns a Boolean that may be null. Unboxing it in a boolean context throws
	 * NullPointerException.
	 */
	public Boolean isArbeitnehmerueberlassung() {
		return arbeitnehmerueberlassung;
	}

	public void setArbeitnehmerueberlassung(Boolean arbeitnehmerueberlassung) {
		this.arbeitnehmerueberlassung = arbeitnehmerueberlassung;
		fireChanged();
	}

	public boolean isBuchungspflichtige() {
		return buchungspflichtige;
	}

	public void setBuchungspflichtige(boolean buchungspflichtige) {
		this.buchungspflichtige = buchungspflichtige;
		fireChanged();
	}

	public boolean isNichtBuchungspflichtige() {
		return nichtBuchungspflichtige;
	}

	public void setNichtBuchungspflichtige(boolean nichtBuchungspflichtige) {
		this.nichtBuchungspflichtige = nichtBuchungspflichtige;
		fireChanged();
	}

	public List<SearchSkill> getSearchSkills() {
		return searchSkills;
	}

	public void setSearchSkills(List<SearchSkill> searchSkills) {
		this.searchSkills = searchSkills;
		fireChanged();
	}

	/** The companies the persons must belong below; null when any company will do. */
	public List<Company> getIsUnterhalbVonFirma(DataServer dataServer) {
		if (isUnterhalbVonFirmaIds == null) {
			return null;
		}
		List<Company> firmen = new ArrayList<>();
		for (Long id : isUnterhalbVonFirmaIds) {
			// Keeps the order of the ids.
			firmen.add((Company) dataServer.getObject(id));
		}
		return firmen;
	}

	/** Kept as ids, as the configuration travels to the server. */
	public void setIsUnterhalbVonFirma(List<Company> firmen) {
		if (firmen == null) {
			isUnterhalbVonFirmaIds = null;
		} else {
			// An empty input list gives an empty id list, which is not the same as null.
			isUnterhalbVonFirmaIds = new ArrayList<>();
			for (Company firma : firmen) {
				isUnterhalbVonFirmaIds.add(firma.getId());
			}
		}
		fireChanged();
	}
}
