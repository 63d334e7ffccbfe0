package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Erzeugt einen XML-String mit den Gleitzeitstaenden und offenen Urlaubstagen
 * des aktuellen Teams als Grundlage fuer einen HTML-/PDF-Druck
 */
public class XmlVorlageGleitzeitUrlaubMonatsbezogenTeam extends XmlVorlageGleitzeitUrlaubMonatsbezogenPerson{
	
	/**
	 * Set by fillDocument from criteria key KRITERIUM_PERSONEN_TYP: false for "flm_personen"
	 * (employed persons only), true for all team members.
	 */
	private boolean isOgmPerson;

	public XmlVorlageGleitzeitUrlaubMonatsbezogenTeam(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	protected void setIsOgmPerson(boolean isOgmPerson){
		this.isOgmPerson = isOgmPerson;
	}

	protected boolean isOgmPerson() {
		return isOgmPerson;
	}
	
	/**
	 * Diese Methode befuellt das XmlDocument in dieser Klasse
	 * 
	 * @throws Exception
	 *             ClassCastException bzw. Allgemeine Exception, wenn beim Bauen
	 *             des Xmls etwas schief geht
	 */
	@Override
	public void fillDocument() throws Exception {
		if (!(getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException(
					"Das aufrufObjekt ist kein Team.");
		}
		
		super.init();

		super.addKopfdaten();

		Team team = (Team) getAufrufObjekt();

		// A set, so a person found in several subteams is written only once. The order of a
		// HashSet is not fixed.
		Set<Person> personenSet = new HashSet<Person>();
		// Personen in Team
		if (getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			if ("flm_personen".equals(getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				setIsOgmPerson(false);
				personenSet.addAll(team
						.getPersonsInZeitraumAngestelltRekursiv(new Date(),
								new Date()));
			} else {
				setIsOgmPerson(true);
				personenSet.addAll(team.getPersonsInZeitraumRekursiv(
						new Date(), new Date()));
			}
		}
		
		setCountableObjectsForProgressBar(personenSet.size());
		
		for (Person person : personenSet) {
			// A pending warning stops the output early, leaving the persons written so far in the
			// document.
			if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()){
				return;
			}
			checkAndSetNextProgressbarValue();
			super.addPerson(person);
		}

	}
}
