/*
 * Contract for one placeholder kind: generatePlatzhalter stores its value for a message's data,
 * and viewPlatzhalter turns a stored value into text for one recipient through a translator.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;

public interface MdmPlatzhalterGeneratorViewerInterface<TYPE> {
	TYPE getType();
	void setType(MdmPlatzhalter platzhalter);
	
	void generatePlatzhalter(MdmMeldungsdaten meldungsdaten);
	String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception;
}
