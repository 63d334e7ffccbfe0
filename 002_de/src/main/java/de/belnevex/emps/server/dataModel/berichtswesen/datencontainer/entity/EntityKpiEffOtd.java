/*
 * Holds a snapshot of efficiency and on-time-delivery counts and of booked hours, stamped with the
 * date on which they were computed, as the entity KPIEFFOTD. Each figure comes as an overall value
 * and a completed value. Callers set each one through its setter and read it back unchanged,
 * because the class does no arithmetic of its own.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Infos zur KennzahlEfficiency / OnTimeDelivery
 * 
 *
 */
@Entity(name = "KPIEFFOTD")
public class EntityKpiEffOtd implements EntityInterface {

	private static final long serialVersionUID = -32132342365240081L;
	
	@Id
	@GeneratedValue
	private long id;
	
	// Wann wurden die Zahlen errechnet
	@Temporal(TemporalType.DATE)
	private Date datum;

    int count;
    
    int countcompleted;
    
    /**
     * Booked hours are whole ints, so a caller holding 7.5 hours must round or truncate the value
     * before passing it to setBookedhours.
     */
    int bookedhours;

    int bookedhourscompleted;
    
    int otdcount;
    
    int otdcountcompleted;
    
    int efficiencycount;
    
    int efficiencycountcompleted;
	
	/**
	 * The no-argument constructor lets JPA build instances; all counts start at 0.
	 */
	public EntityKpiEffOtd() {
    	//nix machen
	}
	
	@Override
	public long getId() {
        return id;
    }

    public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCountcompleted() {
		return countcompleted;
	}

	public void setCountcompleted(int countcompleted) {
		this.countcompleted = countcompleted;
	}

	public int getOtdcount() {
		return otdcount;
	}

	public void setOtdcount(int otdcount) {
		this.otdcount = otdcount;
	}

	public int getOtdcountcompleted() {
		return otdcountcompleted;
	}

	public void setOtdcountcompleted(int otdcountcompleted) {
		this.otdcountcompleted = otdcountcompleted;
	}

	public int getEfficiencycount() {
		return efficiencycount;
	}

	public void setEfficiencycount(int efficiencycount) {
		this.efficiencycount = efficiencycount;
	}

	public int getEfficiencycountcompleted() {
		return efficiencycountcompleted;
	}

	public void setEfficiencycountcompleted(int efficiencycountcompleted) {
		this.efficiencycountcompleted = efficiencycountcompleted;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public int getBookedhours() {
        return bookedhours;
    }

    public void setBookedhours(int bookedhours) {
        this.bookedhours = bookedhours;
    }

    public int getBookedhourscompleted() {
        return bookedhourscompleted;
    }

    public void setBookedhourscompleted(int bookedhourscompleted) {
        this.bookedhourscompleted = bookedhourscompleted;
    }

}
