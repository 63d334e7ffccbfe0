/*
 * Records one cost change as the entity CHANGES_OF_COSTS: an absolute amount with a type text, the
 * ids of an event and a project, and approved and transferred flags. The flags are primitive
 * booleans, so a new record starts as unapproved and untransferred until a setter changes them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.Type;

/**
 * Kostenänderungen
 * 
 *
 */
@Entity(name = "CHANGES_OF_COSTS")
public class EntityKostenaenderung implements EntityInterface {

    private static final long serialVersionUID = -6856782163844752534L;

    @Id
    @GeneratedValue
    private long id;
    
    /**
     * The event and the project are stored as bare long ids rather than mapped relations, so an
     * unset reference holds 0 and nothing loads the referenced row.
     */
    private long event;
    
    @Type(type = "text")
    private String type;
    
    private double costs_absolute;
    
    private long project;
    
    private boolean approved;
    
    private boolean transferred;
    

    /**
     * JPA requires this constructor to instantiate rows; until setters run, the primitive fields
     * keep their defaults of 0 and false.
     */
    public EntityKostenaenderung() {
        //Keine Variablen zu initialisieren
    }
    
    @Override
    public long getId() {
        return id;
    }

	public long getEvent() {
		return event;
	}

	public void setEvent(long event) {
		this.event = event;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getCosts_absolute() {
		return costs_absolute;
	}

	public void setCosts_absolute(double costs_absolute) {
		this.costs_absolute = costs_absolute;
	}
	
	public long getProject() {
		return project;
	}

	public void setProject(long project) {
		this.project = project;
	}

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean getTransferred() {
        return transferred;
    }

    public void setTransferred(boolean transferred) {
        this.transferred = transferred;
    }

}
