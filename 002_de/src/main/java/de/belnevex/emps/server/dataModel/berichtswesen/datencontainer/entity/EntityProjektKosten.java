/*
 * A JPA entity for one row of project cost figures: an amount and hours for a month and year,
 * their running totals, a typ string, and the numeric id of a project element. Hibernate reads and
 * writes the fields directly because @Id is placed on a field, so the accessors are not needed for
 * persistence.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.Type;

@Entity(name="PROJEKTKOSTEN")
public class EntityProjektKosten implements EntityInterface
{
    private static final long serialVersionUID = -156308474151198677L;
    @Id
    @GeneratedValue
    private long id;

    /**
     * monat, jahr and projectelement_id have no access modifier, so other classes in this package
     * can set them without the setters; as primitives they start at 0 and can never hold null.
     */
    int monat;
    int jahr;
    private Double kosten;
    /**
     * The cumulative values are stored exactly as set; nothing in this class derives them from
     * kosten or stunden, so callers must keep them consistent.
     */
    private Double kosten_kumuliert;
    private Double stunden;
    private Double stunden_kumuliert;

    long projectelement_id;

    @Type(type="text")
    private String typ;

    public EntityProjektKosten(){}

    @Override
    public long getId() {
        return id;
    }

    public int getMonat() {
        return monat;
    }

    public void setMonat(int monat) {
        this.monat = monat;
    }

    public int getJahr() {
        return jahr;
    }

    public void setJahr(int jahr) {
        this.jahr = jahr;
    }

    public long getProjectelement_id() {
        return projectelement_id;
    }

    public void setProjectelement_id(long projectelement_id) {
        this.projectelement_id = projectelement_id;
    }

    public Double getKosten() {
        return kosten;
    }

    public void setKosten(Double kosten) {
        this.kosten = kosten;
    }

    public Double getKosten_kumuliert() {
        return kosten_kumuliert;
    }

    public void setKosten_kumuliert(Double kosten_kumuliert) {
        this.kosten_kumuliert = kosten_kumuliert;
    }

    public Double getStunden() {
        return stunden;
    }

    public void setStunden(Double stunden) {
        this.stunden = stunden;
    }

    public Double getStunden_kumuliert() {
        return stunden_kumuliert;
    }

    public void setStunden_kumuliert(Double stunden_kumuliert) {
        this.stunden_kumuliert = stunden_kumuliert;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }
}
