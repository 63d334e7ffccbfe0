package de.belnevex.emps.server.dataModel.organisation.virtuell;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A serializable snapshot of the booking balance of one person: the person's names and number,
 * copied at construction, and one BuchungsbilanzPersonTeil per work contract in the period, in
 * the order they were added.
 */
public class BuchungsbilanzPerson implements Serializable, Comparable<BuchungsbilanzPerson> {

	private static final long serialVersionUID = 5314072286471720433L;

	private final long id;
	private final String name;
	private final String firstname;
	private final String surname;
	private final String nameaffix;
	private final String personelnumber;
	private final List<BuchungsbilanzPersonTeil> buchungsbilanzPersonTeile = new ArrayList<>();

	public BuchungsbilanzPerson(Person person) {
		this.id = person.getId();
		this.name = person.getName();
		this.firstname = person.getFirstname();
		this.surname = person.getSurname();
		this.nameaffix = person.getNameaffix();
		this.personelnumber = person.getPersonelnumber();
	}

	public long getId() {
		return id;
	}

	/** The person itself, looked up by its id. */
	public Person getPerson(DataServer dataServer) {
		// The result is the live person, which may have changed since this snapshot was taken.
		return (Person) dataServer.getObject(id);
	}

	public String getName() {
		return name;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getSurname() {
		return surname;
	}

	public String getNameaffix() {
		return nameaffix;
	}

	public String getPersonelnumber() {
		return personelnumber;
	}

	public void addBuchungsbilanzPersonTeil(BuchungsbilanzPersonTeil buchungsbilanzPersonTeil) {
		buchungsbilanzPersonTeile.add(buchungsbilanzPersonTeil);
	}

	public List<BuchungsbilanzPersonTeil> getBuchungsbilanzPersonTeile() {
		// Returns the live list, so changes made through it change this object.
		return buchungsbilanzPersonTeile;
	}

	/** By name, then by id. */
	@Override
	public int compareTo(BuchungsbilanzPerson other) {
		// Sorts case-insensitively. A null name compares as the text "null". The id breaks ties,
		// so two different persons never compare as 0.
		int vergleich = String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
		return vergleich != 0 ? vergleich : Long.compare(id, other.id);
	}

	/** True when the person works as external staff (FLM) in the latest part of the period. */
	public boolean isFLM() {
		// "Latest" means the part added last, so parts must be added in time order. With no parts
		// the result is false.
		return !buchungsbilanzPersonTeile.isEmpty() && buchungsbilanzPersonTeile.get(buchungsbilanzPersonTeile.size() - 1).isFremd();
	}
}
