/*
 * The contract every notification action implements, typed by the persistent class that holds its
 * configuration. In the implementations shown, a caller stores the input objects with
 * addMeldungsobjekte, then creates the message data, then adds recipients and sends e-mail for
 * that data.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;

import java.util.List;

public interface MdmActionInterface<MELDUNGSKONFIGURATIONSDATEN extends PersistentAdmileoObject> {

    public MdmActionType getMdmActionType();

    public void addMeldungsobjekte(int key, Object object);

    public MdmMeldungsdaten createMdmMeldungsdaten();

    public void createMdmPlatzhalter(MdmMeldungsdaten mdmMeldungsdaten);

    public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten);

    /**
     * Implementations resolve the configuration from their stored objects or from the given
     * message data. Some ignore the argument entirely.
     */
    public MELDUNGSKONFIGURATIONSDATEN getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten);

    public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten);

    public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject);

    public void editMeldungskonfigurationsdaten(MELDUNGSKONFIGURATIONSDATEN object, MdmActionTempObject mdmActionTempObject);

    public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, MELDUNGSKONFIGURATIONSDATEN object);

    public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList();
}
