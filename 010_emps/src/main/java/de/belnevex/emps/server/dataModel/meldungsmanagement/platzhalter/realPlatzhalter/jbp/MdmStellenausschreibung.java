/*
 * Fills a message placeholder with the name of the job posting attached to the message data, and
 * renders it back as text. generatePlatzhalter stores the value once from MdmMeldungsdaten through
 * the inherited create helper. viewPlatzhalter later reads the stored placeholder and substitutes
 * a translated fallback when it is missing or flagged as an error.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jbp;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmStellenausschreibung extends MdmPlatzhalterGeneratorViewerAbstract {

    public MdmStellenausschreibung(DataServer dataServer) {
        super(dataServer);
    }
    
    @Override
    public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
        // Both the data and its posting must exist. Otherwise the three-argument helper is called
        // with no value and true, so even a null meldungsdaten still reaches the helper.
        if (meldungsdaten != null && meldungsdaten.getStellenausschreibung() != null) {
            Stellenausschreibung stellenausschreibung = meldungsdaten.getStellenausschreibung();
            createMdmMeldungsdatenPlatzhalter(meldungsdaten, stellenausschreibung.getName());
        } else {
            createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
        }

    }

    @Override
    public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
            Translator translator) {
        // A null or error placeholder yields the translated "not known" text. A non-error
        // placeholder is returned as its text, even if that text is null.
        if (platzhalter != null && !platzhalter.getIsFehler()) {
            return platzhalter.getText();
        }
        return translator.translate("Stellenausschreibung ist nicht bekannt");
    }

}
