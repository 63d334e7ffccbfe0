package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam;

/**
 * A person of the project team of a project head, as it is shown: active if any of its entries
 * (team membership, resource of an activity, role assignment) is active, with its roles.
 */
public class ProjektTeamPersonPojo {

	private final long personId;
	private final String personName;
	private final long projektKopfId;
	/**
	 * Only aktiv and rolle can change after construction. The person, the name and the project
	 * head are fixed.
	 */
	private boolean aktiv;
	private String rolle;

	public ProjektTeamPersonPojo(long personId, String personName, long projektKopfId, boolean aktiv, String rolle) {
		this.personId = personId;
		this.personName = personName;
		this.projektKopfId = projektKopfId;
		this.aktiv = aktiv;
		this.rolle = rolle;
	}

	public long getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}

	public long getProjektKopfId() {
		return projektKopfId;
	}

	public boolean isAktiv() {
		return aktiv;
	}

	public void setAktiv(boolean aktiv) {
		this.aktiv = aktiv;
	}

	public String getRolle() {
		return rolle;
	}

	/**
	 * rolle is a single string, and setting it replaces the previous value.
	 */
	public void setRolle(String rolle) {
		this.rolle = rolle;
	}
}
