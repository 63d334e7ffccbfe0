package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base for zfe_zusatzfeld rows; each attribute is read by its column position in getObjectKeys(),
 * and that position is looked up once and kept in a static field shared by all instances.
 */
public abstract class ZfeZusatzfeldBean  extends PersistentAdmileoObject implements ZfeZusatzfeldBeanConstants {

    /**
     * Deletion check: every x_zfe_registerkarte_zusatzfeld and zfe_konkreter_wert row whose
     * zfe_zusatzfeld_id points here is added as a child of currentObjectEntry, then checked in
     * turn for its own dependants.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check stops before any dependant is loaded, so the result tree stays
        // incomplete rather than partly filled.
        if (getAsync().isCancelled() )  {
            return;
        }

        // One action per referencing table; both are run together by invokeAll, which waits for
        // both before the superclass check runs.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        actions.add(new RecursiveAction() {
           @Override
            protected void compute() {
                // The dependants are read with no flag set, so the lookup is not narrowed by
                // whatever flags the caller has active.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("x_zfe_registerkarte_zusatzfeld"),
                            getDependancy(getTypeForTable("x_zfe_registerkarte_zusatzfeld"), "zfe_zusatzfeld_id")
                            .getDependencies());
                    for (PersistentAdmileoObject x_zfe_registerkarte_zusatzfeld : dependedObjects) {
                        // Cancellation is checked before each dependant, so a long list stops at
                        // the next element and not only at the start.
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((XZfeRegisterkarteZusatzfeldBean)x_zfe_registerkarte_zusatzfeld).checkDeletionForColumnZfeZusatzfeldId(currentObjectEntry);
                        // A child is only followed further when addChild accepts it; when it is
                        // refused, the recursion ends here and does not walk the same branch
                        // twice.
                        if (currentObjectEntry.addChild(child)) {
                            x_zfe_registerkarte_zusatzfeld.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
       });

       // Datensätze x_zfe_registerkarte_zusatzfeld

       actions.add(new RecursiveAction() {
           @Override
            protected void compute() {
                // Same scheme as the action above, for rows of zfe_konkreter_wert that reference
                // this field.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("zfe_konkreter_wert"),
                            getDependancy(getTypeForTable("zfe_konkreter_wert"), "zfe_zusatzfeld_id")
                            .getDependencies());
                    for (PersistentAdmileoObject zfe_konkreter_wert : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((ZfeKonkreterWertBean)zfe_konkreter_wert).checkDeletionForColumnZfeZusatzfeldId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zfe_konkreter_wert.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
       });

       // Datensätze zfe_konkreter_wert

       RecursiveAction.invokeAll(actions);

       // Runs after both actions have finished, so the superclass sees the children already added
       // from both tables.
       super.checkDeletion(forkJoinPool, currentObjectEntry);

    }


    /**
     * Integer.MAX_VALUE means the index has not been looked up yet. If the column is missing,
     * indexOf gives -1, and that value is then kept.
     */
    private static int aktuellerDatentypIndex = java.lang.Integer.MAX_VALUE;

    /**
     * Gibt den Index der Spalte in der Datenbank zurück
     * @return Der Index der Spalte
     */
    private int getAktuellerDatentypIndex() {
        // The lookup is not synchronized; two threads may both fill the field, and both write the
        // same value.
        if (aktuellerDatentypIndex == java.lang.Integer.MAX_VALUE) {
            aktuellerDatentypIndex = getObjectKeys().indexOf(SPALTE_AKTUELLER_DATENTYP);
        }
        return aktuellerDatentypIndex;
    }

    /**
     * Liefert das Attribut "aktuellerDatentyp"
     * @return the aktuellerDatentyp
     */
    public Object getAktuellerDatentyp() {
        // The value comes back as Object, unlike the other getters, which cast it to a fixed type.
        int index = getAktuellerDatentypIndex();
        return getDataElement(index);
    }

    /**
     * Setzt das Attribut "aktuellerDatentyp"
     * @param aktuellerDatentyp the aktuellerDatentyp to set
     */
    public void setAktuellerDatentyp(String aktuellerDatentyp) {
        setDataElement(SPALTE_AKTUELLER_DATENTYP, aktuellerDatentyp, false);
    }

    /**
     * Same lazy index cache as above, with Integer.MAX_VALUE meaning not yet looked up.
     */
    private static int anzahlNachkommastellenIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte anzahlNachkommastellen
     */
    private int getAnzahlNachkommastellenIndex() {
        if (anzahlNachkommastellenIndex == java.lang.Integer.MAX_VALUE) {
            anzahlNachkommastellenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_NACHKOMMASTELLEN);
        }
        return anzahlNachkommastellenIndex;
    }

    /**
     * @return das Attribut anzahlNachkommastellen
     */
    public Integer getAnzahlNachkommastellen() {
        final int index = getAnzahlNachkommastellenIndex();
        // The cast fails if the stored element is not an Integer; null passes through as null.
        return (Integer) getDataElement(index);
    }

    /**
     * @param anzahlNachkommastellen das Attribut anzahlNachkommastellen, das gesetzt werden soll
     */
    public void setAnzahlNachkommastellen(Integer anzahlNachkommastellen) {
        setDataElement(SPALTE_ANZAHL_NACHKOMMASTELLEN, anzahlNachkommastellen, false);
    }


    private static int beschreibungIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte beschreibung
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == java.lang.Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * @return das Attribut beschreibung
     */
    @Override
    public String getBeschreibung() {
        final int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    /**
     * @param beschreibung das Attribut beschreibung, das gesetzt werden soll
     */
    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }


    private static int datumObereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte datumObereGrenze
     */
    private int getDatumObereGrenzeIndex() {
        if (datumObereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            datumObereGrenzeIndex = getObjectKeys().indexOf(SPALTE_DATUM_OBERE_GRENZE);
        }
        return datumObereGrenzeIndex;
    }

    /**
     * @return das Attribut datumObereGrenze
     */
    public DateUtil getDatumObereGrenze() {
        final int index = getDatumObereGrenzeIndex();
        // The value is stored as the date-only DateUtil built by the setter, so the cast here
        // depends on that setter being used.
        return  (DateUtil) getDataElement(index);
    }

    /**
     * @param datumObereGrenze das Attribut datumObereGrenze, das gesetzt werden soll
     */
    public void setDatumObereGrenze(Date datumObereGrenze) {
        // The time of day is cut off with getOnlyDate before storing, so two Dates on the same day
        // store the same value. Null clears the column.
        if (datumObereGrenze != null) {
            setDataElement(SPALTE_DATUM_OBERE_GRENZE, new DateUtil(datumObereGrenze).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_DATUM_OBERE_GRENZE, null, false);
        }
    }


    private static int datumUntereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte datumUntereGrenze
     */
    private int getDatumUntereGrenzeIndex() {
        if (datumUntereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            datumUntereGrenzeIndex = getObjectKeys().indexOf(SPALTE_DATUM_UNTERE_GRENZE);
        }
        return datumUntereGrenzeIndex;
    }

    /**
     * @return das Attribut datumUntereGrenze
     */
    public DateUtil getDatumUntereGrenze() {
        final int index = getDatumUntereGrenzeIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * @param datumUntereGrenze das Attribut datumUntereGrenze, das gesetzt werden soll
     */
    public void setDatumUntereGrenze(Date datumUntereGrenze) {
        // Same as the upper bound: the date is reduced to the day, and null clears the column.
        if (datumUntereGrenze != null) {
            setDataElement(SPALTE_DATUM_UNTERE_GRENZE, new DateUtil(datumUntereGrenze).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_DATUM_UNTERE_GRENZE, null, false);
        }
    }


    private static int ganzeZahlObereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte ganzeZahlObereGrenze
     */
    private int getGanzeZahlObereGrenzeIndex() {
        if (ganzeZahlObereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            ganzeZahlObereGrenzeIndex = getObjectKeys().indexOf(SPALTE_GANZE_ZAHL_OBERE_GRENZE);
        }
        return ganzeZahlObereGrenzeIndex;
    }

    /**
     * @return das Attribut ganzeZahlObereGrenze
     */
    public Integer getGanzeZahlObereGrenze() {
        final int index = getGanzeZahlObereGrenzeIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * @param ganzeZahlObereGrenze das Attribut ganzeZahlObereGrenze, das gesetzt werden soll
     */
    public void setGanzeZahlObereGrenze(Integer ganzeZahlObereGrenze) {
        setDataElement(SPALTE_GANZE_ZAHL_OBERE_GRENZE, ganzeZahlObereGrenze, false);
    }


    private static int ganzeZahlUntereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte ganzeZahlUntereGrenze
     */
    private int getGanzeZahlUntereGrenzeIndex() {
        if (ganzeZahlUntereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            ganzeZahlUntereGrenzeIndex = getObjectKeys().indexOf(SPALTE_GANZE_ZAHL_UNTERE_GRENZE);
        }
        return ganzeZahlUntereGrenzeIndex;
    }

    /**
     * @return das Attribut ganzeZahlUntereGrenze
     */
    public Integer getGanzeZahlUntereGrenze() {
        final int index = getGanzeZahlUntereGrenzeIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * @param ganzeZahlUntereGrenze das Attribut ganzeZahlUntereGrenze, das gesetzt werden soll
     */
    public void setGanzeZahlUntereGrenze(Integer ganzeZahlUntereGrenze) {
        setDataElement(SPALTE_GANZE_ZAHL_UNTERE_GRENZE, ganzeZahlUntereGrenze, false);
    }


    private static int kommaZahlObereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte kommaZahlObereGrenze
     */
    private int getKommaZahlObereGrenzeIndex() {
        if (kommaZahlObereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            kommaZahlObereGrenzeIndex = getObjectKeys().indexOf(SPALTE_KOMMA_ZAHL_OBERE_GRENZE);
        }
        return kommaZahlObereGrenzeIndex;
    }

    /**
     * @return das Attribut kommaZahlObereGrenze
     */
    public Double getKommaZahlObereGrenze() {
        final int index = getKommaZahlObereGrenzeIndex();
        return (Double) getDataElement(index);
    }

    /**
     * @param kommaZahlObereGrenze das Attribut kommaZahlObereGrenze, das gesetzt werden soll
     */
    public void setKommaZahlObereGrenze(Double kommaZahlObereGrenze) {
        setDataElement(SPALTE_KOMMA_ZAHL_OBERE_GRENZE, kommaZahlObereGrenze, false);
    }


    private static int kommaZahlUntereGrenzeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte kommaZahlUntereGrenze
     */
    private int getKommaZahlUntereGrenzeIndex() {
        if (kommaZahlUntereGrenzeIndex == java.lang.Integer.MAX_VALUE) {
            kommaZahlUntereGrenzeIndex = getObjectKeys().indexOf(SPALTE_KOMMA_ZAHL_UNTERE_GRENZE);
        }
        return kommaZahlUntereGrenzeIndex;
    }

    /**
     * @return das Attribut kommaZahlUntereGrenze
     */
    public Double getKommaZahlUntereGrenze() {
        final int index = getKommaZahlUntereGrenzeIndex();
        return (Double) getDataElement(index);
    }

    /**
     * @param kommaZahlUntereGrenze das Attribut kommaZahlUntereGrenze, das gesetzt werden soll
     */
    public void setKommaZahlUntereGrenze(Double kommaZahlUntereGrenze) {
        setDataElement(SPALTE_KOMMA_ZAHL_UNTERE_GRENZE, kommaZahlUntereGrenze, false);
    }


    private static int maximaleZeichenanzahlIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte maximaleZeichenanzahl
     */
    private int getMaximaleZeichenanzahlIndex() {
        if (maximaleZeichenanzahlIndex == java.lang.Integer.MAX_VALUE) {
            maximaleZeichenanzahlIndex = getObjectKeys().indexOf(SPALTE_MAXIMALE_ZEICHENANZAHL);
        }
        return maximaleZeichenanzahlIndex;
    }

    /**
     * @return das Attribut maximaleZeichenanzahl
     */
    public Integer getMaximaleZeichenanzahl() {
        final int index = getMaximaleZeichenanzahlIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * @param maximaleZeichenanzahl das Attribut maximaleZeichenanzahl, das gesetzt werden soll
     */
    public void setMaximaleZeichenanzahl(Integer maximaleZeichenanzahl) {
        setDataElement(SPALTE_MAXIMALE_ZEICHENANZAHL, maximaleZeichenanzahl, false);
    }


    private static int nameIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte name
     */
    private int getNameIndex() {
        if (nameIndex == java.lang.Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * @return das Attribut name
     */
    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String) getDataElement(index);
    }

    /**
     * @param name das Attribut name, das gesetzt werden soll
     */
    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }


    private static int pflichtvorgabeIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte pflichtvorgabe
     */
    private int getPflichtvorgabeIndex() {
        if (pflichtvorgabeIndex == java.lang.Integer.MAX_VALUE) {
            pflichtvorgabeIndex = getObjectKeys().indexOf(SPALTE_PFLICHTVORGABE);
        }
        return pflichtvorgabeIndex;
    }

    /**
     * @return das Attribut pflichtvorgabe
     */
    public Boolean getPflichtvorgabe() {
        final int index = getPflichtvorgabeIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * @param pflichtvorgabe das Attribut pflichtvorgabe, das gesetzt werden soll
     */
    public void setPflichtvorgabe(Boolean pflichtvorgabe) {
        setDataElement(SPALTE_PFLICHTVORGABE, pflichtvorgabe, false);
    }


    private static int standardwertDatumIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte standardwertDatum
     */
    private int getStandardwertDatumIndex() {
        if (standardwertDatumIndex == java.lang.Integer.MAX_VALUE) {
            standardwertDatumIndex = getObjectKeys().indexOf(SPALTE_STANDARDWERT_DATUM);
        }
        return standardwertDatumIndex;
    }

    /**
     * @return das Attribut standardwertDatum
     */
    public DateUtil getStandardwertDatum() {
        final int index = getStandardwertDatumIndex();
        return  (DateUtil) getDataElement(index);
    }

    /**
     * @param standardwertDatum das Attribut standardwertDatum, das gesetzt werden soll
     */
    public void setStandardwertDatum(Date standardwertDatum) {
        // The default date is also stored without a time part; null clears it.
        if (standardwertDatum != null) {
            setDataElement(SPALTE_STANDARDWERT_DATUM, new DateUtil(standardwertDatum).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_STANDARDWERT_DATUM, null, false);
        }
    }


    private static int standardwertGanzeZahlIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte standardwertGanzeZahl
     */
    private int getStandardwertGanzeZahlIndex() {
        if (standardwertGanzeZahlIndex == java.lang.Integer.MAX_VALUE) {
            standardwertGanzeZahlIndex = getObjectKeys().indexOf(SPALTE_STANDARDWERT_GANZE_ZAHL);
        }
        return standardwertGanzeZahlIndex;
    }

    /**
     * @return das Attribut standardwertGanzeZahl
     */
    public Integer getStandardwertGanzeZahl() {
        final int index = getStandardwertGanzeZahlIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * @param standardwertGanzeZahl das Attribut standardwertGanzeZahl, das gesetzt werden soll
     */
    public void setStandardwertGanzeZahl(Integer standardwertGanzeZahl) {
        setDataElement(SPALTE_STANDARDWERT_GANZE_ZAHL, standardwertGanzeZahl, false);
    }


    private static int standardwertKommaZahlIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte standardwertKommaZahl
     */
    private int getStandardwertKommaZahlIndex() {
        if (standardwertKommaZahlIndex == java.lang.Integer.MAX_VALUE) {
            standardwertKommaZahlIndex = getObjectKeys().indexOf(SPALTE_STANDARDWERT_KOMMA_ZAHL);
        }
        return standardwertKommaZahlIndex;
    }

    /**
     * @return das Attribut standardwertKommaZahl
     */
    public Double getStandardwertKommaZahl() {
        final int index = getStandardwertKommaZahlIndex();
        return (Double) getDataElement(index);
    }

    /**
     * @param standardwertKommaZahl das Attribut standardwertKommaZahl, das gesetzt werden soll
     */
    public void setStandardwertKommaZahl(Double standardwertKommaZahl) {
        setDataElement(SPALTE_STANDARDWERT_KOMMA_ZAHL, standardwertKommaZahl, false);
    }


    private static int standardwertTextIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte standardwertText
     */
    private int getStandardwertTextIndex() {
        if (standardwertTextIndex == java.lang.Integer.MAX_VALUE) {
            standardwertTextIndex = getObjectKeys().indexOf(SPALTE_STANDARDWERT_TEXT);
        }
        return standardwertTextIndex;
    }

    /**
     * @return das Attribut standardwertText
     */
    public String getStandardwertText() {
        final int index = getStandardwertTextIndex();
        return (String) getDataElement(index);
    }

    /**
     * @param standardwertText das Attribut standardwertText, das gesetzt werden soll
     */
    public void setStandardwertText(String standardwertText) {
        setDataElement(SPALTE_STANDARDWERT_TEXT, standardwertText, false);
    }


    private static int standardwertWahrOderFalschIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte standardwertWahrOderFalsch
     */
    private int getStandardwertWahrOderFalschIndex() {
        if (standardwertWahrOderFalschIndex == java.lang.Integer.MAX_VALUE) {
            standardwertWahrOderFalschIndex = getObjectKeys().indexOf(SPALTE_STANDARDWERT_WAHR_ODER_FALSCH);
        }
        return standardwertWahrOderFalschIndex;
    }

    /**
     * @return das Attribut standardwertWahrOderFalsch
     */
    public Boolean getStandardwertWahrOderFalsch() {
        final int index = getStandardwertWahrOderFalschIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * @param standardwertWahrOderFalsch das Attribut standardwertWahrOderFalsch, das gesetzt werden soll
     */
    public void setStandardwertWahrOderFalsch(Boolean standardwertWahrOderFalsch) {
        setDataElement(SPALTE_STANDARDWERT_WAHR_ODER_FALSCH, standardwertWahrOderFalsch, false);
    }


    private static int zfeGruppeIdIndex = java.lang.Integer.MAX_VALUE;

    /**
     * Gibt den Index der Spalte in der Datenbank zurück
     * @return Der Index der Spalte
     */
    private int getZfeGruppeIdIndex() {
        if (zfeGruppeIdIndex == java.lang.Integer.MAX_VALUE) {
            zfeGruppeIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_GRUPPE_ID);
        }
        return zfeGruppeIdIndex;
    }

    /**
     * Each subclass states how a deletion check treats the reference in zfe_gruppe_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZfeGruppeId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Liefert das Attribut "zfeGruppeId"
     * @return the zfeGruppeId
     */
    protected PersistentEMPSObject getZfeGruppeId() {
        final int index = getZfeGruppeIdIndex();
        // The column holds the id as a Long; a null id gives a null object, and no lookup is made.
        Long id = (Long) getDataElement(index);
        return id!=null?getObject(id.longValue()):null;
    }

    /**
     * Setzt das Attribut "zfeGruppeId"
     * @param newObj - das Objekt, auf das das Attribut zeigen soll
     */
    protected void setZfeGruppeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            // The reference columns pass true as the third argument, unlike the plain attributes,
            // which pass false.
            setDataElement(SPALTE_ZFE_GRUPPE_ID, null, true);
        } else {
            // Only the id of newObj is stored; getZfeGruppeId resolves it again through getObject
            // on each call.
            setDataElement(SPALTE_ZFE_GRUPPE_ID, Long.valueOf(newObj.getId()), true);
        }
    }


    private static int zfeObjekttypIdIndex = java.lang.Integer.MAX_VALUE;

    /**
     * Gibt den Index der Spalte in der Datenbank zurück
     * @return Der Index der Spalte
     */
    private int getZfeObjekttypIdIndex() {
        if (zfeObjekttypIdIndex == java.lang.Integer.MAX_VALUE) {
            zfeObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_OBJEKTTYP_ID);
        }
        return zfeObjekttypIdIndex;
    }

    /**
     * Each subclass states how a deletion check treats the reference in zfe_objekttyp_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Liefert das Attribut "zfeObjekttypId"
     * @return the zfeObjekttypId
     */
    protected PersistentEMPSObject getZfeObjekttypId() {
        final int index = getZfeObjekttypIdIndex();
        Long id = (Long) getDataElement(index);
        // A null id gives null; otherwise the object is looked up by its id on every call.
        return id!=null?getObject(id.longValue()):null;
    }

    /**
     * Setzt das Attribut "zfeObjekttypId"
     * @param newObj - das Objekt, auf das das Attribut zeigen soll
     */
    protected void setZfeObjekttypId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            // Null clears the reference, using the same true flag as the other reference setters.
            setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, null, true);
        } else {
            setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, Long.valueOf(newObj.getId()), true);
        }
    }

}
