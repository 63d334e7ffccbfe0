// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.TeamPojo (not available): a person of a team resource of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class TeamPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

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
}
