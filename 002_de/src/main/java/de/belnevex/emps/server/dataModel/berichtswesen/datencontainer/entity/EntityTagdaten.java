/*
 * A JPA entity for one DAY_DATA row: a person id, a date and ten primitive long time figures.
 * Apart from getId it offers only setters; Hibernate still writes and reads every column, because
 * @Id on a field selects field access.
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

@Entity(name="DAY_DATA")
public class EntityTagdaten implements EntityInterface
{
    private static final long serialVersionUID = 2094054464869440381L;

    @Id
    @GeneratedValue
    private long id;

    private Long person;

    /**
     * Only the calendar date is kept; setDatum takes a DateUtil, which the assignment requires to
     * be a Date subtype, and stores that object itself rather than a copy.
     */
    @Temporal(TemporalType.DATE)
    private Date datum;

    /**
     * The time figures are primitive longs, so any figure not set before saving is stored as 0,
     * and none of them can represent a missing value.
     */
    private long angerechneteZeit;

    private long erfassteZeit;

    private long fehlzeit;

    private long manuelleBuchung;

    private long nochZuVerbuchenStunden;

    private long saldo;

    private long sollZeit;

    private long sollZeitBrutto;

    private long sollZeitOhneUrlaub;

    private long zuverbuchendeStunden;

    public EntityTagdaten(){}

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

    public void setAngerechneteZeit(long angerechneteZeit) {
        this.angerechneteZeit = angerechneteZeit;
    }

    public void setErfassteZeit(long erfassteZeit) {
        this.erfassteZeit = erfassteZeit;
    }

    public void setFehlzeit(long fehlzeit) {
        this.fehlzeit = fehlzeit;
    }

    public void setManuelleBuchung(long manuelleBuchung) {
        this.manuelleBuchung = manuelleBuchung;
    }

    public void setNochZuVerbuchenStunden(long nochZuVerbuchenStunden) {
        this.nochZuVerbuchenStunden = nochZuVerbuchenStunden;
    }

    public void setSaldo(long saldo) {
        this.saldo = saldo;
    }

    public void setSollZeit(long sollZeit) {
        this.sollZeit = sollZeit;
    }

    public void setSollZeitBrutto(long sollZeitBrutto) {
        this.sollZeitBrutto = sollZeitBrutto;
    }

    public void setSollZeitOhneUrlaub(long sollZeitOhneUrlaub) {
        this.sollZeitOhneUrlaub = sollZeitOhneUrlaub;
    }

    public void setZuverbuchendeStunden(long zuverbuchendeStunden) {
        this.zuverbuchendeStunden = zuverbuchendeStunden;
    }
}
