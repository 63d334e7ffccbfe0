// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo (not available): a task of the Gantt chart of a project.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class VorgangPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String text;
	private String beschreibung;
	private String start_date;
	private String end_date;
	private Integer duration;
	private Long parent;
	private boolean open;
	private long order;
	private String type;
	private String constraint_type;
	private String constraint_date;
	private String wbs;
	private String status;
	private String statusFarbe;
	private String externeId;
	private String baselineStartDate;
	private String baselineEndDate;
	private java.util.Date earliestLeistung;
	private java.util.Date latestLeistung;
	private java.util.List<VorgangXPersonPojo> resources = new java.util.ArrayList<>();
	private KostenPojo kostenPojo;
	private StundenPojo stundenPojo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Long getParent() {
		return parent;
	}

	public void setParent(Long parent) {
		this.parent = parent;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public long getOrder() {
		return order;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConstraint_type() {
		return constraint_type;
	}

	public void setConstraint_type(String constraint_type) {
		this.constraint_type = constraint_type;
	}

	public String getConstraint_date() {
		return constraint_date;
	}

	public void setConstraint_date(String constraint_date) {
		this.constraint_date = constraint_date;
	}

	public String getWbs() {
		return wbs;
	}

	public void setWbs(String wbs) {
		this.wbs = wbs;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusFarbe() {
		return statusFarbe;
	}

	public void setStatusFarbe(String statusFarbe) {
		this.statusFarbe = statusFarbe;
	}

	public String getExterneId() {
		return externeId;
	}

	public void setExterneId(String externeId) {
		this.externeId = externeId;
	}

	public String getBaselineStartDate() {
		return baselineStartDate;
	}

	public void setBaselineStartDate(String baselineStartDate) {
		this.baselineStartDate = baselineStartDate;
	}

	public String getBaselineEndDate() {
		return baselineEndDate;
	}

	public void setBaselineEndDate(String baselineEndDate) {
		this.baselineEndDate = baselineEndDate;
	}

	public java.util.Date getEarliestLeistung() {
		return earliestLeistung;
	}

	public void setEarliestLeistung(java.util.Date earliestLeistung) {
		this.earliestLeistung = earliestLeistung;
	}

	public java.util.Date getLatestLeistung() {
		return latestLeistung;
	}

	public void setLatestLeistung(java.util.Date latestLeistung) {
		this.latestLeistung = latestLeistung;
	}

	public java.util.List<VorgangXPersonPojo> getResources() {
		return resources;
	}

	public void setResources(java.util.List<VorgangXPersonPojo> resources) {
		this.resources = resources;
	}

	public KostenPojo getKostenPojo() {
		return kostenPojo;
	}

	public void setKostenPojo(KostenPojo kostenPojo) {
		this.kostenPojo = kostenPojo;
	}

	public StundenPojo getStundenPojo() {
		return stundenPojo;
	}

	public void setStundenPojo(StundenPojo stundenPojo) {
		this.stundenPojo = stundenPojo;
	}
}
