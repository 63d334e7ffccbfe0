/*
 * Produces the notification sent when a rule creates a company role automatically. Callers store
 * the rule and the project element through addMeldungsobjekte before createMdmMeldungsdaten, which
 * persists both ids and uses null for a missing entry. createMdmEmpfaenger takes the e-mail switch
 * and the To, CC and BCC values from the rule. That rule is resolved first from the stored objects
 * and then from the message data. Configuration editing throws, and the configuration list is
 * empty.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionFirmenrolleAutomatischAnlegen extends MdmActionAbstract<FirmenrolleAnlegenRegel> {

    public static final int FIRMENROLLE_ANLEGEN_REGEL = 0;
    public static final int PROJEKTELEMENT = 1;

    public MdmActionFirmenrolleAutomatischAnlegen(DataServer server) {
        super(server);
    }

    @Override
    public MdmActionType getMdmActionType() {
        return MdmActionType.FIRMENROLLE_AUTOMATISCH_ANLEGEN;
    }

    @Override
    public void addMeldungsobjekte(int key, Object object) {
        // Keys other than the two constants are ignored. A value of the wrong type throws
        // ClassCastException.
        switch (key) {
            case FIRMENROLLE_ANLEGEN_REGEL:
                super.put(key, new MdmActionObject<FirmenrolleAnlegenRegel>((FirmenrolleAnlegenRegel) object));
                break;
            case PROJEKTELEMENT:
                super.put(key, new MdmActionObject<ProjektElement>((ProjektElement) object));
                break;
        }
    }

    @Override
    public MdmMeldungsdaten createMdmMeldungsdaten() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        // A missing entry or a non-persistent value gives a null id rather than an exception.
        attributes.put("firmenrolle_anlegen_regel_id", super.get(FIRMENROLLE_ANLEGEN_REGEL) == null ? null : super.get(FIRMENROLLE_ANLEGEN_REGEL).getId());
        attributes.put("projektelement_id", super.get(PROJEKTELEMENT) == null ? null : super.get(PROJEKTELEMENT).getId());
        return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
    }

    @Override
    public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
        return null;
    }

    @Override
    public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
        // Without message data or a resolvable rule, no recipient entry is created.
        if (mdmMeldungsdaten != null) {
            FirmenrolleAnlegenRegel meldungskonfigurationsdaten = getMeldungskonfigurationsdaten(mdmMeldungsdaten);
            if (meldungskonfigurationsdaten != null) {
                // The second argument is always false here. All address fields and the enabled
                // flag come straight from the rule.
                mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(meldungskonfigurationsdaten.getEmailEnabled(), false,
                    meldungskonfigurationsdaten.getEmailAn(), meldungskonfigurationsdaten.getEmailCc(), meldungskonfigurationsdaten.getEmailBcc());
            }
        }
    }

    @Override
    public FirmenrolleAnlegenRegel getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
        // A stored rule takes precedence over the rule linked to the message data. With neither,
        // the result is null.
        MdmActionObject mdmActionObject = super.get(FIRMENROLLE_ANLEGEN_REGEL);
        if (mdmActionObject != null) {
            return (FirmenrolleAnlegenRegel) mdmActionObject.getObject();
        } else if (mdmMeldungsdaten != null) {
            return mdmMeldungsdaten.getFirmenrolleAnlegenRegel();
        }
        return null;
    }

    @Override
    public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void editMeldungskonfigurationsdaten(FirmenrolleAnlegenRegel object, MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, FirmenrolleAnlegenRegel object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
        // This action type exposes no configuration records.
        return Collections.emptyList();
    }
}
