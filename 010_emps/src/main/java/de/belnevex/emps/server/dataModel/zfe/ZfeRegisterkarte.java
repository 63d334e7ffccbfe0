/*
 * Server-side persistent object for a tab card that belongs to an object type and owns three kinds
 * of dependent rows: language files, module links and additional-field links. Each create method
 * builds a column-to-value map with this card as the foreign key, passes it to createObject, and
 * reloads the new row with getObject. Lookups filter on that same foreign key column. On creation
 * the owning object type is notified; on the server, removal deletes every dependent row before
 * the card, while a client call is forwarded to the server.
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
     * Only the object type referenced by this card is told about its creation.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getZfeObjektTyp());
    }

    protected ZfeObjekttyp getZfeObjektTyp() {
        return (ZfeObjekttyp) super.getZfeObjekttypId();
    }

    protected List<ZfeSprachdatei> getAllZfeSprachdateien() {
        return getLazyList(ZfeSprachdatei.class, getDependants(ZfeSprachdatei.class, Arrays.asList("name")));
    }

    protected List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder() {
        return getAll(XZfeRegisterkarteZusatzfeld.class, "zfe_registerkarte_id='" + getId() + "'", Collections.singletonList("id"));
    }

    protected List<XZfeModulRegisterkarte> getAllXZfeModulRegisterkarten() {
        return getAll(XZfeModulRegisterkarte.class, "zfe_registerkarte_id='" + getId() + "'", Collections.singletonList("id"));
    }

    protected ZfeSprachdatei getZfeSprachdatei(String name) {
        // The search is a linear scan over all language files: the first whose name equals the
        // argument is returned, and null when none matches.
        List<ZfeSprachdatei> allZfeSprachdateien = getAllZfeSprachdateien();
        for (ZfeSprachdatei zfeSprachdatei: allZfeSprachdateien) {
            if (zfeSprachdatei.getName().equals(name)) {
                return zfeSprachdatei;
            }
        }
        return null;
    }

    protected ZfeSprachdatei createZfeSprachdatei(String name, byte[] datei) {
        // A name and file content are both required; if either is missing the method returns null
        // without touching the database.
        if ((name == null) || (datei == null)) {
            return null;
        }
        try {
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("name", name);
            attributes.put("datei", datei);
            attributes.put("zfe_registerkarte_id", this);
            // createObject receives the column map and its result goes to getObject to obtain the
            // typed instance; any exception is logged and turned into null, so callers must check
            // the result.
            return (ZfeSprachdatei) getObject(createObject(ZfeSprachdatei.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    protected XZfeModulRegisterkarte createXZfeModulRegisterkarten(ZfeModul modul) {
        if (modul == null) {
            return null;
        }
        try {
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("zfe_registerkarte_id", this);
            attributes.put("zfe_modul_id", modul);
            return (XZfeModulRegisterkarte) getObject(createObject(XZfeModulRegisterkarte.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    protected XZfeRegisterkarteZusatzfeld createXZfeRegisterkarteZusatzfeld(ZfeZusatzfeld zusatzfeld, String identifizierer) {
        if (zusatzfeld == null) {
            return null;
        }
        try {
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("zfe_registerkarte_id", this);
            attributes.put("zfe_zusatzfeld_id", zusatzfeld);
            // The identifier column is set only when one is given; otherwise it is left out of the
            // map.
            if (identifizierer != null) {
                attributes.put("ofk_identifizierer", identifizierer);
            }
            return (XZfeRegisterkarteZusatzfeld) getObject(createObject(XZfeRegisterkarteZusatzfeld.class, attributes));
        } catch (Exception e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    @Override
    public void removeFromSystem() {
        // On a client the call is forwarded with executeOnServer and nothing is deleted locally.
        if (!isServer()) {
            executeOnServer();
        } else {
            // All three dependent lists are read before any removal starts. Module links, field
            // links and language files are then removed in that order, and the card itself last,
            // so no dependent row is left pointing at a removed card.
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

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry parent) {
        // The check always reports OK, so a deletion check that reaches this card through its
        // object type reference is never blocked here.
        return new DeletionCheckResultEntryOK(this);
    }
}
