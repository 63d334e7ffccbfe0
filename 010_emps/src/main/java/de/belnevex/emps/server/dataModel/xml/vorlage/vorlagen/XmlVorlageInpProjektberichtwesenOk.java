/*
 * Builds project reporting XML for an order node or a personal order node. The node, and with the
 * recursive criterion also the nodes below it, are gathered into a list. The parent's per-element
 * fillDocument then runs once for each of them, after the parent's init has run a single time.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Diese Klasse dient zum Erzeugen des Xml für das Projektberichtwesen eines
 * Ordnungsknotens bzw. persoenlichen Ordnungsknotens.
 */
public class XmlVorlageInpProjektberichtwesenOk extends
		XmlVorlageInpProjektberichtwesen {

	public XmlVorlageInpProjektberichtwesenOk(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Diese Methode befuellt das XmlDocument in dieser Klasse
	 * 
	 * @throws ClassCastException
	 *             wenn das aufrufObjekt kein Ordnungsknoten ist
	 */
	@Override
	public void fillDocument() throws ClassCastException {
		if (!(getAufrufObjekt() instanceof Ordnungsknoten || getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}

		super.init();

		// The recursive criterion is cast to Boolean and decides whether nodes below the calling
		// object are included. Each element in the list gets its own pass through the parent's
		// fillDocument, in list order.
		List<ProjektElement> ordnungsknotenListe = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(getAufrufObjekt(), (Boolean)getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), false, getXmlExport());

		for (ProjektElement ordnungsknoten : ordnungsknotenListe) {
			super.fillDocument(ordnungsknoten);
		}		
	}
}
