/*
 * A JPA entity for one DAY_DATA_HOLIDAY row: a person id, a date, a Long urlaub value, a name, a
 * day count, a gueltig flag and an int type. Like the DAY_DATA entity it is filled through
 * setters, and getType is its only getter besides getId.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name="DAY_DATA_HOLIDAY")
public class EntityTagdatenUrlaub implements EntityInterface
{
    private static final long serialVersionUID = 1574352878988394404L;

    @Id
    @GeneratedValue
    private long id;

    private Long person;

    @Temporal(TemporalType.DATE)
    private Date datum;

    private Long urlaub;

    @Type(type="text")
    private String name;

    /**
     * urlaubInTage is a double, so fractional values such as 0.5 can be stored; gueltig and type
     * are primitives that default to false and 0 when never set.
     */
    private double urlaubInTage;

    private boolean gueltig;

    private int type;

    public EntityTagdatenUrlaub(){}

    @Override
    public long getId() {
        return id;
    }

    public void setPerson(Long person) {
        this.person = person;
    }

    public void setDatum(DateUtil datum) {
        this.datum = datum;
    }

    public void setUrlaub(Long urlaub) {
        this.urlaub = urlaub;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlaubInTage(double urlaubInTage) {
        this.urlaubInTage = urlaubInTage;
    }

    public void setGueltig(boolean gueltig) {
        this.gueltig = gueltig;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
