// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Rollenzuordnung (not available): the assignment of a role to a person, team, company or work group on a navigation element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public class Rollenzuordnung {
	private Long id;
	private String name;
	private Long navigationTreeId;
	private Long navigationElementId;
	private Long rolleId;
	private Long personId;
	private Long teamId;
	private Long firmaId;
	private Long arbeitsgruppeId;
	private Boolean jeder;
	private Boolean teamRekursiv;
	private Boolean persoenlich;
	private RekursionTyp rekursionTyp;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getNavigationTreeId() {
		return navigationTreeId;
	}

	public void setNavigationTreeId(Long navigationTreeId) {
		this.navigationTreeId = navigationTreeId;
	}

	public Long getNavigationElementId() {
		return navigationElementId;
	}

	public void setNavigationElementId(Long navigationElementId) {
		this.navigationElementId = navigationElementId;
	}

	public Long getRolleId() {
		return rolleId;
	}

	public void setRolleId(Long rolleId) {
		this.rolleId = rolleId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public Long getFirmaId() {
		return firmaId;
	}

	public void setFirmaId(Long firmaId) {
		this.firmaId = firmaId;
	}

	public Long getArbeitsgruppeId() {
		return arbeitsgruppeId;
	}

	public void setArbeitsgruppeId(Long arbeitsgruppeId) {
		this.arbeitsgruppeId = arbeitsgruppeId;
	}

	public Boolean getJeder() {
		return jeder;
	}

	public void setJeder(Boolean jeder) {
		this.jeder = jeder;
	}

	public Boolean getTeamRekursiv() {
		return teamRekursiv;
	}

	public void setTeamRekursiv(Boolean teamRekursiv) {
		this.teamRekursiv = teamRekursiv;
	}

	public Boolean getPersoenlich() {
		return persoenlich;
	}

	public void setPersoenlich(Boolean persoenlich) {
		this.persoenlich = persoenlich;
	}

	public RekursionTyp getRekursionTyp() {
		return rekursionTyp;
	}

	public void setRekursionTyp(RekursionTyp rekursionTyp) {
		this.rekursionTyp = rekursionTyp;
	}
}
