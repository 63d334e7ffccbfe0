package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.io.Serializable;
import java.util.Objects;

/**
 * A person as a member of one team, the key of the workload of the person within that team.
 * Equal when person and team are.
 */
public class PersonInTeam implements Serializable {

	private static final long serialVersionUID = -6903258142011574352L;

	private final Person person;
	private final Team team;

	public PersonInTeam(Person person, Team team) {
		this.person = person;
		this.team = team;
	}

	public Person getPerson() {
		return person;
	}

	public Team getTeam() {
		return team;
	}

	@Override
	public boolean equals(Object obj) {
		// Objects.equals lets person or team be null, and two instances with both null are equal.
		// hashCode must keep hashing exactly the same two fields.
		return obj instanceof PersonInTeam && Objects.equals(((PersonInTeam) obj).person, person) && Objects.equals(((PersonInTeam) obj).team, team);
	}

	@Override
	public int hashCode() {
		return Objects.hash(person, team);
	}

	@Override
	public String toString() {
		return person + " (" + team + ")";
	}
}
