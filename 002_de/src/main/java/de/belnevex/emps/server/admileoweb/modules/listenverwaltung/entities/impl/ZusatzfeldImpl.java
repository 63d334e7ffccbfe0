/*
 * Persistent Zusatzfeld on top of ZusatzfeldBean, also usable as IFelder. Key and name are one
 * value, because both read and write the bean's display name. On creation only the DataServer of
 * this object's store is notified. Deletion is checked in two separate ways. checkDeletion adds an
 * in-use warning when ZusatzfeldZuordnungImpl dependants exist. canDelete looks at four other
 * dependent tables that reference the field through kontakt_zusatzfelder_id.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.XKomponentenInLaschen;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.beans.ZusatzfeldBean;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

/**
 * Bindet die in der Logik-Schicht implementierte Entity-Klasse {@link ZusatzfeldBean} in die Logik ein.
 */
public class ZusatzfeldImpl extends ZusatzfeldBean implements IFelder, Zusatzfeld {


    public ZusatzfeldImpl() {
        super();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        List<PersistentEMPSObject> retList = new LinkedList<>();
        // The DataServer is looked up for this object's own store, so a new field is announced in
        // the store it belongs to.
        retList.add(DataServer.getInstance(getObjectStore()));
        return retList;
    }

    @Override
    public String getKey() {
        // Example: after setKey("x"), getName() also returns "x", since both delegate to the
        // display name.
        return getName();
    }

    @Override
    public void setKey(String key) {
        setName(key);
    }

    @Override
    public String getName() {
        return getDarstellungsname();
    }

    @Override
    public void setName(String name) {
        setDarstellungsname(name);
    }

    @Override
    public void checkDeletion(
            final ForkJoinPool forkJoinPool,
            final DeletionCheckResultEntry currentObjectEntry) {
        super.checkDeletion(forkJoinPool, currentObjectEntry);

        // Runs after the superclass checks and covers only ZusatzfeldZuordnungImpl dependants. The
        // warning is added as a child of the current entry instead of replacing it.
        if (!getLazyList(ZusatzfeldZuordnungImpl.class,
                getDependants(ZusatzfeldZuordnungImpl.class)).isEmpty()) {
            currentObjectEntry.addChild(
                    new DeletionCheckResultEntryWarning(this,
                            DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE));
        }
    }

    public boolean canDelete() {
        // Returns false as soon as any of the four dependant lists is non-empty. Because ||
        // short-circuits, later tables are not queried once one match is found.
        // ZusatzfeldZuordnungImpl dependants are not considered here; checkDeletion handles those.
        if (!getLazyList(XCrmbereichfilterZusatzfelder.class, getDependants(XCrmbereichfilterZusatzfelder.class, "kontakt_zusatzfelder_id")).isEmpty()
                || !getLazyList(XKomponentenInLaschen.class, getDependants(XKomponentenInLaschen.class, "kontakt_zusatzfelder_id")).isEmpty()
                || !getLazyList(XKontaktcompanyZusatzfelderWert.class, getDependants(XKontaktcompanyZusatzfelderWert.class, "kontakt_zusatzfelder_id")).isEmpty()
                || !getLazyList(XKontaktpersonZusatzfelderWert.class, getDependants(XKontaktpersonZusatzfelderWert.class, "kontakt_zusatzfelder_id")).isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
        // valueOf needs the stored string to match a DATENTYP constant name exactly. A
        // non-matching string throws IllegalArgumentException, and null throws
        // NullPointerException.
        return KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(super.getJavaDatentyp());
    }

    @Override
    public List<ZusatzfeldZuordnung> getZusatzfeldZuordnungen() {
        // A raw cast turns the lazy list of ZusatzfeldZuordnungImpl into the interface list type.
        // Reads are type-correct because every element implements ZusatzfeldZuordnung.
        return (List) getLazyList(ZusatzfeldZuordnungImpl.class,
                getDependants(ZusatzfeldZuordnungImpl.class));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Returns an empty fixed-size list, so no object is named as a logging target for this
        // field.
        return Arrays.asList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Zusatzfeld");
    }
}
