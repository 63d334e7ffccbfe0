/*
 * Writes time and effort of orders for every project of an Ordnungsknoten or portfolio node. After
 * init and the header, each project that XmlVorlageObjectsOfInteresstGetter finds, sorted by full
 * project number, goes through addProjektToXml of the project template.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Zeit und Aufwand von Auftraegen fuer alle Projekte eines Ordnungs- oder Portfolioknotens.
 */
public class XmlVorlageZeitUndAufwandVonAuftraegenOrdnungsknoten extends XmlVorlageZeitUndAufwandVonAuftraegenProjekt {

	public XmlVorlageZeitUndAufwandVonAuftraegenOrdnungsknoten(Person benutzer) throws ParserConfigurationException {
		super(benutzer);
	}

	@Override
	public void fillDocument() throws Exception {
		// Any other call object stops the export with a ClassCastException before init runs or the
		// header is written.
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten)
				&& !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		init();
		addKopfdaten();

		// Criterion 12: the projects of the sub nodes too
		Set<ProjektElement> objectOfInteresst = new LinkedHashSet<>(XmlVorlageObjectsOfInteresstGetter.getInstance()
				.getObjectOfInteresst(super.getAufrufObjekt(), (Boolean)getKriteriumOfMap(12), true, getXmlExport()));

		// The LinkedHashSet keeps the getter's sorted order; the getter has already removed
		// duplicates and null.
		for(ProjektElement projektElement : objectOfInteresst){
			addProjektToXml(projektElement);
		}
	}
}
