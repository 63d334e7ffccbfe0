/*
 * Builds the master-data report for a single person: after the type check it may set the OGM flag
 * from the criteria, then writes the header and that one person through the team report's
 * insertPerson.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageStammdatenPerson extends XmlVorlageStammdatenTeam {

	public XmlVorlageStammdatenPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof Person)) {
			// Thrown before anything is written to the document.
			throw new ClassCastException("Das aufrufObjekt ist kein Person.");
		}
		// Without criteria the OGM flag keeps its previous value; with criteria, a missing
		// criterion KRITERIUM_PERSONEN_TYP counts like any other value.
		if(this.getKriteriumMap() != null && !this.getKriteriumMap().isEmpty()) {
			if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				super.setIsOgmPerson(false);
			}else {
				super.setIsOgmPerson(true);
			}
		}
		super.addKopfdaten();
		super.insertPerson((Person) super.getAufrufObjekt());
	}

}
