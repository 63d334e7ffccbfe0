// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo (not available): a resource (person, work group or team) assigned to a task of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class VorgangXPersonPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long vorgangId;
	private Long resourceId;
	private String name;
	private GanttResourceType resourceType;
	private String rolle;
	private boolean responsible;
	private boolean active;
	private boolean recordDeletable;
	private java.util.List<TeamPojo> personen = new java.util.ArrayList<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getVorgangId() {
		return vorgangId;
	}

	public void setVorgangId(Long vorgangId) {
		this.vorgangId = vorgangId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GanttResourceType getResourceType() {
		return resourceType;
	}

	public void setResourceType(GanttResourceType resourceType) {
		this.resourceType = resourceType;
	}

	public String getRolle() {
		return rolle;
	}

	public void setRolle(String rolle) {
		this.rolle = rolle;
	}

	public boolean isResponsible() {
		return responsible;
	}

	public void setResponsible(boolean responsible) {
		this.responsible = responsible;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRecordDeletable() {
		return recordDeletable;
	}

	public void setRecordDeletable(boolean recordDeletable) {
		this.recordDeletable = recordDeletable;
	}

	public java.util.List<TeamPojo> getPersonen() {
		return personen;
	}

	public void setPersonen(java.util.List<TeamPojo> personen) {
		this.personen = personen;
	}
}
