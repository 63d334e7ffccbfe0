/*
 * Builds a list of the people who hold the highest-priority company role among the role
 * assignments of the project's root element, and renders it for a recipient. generatePlatzhalter
 * scans the assignments, keeps every one tied at the lowest priority value, joins the assigned
 * persons' names into one string and stores it. viewPlatzhalter returns that text, or a translated
 * fallback for a missing or error-flagged entry.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.ArrayList;
import java.util.List;

public class MdmProjektrolleHoechstePrioritaet_Projetkleiter extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProjektrolleHoechstePrioritaet_Projetkleiter(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without a root element there are no roles to scan, so the entry is stored with the error
		// flag.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getProjektElement() == null || mdmMeldungsdaten.getProjektElement().getRootElement() == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
			return;
		}
		
		// "-" is both the result when no person qualifies and the marker that no name has been
		// appended yet. This case is not flagged, so the view shows "-" instead of the translated
		// message.
		String personenMitRollenMitHoechsterPrioritaet = "-";
		
		List<XProjektelementFirmenrollePerson> allRollenRekursiv = mdmMeldungsdaten.getProjektElement().getRootElement().getRollen();
		
		if (allRollenRekursiv != null) {
			// Starting at Long.MAX_VALUE lets the first assignment with a role always replace the
			// running minimum.
			long prioritaet = Long.MAX_VALUE;
			List<XProjektelementFirmenrollePerson> list = new ArrayList<XProjektelementFirmenrollePerson>();

			// the lowest priority value is the highest priority
			for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : allRollenRekursiv) {
				Firmenrolle firmenrolle = xProjektelementFirmenrollePerson.getFirmenrolle();
				
				// Assignments without a company role are ignored entirely rather than ranked.
				if (firmenrolle != null) {
					// A strictly lower value discards earlier candidates, and an equal value adds
					// a tie. For example, priorities 3, 1, 2, 1 leave the two assignments with
					// priority 1.
					if (firmenrolle.getPrioritaet() < prioritaet) {
						list.clear();
						list.add(xProjektelementFirmenrollePerson);
						prioritaet = firmenrolle.getPrioritaet();
					} else if (firmenrolle.getPrioritaet() == prioritaet) {
						list.add(xProjektelementFirmenrollePerson);
					}
				}
			}
	
			for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : list) {
				Person person = xProjektelementFirmenrollePerson.getPerson_2();
	
				if (person != null) {
					// Names are joined with "; ", so two qualifying people A and B give "A; B".
					// Assignments without a person are skipped.
					if (personenMitRollenMitHoechsterPrioritaet.equals("-")) {
						personenMitRollenMitHoechsterPrioritaet = person.getName();
					} else {
						personenMitRollenMitHoechsterPrioritaet += "; " + person.getName();
					}
				}
			}
		}
		
		super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, personenMitRollenMitHoechsterPrioritaet);
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Personen unbekannt");
		}
		
		return mdmMeldungsdatenPlatzhalter.getText();
	}

}
