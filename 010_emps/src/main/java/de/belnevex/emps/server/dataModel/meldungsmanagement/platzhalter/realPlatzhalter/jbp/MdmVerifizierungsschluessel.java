/*
 * Fills a placeholder with the email verification key of the message's triggering party and
 * renders it for the message text. Generation reads getAusloeser from the message data and stores
 * the key through the inherited helper. Viewing returns the stored text or a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jbp;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmVerifizierungsschluessel extends MdmPlatzhalterGeneratorViewerAbstract {

    public MdmVerifizierungsschluessel(DataServer dataServer) {
        super(dataServer);
    }
    @Override
    public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
        // Without data or a trigger, the helper gets no value and true.
        if (meldungsdaten != null && meldungsdaten.getAusloeser() != null) {
            createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getAusloeser().getEmailVerificationKey());
        } else {
            createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
        }

    }

    @Override
    public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
            Translator translator) throws Exception {
        // Besides the error flag, a stored key that is null also falls back, so a missing key
        // shows the translated text rather than null.
        if (platzhalter != null && !platzhalter.getIsFehler() && platzhalter.getText() != null) {
            return platzhalter.getText();
        }
        return translator.translate("Verifikationskey unbekannt");
    }
}
