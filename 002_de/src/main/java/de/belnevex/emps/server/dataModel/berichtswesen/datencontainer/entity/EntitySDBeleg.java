/*
 * A JPA entity that stores one SD_ORDER row as flat columns: text fields such as auftrags_nummer
 * and erloes_konto, two calendar dates, a Double auftrags_wert beside a separate currency string,
 * an is_hauptauftrag flag, and Long ids for a project, a company and three persons. Hibernate uses
 * field access because @Id is on a field, so the accessors serve application code and add no
 * logic.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name="SD_ORDER")
public class EntitySDBeleg implements EntityInterface
{
    private static final long serialVersionUID = -643117945518888071L;

    /**
     * The generated id stays 0 on a new instance until it is persisted; the class offers no setter
     * for it.
     */
    @Id
    @GeneratedValue
    private long id;

    /**
     * A primitive boolean, so is_hauptauftrag defaults to false unless setIs_hauptauftrag(true) is
     * called, and the column cannot hold an unknown state.
     */
    private boolean is_hauptauftrag;

    /**
     * Hibernate's text type maps each annotated string to an unbounded long-text column instead of
     * a varchar of fixed length.
     */
    @Type(type="text")
    private String auftrags_nummer;

    @Type(type="text")
    private String auftrags_bezeichnung;

    @Type(type="text")
    private String auftrags_beschreibung;

    /**
     * TemporalType.DATE keeps only the calendar date of auftrags_datum and liefer_datum; a time of
     * day set on the Date is lost when the row is saved.
     */
    @Temporal(TemporalType.DATE)
    private Date auftrags_datum;

    /**
     * auftrags_wert may be null, and nothing in this class ties it to auftrags_waehrung, so a
     * reader must check both values separately.
     */
    private Double auftrags_wert;

    @Type(type="text")
    private String auftrags_waehrung;

    @Type(type="text")
    private String auftrags_art;

    @Type(type="text")
    private String erloes_konto;

    @Temporal(TemporalType.DATE)
    private Date liefer_datum;

    /**
     * project_id, company_id and the three person_ansprechpartner ids are plain Long columns
     * without a relationship mapping, so a null means no link and a stored id is not checked
     * against any other table by this class.
     */
    private Long project_id;

    @Type(type="text")
    private String kunden_bestellnummer;

    @Type(type="text")
    private String vk_gruppe;

    @Type(type="text")
    private String filterkriterium1;

    private Long company_id;

    private Long person_ansprechpartner_proj;

    private Long person_ansprechpartner_techn;

    private Long person_ansprechpartner_kaufm;

    public EntitySDBeleg(){}

    @Override
    public long getId() {
        return id;
    }

    public boolean isIs_hauptauftrag() {
        return is_hauptauftrag;
    }

    public void setIs_hauptauftrag(boolean is_hauptauftrag) {
        this.is_hauptauftrag = is_hauptauftrag;
    }

    public String getAuftrags_nummer() {
        return auftrags_nummer;
    }

    public void setAuftrags_nummer(String auftrags_nummer) {
        this.auftrags_nummer = auftrags_nummer;
    }

    public String getAuftrags_bezeichnung() {
        return auftrags_bezeichnung;
    }

    public void setAuftrags_bezeichnung(String auftrags_bezeichnung) {
        this.auftrags_bezeichnung = auftrags_bezeichnung;
    }

    public String getAuftrags_beschreibung() {
        return auftrags_beschreibung;
    }

    public void setAuftrags_beschreibung(String auftrags_beschreibung) {
        this.auftrags_beschreibung = auftrags_beschreibung;
    }

    public Date getAuftrags_datum() {
        return auftrags_datum;
    }

    /**
     * The setters for both dates store the caller's Date reference, not a copy, so mutating that
     * object afterwards also changes the value held here.
     */
    public void setAuftrags_datum(Date auftrags_datum) {
        this.auftrags_datum = auftrags_datum;
    }

    public Double getAuftrags_wert() {
        return auftrags_wert;
    }

    public void setAuftrags_wert(Double auftrags_wert) {
        this.auftrags_wert = auftrags_wert;
    }

    public String getAuftrags_waehrung() {
        return auftrags_waehrung;
    }

    public void setAuftrags_waehrung(String auftrags_waehrung) {
        this.auftrags_waehrung = auftrags_waehrung;
    }

    public String getAuftrags_art() {
        return auftrags_art;
    }

    public void setAuftrags_art(String auftrags_art) {
        this.auftrags_art = auftrags_art;
    }

    public String getErloes_konto() {
        return erloes_konto;
    }

    public void setErloes_konto(String erloes_konto) {
        this.erloes_konto = erloes_konto;
    }

    public Date getLiefer_datum() {
        return liefer_datum;
    }

    public void setLiefer_datum(Date liefer_datum) {
        this.liefer_datum = liefer_datum;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getKunden_bestellnummer() {
        return kunden_bestellnummer;
    }

    public void setKunden_bestellnummer(String kunden_bestellnummer) {
        this.kunden_bestellnummer = kunden_bestellnummer;
    }

    public String getVk_gruppe() {
        return vk_gruppe;
    }

    public void setVk_gruppe(String vk_gruppe) {
        this.vk_gruppe = vk_gruppe;
    }

    public String getFilterkriterium1() {
        return filterkriterium1;
    }

    public void setFilterkriterium1(String filterkriterium1) {
        this.filterkriterium1 = filterkriterium1;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getPerson_ansprechpartner_proj() {
        return person_ansprechpartner_proj;
    }

    public void setPerson_ansprechpartner_proj(Long person_ansprechpartner_proj) {
        this.person_ansprechpartner_proj = person_ansprechpartner_proj;
    }

    public Long getPerson_ansprechpartner_techn() {
        return person_ansprechpartner_techn;
    }

    public void setPerson_ansprechpartner_techn(Long person_ansprechpartner_techn) {
        this.person_ansprechpartner_techn = person_ansprechpartner_techn;
    }

    public Long getPerson_ansprechpartner_kaufm() {
        return person_ansprechpartner_kaufm;
    }

    public void setPerson_ansprechpartner_kaufm(Long person_ansprechpartner_kaufm) {
        this.person_ansprechpartner_kaufm = person_ansprechpartner_kaufm;
    }


}
