/*
 * Maps one row of the TOOL_PROJECT_ELEMENT entity for Hibernate/JPA and carries it as a plain
 * mutable bean. Each field has a getter and a setter, except the id, which has only a getter.
 * Because @Id sits on a field, Hibernate reads and writes the fields directly, so the accessors
 * serve calling code only. Links to other records are kept as bare numeric ids rather than mapped
 * associations, so nothing here loads, checks or cascades to them. Long texts use Hibernate's text
 * type, dates keep only the calendar day, and one byte array is stored as a blob.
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

@Entity(name = "TOOL_PROJECT_ELEMENT")
public class EntityWerkzeugProjektelement implements EntityInterface {

  /**
   * When instances are serialized, this value must match on both sides. Changing it makes earlier
   * serialized forms fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = -912638763226885431L;

  /**
   * Hibernate assigns this key from its generation strategy on first persist. There is no setter,
   * and as a primitive it reads 0 on an instance that has not been saved yet.
   */
  @Id
  @GeneratedValue
  private long id;
  @Type(type = "text")
  private String name;
  @Type(type = "text")
  private String beschreibung;
  @Type(type = "text")
  private String werkzeug_projektelement_typ;
  @Type(type = "text")
  private String werkzeug_projektelement_typ_name;
  /**
   * This is a primitive, so it can never be null: an unset value reads and is stored as 0. The
   * Long fields below instead stay null when unset and are written as SQL NULL.
   */
  private long nummer;
  /**
   * Holds another record's id as a plain number. With no mapped association, Hibernate neither
   * checks that the row exists nor loads it, and deleting that row leaves this value unchanged.
   */
  private Long werkzeug_projektelement_parent_id;
  private Long fertigungsverfahren_id;
  /**
   * Integer wrapper, like position and stueck, so the value may be null. Unboxing a null one into
   * an int throws NullPointerException.
   */
  private Integer reihenfolge;
  /**
   * The plan_ fields have ist_ counterparts further down (ist_werkzeug, ist_mitarbeiter,
   * ist_maschine). Nothing in this class copies or compares the two groups, so keeping them
   * consistent is up to the calling code.
   */
  private Long plan_werkzeug;
  private Long plan_mitarbeiter;
  private Long plan_maschine;
  private Long pufferzeit;
  private Long schichtplan_id;
  private Long location_id;
  /**
   * TemporalType.DATE keeps only the calendar day. A Date set to 14:30 on some day reads back at
   * midnight of that day after a round trip through the database, and this holds for every DATE
   * field in this class.
   */
  @Temporal(TemporalType.DATE)
  private Date startdatum_plan;
  @Temporal(TemporalType.DATE)
  private Date fertigstellungstermin;
  private Long offset_am_starttag_plan;
  private Long ressource_person_id;
  private Long ressource_maschine_id;
  @Type(type = "text")
  private String fertigstellungsstatus;
  /**
   * Unlike fertigstellungsstatus just above, this String has no text type. It therefore gets
   * Hibernate's default varchar mapping, which is 255 characters in generated schemas.
   */
  private String fertigstellungsstatus_name;
  private Long ist_werkzeug;
  private Long ist_mitarbeiter;
  private Long ist_maschine;
  @Temporal(TemporalType.DATE)
  private Date startdatum_ist;
  private Long offset_am_starttag_ist;
  @Temporal(TemporalType.DATE)
  private Date enddatum_ist;
  private Long offset_am_endtag_ist;
  /**
   * Primitive flag that is false until set. Unlike the wrapper fields, it cannot record an unknown
   * state.
   */
  private boolean is_plan_uebernehmen;
  @Temporal(TemporalType.DATE)
  private Date enddatum_plan;
  @Type(type = "text")
  private String plan_pro_tag;
  @Type(type = "text")
  private String betriebsmittelnummer;
  @Type(type = "text")
  private String dokumentennummer;
  private String einheit;
  private String sach_nr;
  private Long bearbeiter_id;
  @Temporal(TemporalType.DATE)
  private Date bearbeitungsdatum;
  private Integer position;
  private Integer stueck;
  @Type(type = "text")
  private String dokumentennummer_einzelteil;
  @Type(type = "text")
  private String werkstoff;
  @Type(type = "text")
  private String bemerkung;
  @Type(type = "text")
  private String beschaffungstyp;
  @Type(type = "text")
  private String beschaffungstyp_name;
  private boolean is_stuecklistenimport_einzelteil;
  @Type(type = "text")
  private String lieferant_name;
  /**
   * Mapped through Hibernate's blob type for primitive byte arrays, so the whole image is held as
   * one in-memory array on the entity.
   */
  @Type(type = "org.hibernate.type.PrimitiveByteArrayBlobType")
  private byte[] barcode_bild_werkzeugeinzelteil;

  /**
   * Required by EntityInterface; it only reads the generated key.
   */
  @Override
  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getBeschreibung() {
    return beschreibung;
  }

  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }

  public String getWerkzeug_projektelement_typ() {
    return werkzeug_projektelement_typ;
  }

  public void setWerkzeug_projektelement_typ(
    String werkzeug_projektelement_typ) {
    this.werkzeug_projektelement_typ = werkzeug_projektelement_typ;
  }

  public String getWerkzeug_projektelement_typ_name() {
    return werkzeug_projektelement_typ_name;
  }

  public void setWerkzeug_projektelement_typ_name(
    String werkzeug_projektelement_typ_name) {
    this.werkzeug_projektelement_typ_name = werkzeug_projektelement_typ_name;
  }

  public long getNummer() {
    return nummer;
  }

  public void setNummer(long nummer) {
    this.nummer = nummer;
  }

  public Long getWerkzeug_projektelement_parent_id() {
    return werkzeug_projektelement_parent_id;
  }

  public void setWerkzeug_projektelement_parent_id(
    Long werkzeug_projektelement_parent_id) {
    this.werkzeug_projektelement_parent_id = werkzeug_projektelement_parent_id;
  }

  public Long getFertigungsverfahren_id() {
    return fertigungsverfahren_id;
  }

  public void setFertigungsverfahren_id(Long fertigungsverfahren_id) {
    this.fertigungsverfahren_id = fertigungsverfahren_id;
  }

  public Integer getReihenfolge() {
    return reihenfolge;
  }

  public void setReihenfolge(Integer reihenfolge) {
    this.reihenfolge = reihenfolge;
  }

  public Long getPlan_werkzeug() {
    return plan_werkzeug;
  }

  public void setPlan_werkzeug(Long plan_werkzeug) {
    this.plan_werkzeug = plan_werkzeug;
  }

  public Long getPlan_mitarbeiter() {
    return plan_mitarbeiter;
  }

  public void setPlan_mitarbeiter(Long plan_mitarbeiter) {
    this.plan_mitarbeiter = plan_mitarbeiter;
  }

  public Long getPlan_maschine() {
    return plan_maschine;
  }

  public void setPlan_maschine(Long plan_maschine) {
    this.plan_maschine = plan_maschine;
  }

  public Long getPufferzeit() {
    return pufferzeit;
  }

  public void setPufferzeit(Long pufferzeit) {
    this.pufferzeit = pufferzeit;
  }

  public Long getSchichtplan_id() {
    return schichtplan_id;
  }

  public void setSchichtplan_id(Long schichtplan_id) {
    this.schichtplan_id = schichtplan_id;
  }

  public Long getLocation_id() {
    return location_id;
  }

  public void setLocation_id(Long location_id) {
    this.location_id = location_id;
  }

  /**
   * Returns the stored Date object itself, not a copy, so mutating the result changes this entity
   * without a setter call. The setters likewise keep the caller's object, and the other Date
   * accessors behave the same way.
   */
  public Date getStartdatum_plan() {
    return startdatum_plan;
  }

  public void setStartdatum_plan(Date startdatum_plan) {
    this.startdatum_plan = startdatum_plan;
  }

  public Date getFertigstellungstermin() {
    return fertigstellungstermin;
  }

  public void setFertigstellungstermin(Date fertigstellungstermin) {
    this.fertigstellungstermin = fertigstellungstermin;
  }

  public Long getOffset_am_starttag_plan() {
    return offset_am_starttag_plan;
  }

  public void setOffset_am_starttag_plan(Long offset_am_starttag_plan) {
    this.offset_am_starttag_plan = offset_am_starttag_plan;
  }

  public Long getRessource_person_id() {
    return ressource_person_id;
  }

  public void setRessource_person_id(Long ressource_person_id) {
    this.ressource_person_id = ressource_person_id;
  }

  public Long getRessource_maschine_id() {
    return ressource_maschine_id;
  }

  public void setRessource_maschine_id(Long ressource_maschine_id) {
    this.ressource_maschine_id = ressource_maschine_id;
  }

  public String getFertigstellungsstatus() {
    return fertigstellungsstatus;
  }

  public void setFertigstellungsstatus(String fertigstellungsstatus) {
    this.fertigstellungsstatus = fertigstellungsstatus;
  }

  public String getFertigstellungsstatus_name() {
    return fertigstellungsstatus_name;
  }

  public void setFertigstellungsstatus_name(
    String fertigstellungsstatus_name) {
    this.fertigstellungsstatus_name = fertigstellungsstatus_name;
  }

  public Long getIst_werkzeug() {
    return ist_werkzeug;
  }

  public void setIst_werkzeug(Long ist_werkzeug) {
    this.ist_werkzeug = ist_werkzeug;
  }

  public Long getIst_mitarbeiter() {
    return ist_mitarbeiter;
  }

  public void setIst_mitarbeiter(Long ist_mitarbeiter) {
    this.ist_mitarbeiter = ist_mitarbeiter;
  }

  public Long getIst_maschine() {
    return ist_maschine;
  }

  public void setIst_maschine(Long ist_maschine) {
    this.ist_maschine = ist_maschine;
  }

  public Date getStartdatum_ist() {
    return startdatum_ist;
  }

  public void setStartdatum_ist(Date startdatum_ist) {
    this.startdatum_ist = startdatum_ist;
  }

  public Long getOffset_am_starttag_ist() {
    return offset_am_starttag_ist;
  }

  public void setOffset_am_starttag_ist(Long offset_am_starttag_ist) {
    this.offset_am_starttag_ist = offset_am_starttag_ist;
  }

  public Date getEnddatum_ist() {
    return enddatum_ist;
  }

  public void setEnddatum_ist(Date enddatum_ist) {
    this.enddatum_ist = enddatum_ist;
  }

  public Long getOffset_am_endtag_ist() {
    return offset_am_endtag_ist;
  }

  public void setOffset_am_endtag_ist(Long offset_am_endtag_ist) {
    this.offset_am_endtag_ist = offset_am_endtag_ist;
  }

  public boolean isIs_plan_uebernehmen() {
    return is_plan_uebernehmen;
  }

  public void setIs_plan_uebernehmen(boolean is_plan_uebernehmen) {
    this.is_plan_uebernehmen = is_plan_uebernehmen;
  }

  public Date getEnddatum_plan() {
    return enddatum_plan;
  }

  public void setEnddatum_plan(Date enddatum_plan) {
    this.enddatum_plan = enddatum_plan;
  }

  public String getPlan_pro_tag() {
    return plan_pro_tag;
  }

  public void setPlan_pro_tag(String plan_pro_tag) {
    this.plan_pro_tag = plan_pro_tag;
  }

  public String getBetriebsmittelnummer() {
    return betriebsmittelnummer;
  }

  public void setBetriebsmittelnummer(String betriebsmittelnummer) {
    this.betriebsmittelnummer = betriebsmittelnummer;
  }

  public String getDokumentennummer() {
    return dokumentennummer;
  }

  public void setDokumentennummer(String dokumentennummer) {
    this.dokumentennummer = dokumentennummer;
  }

  public String getEinheit() {
    return einheit;
  }

  public void setEinheit(String einheit) {
    this.einheit = einheit;
  }

  public String getSach_nr() {
    return sach_nr;
  }

  public void setSach_nr(String sach_nr) {
    this.sach_nr = sach_nr;
  }

  public Long getBearbeiter_id() {
    return bearbeiter_id;
  }

  public void setBearbeiter_id(Long bearbeiter_id) {
    this.bearbeiter_id = bearbeiter_id;
  }

  public Date getBearbeitungsdatum() {
    return bearbeitungsdatum;
  }

  public void setBearbeitungsdatum(Date bearbeitungsdatum) {
    this.bearbeitungsdatum = bearbeitungsdatum;
  }

  public Integer getPosition() {
    return position;
  }

  public void setPosition(Integer position) {
    this.position = position;
  }

  public Integer getStueck() {
    return stueck;
  }

  public void setStueck(Integer stueck) {
    this.stueck = stueck;
  }

  public String getDokumentennummer_einzelteil() {
    return dokumentennummer_einzelteil;
  }

  public void setDokumentennummer_einzelteil(
    String dokumentennummer_einzelteil) {
    this.dokumentennummer_einzelteil = dokumentennummer_einzelteil;
  }

  public String getWerkstoff() {
    return werkstoff;
  }

  public void setWerkstoff(String werkstoff) {
    this.werkstoff = werkstoff;
  }

  public String getBemerkung() {
    return bemerkung;
  }

  public void setBemerkung(String bemerkung) {
    this.bemerkung = bemerkung;
  }

  public String getBeschaffungstyp() {
    return beschaffungstyp;
  }

  public void setBeschaffungstyp(String beschaffungstyp) {
    this.beschaffungstyp = beschaffungstyp;
  }

  public String getBeschaffungstyp_name() {
    return beschaffungstyp_name;
  }

  public void setBeschaffungstyp_name(String beschaffungstyp_name) {
    this.beschaffungstyp_name = beschaffungstyp_name;
  }

  public boolean isIs_stuecklistenimport_einzelteil() {
    return is_stuecklistenimport_einzelteil;
  }

  public void setIs_stuecklistenimport_einzelteil(
    boolean is_stuecklistenimport_einzelteil) {
    this.is_stuecklistenimport_einzelteil = is_stuecklistenimport_einzelteil;
  }

  public String getLieferant_name() {
    return lieferant_name;
  }

  public void setLieferant_name(String lieferant_name) {
    this.lieferant_name = lieferant_name;
  }

  /**
   * Returns the stored array itself, so writing into it changes the entity's blob content
   * directly. The setter keeps the caller's array the same way.
   */
  public byte[] getBarcode_bild_werkzeugeinzelteil() {
    return barcode_bild_werkzeugeinzelteil;
  }

  public void setBarcode_bild_werkzeugeinzelteil(
    byte[] barcode_bild_werkzeugeinzelteil) {
    this.barcode_bild_werkzeugeinzelteil = barcode_bild_werkzeugeinzelteil;
  }
}
