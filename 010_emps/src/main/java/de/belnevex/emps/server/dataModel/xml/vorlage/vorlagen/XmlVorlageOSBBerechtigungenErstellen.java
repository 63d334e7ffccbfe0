/*
 * Inherits all behaviour from XmlVorlageOSBErstellen except getType, which here returns a fixed
 * label for creating or updating the project directory and rights.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageOSBBerechtigungenErstellen extends XmlVorlageOSBErstellen {

	public XmlVorlageOSBBerechtigungenErstellen(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	
	@Override
	protected String getType() {
		return "Projektverzeichnis und Rechte erstellen/aktualisieren";
	}

}
