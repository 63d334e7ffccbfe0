package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Diese Klasse dient zum Erzeugen des Xml fuer den Zip-Export eines
 * InfoFensters.
 */
public class XmlVorlageInfoFensterZipExport extends AbstractXmlVorlage {

	public XmlVorlageInfoFensterZipExport(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Fuer diesen Export werden keine Uebersetzungen hinzugefuegt.
	 */
	@Override
	public void addTranslations() {

	}

	/**
	 * Diese Methode befuellt das XmlDocument in dieser Klasse
	 * 
	 * @throws Exception
	 *             ClassCastException bzw. Allgemeine Exception, wenn beim Bauen
	 *             des Xmls etwas schief geht
	 */
	@Override
	public void fillDocument() throws Exception {
		if (!(getAufrufObjekt() instanceof InfoFenster)) {
			throw new ClassCastException("Das aufrufObjekt ist kein InfoFenster.");
		}
		
		InfoFenster infoFenster = (InfoFenster) getAufrufObjekt();
		
		HelperObjectToXmlMaker.getInstance().addInfoFenster(this, true, infoFenster, true);

	}

}
