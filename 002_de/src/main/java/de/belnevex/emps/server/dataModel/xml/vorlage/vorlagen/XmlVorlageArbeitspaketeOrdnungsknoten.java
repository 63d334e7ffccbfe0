package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Die Arbeitspakete aller Projekte eines Ordnungs- oder Portfolioknotens; jedes Projekt wird
 * über die Projekt-Vorlage geschrieben.
 */
public class XmlVorlageArbeitspaketeOrdnungsknoten extends XmlVorlageArbeitspaket {

	public XmlVorlageArbeitspaketeOrdnungsknoten(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		// Both kinds of node are accepted. Any other call object throws before the header is
		// written.
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten)
				&& !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		addKopfdaten();

		// Criterion 12: the projects of the sub nodes too
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance()
				.getObjectOfInteresst(super.getAufrufObjekt(), (Boolean)getKriteriumOfMap(12), true, getXmlExport());

		// Same choice of lists as in the project template, so the progress bar reaches its end.
		int anzahl = 0;
		for(ProjektElement projektElement : objectOfInteresst){
			anzahl += projektElement.isZukunftsProjekt() ? projektElement.getXLieferundLeistungsartenRekursive().size()
					: projektElement.getAllArbeitspakete().size();
		}
		// Set once for all projects together, before the loop that writes each project.
		super.setCountableObjectsForProgressBar(anzahl);

		for(ProjektElement projektElement : objectOfInteresst){
			super.fillDocument(projektElement);
		}
	}
}
