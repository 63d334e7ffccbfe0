/*
 * Produces the notification sent when a rule creates a work package automatically. Callers store
 * the rule, the project element and the created work package through addMeldungsobjekte.
 * createMdmMeldungsdaten persists their ids, and any entry not stored is written as null.
 * Recipients and the e-mail switch come from the rule itself. The rule is taken first from the
 * stored objects and otherwise from the message data, so recipients can also be built for message
 * data loaded later. Managing the configuration is not supported, and the configuration list is
 * empty.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionArbeitspaketAutomatischAnlegen extends MdmActionAbstract<ArbeitspaketAnlegenRegel> {

    public static final int ARBEITSPAKET_ANLEGEN_REGEL = 0;
    public static final int PROJEKTELEMENT = 1;
    public static final int ARBEITSPAKET = 2;

    public MdmActionArbeitspaketAutomatischAnlegen(DataServer server) {
        super(server);
    }

    @Override
    public MdmActionType getMdmActionType() {
        return MdmActionType.ARBEITSPAKET_AUTOMATISCH_ANLEGEN;
    }

    @Override
    public void addMeldungsobjekte(int key, Object object) {
        // Unknown keys are ignored. A wrong value type throws ClassCastException.
        switch (key) {
            case ARBEITSPAKET_ANLEGEN_REGEL:
                super.put(key, new MdmActionObject<ArbeitspaketAnlegenRegel>((ArbeitspaketAnlegenRegel) object));
                break;
            case PROJEKTELEMENT:
                super.put(key, new MdmActionObject<ProjektElement>((ProjektElement) object));
                break;
            case ARBEITSPAKET:
                super.put(key, new MdmActionObject<Arbeitspaket>((Arbeitspaket) object));
                break;
        }
    }

    @Override
    public MdmMeldungsdaten createMdmMeldungsdaten() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        MdmActionObject mdmActionPse = super.get(PROJEKTELEMENT);
        MdmActionObject mdmActionAp = super.get(ARBEITSPAKET);
        // Each id is null-tolerant. A missing entry gives null, and so does an entry whose value
        // is not a PersistentEMPSObject, because MdmActionObject.getId returns null then.
        attributes.put("arbeitspaket_anlegen_regel_id", super.get(ARBEITSPAKET_ANLEGEN_REGEL) == null ? null : super.get(ARBEITSPAKET_ANLEGEN_REGEL).getId());
        attributes.put("projektelement_id", mdmActionPse == null ? null : mdmActionPse.getId());
        attributes.put("arbeitspaket_id", mdmActionAp == null ? null : mdmActionAp.getId());
        return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
    }

    @Override
    public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
        return null;
    }

    @Override
    public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
        // Nothing is created when there is no message data or no rule can be resolved.
        if (mdmMeldungsdaten != null) {
            ArbeitspaketAnlegenRegel meldungskonfigurationsdaten = getMeldungskonfigurationsdaten(mdmMeldungsdaten);
            if (meldungskonfigurationsdaten != null) {
                // The rule decides whether e-mail is sent and supplies the To, CC and BCC values.
                // The second argument is always false for this action.
                mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(meldungskonfigurationsdaten.getEmailEnabled(), false,
                    meldungskonfigurationsdaten.getEmailAn(), meldungskonfigurationsdaten.getEmailCc(), meldungskonfigurationsdaten.getEmailBcc());
            }
        }
    }

    @Override
    public ArbeitspaketAnlegenRegel getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
        // A rule stored through addMeldungsobjekte wins. Otherwise the rule linked to the given
        // message data is used, and with neither the result is null.
        MdmActionObject mdmActionObject = super.get(ARBEITSPAKET_ANLEGEN_REGEL);
        if (mdmActionObject != null) {
            return (ArbeitspaketAnlegenRegel) mdmActionObject.getObject();
        } else if (mdmMeldungsdaten != null) {
            return mdmMeldungsdaten.getArbeitspaketAnlegenRegel();
        }
        return null;
    }

    @Override
    public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void editMeldungskonfigurationsdaten(ArbeitspaketAnlegenRegel object, MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, ArbeitspaketAnlegenRegel object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
        // No configuration records are offered for this action type, so the list is empty.
        return Collections.emptyList();
    }
}
