/*
 * Fills the root attributes for a selected project element. value is the getType label, kurzz is
 * the full project number, Standort is the logged-on user's current location name, and UserMode
 * marks the admin account. The element is the call object set on the base class, and the user is
 * read from the data server of that element's object store.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageOSBLetztenOeffnen extends XmlVorlageOSBErstellen {

	public XmlVorlageOSBLetztenOeffnen(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}
	@Override
	protected String getType() {
		return "Letzten Orderstatusbericht oeffnen";
	}
	@Override
	public void fillDocument() throws Exception {
		// A call object that is null or not a ProjektElement throws ClassCastException before any
		// attribute is written.
		if (!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Projektelement.");
		}
		addAttribute("value", getType());
		ProjektElement theSelectedProjektelement = (ProjektElement) super.getAufrufObjekt();

		DataServer dataserver = DataServer.getInstance(theSelectedProjektelement.getObjectStore());
		addAttribute("kurzz", theSelectedProjektelement.getProjektNummerFull());
		
		Person loggedUser = dataserver.getLoggedOnUser();
		Location theLoc;
		// When no location is found for the DateUtil created here, Standort is written as an empty
		// string rather than left out.
		if ((theLoc = loggedUser.getLocationAtDate(new DateUtil())) != null) {
			addAttribute("Standort", theLoc.getName());
		} else {
			addAttribute("Standort", "");
		}
		// The comparison ignores case, so a personnel number of "sa" or "SA" gives UserMode admin;
		// any other number gives an empty UserMode.
		if (loggedUser.getPersonelnumber().toLowerCase().equalsIgnoreCase("sa")) {
			addAttribute("UserMode", "admin");	
		} else {
			addAttribute("UserMode", "");
		}
		
	}

}
