/*
 * Produces the XML for a report export. fillDocument accepts only a Bericht as calling object and
 * leaves all writing to the shared HelperObjectToXmlMaker instance, while addTranslations writes
 * nothing.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageBerichtZipExport extends AbstractXmlVorlage {

	public XmlVorlageBerichtZipExport(Person loggedOnUser) throws ParserConfigurationException {
        super(loggedOnUser);
    }

	@Override
	public void addTranslations() {
	}

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Bericht)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Bericht.");
		}
		Bericht bericht = (Bericht)super.getAufrufObjekt();

		HelperObjectToXmlMaker.getInstance().addBericht(this, true, bericht);
	}
}
