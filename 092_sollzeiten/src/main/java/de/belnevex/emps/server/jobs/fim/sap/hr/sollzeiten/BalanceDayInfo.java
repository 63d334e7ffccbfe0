/*
 * Holds one stored balance_day row's id, credited minutes and target minutes, so the importer can
 * compare existing days without reloading them.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.sollzeiten;

class BalanceDayInfo {
	private final long id;
	private final Long angerechnet;
	private final Integer soll;
	
	public BalanceDayInfo(long id, Long angerechnet, Integer soll) {
		this.id = id;
		this.angerechnet = angerechnet;
		this.soll = soll;
	}

	public Long getAngerechnet() {
		return angerechnet;
	}

	public long getId() {
		return id;
	}

	public Integer getSoll() {
		return soll;
	}

}
