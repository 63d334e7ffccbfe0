/*
 * Builds the AZV balance template for every booking-obligatory person of a Team, reusing the
 * person variant's header and per-person output. fillDocument writes the header and gathers the
 * team's persons recursively. The fifth filter criterion chooses between persons employed in the
 * period and persons belonging to the team, and sets the inherited isOgmPerson flag that addPerson
 * uses for membership checks. addPersons then drops persons without a booking-obligatory contract,
 * enforces an upper limit and writes the rest while advancing the progress bar.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generiert ein XML als Vorlage für die AZV-Bilanz für ein Team
 */
public class XmlVorlageAzvBilanzTeam extends XmlVorlageAzvBilanzPerson {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageAzvBilanzTeam.class);

	public XmlVorlageAzvBilanzTeam(Person loggedOnUser) throws ParserConfigurationException {
        super(loggedOnUser);
    }

    @Override
    public void fillDocument() throws ClassCastException {
        if(!(super.getAufrufObjekt() instanceof Team)) {
            throw new ClassCastException("Das aufrufObjekt ist kein Team.");
        }
        super.addKopfdaten();
        Team team = (Team)getAufrufObjekt();

        // A set keeps a person reached through several sub teams only once. With no filter
        // criteria it stays empty, and addPersons ends with the warning.
        Set<Person> personenListe = new HashSet<Person>();
        if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
            if("flm_personen".equals(super.getKriteriumOfMap(5))) {
                setIsOgmPerson(false);
                personenListe.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
            } else {
            	setIsOgmPerson(true);
                personenListe.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
            }
        }

        addPersons(personenListe);
    }

    protected void addPersons(Set<Person> personenListe) {
    	final int MAX_ANZAHL = 250;

    	if(personenListe == null || personenListe.isEmpty()) {
    		super.exitWithWarning(new TranslatableString("Es sind keine buchungspflichtigen Personen vorhanden.").getString());
    		return;
    	}

    	// nun wird die Personenliste durchgegangen und alle personen enfernt, die nicht buchungspflichtig sind
    	List<Person> tempList = new ArrayList<Person>(personenListe);
    	// Iterates a copy so that persons can be removed from the set without disturbing the loop.
    	for(Person person : tempList) {
    		boolean isBuchungspflichtig = false;
    		List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());
    		for(Workcontract workcontract : workContractList) {
    			if(workcontract.isBuchungspflichtig()) {
    				isBuchungspflichtig = true;
    			}
    		}

    		if(!isBuchungspflichtig) {
    			personenListe.remove(person);
    			log.info("Folgende Person wurde entfernt, da sie nicht buchungspflichtig ist: {}", person.getName());
    		}
    	}

    	if(personenListe.isEmpty()) {
    		super.exitWithWarning(new TranslatableString("Es sind keine buchungspflichtigen Personen vorhanden.").getString());
    	} else if(personenListe.size() > MAX_ANZAHL) {
            super.exitWithWarning(String.format(new TranslatableString("Es kann für max. %1s Personen eine AZV-Bilanz erzeugt werden.").getString(), MAX_ANZAHL));
        } else {
            super.setCountableObjectsForProgressBar(personenListe.size());
            for(Person person : personenListe) {
                // Stops writing further persons once a warning text has been set.
                if(getExitWithWarning() == null || getExitWithWarning().isEmpty()) {
                    super.checkAndSetNextProgressbarValue();
                    super.addPerson(person);
                } else {
                    break;
                }
            }
        }
    }
}
