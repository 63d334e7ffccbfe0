/*
 * Builds the daily project hours overview for an Ordnungsknoten or a PersoenlicherOrdnungsknoten.
 * It collects the project elements below the node and writes each one with the inherited
 * fillDocument(ProjektElement). init and the header run once, before the loop, so all elements
 * share one document and one header.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTagesuebersichtProjektstundenOrdnungsknoten extends XmlVorlageTagesuebersichtProjektstundenProjekt {

	public XmlVorlageTagesuebersichtProjektstundenOrdnungsknoten(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten)
				&& !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		super.init();
		this.addKopfdaten();

		// Collected into a HashSet, so an element returned twice is written once, and the order of
		// the elements in the document follows the set's iteration order, not the getter's.
		Set<ProjektElement> objectOfInteresst = new HashSet<>();
		// Criterion KRITERIUM_REKURSIV is cast to Boolean, so it must hold a Boolean or null there.
		objectOfInteresst.addAll( XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(super.getAufrufObjekt(), (Boolean)getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), false, getXmlExport()));

		for(ProjektElement projektElement : objectOfInteresst){
			super.fillDocument(projektElement);
		}
	}


}
