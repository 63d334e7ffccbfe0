/*
 * Builds the XML document for a report of all roles a given person holds. fillDocument checks that
 * the calling object is a Person, writes a header with the creation time and then calls addPerson.
 * addPerson appends the person's data, then company roles, team roles, roles on hierarchy nodes
 * and roles on project elements, each sorted or arranged in a tree. All output goes through the
 * inherited tag pointer, so every step has to leave the pointer at the level the next step
 * expects. addTranslations writes a separate block that maps each fixed report label to its
 * translated text.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.util.comparatoren.ComparatorTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.StructuredPersistentAdmileoObjectContainer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Erstellt die Übersicht aller Rollen einer {@link Person}
 * (OGM-, Team-, Ordnungsknoten- und Projektrollen).
 */
public class XmlVorlageUebersichtAllerRollenPerson extends AbstractXmlVorlage {

	public XmlVorlageUebersichtAllerRollenPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument(  ) throws Exception {
		// Rejects any other calling object up front so that the cast below cannot fail.
		if( !(super.getAufrufObjekt() instanceof Person ) ) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		Person person = (Person)this.getAufrufObjekt();

		// The header is written before the person data, so the creation date comes first in the
		// document.
		this.addKopfdaten( );

		this.addPerson( person );
	}

	@Override
	public void addTranslations(  ) {
			Translator translator = super.getTranslator();
			// With no translator, no translations block is written at all.
			if( translator == null ) {
				return;
			}

			// Each entry below is a "translated" tag whose key is the fixed German label and whose
			// value is that label translated; placeholders such as %1s stay in the text for the
			// report layout to fill.
			super.insertTag("translations", true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Stand: %1s" );
			super.addAttribute("value", translator.translate("Stand: %1s"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Seite %1s von %2s" );
			super.addAttribute("value", translator.translate("Seite %1s von %2s"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "OGM-Rollen" );
			super.addAttribute("value", translator.translate("OGM-Rollen"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Ordnungsknoten-Rollen" );
			super.addAttribute("value", translator.translate("Ordnungsknoten-Rollen"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Projekt-Rollen" );
			super.addAttribute("value", translator.translate("Projekt-Rollen"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Übersicht aller Rollen" );
			super.addAttribute("value", translator.translate("Übersicht aller Rollen"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Rollen auf Projekte von %1s %2s" );
			super.addAttribute("value", translator.translate("Rollen auf Projekte von %1s %2s"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "%1s. Ebene" );
			super.addAttribute("value", translator.translate("%1s. Ebene"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Projekt-Nr." );
			super.addAttribute("value", translator.translate("Projekt-Nr."), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Firmenrolle" );
			super.addAttribute("value", translator.translate("Firmenrolle"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Arbeitspaketverantwortlicher" );
			super.addAttribute("value", translator.translate("Arbeitspaketverantwortlicher"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Rollen auf Ordnungsknoten von %1s %2s" );
			super.addAttribute("value", translator.translate("Rollen auf Ordnungsknoten von %1s %2s"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Rollen im OGM von %1s %2s" );
			super.addAttribute("value", translator.translate("Rollen im OGM von %1s %2s"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Kurzzeichen\ndes Teams" );
			super.addAttribute("value", translator.translate("Kurzzeichen\ndes Teams"), true );

			super.insertTag("translated", true );
			super.addAttribute("key", "Name des Teams" );
			super.addAttribute("value", translator.translate("Name des Teams"), true );


			// Moves the tag pointer to its parent once all entries are written.
			super.setTagZeigerAufParent();
	}


	private void addKopfdaten() {
		super.insertTag("header", true );

			// The current time is stored as milliseconds, and the unit attribute records that.
			super.insertTag("creation_date", super.changeToMilliseconds( new Date() ), true );
			super.addAttribute("unit", "milliseconds", true );

		super.setTagZeigerAufParent();
	}

	private void addPerson( Person person ) {
		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();

		super.insertTag("person", true );

			super.insertTag("forename", person.getFirstname() );
			super.insertTag("surname", person.getSurname() );
			super.insertTag("personnel_number", person.getPersonelnumber() );

		// Steps back out of the person element, so the role elements that follow sit beside it,
		// not inside it.
		super.setTagZeigerAufParent();

		// firmenrollen sortieren und hochziehen
		List<XPersonFirmenrolle> personFirmenrolleList = person.getAllPersonenrollen();
		// Sorts the list returned by the person in place before each company role is written in
		// that order.
		Collections.sort(personFirmenrolleList, new ComparatorTeamFirmenrollePerson());
		for( XPersonFirmenrolle personFirmenrolle : personFirmenrolleList ) {
			helperObjectToXmlMaker.addFirmenrolle(this, true, personFirmenrolle.getFirmenrolle(), false );
		}

		// teamrollen sortieren und hochziehen
		List<XTeamFirmenrollePerson> teamRollenList = new ArrayList<XTeamFirmenrollePerson>();
		List<XTeamFirmenrollePerson> tempTeamRollenList = person.getTeamRollen();
		for (XTeamFirmenrollePerson teamFirmenrollePerson : tempTeamRollenList) {
			// Skips entries that are null, that have no team, or whose team is hidden, so the
			// comparator below only ever sees entries with a team.
			if (teamFirmenrollePerson != null && teamFirmenrollePerson.getTeam() != null && !teamFirmenrollePerson.getTeam().getHidden()) {				
				teamRollenList.add(teamFirmenrollePerson);
			}
		}

		// Orders team roles by team short code using the default locale's Collator; a null entry,
		// team or short code sorts before a non-null one, and two nulls count as equal.
		Collections.sort(teamRollenList, new Comparator<XTeamFirmenrollePerson>() {
			public int compare(XTeamFirmenrollePerson o1, XTeamFirmenrollePerson o2) {
				if( o1 == null && o2 == null ) {
					return 0;
				}
				if( o2 == null ) {
					return 1;
				}
				if( o1 == null ) {
					return -1;
				}

				if( o1.getTeam() == null && o2.getTeam() == null ) {
					return 0;
				}
				if( o1.getTeam() == null ) {
					return -1;
				}
				if( o2.getTeam() == null ) {
					return 1;
				}
				if( o1.getTeam().getTeamKurzzeichen() == null && o2.getTeam().getTeamKurzzeichen() == null ) {
					return 0;
				}
				if( o1.getTeam().getTeamKurzzeichen() == null ) {
					return -1;
				}
				if( o2.getTeam().getTeamKurzzeichen() == null ) {
					return 1;
				}
				Collator collator = Collator.getInstance();
				return collator.compare( o1.getTeam().getTeamKurzzeichen() , o2.getTeam().getTeamKurzzeichen() );
			}
		});
		for( XTeamFirmenrollePerson xTeamFirmenrollePerson : teamRollenList ) {
			helperObjectToXmlMaker.addFirmenrolle(this, false, xTeamFirmenrollePerson.getFirmenrolle(), false );
			helperObjectToXmlMaker.addTeamBasics( this, true, xTeamFirmenrollePerson.getTeam() );
			// Each team role leaves the pointer one level deep after its role and team are
			// written, and this step brings it back so the next team role starts at the same
			// level.
			super.setTagZeigerAufParent(); // team hochziehen
		}

		List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollenList = person.getOrdnungsknotenRollen();
		StructuredPersistentAdmileoObjectContainer ofc = new StructuredPersistentAdmileoObjectContainer();
		ofc.addOkList( ordnungsknotenRollenList );
		Collection<StructuredPersistentAdmileoObjectContainer.StructuredObject> structureAsList = ofc.getStructureAsList();

		// Rebuilds the node tree from a flat list in which each entry carries its depth. Example
		// with levels 0, 1, 1, 0: the first 0 only sets level; the 1 stays inside the previous
		// node as its child; the next 1 climbs once to become a sibling; the last 0 gives dif 1
		// and climbs twice.
		int level = -1;
		for( StructuredPersistentAdmileoObjectContainer.StructuredObject object : structureAsList ) {
			if(level < object.getLevel()) {
				level = object.getLevel();
			} else if( level == object.getLevel() ) {
				super.setTagZeigerAufParent(); // level hochziehen
			} else if( level > object.getLevel() ) {
				int dif = level - object.getLevel();
				// A drop of dif levels climbs dif + 1 times: dif times to reach the ancestor's
				// depth and once more to leave that ancestor, so the new node becomes its sibling.
				for (int i = 0; i <= dif; i++) {
					super.setTagZeigerAufParent(); // level hochziehen
				}
				level = object.getLevel();
			}

			// The cast assumes the node container yields only hierarchy nodes for this list.
			helperObjectToXmlMaker.addOrdnungsknotenBasics(this,false, (Ordnungsknoten)object.getObject() );
			super.insertTag( "level", super.changeToString(level) );
			for( Firmenrolle firmenrolle : object.getRoles() ) {
				helperObjectToXmlMaker.addFirmenrolle(this, true, firmenrolle, false );
			}
		}

		// Resets the pointer to the root however deep the last node was, so the project tree
		// starts at the top level.
		super.setTagZeigerAufRoot();

		List<XProjektelementFirmenrollePerson> projektrollenList = person.getAllProjektrollen();
		List<Arbeitspaket> allArbeitspaketeVerantwortlich = person.getAllArbeitspaketeVerantwortlich();
		StructuredPersistentAdmileoObjectContainer pfc = new StructuredPersistentAdmileoObjectContainer();
		pfc.addPeList( projektrollenList );
		// Project elements with roles and work packages the person is responsible for go into one
		// container, so both appear in a single tree.
		pfc.addApList( allArbeitspaketeVerantwortlich );
		structureAsList = pfc.getStructureAsList();

		// Uses the same level tracking as the node tree above, with the counter reset for the new
		// tree.
		level = -1;
		for( StructuredPersistentAdmileoObjectContainer.StructuredObject object : structureAsList ) {
			if(level < object.getLevel()) {
				level = object.getLevel();
			} else if( level == object.getLevel() ) {
				super.setTagZeigerAufParent(); // level hochziehen
			} else if( level > object.getLevel() ) {
				int dif = level - object.getLevel();
				for (int i = 0; i <= dif; i++) {
					super.setTagZeigerAufParent(); // level hochziehen
				}
				level = object.getLevel();
			}

			if( object.getObject() instanceof ProjektElement ) {
				helperObjectToXmlMaker.addProjektElementBasics( this,false,(ProjektElement)object.getObject() );
				super.insertTag( "level", super.changeToString(level) );
				for( Firmenrolle firmenrolle : object.getRoles() ) {
					helperObjectToXmlMaker.addFirmenrolle( this, true, firmenrolle, false );
				}
			} else if( object.getObject() instanceof Arbeitspaket ) {
				// Work packages carry no role list; the responsible role is written as a system
				// role instead.
				helperObjectToXmlMaker.addArbeitspaketBasics(this, false, object.getObject() );
				super.insertTag( "level", super.changeToString(level) );

				// Takes the first system role of the work-package-responsible type from the data
				// server of the package's object store, so at least one such role must exist.
				helperObjectToXmlMaker.addSystemrolle(this, true,
						DataServer.getInstance(object.getObject().getObjectStore()).getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER ).get( 0 ) );
			}
		}

		// Leaves the pointer at the root after the last tree.
		super.setTagZeigerAufRoot();
	}
}
