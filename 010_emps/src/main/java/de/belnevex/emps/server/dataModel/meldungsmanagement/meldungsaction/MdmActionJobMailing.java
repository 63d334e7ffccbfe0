/*
 * Sends the e-mail for a scheduled job together with its log files as attachments. Callers store
 * the job, the log file names and an optional alternative address through addMeldungsobjekte.
 * createMdmMeldungsdaten persists the job reference and the attachment paths. createMdmEmpfaenger
 * then builds the recipient from the job's mail settings, and an alternative address replaces only
 * the job's To value. Managing the configuration is not supported.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionJobMailing extends MdmActionAbstract<StmJob> {

    public static final int JOB = 0;
    public static final int LOGFILE_NAMES = 1;
    public static final int ALTERNATIVE_MAIL = 2;

    public MdmActionJobMailing(DataServer server) {
        super(server);
    }

    @Override
    public MdmActionType getMdmActionType() {
        return MdmActionType.JOB_MAILING;
    }

    @Override
    public void addMeldungsobjekte(int key, Object object) {
        // Unknown keys are ignored. A value of the wrong type throws ClassCastException.
        switch (key) {
            case JOB:
                super.put(key, new MdmActionObject<StmJob>((StmJob) object));
                break;
            case LOGFILE_NAMES:
                // Because of generic type erasure, only the cast to Collection is checked here. A
                // non-String element fails only later, when it is read as a String.
                super.put(key, new MdmActionObject<Collection<String>>((Collection<String>) object));
                break;
            case ALTERNATIVE_MAIL:
                super.put(key, new MdmActionObject<String>((String) object));
                break;
        }
    }

    @Override
    public MdmMeldungsdaten createMdmMeldungsdaten() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        // With a null argument only the stored JOB entry is consulted, so the value is null if no
        // job was stored. The StmJob object itself is put under this attribute, not its id.
        attributes.put("ste_job_id", getMeldungskonfigurationsdaten(null));
        // Needs LOGFILE_NAMES to have been stored, since the entry is dereferenced without a null
        // check. The names are joined into one string by MdmMeldungsdaten.getAnhaengePfadString.
        attributes.put("anhaenge_pfade", MdmMeldungsdaten.getAnhaengePfadString((Collection<String>) super.get(LOGFILE_NAMES).getObject()));
        return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
    }

    @Override
    public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
        return null;
    }

    @Override
    public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
        if (mdmMeldungsdaten != null) {
            StmJob meldungskonfigurationsdaten = getMeldungskonfigurationsdaten(mdmMeldungsdaten);
            if (meldungskonfigurationsdaten != null) {
                String mailEmpfaenger = meldungskonfigurationsdaten.getMailEmpfaenger();
                // An alternative address replaces the job's To value. The job's CC and BCC values
                // and its active flag still apply.
                if (super.get(ALTERNATIVE_MAIL) != null) {
                    mailEmpfaenger = (String) super.get(ALTERNATIVE_MAIL).getObject();
                }
                mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(meldungskonfigurationsdaten.getMailAktiv(), false, mailEmpfaenger,
                    meldungskonfigurationsdaten.getMailCc(), meldungskonfigurationsdaten.getMailBcc());
            }
        }
    }

    @Override
    public StmJob getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
        // A stored job takes precedence. Otherwise the job linked to the message data is used, and
        // with neither the result is null.
        MdmActionObject<?> mdmActionObject = super.get(JOB);
        if (mdmActionObject != null) {
            return (StmJob) mdmActionObject.getObject();
        } else if (mdmMeldungsdaten != null) {
            return mdmMeldungsdaten.getStmJob();
        }
        return null;
    }

    @Override
    public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void editMeldungskonfigurationsdaten(StmJob object, MdmActionTempObject mdmActionTempObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, StmJob object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
        // This action type exposes no configuration records.
        return Collections.emptyList();
    }
}
