package de.belnevex.emps.orga.model.hilfsElement;

/**
 * The data of a person that the absence statistics show, read once when the statistics are
 * worked out: id, full name, gender, whether the person belongs to the own organisation, and the
 * location of the current work contract.
 */
public class PersonWrapper implements Abwesenheit {

	private long id;
	private String fullname;
	private boolean male;
	private boolean eigeneOrgaPerson;
	/**
	 * Location of the current work contract as text.
	 */
	private String location;

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public boolean isMale() {
		return male;
	}

	public void setMale(boolean male) {
		this.male = male;
	}

	public boolean isEigeneOrgaPerson() {
		return eigeneOrgaPerson;
	}

	public void setEigeneOrgaPerson(boolean eigeneOrgaPerson) {
		this.eigeneOrgaPerson = eigeneOrgaPerson;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public String toString() {
		// The row is shown by the person's full name. This is null until setFullname is called.
		return fullname;
	}
}
