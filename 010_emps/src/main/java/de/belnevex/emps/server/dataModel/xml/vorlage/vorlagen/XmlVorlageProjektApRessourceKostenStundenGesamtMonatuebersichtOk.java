/*
 * Writes the monthly cost and hours overview for every project found below an ordering or
 * portfolio node, reusing the per-project logic of the parent template. fillDocument checks the
 * call object and runs the inherited init and header steps. It then collects the projects, sizes
 * the progress bar from their node counts and hands each project to the inherited
 * fillDocument(ProjektElement). After every inherited step a non-empty exit warning ends the run,
 * so a warning raised anywhere stops the export with no further output.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Vorlage, welche die Monatsübersicht der Kosten und Stunden für alle Projekte
 * unterhalb eines Ordnungs- oder Portfolioknotens in das XML-Dokument schreibt.
 */
public class XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtOk extends XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt {

	public XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtOk(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		PerformanceMeter performanceMeter = new PerformanceMeter("XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtOk");
		// Only ordering nodes and personal ordering nodes are accepted; anything else, null
		// included, fails before any document content is written.
		if (!(super.getAufrufObjekt() instanceof Ordnungsknoten)
				&& !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}

		init();
		if (super.getExitWithWarning() != null && !super.getExitWithWarning().equals("")) {
			return;
		}

		addKopfdaten();
		if (super.getExitWithWarning() != null && !super.getExitWithWarning().equals("")) {
			return;
		}

		// Criterion KRITERIUM_REKURSIV is passed through unchanged as a Boolean, and false is
		// passed where the projects overview passes true.
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(
				super.getAufrufObjekt(), (Boolean) getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), false,
				getXmlExport());
		// The progress total counts each collected element plus all its sub-nodes: two projects
		// with 3 and 0 sub-nodes give (3+1)+(0+1)=5. Roots are gathered separately because only
		// they count toward the limit.
		List<ProjektElement> rootProjektElementList = new ArrayList<ProjektElement>();
		int gesamtanzahl = 0;
		for (ProjektElement projektElement : objectOfInteresst) {
			gesamtanzahl = gesamtanzahl + projektElement.getAllSubProjektKnoten().size() + 1;
			if (projektElement.isRoot()) {
				rootProjektElementList.add(projektElement);
			}
		}
		super.setCountableObjectsForProgressBar(gesamtanzahl);
		final int maxAnzahl = 50;
		// The limit applies to root projects only: with 51 roots the export stops with a warning
		// after the progress total has already been set, and non-root elements never count toward
		// it.
		if (rootProjektElementList.size() > maxAnzahl) {
			exitWithWarning(String.format(new TranslatableString(
					"Dieser Export kann maximal %1s Projekte auswerten.").toString(), maxAnzahl));
			return;
		}
		// Iterates over all collected elements, not just the roots, and stops at the first element
		// whose processing leaves an exit warning.
		for (ProjektElement projektElement : objectOfInteresst) {
			super.fillDocument(projektElement);
			if (super.getExitWithWarning() != null && !super.getExitWithWarning().equals("")) {
				return;
			}
		}
		performanceMeter.finished(true);
	}
}
