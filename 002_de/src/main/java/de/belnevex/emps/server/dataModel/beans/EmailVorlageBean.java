/*
 * Abstract persistent record for the email_vorlage table, with typed accessors over the inherited
 * data-element storage: column positions are cached once per class in static fields for reads, and
 * writes go by column name. Two columns, sprachen_id and vorlagen_struktur_id, hold ids of other
 * records; their getters resolve the stored Long through getObject, their setters store only the
 * id, and subclasses implement an abstract check for each of them. object_id, by contrast, is a
 * plain nullable Long. The deletion check has no dependent tables of its own and passes straight
 * on to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * AUTO GENERATED CLASS!<br>
 */
public abstract class EmailVorlageBean extends PersistentAdmileoObject implements EmailVorlageBeanConstants {

    /**
     * The action list stays empty, so invokeAll returns at once and only the cancellation check
     * and the inherited check take effect.
     */
    @Override
    public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns without calling the inherited check.
        if (this.getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(pool, currentObjectEntry);
    }
	
  	//BEGIN GENERATED CODE //

    //art
    private static int artIndex = Integer.MAX_VALUE;
    /**
     * The first call from any instance searches getObjectKeys() and stores the position in the
     * static field; later calls reuse it, so all instances must list their keys in the same order.
     * Integer.MAX_VALUE marks a position not yet looked up.
     */
    private int getArtIndex() {
        if (artIndex == Integer.MAX_VALUE)
            artIndex = getObjectKeys().indexOf(SPALTE_ART);
        return artIndex;
    }
    /**
     * Primitive int cast, which unboxes the stored value.
     */
    public int getArt() {
        int index = getArtIndex();
        return (int)this.getDataElement(index);
    }
    public void setArt(int art) {
        this.setDataElement(SPALTE_ART, art, false);
    }

    //===============================================

    //beschreibung
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE)
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        return beschreibungIndex;
    }
    /**
     * Overrides an inherited getter, so callers through the supertype read this column.
     */
    @java.lang.Override
    public java.lang.String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    public void setBeschreibung(java.lang.String beschreibung) {
        this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    //===============================================

    //betreff
    private static int betreffIndex = Integer.MAX_VALUE;
    private int getBetreffIndex() {
        if (betreffIndex == Integer.MAX_VALUE)
            betreffIndex = getObjectKeys().indexOf(SPALTE_BETREFF);
        return betreffIndex;
    }
    public java.lang.String getBetreff() {
        int index = getBetreffIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    public void setBetreff(java.lang.String betreff) {
        this.setDataElement(SPALTE_BETREFF, betreff, false);
    }

    //===============================================

    //email
    private static int emailIndex = Integer.MAX_VALUE;
    private int getEmailIndex() {
        if (emailIndex == Integer.MAX_VALUE)
            emailIndex = getObjectKeys().indexOf(SPALTE_EMAIL);
        return emailIndex;
    }
    /**
     * Here email is a primitive boolean, unlike the String column of the same name in EmailBean.
     */
    public boolean getEmail() {
        int index = getEmailIndex();
        return (boolean)this.getDataElement(index);
    }
    public void setEmail(boolean email) {
        this.setDataElement(SPALTE_EMAIL, email, false);
    }

    //===============================================

    //name
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE)
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        return nameIndex;
    }
    /**
     * Overrides an inherited getter, so callers through the supertype read this column.
     */
    @java.lang.Override
    public java.lang.String getName() {
        int index = getNameIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    public void setName(java.lang.String name) {
        this.setDataElement(SPALTE_NAME, name, false);
    }

    //===============================================

    //object_id
    private static int objectIdIndex = Integer.MAX_VALUE;
    private int getObjectIdIndex() {
        if (objectIdIndex == Integer.MAX_VALUE)
            objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
        return objectIdIndex;
    }
    /**
     * object_id uses the Long wrapper and is written as a plain value with false, so it may be
     * null and is never resolved to an object; EmailBean reads the same column name as a primitive
     * long.
     */
    public java.lang.Long getObjectId() {
        int index = getObjectIdIndex();
        return (java.lang.Long)this.getDataElement(index);
    }
    public void setObjectId(java.lang.Long object_id) {
        this.setDataElement(SPALTE_OBJECT_ID, object_id, false);
    }

    //===============================================

    //serien_mail
    private static int serienMailIndex = Integer.MAX_VALUE;
    private int getSerienMailIndex() {
        if (serienMailIndex == Integer.MAX_VALUE)
            serienMailIndex = getObjectKeys().indexOf(SPALTE_SERIEN_MAIL);
        return serienMailIndex;
    }
    /**
     * Primitive boolean cast, which unboxes the stored value.
     */
    public boolean getSerienMail() {
        int index = getSerienMailIndex();
        return (boolean)this.getDataElement(index);
    }
    public void setSerienMail(boolean serien_mail) {
        this.setDataElement(SPALTE_SERIEN_MAIL, serien_mail, false);
    }

    //===============================================

    //sprachen_id
    private static int sprachenIdIndex = Integer.MAX_VALUE;
    private int getSprachenIdIndex() {
        if (sprachenIdIndex == Integer.MAX_VALUE)
            sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
        return sprachenIdIndex;
    }
	/**
	 * Subclasses build the entry for this template as a dependent through its sprachen_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns null for an empty column; otherwise the stored Long id is resolved through
     * getObject.
     */
    protected PersistentEMPSObject getSprachenId() {
        final int index = getSprachenIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    /**
     * Stores the id of the given object with the true flag that id columns use, or null to clear
     * the reference.
     */
    protected void setSprachenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_SPRACHEN_ID, null, true);
        } else {
            this.setDataElement(SPALTE_SPRACHEN_ID, newObj.getId(), true);
        }
    }

    //===============================================

    //vorlagen_struktur_id
    private static int vorlagenStrukturIdIndex = Integer.MAX_VALUE;
    private int getVorlagenStrukturIdIndex() {
        if (vorlagenStrukturIdIndex == Integer.MAX_VALUE)
            vorlagenStrukturIdIndex = getObjectKeys().indexOf(SPALTE_VORLAGEN_STRUKTUR_ID);
        return vorlagenStrukturIdIndex;
    }
	/**
	 * Subclasses build the entry for this template as a dependent through its vorlagen_struktur_id
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same resolution as for sprachen_id: null stays null, a stored id goes through getObject.
     */
    protected PersistentEMPSObject getVorlagenStrukturId() {
        final int index = getVorlagenStrukturIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    /**
     * Writes only the id of the given object, or null, with the true flag.
     */
    protected void setVorlagenStrukturId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, null, true);
        } else {
            this.setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, newObj.getId(), true);
        }
    }

    //===============================================



  	//END GENERATED CODE //
}
