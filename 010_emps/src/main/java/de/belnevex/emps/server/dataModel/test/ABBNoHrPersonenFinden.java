/*
 * Finds employees whose current contract has a stand date before today and clears their
 * assignments. The person must have a current contract that is not FLM, has no absence type, and
 * is either outside any team or in a team that is not hidden. For each match it prints one
 * semicolon-separated line, then creates a follow-up contract copied from the current one. It then
 * deletes the person's project, node, person and team roles. Work package assignments are removed
 * or closed. The connection is opened with fixed parameters, and the program exits once all
 * persons are processed.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.List;

public class ABBNoHrPersonenFinden implements TimeConstants 
{

	public ABBNoHrPersonenFinden()
	{
		
	}
	public static void main(String[] args) throws IOException, MeisException
	{
		DataServer dataServer = DataServer.getClientInstance("10.1.180.60", 1659, "testuser", "");
		// The status for finished work packages is looked up once and handed to every assignment
		// that has bookings.
		APStatus apStatusErledigt = dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateUtil heute = new DateUtil();
		// Today is reduced to a date only, so the stand comparison ignores the time of day.
		heute.makeOnlyDate();
	
		List<Person> allPersons = dataServer.getAllPersons();
		for(Person person : allPersons)
		{
			Workcontract currentWorkcontract = person.getCurrentWorkcontract();			
		
			if(currentWorkcontract != null 
					&& ! currentWorkcontract.isFLM() 
					&& currentWorkcontract.getStand() != null
					&& currentWorkcontract.getStand().before(heute)
					&& currentWorkcontract.getAbwesenheitsart() == null 
					&& (person.getCurrentAngestelltTeam() == null || person.getCurrentAngestelltTeam().getHidden() == false))
			{
					
				// Columns are surname, first name, personnel number, stand date, cost center, team
				// name and team short code; the team columns stay empty when there is no team.
				StringBuffer buffer = new StringBuffer("");
				buffer.append(person.getSurname()); 				buffer.append(";");
				buffer.append(person.getFirstname());				buffer.append(";");
				buffer.append(person.getPersonelnumber());			buffer.append(";");
				buffer.append(dateFormat.format(currentWorkcontract.getStand())); buffer.append(";");
				buffer.append(person.getCurrentKostenstelle());		buffer.append(";");
				buffer.append(person.getCurrentAngestelltTeam() != null ? person.getCurrentAngestelltTeam().getName() : ""); buffer.append(";");
				buffer.append(person.getCurrentAngestelltTeam() != null ? person.getCurrentAngestelltTeam().getTeamKurzzeichen() : "");
				System.out.println(buffer);
				
				// The copy starts at the old contract's stand date and keeps its employing team.
				// Team and stand are then set from the old contract explicitly.
				Workcontract createWorkContractByCopyLast = currentWorkcontract.createWorkContractByCopyLast(currentWorkcontract.getAngestelltTeam(), 
						person, currentWorkcontract.getStand(), null, false);
				
				createWorkContractByCopyLast.setTeam(currentWorkcontract.getTeam());
				createWorkContractByCopyLast.setStand(currentWorkcontract.getStand());
				
				// Runs after the new contract exists, so the contract copy does not depend on the
				// roles being deleted.
				deleteRollenAndEmptyMAPAndErlBookedMAP(apStatusErledigt, person);
			}		
		}
		

		System.out.println("ende");
		// Errors while closing are ignored, so the program still reaches the exit call.
		try {
			dataServer.close();
		} catch (Exception e) {}
		System.exit(0);
	}

	/**
	 * Each of the four role lists is removed entry by entry through removeFromSystem. Work package
	 * assignments are handled separately, according to whether they carry bookings.
	 */
	private static void deleteRollenAndEmptyMAPAndErlBookedMAP(APStatus apStatusErledigt, Person thePerson)
	{
			
		
		List<XProjektelementFirmenrollePerson> theProRollen = thePerson.getAllProjektrollen();
		for (int j = 0; j < theProRollen.size(); j++)
		{
			theProRollen.get(j)
					.removeFromSystem();
		}

		List<XOrdnungsknotenFirmenrollePerson> theOKTeamRollen = thePerson.getOrdnungsknotenRollen();
		for (int j = 0; j < theOKTeamRollen.size(); j++)
		{
			theOKTeamRollen.get(j)
					.removeFromSystem();
		}

		List<XPersonFirmenrolle> theOgmPersonRollen = thePerson.getAllPersonenrollen();
		for (int j = 0; j < theOgmPersonRollen.size(); j++)
		{
			theOgmPersonRollen.get(j)
					.removeFromSystem();
		}

		List<XTeamFirmenrollePerson> theOgmTeamRollen = thePerson.getTeamRollen();
		for (int j = 0; j < theOgmTeamRollen.size(); j++)
		{
			theOgmTeamRollen.get(j)
					.removeFromSystem();
		}

		List<APZuordnungPerson> theMaAp = thePerson.getAPZuordnungen();
		for (int j = 0; j < theMaAp.size(); j++)
		{
			APZuordnungPerson theZuordnung = theMaAp.get(j);
			
			// Zuordnungen ohne Buchungen werden entfernt, alle anderen auf erledigt gesetzt
			if (theZuordnung.getBuchungen().isEmpty() && theZuordnung.getStornoBuchungen().isEmpty())
			{
				theZuordnung.removeFromSystem();
			}
			else
			{
				theZuordnung.setStatus(apStatusErledigt);
			}
		}
	}
}
