/*
 * Stores one utilization figure per team and month as the entity KPI_UTILIZATION, together with
 * head count and booked hours, all as primitive fields filled through plain setters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Infos zur KennzahlAuslastung
 * 
 *
 */
@Entity(name = "KPI_UTILIZATION")
public class EntityKPIUtilization implements EntityInterface {

	private static final long serialVersionUID = -6417800198694194072L;
	
	@Id
	@GeneratedValue
	private long id;
	
	/**
	 * The team is a plain long column, not a JPA relation, so no linked entity is checked or
	 * loaded.
	 */
	private long team;
	
	/**
	 * Primitive fields cannot hold null: a fresh instance holds 0, and a null value in their
	 * columns cannot be loaded into them.
	 */
	private int month;
	
	private int year;
	
	private int headcount;
	
	private double utilization;
	
	private double hoursBooked;
	
	public EntityKPIUtilization() {
    	//nix machen
	}
	
	@Override
	public long getId() {
        return id;
    }

	public long getTeam() {
		return team;
	}

	public void setTeam(long team) {
		this.team = team;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getHeadcount() {
		return headcount;
	}

	public void setHeadcount(int headcount) {
		this.headcount = headcount;
	}

	public double getUtilization() {
		return utilization;
	}

	public void setUtilization(double utilization) {
		this.utilization = utilization;
	}

	public double getHoursBooked() {
		return hoursBooked;
	}

	public void setHoursBooked(double hoursBooked) {
		this.hoursBooked = hoursBooked;
	}
	
}
