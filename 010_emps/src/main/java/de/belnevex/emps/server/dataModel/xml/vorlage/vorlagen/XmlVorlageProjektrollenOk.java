/*
 * Builds the project-roles document for an order node or a personal order node instead of a single
 * project element. For an Ordnungsknoten only, fillDocument first writes each ordered sub-node as
 * a project entry whose number slot holds a translated label. It then writes each project element
 * found by XmlVorlageObjectsOfInteresstGetter, followed by that element's sub-elements sorted by
 * full project number. Node entries and project entries share the tag layout of the inherited
 * addProjektElementToXml, so a reader of the XML handles both alike.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektrollenOk extends XmlVorlageProjektrollen {

	/**
	 * Translated once when the object is built and reused as the number of every node entry.
	 */
	private final String ordnungsknotenString = new TranslatableString("Ordnungsknoten").getString();
	
	public XmlVorlageProjektrollenOk(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() {
		// Both accepted types pass; anything else, including null, fails before any tag is
		// written.
		if (!(super.getAufrufObjekt() instanceof Ordnungsknoten) && !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		
		List<ProjektElement> objectOfInteresst = new ArrayList<ProjektElement>();
		// Criterion KRITERIUM_REKURSIV is passed on as a Boolean; if it is absent or not a Boolean
		// the cast or the call may fail.
		objectOfInteresst.addAll(XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(super.getAufrufObjekt(), (Boolean)this.getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), true, super.getXmlExport()));

		List<Ordnungsknoten> ordnungsknotenList = new ArrayList<Ordnungsknoten>();
		// A PersoenlicherOrdnungsknoten leaves this list empty, so such a call writes no node
		// entries, only project elements.
		if (super.getAufrufObjekt() instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) super.getAufrufObjekt();
			// getAllSubOksOrdered fills the passed list rather than returning one, and the node
			// entries follow the order it produces.
			ordnungsknoten.getAllSubOksOrdered(ordnungsknotenList);
		}
		
		for (Ordnungsknoten ordnungsknoten : ordnungsknotenList) {
			addOrdnungsknotenToXml(ordnungsknoten);
		}
		
		for (ProjektElement projektElement : objectOfInteresst) {
			super.addProjektElementToXml(projektElement);
			
			List<ProjektElement> allSubProjektElemente = projektElement.getAllSubProjektElemente();
			// Each project element's sub-elements are sorted and written right after it, so the
			// output groups every element with its descendants.
			Collections.sort(allSubProjektElemente, new ComparatorProjektelementProjektnummerFull());
			for (ProjektElement subProjektElement : allSubProjektElemente) {
				super.addProjektElementToXml(subProjektElement);
			}
		}
	}
	
	protected void addOrdnungsknotenToXml(Ordnungsknoten ordnungsknoten) {
		super.insertTag("project", true);
		// Node entries carry the translated label in the number tag, where project entries carry
		// their full project number.
		super.insertTag("number", ordnungsknotenString);
		super.insertTag("name", ordnungsknoten.getName());
		
		List<XOrdnungsknotenFirmenrollePerson> list = ordnungsknoten.getRollen();
		
		for (XOrdnungsknotenFirmenrollePerson person : list) {
			super.insertTag("project_role", true);
			super.insertTag("intern_role", true);
			super.insertTag("name", person.getFirmenrolle().getName());
			super.setTagZeigerAufParent();
			super.insertTag("person", true);
			if (person.getPerson_2() == null) {
				super.insertTag("forename", "");
				super.insertTag("surname", "");
				super.insertTag("personnel_number", "");
				super.insertTag("team_token", "");
			} else {
				super.insertTag("forename", person.getPerson_2().getFirstname());
				super.insertTag("surname", person.getPerson_2().getSurname());
				super.insertTag("personnel_number", person.getPerson_2().getPersonelnumber());
				super.insertTag("team_token", person.getPerson_2().getTeam() != null ? person.getPerson_2().getTeam().getTeamKurzzeichen() : "");
			}
			
			super.setTagZeigerAufParent();
			super.setTagZeigerAufParent();
		}
		super.setTagZeigerAufParent();
	}

}
