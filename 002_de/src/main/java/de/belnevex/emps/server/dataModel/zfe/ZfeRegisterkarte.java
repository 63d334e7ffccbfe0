/*
 * Persistent record under a ZfeObjekttyp, which it notifies on creation, owning ZfeSprachdatei
 * rows found by name plus module and field link rows queried by its id. Each create method fills a
 * column-keyed attribute map with this object as zfe_registerkarte_id and passes it to
 * createObject and getObject; null input or a logged exception yields null. Removal runs only on
 * the server, where every dependant goes before the record.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZfeRegisterkarteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeRegisterkarte extends ZfeRegisterkarteBean {
    private static final Logger log = LoggerFactory.getLogger(ZfeRegisterkarte.class);

    /**
     * Creation is reported only to the owning object type; a missing type puts a single null
     * element in the list.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getZfeObjektTyp());
    }

    /**
     * Narrows the bean's generic reference to ZfeObjekttyp; any other stored type fails with
     * ClassCastException.
     */
    protected ZfeObjekttyp getZfeObjektTyp() {
        return (ZfeObjekttyp) super.getZfeObjekttypId();
    }

    /**
     * Uses the dependants lookup with "name" as the only entry in the column list and wraps the
     * result as a lazy list.
     */
    protected List<ZfeSprachdatei> getAllZfeSprachdateien() {
        return getLazyList(ZfeSprachdatei.class, getDependants(ZfeSprachdatei.class, Arrays.asList("name")));
    }

    /**
     * Filters the link table on zfe_registerkarte_id equal to this object's id, quoted as text,
     * passing "id" as the only column in the list.
     */
    protected List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder() {
        return getAll(XZfeRegisterkarteZusatzfeld.class, "zfe_registerkarte_id='" + getId() + "'",
                Collections.singletonList("id"));
    }

    protected List<XZfeModulRegisterkarte> getAllXZfeModulRegisterkarten() {
        return getAll(XZfeModulRegisterkarte.class, "zfe_registerkarte_id='" + getId() + "'",
                Collections.singletonList("id"));
    }

    /**
     * Linear scan; the first file whose name equals the argument wins, and a null argument or no
     * match returns null, since equals(null) is false.
     */
    protected ZfeSprachdatei getZfeSprachdatei(String name) {
        List<ZfeSprachdatei> allZfeSprachdateien = getAllZfeSprachdateien();
        for (ZfeSprachdatei zfeSprachdatei : allZfeSprachdateien) {
            if (zfeSprachdatei.getName().equals(name)) {
                return zfeSprachdatei;
            }
        }
        return null;
    }

    /**
     * Both name and file bytes are required; either being null returns null without creating a
     * row.
     */
    protected ZfeSprachdatei createZfeSprachdatei(String name, byte[] datei) {
        if (name == null || datei == null) {
            return null;
        }
        try {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("name", name);
            attributes.put("datei", datei);
            attributes.put("zfe_registerkarte_id", this);
            return (ZfeSprachdatei) getObject(createObject(ZfeSprachdatei.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    protected XZfeModulRegisterkarte createXZfeModulRegisterkarten(ZfeModul modul) {
        if (modul == null)
            return null;
        try {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("zfe_registerkarte_id", this);
            attributes.put("zfe_modul_id", modul);
            return (XZfeModulRegisterkarte) getObject(createObject(XZfeModulRegisterkarte.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    protected XZfeRegisterkarteZusatzfeld createXZfeRegisterkarteZusatzfeld(ZfeZusatzfeld zusatzfeld,
                                                                            String identifizierer) {
        if (zusatzfeld == null)
            return null;
        try {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("zfe_registerkarte_id", this);
            attributes.put("zfe_zusatzfeld_id", zusatzfeld);
            // The identifier is optional: when null, ofk_identifizierer is left out of the map
            // rather than put in as null.
            if (identifizierer != null)
                attributes.put("ofk_identifizierer", identifizierer);
            return (XZfeRegisterkarteZusatzfeld) getObject(
                    createObject(XZfeRegisterkarteZusatzfeld.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    /**
     * Off the server the whole removal is forwarded via executeOnServer. On the server all three
     * dependant lists are read before any removal, then module links, field links and language
     * files are removed, and this record goes last through super.
     */
    @Override
    public void removeFromSystem() {
        if (!isServer()) {
            executeOnServer();
        } else {
            List<ZfeSprachdatei> allZfeSprachdateien = getAllZfeSprachdateien();
            List<XZfeRegisterkarteZusatzfeld> allXZfeRegisterkarteZusatzfelder = getAllXZfeRegisterkarteZusatzfelder();
            List<XZfeModulRegisterkarte> allXZfeModulRegisterkarten = getAllXZfeModulRegisterkarten();
            for (XZfeModulRegisterkarte modulRegisterkarte : allXZfeModulRegisterkarten) {
                modulRegisterkarte.removeFromSystem();
            }
            for (XZfeRegisterkarteZusatzfeld zfeRegisterkarteZusatzfeld : allXZfeRegisterkarteZusatzfelder) {
                zfeRegisterkarteZusatzfeld.removeFromSystem();
            }
            for (ZfeSprachdatei zfeSprachdatei : allZfeSprachdateien) {
                zfeSprachdatei.removeFromSystem();
            }
            super.removeFromSystem();
        }
    }

    /**
     * Deleting the referenced object type is never blocked by this record; the check always
     * returns an OK entry.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
