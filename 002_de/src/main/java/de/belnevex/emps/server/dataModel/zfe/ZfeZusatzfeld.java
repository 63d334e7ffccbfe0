/*
 * Persistent additional field under a ZfeGruppe, which it notifies on creation, keeping its
 * current data type as a string converted to and from ZfeDatentyp. It owns ZfeKonkreterWert rows
 * of two kinds, told apart by the typ column: Vorlage rows tie a default only to this field,
 * Konkreter_Wert rows also tie a value to one explicit object. Each create method first checks
 * that the current data type matches the kind of value, then that inputs are non-null, and writes
 * the value into that type's column. Removal, run only on the server, deletes both kinds of values
 * before the field.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.ZfeZusatzfeldBean;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeKonkreterWertTyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeZusatzfeld extends ZfeZusatzfeldBean {
    private static final Logger log = LoggerFactory.getLogger(ZfeZusatzfeld.class);

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getZfeGruppe());
    }

    /**
     * Casts the bean's generic group reference; a value that is not a ZfeGruppe throws
     * ClassCastException.
     */
    protected ZfeGruppe getZfeGruppe() {
        return (ZfeGruppe) super.getZfeGruppeId();
    }

    protected void setZfeGruppe(ZfeGruppe gruppe) {
        super.setZfeGruppeId(gruppe);
    }

    /**
     * The stored string must match a constant name exactly, e.g. "Text" yields ZfeDatentyp.Text;
     * an unknown string throws IllegalArgumentException and null throws NullPointerException, and
     * every create method below calls this first.
     */
    @Override
    public ZfeDatentyp getAktuellerDatentyp() {
        String datentyp = (String) super.getAktuellerDatentyp();
        return ZfeDatentyp.valueOf(datentyp);
    }

    /**
     * Stores the constant's name(), the form the getter parses back; a null argument throws
     * NullPointerException.
     */
    public void setAktuellerDatentyp(ZfeDatentyp aktuellerDatentyp) {
        super.setAktuellerDatentyp(aktuellerDatentyp.name());
    }

    /**
     * Concatenation inserts the enum's toString text into the filter, so it matches rows the
     * create methods tag with name() as long as both give the same text.
     */
    protected List<ZfeKonkreterWert> getAllZfeVorgaben() {
        return getAll(ZfeKonkreterWert.class,
                "typ='" + ZfeKonkreterWertTyp.Vorlage + "' and zfe_zusatzfeld_id='" + getId() + "'",
                Collections.singletonList("id"));
    }

    /**
     * Same filter with Konkreter_Wert, returning values bound to explicit objects rather than
     * defaults.
     */
    protected List<ZfeKonkreterWert> getAllZfeKonkreteWerte() {
        return getAll(ZfeKonkreterWert.class,
                "typ='" + ZfeKonkreterWertTyp.Konkreter_Wert + "' and zfe_zusatzfeld_id='" + getId() + "'",
                Arrays.asList("id"));
    }

    /**
     * Searches the values already attached to the given object instead of querying; returns the
     * first of type Konkreter_Wert whose field equals this one, or null for a null object or no
     * match.
     */
    protected ZfeKonkreterWert getZfeKonkreterWert(PersistentAdmileoObject explizitesObjekt) {
        if (explizitesObjekt == null)
            return null;
        List<ZfeKonkreterWert> konkreteWerte = explizitesObjekt.getZfeKonkreteWerte();
        for (ZfeKonkreterWert konkreterWert : konkreteWerte) {
            if (konkreterWert.getTyp() == ZfeKonkreterWertTyp.Konkreter_Wert
                    && konkreterWert.getZfeZusatzfeld().equals(this))
                return konkreterWert;
        }
        return null;
    }

    protected List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder() {
        return getAll(XZfeRegisterkarteZusatzfeld.class, "zfe_zusatzfeld_id='" + getId() + "'",
                Collections.singletonList("id"));
    }

    /**
     * The type is checked before the value, so on a GanzeZahl field this returns null even for
     * non-null text. No explicit object column is set, and unlike the creators in ZfeRegisterkarte
     * there is no catch, so failures from createObject propagate.
     */
    protected ZfeKonkreterWert createZfeVorgabeText(String wert) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.Text)
            return null;
        if (wert == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("text", wert);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Same pattern for WahrOderFalsch fields, storing the value in wahr_oder_falsch.
     */
    protected ZfeKonkreterWert createZfeVorgabeWahrOderFalsch(Boolean wert) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.WahrOderFalsch)
            return null;
        if (wert == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("wahr_oder_falsch", wert);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Same pattern for GanzeZahl fields, storing the value in ganze_zahl.
     */
    protected ZfeKonkreterWert createZfeVorgabeGanzeZahl(Integer wert) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.GanzeZahl)
            return null;
        if (wert == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("ganze_zahl", wert);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Same pattern for KommaZahl fields, storing the value in komma_zahl.
     */
    protected ZfeKonkreterWert createZfeVorgabeKommaZahl(Double wert) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.KommaZahl)
            return null;
        if (wert == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("komma_zahl", wert);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Same pattern for Datum fields, storing the value in datum.
     */
    protected ZfeKonkreterWert createZfeVorgabeDatum(DateUtil wert) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.Datum)
            return null;
        if (wert == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("datum", wert);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Concrete values need both the value and the explicit object; the object goes into
     * zfe_explizites_objekt_id and typ is set to Konkreter_Wert, the tag getZfeKonkreterWert and
     * getAllZfeKonkreteWerte select on.
     */
    protected ZfeKonkreterWert createZfeKonkreterWertText(String wert, PersistentAdmileoObject explizitesObjekt) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.Text)
            return null;
        if (wert == null || explizitesObjekt == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("text", wert);
        attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Integer counterpart; returns null unless the field's current type is GanzeZahl.
     */
    protected ZfeKonkreterWert createZfeKonkreterWertGanzeZahl(Integer wert,
                                                               PersistentAdmileoObject explizitesObjekt) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.GanzeZahl)
            return null;
        if (wert == null || explizitesObjekt == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("ganze_zahl", wert);
        attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Double counterpart; returns null unless the field's current type is KommaZahl.
     */
    protected ZfeKonkreterWert createZfeKonkreterWertKommaZahl(Double wert,
                                                               PersistentAdmileoObject explizitesObjekt) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.KommaZahl)
            return null;
        if (wert == null || explizitesObjekt == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("komma_zahl", wert);
        attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Boolean counterpart; returns null unless the field's current type is WahrOderFalsch.
     */
    protected ZfeKonkreterWert createZfeKonkreterWertWahrOderFalsch(Boolean wert,
                                                                    PersistentAdmileoObject explizitesObjekt) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.WahrOderFalsch)
            return null;
        if (wert == null || explizitesObjekt == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("wahr_oder_falsch", wert);
        attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Date counterpart; returns null unless the field's current type is Datum.
     */
    protected ZfeKonkreterWert createZfeKonkreterWertDatum(DateUtil wert,
                                                           PersistentAdmileoObject explizitesObjekt) {
        if (this.getAktuellerDatentyp() != ZfeDatentyp.Datum)
            return null;
        if (wert == null || explizitesObjekt == null)
            return null;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("datum", wert);
        attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
        attributes.put("zfe_zusatzfeld_id", this);
        attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert.name());
        return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
    }

    /**
     * Off the server removal is forwarded via executeOnServer. On the server both value lists are
     * read up front, defaults are removed before concrete values, and the field itself goes last
     * through super.
     */
    @Override
    public void removeFromSystem() {
        if (!isServer()) {
            executeOnServer();
        } else {
            List<ZfeKonkreterWert> allZfeKonkreteWerte = getAllZfeKonkreteWerte();
            List<ZfeKonkreterWert> allZfeVorgaben = getAllZfeVorgaben();
            for (ZfeKonkreterWert vorgabe : allZfeVorgaben) {
                vorgabe.removeFromSystem();
            }
            for (ZfeKonkreterWert konkreterWert : allZfeKonkreteWerte) {
                konkreterWert.removeFromSystem();
            }
            super.removeFromSystem();
        }
    }

    /**
     * Neither the object type nor the group reference ever blocks deletion; both checks return OK.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZfeGruppeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
