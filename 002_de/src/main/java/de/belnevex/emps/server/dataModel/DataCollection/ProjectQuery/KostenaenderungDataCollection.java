/*
 * Turns one Kostenaenderung into a flat map under the int keys declared below. provideDataMap
 * clears the inherited map and refills it from the cost change's getters. refreshDataMap instead
 * replaces the whole map with the one the cost change supplies. Of the two constructors, one takes
 * only the server and the other wraps a map that was already filled.
 */
package de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;

import java.util.Map;

/**
 * Flat key-to-value data of one cost change (Planaenderung) of a project query; the int constants
 * are map keys, and the suffix on each name gives the type stored under it.
 */
public class KostenaenderungDataCollection extends DataCollection<Kostenaenderung> {

    /**
     * The keys run from 0 to 16 without gaps, and provideDataMap puts each one once, so a new key
     * needs both a constant here and a put there.
     */
    public static final int KOSTENAENDERUNG_EMPSOBJ = 0;
    public static final int NAME_STR = 1;
    public static final int TYP_EMPSOBJ = 2;
    public static final int PROJEKTELEMENT_ZIEL_EMPSOBJ = 3;
    public static final int KONTO_ZIEL_EMPSOBJ = 4;
    public static final int KOSTENGRUPPE_EMPSOBJ = 5;
    public static final int LEISTUNGSART_EMPSOBJ = 6;
    public static final int STUNDEN_DURATION = 7;
    public static final int STUNDEN_GEWICHTET_DURATION = 8;
    public static final int STUNDEN_FINAL_DURATION = 9;
    public static final int KOSTEN_DOUBLE = 10;
    public static final int KOSTEN_GEWICHTET_DOUBLE = 11;
    public static final int KOSTEN_FINAL_DOUBLE = 12;
    public static final int WAEHRUNG_EMPSOBJ = 13;
    public static final int ANGELEGT_VON_PERSON_EMPSOBJ = 14;
    public static final int FREIGEGEBEN_VON_PERSON_EMPSOBJ = 15;
    public static final int STATUS_STR = 16;

    public KostenaenderungDataCollection(DataServer server) {
        super(server);
    }

    /**
     * Meant for a map already filled under these keys, so values can be read without a
     * Kostenaenderung at hand.
     */
    public KostenaenderungDataCollection(Map<Object, Object> dataMap, DataServer server) {
        super(dataMap, server);
    }

    @Override
    public Map<Object, Object> provideDataMap(Kostenaenderung kostenaenderung) {
        // Clearing first drops any entry that is not under one of the keys refilled below.
        clearData();
        // The cost change itself is stored as well, so readers of the map can reach fields that
        // are not copied out.
        getDataMap().put(KOSTENAENDERUNG_EMPSOBJ, kostenaenderung);
        getDataMap().put(NAME_STR, kostenaenderung.getName());
        getDataMap().put(TYP_EMPSOBJ, kostenaenderung.getTyp());
        getDataMap().put(PROJEKTELEMENT_ZIEL_EMPSOBJ, kostenaenderung.getProjektElementZiel());
        getDataMap().put(KONTO_ZIEL_EMPSOBJ, kostenaenderung.getKontoZiel());
        getDataMap().put(KOSTENGRUPPE_EMPSOBJ, kostenaenderung.getKostengruppe());
        getDataMap().put(LEISTUNGSART_EMPSOBJ, kostenaenderung.getLeistungsart());
        // Planned and weighted hours are taken in their Duration form, while the final hours come
        // straight from getWertStundenFinal.
        getDataMap().put(STUNDEN_DURATION, kostenaenderung.getWertStundenAsDuration());
        getDataMap().put(STUNDEN_GEWICHTET_DURATION, kostenaenderung.getWertStundenGewichtetAsDuration());
        getDataMap().put(STUNDEN_FINAL_DURATION, kostenaenderung.getWertStundenFinal());
        getDataMap().put(KOSTEN_DOUBLE, kostenaenderung.getKosten());
        getDataMap().put(KOSTEN_GEWICHTET_DOUBLE, kostenaenderung.getKostenGewichtet());
        getDataMap().put(KOSTEN_FINAL_DOUBLE, kostenaenderung.getKostenFinal());
        getDataMap().put(WAEHRUNG_EMPSOBJ, kostenaenderung.getWaehrung());
        getDataMap().put(ANGELEGT_VON_PERSON_EMPSOBJ, kostenaenderung.getAngelegtVonPerson());
        getDataMap().put(FREIGEGEBEN_VON_PERSON_EMPSOBJ, kostenaenderung.getFreigegebenVonPerson());
        getDataMap().put(STATUS_STR, kostenaenderung.getStatusText());
        return getDataMap();
    }

    /**
     * Takes the map the cost change supplies instead of rebuilding it through provideDataMap.
     */
    @Override
    protected boolean refreshDataMap(Kostenaenderung kostenaenderung) {
        // The map is swapped rather than refilled, so its keys are whatever
        // getDataCollectionDataMap returns; true marks that a map was taken.
        setDataMap(kostenaenderung.getDataCollectionDataMap());
        return true;
    }
}
