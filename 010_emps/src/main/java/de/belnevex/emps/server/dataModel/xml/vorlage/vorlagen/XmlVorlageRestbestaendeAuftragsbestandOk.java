/*
 * Writes the remaining order stock report for an Ordnungsknoten or PersoenlicherOrdnungsknoten
 * caller object. After the type check it runs the inherited init, which reads the limits and
 * writes the header. It then asks XmlVorlageObjectsOfInteresstGetter for the node's project
 * elements and appends one inherited project block per element, each describing that element's
 * root.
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

public class XmlVorlageRestbestaendeAuftragsbestandOk extends XmlVorlageRestbestaendeAuftragsbestandProjekt {

	public XmlVorlageRestbestaendeAuftragsbestandOk(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		// Checked before init, so a wrong caller object throws before this method writes anything.
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten) && !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		
		super.init();
		// Criterion KRITERIUM_REKURSIV is cast to Boolean and passed as the getter's flag; the
		// header is written once by init, then each element only adds its project block.
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(super.getAufrufObjekt(), (Boolean) this.getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), false, getXmlExport());
		
		// An empty list leaves only the header written by init.
		for (ProjektElement projektElement : objectOfInteresst) {
			super.fillDocument(projektElement);
		}

	}
}
