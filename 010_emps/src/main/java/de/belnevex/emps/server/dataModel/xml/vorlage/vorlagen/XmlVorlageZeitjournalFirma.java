package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Vorlage zum Abruf von Zeitjournalen auf Firmenebene
 * dazu werden die Personen aller Teams der Firma geholt
 * (anhand eines Parameters organisatorisch oder disziplinarisch)
 */
public class XmlVorlageZeitjournalFirma extends XmlVorlageZeitjournalTeam {

	/**
	 * Default-Konstruktor
	 * @param loggedOnUser
	 * @throws ParserConfigurationException
	 */
	public XmlVorlageZeitjournalFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}

		super.init();
		super.addKopfdaten();

		Company company = (Company)getAufrufObjekt();

		Set<Person> personenSet = new HashSet<Person>();

		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			// Only the value "flm_personen" selects disciplinary teams. Any other value, or none,
			// selects organisational ones.
			if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				super.setIsOgmPerson(false);
			}
			else {
				super.setIsOgmPerson(true);
			}

			for(Team team : company.getAllTeams()) {
				// In organisational mode hidden teams are skipped. In disciplinary mode all teams
				// count, including hidden ones.
				if(team.getHidden() == false && isOgmPerson()) {
					// organisatorisches Team
					personenSet.addAll(team.getPersonsInZeitraum(super.getFromDate(), super.getToDate(), false));
				}
				else if(!isOgmPerson()) {
					// disziplinarisches Team
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(super.getFromDate(), super.getToDate(), false));
				}
			}
		}

		// The set removes people who belong to several teams. An empty criteria map leads to an
		// empty person list.
		super.addPersons(new ArrayList<Person>(personenSet));
	}
}
