/*
 * Gathers the projects in which the called person holds the company role Projektkaufmann SAP SD or
 * technischer Bearbeiter. Each role is matched against the roles the project template provides.
 * Every such project is then written once, sorted by full project number, through addProjektToXml
 * after init and the header.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Zeit und Aufwand von Auftraegen fuer die Projekte, in denen die Person Projektkaufmann SAP SD
 * oder technischer Bearbeiter ist.
 */
public class XmlVorlageZeitUndAufwandVonAuftraegenPerson extends XmlVorlageZeitUndAufwandVonAuftraegenProjekt {

	public XmlVorlageZeitUndAufwandVonAuftraegenPerson(Person benutzer) throws ParserConfigurationException {
		super(benutzer);
	}

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}
		init();
		addKopfdaten();

		Person person = (Person) super.getAufrufObjekt();
		Set<ProjektElement> projekte = new LinkedHashSet<>();
		for(XProjektelementFirmenrollePerson projektrolle : person.getAllProjektrollen()) {
			// Roles without a company role or a project are skipped. A project reached through
			// both roles or through several role entries is kept once by the LinkedHashSet.
			if(projektrolle.getFirmenrolle() != null && projektrolle.getProjektElement() != null
					&& (projektrolle.getFirmenrolle().equals(getProjektkaufmannSapSd()) || projektrolle.getFirmenrolle().equals(getTechnischerBearbeiter()))) {
				projekte.add(projektrolle.getProjektElement());
			}
		}

		// Sorted because the set's order would follow the order of the person's roles.
		List<ProjektElement> sortiert = new ArrayList<>(projekte);
		Collections.sort(sortiert, new ComparatorProjektelementProjektnummerFull());
		for(ProjektElement projektElement : sortiert) {
			addProjektToXml(projektElement);
		}
	}
}
