/*
 * Collects per-resource figures for a project element. Each person or team met in an assignment of
 * any of its work packages becomes a key in one nested map. Planned and booked hours are summed
 * across all their assignments, and persons also get FLM status, first office phone number and,
 * when names repeat, a numbered display name. A second pass groups the role assignments below the
 * element by person or team and stores each list under ROLLEN. setData runs once from the
 * constructor, and getData hands out the resulting map.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PjcRessourcenDatacollection {
	/**
	 * Keys of each resource's inner map. PLAN_H and IST_H hold summed Duration values, NAME is
	 * present only for persons whose name repeats, and ROLLEN holds a list of role assignments.
	 */
	public final static int PLAN_H = 0;

	public final static int IST_H = 1;

	public final static int NAME = 2;

	public final static int ROLLEN = 3;

	public final static int IS_FLM = 4;
	
	public final static int TELEFON_MIT_DURCHWAHL = 5;

	/**
	 * Outer keys are Person or Team objects, inner keys are the constants above.
	 */
	HashMap<PersistentEMPSObject, HashMap<Integer, Object>> hmPjcRessourcenDataCollection;

	public PjcRessourcenDatacollection(ProjektElement projektElement) {
		setData(projektElement);
	}

	private void setData(final PersistentEMPSObject element) {
		this.hmPjcRessourcenDataCollection = new HashMap<PersistentEMPSObject, HashMap<Integer, Object>>();
		List<Arbeitspaket> allArbeitspakete = null;
		if (element instanceof ProjektElement) {
			allArbeitspakete = ((ProjektElement) element).getAllArbeitspakete();
		}
		for (Arbeitspaket arbeitspaket : allArbeitspakete) {					
			List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
			
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
				if (abstractAPZuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson) abstractAPZuordnung;

					
					List<Telefonnummer> allOfficeTelefonNummern = map.getPerson_2().getAllGeschaeftlichTelefonNummern();
					String telnrstr = allOfficeTelefonNummern.isEmpty() ? "" : allOfficeTelefonNummern.get(0).getTelefonKomplett();
					// A person seen before gets this assignment's plan and booked hours added to
					// the stored sums. FLM status and phone number are overwritten with the values
					// from this latest assignment.
					if (hmPjcRessourcenDataCollection.containsKey(
							map.getPerson_2())) {
						HashMap<Integer, Object> hmTemp = new HashMap<Integer, Object>();
						hmTemp = hmPjcRessourcenDataCollection.get(map.getPerson_2());
						
						
						Duration d = (Duration) hmTemp.get(PjcRessourcenDatacollection.PLAN_H);
						d = d.plus(map.getPlanStunden());
						hmTemp.put(PjcRessourcenDatacollection.PLAN_H, d);
						d = (Duration) hmTemp.get(PjcRessourcenDatacollection.IST_H);
						d = d.plus(map.getIstStunden());
						hmTemp.put(PjcRessourcenDatacollection.IST_H, d);
						hmTemp.put(PjcRessourcenDatacollection.IS_FLM, map.getPerson_2().isFLM(map.getRealLaufzeitStart()));
						hmTemp.put(PjcRessourcenDatacollection.TELEFON_MIT_DURCHWAHL, telnrstr);

						
						
					} else {
						// The map has no entry for this Person object, but other Person keys may
						// share its name. The first such match is renamed with suffix " 1" and the
						// new entry gets the count as suffix. For example, with one existing "N",
						// the old entry becomes "N 1" and the new one "N 2". A third gets "N 3".
						int counter = 1;

						for (PersistentEMPSObject ressource : this.hmPjcRessourcenDataCollection.keySet()) {
							if (ressource instanceof Person) {
								Person ressource2 = (Person) ressource;
								if ((ressource2).getName().equals(
										map.getPerson_2().getName())) {
									if (this.hmPjcRessourcenDataCollection
											.get(ressource).get(NAME) == null) {
										this.hmPjcRessourcenDataCollection.get(ressource).put(
												NAME, ressource2.getName() + " 1");
									}
									counter++;
								}
							}
						}

						HashMap<Integer, Object> hmTemp = new HashMap<Integer, Object>();

						if (counter > 1) {
							hmTemp.put(NAME, map.getPerson_2().getName() + " "
									+ counter);
						}
						hmTemp.put(PjcRessourcenDatacollection.PLAN_H, map
								.getPlanStunden());
						hmTemp.put(PjcRessourcenDatacollection.IST_H, map
								.getIstStunden());
						hmTemp.put(PjcRessourcenDatacollection.IS_FLM, map.getPerson_2().isFLM(map.getRealLaufzeitStart()));
						hmTemp.put(PjcRessourcenDatacollection.TELEFON_MIT_DURCHWAHL, telnrstr);
						
						hmPjcRessourcenDataCollection.put(map.getPerson_2(),
								hmTemp);
					}
				}
				// Team entries only sum plan and booked hours and carry no name, FLM flag or phone
				// number.
				if (abstractAPZuordnung instanceof APZuordnungTeam) {
					APZuordnungTeam tap = (APZuordnungTeam) abstractAPZuordnung;

					if (hmPjcRessourcenDataCollection.containsKey(tap
							.getTeam())) {
						HashMap<Integer, Object> hmTemp = new HashMap<Integer, Object>();
						hmTemp = hmPjcRessourcenDataCollection.get(tap
								.getTeam());

						Duration d = (Duration) hmTemp.get(PjcRessourcenDatacollection.PLAN_H);
						d = d.plus(tap.getPlanStunden());
						hmTemp.put(PjcRessourcenDatacollection.PLAN_H, d);
						d = (Duration) hmTemp.get(PjcRessourcenDatacollection.IST_H);
						d = d.plus(tap.getIstStunden());
						hmTemp.put(PjcRessourcenDatacollection.IST_H, d);
						
						
					} else {
						HashMap<Integer, Object> hmTemp = new HashMap<Integer, Object>();
						hmTemp.put(PjcRessourcenDatacollection.PLAN_H, tap
								.getPlanStunden());
						hmTemp.put(PjcRessourcenDatacollection.IST_H, tap
								.getIstStunden());
						hmPjcRessourcenDataCollection.put(tap
								.getTeam(), hmTemp);
					}

				}

		}
		}

		HashMap<Person, List<Rollenzuweisung>> person2Rollenzuweisungen = new HashMap<Person, List<Rollenzuweisung>>();
		HashMap<Team, List<Rollenzuweisung>> team2Rollenzuweisungen = new HashMap<Team, List<Rollenzuweisung>>();
		List<Rollenzuweisung> rzNoPerson = null;
		
		if (element instanceof ProjektElement) {
			ProjektElement elem = (ProjektElement) element;
			List<Rollenzuweisung> alleRollenzuweisungen = elem.getRollenUnterhalb();
			
			// Role assignments that are null or lack a target are skipped. Those with a person are
			// grouped by that person. Those without a person but targeting a team assignment are
			// grouped by that assignment's team.
			for(Rollenzuweisung rz: alleRollenzuweisungen)  {
				if(rz != null && rz.getTargetObject() != null) {
					if(rz.getPerson_2() != null) {
						if(person2Rollenzuweisungen.containsKey(rz.getPerson_2())) {
							person2Rollenzuweisungen.get(rz.getPerson_2()).add(rz);
						} else {
							ArrayList<Rollenzuweisung> list = new ArrayList<Rollenzuweisung>();
							list.add(rz);
							person2Rollenzuweisungen.put(rz.getPerson_2(), list);
						}
					} else {
						// Kann auch eine Teamressource sein.
						if(rz.getTargetObject() instanceof APZuordnungTeam) {
							Team t = ((APZuordnungTeam) rz.getTargetObject()).getTeam();
							if(team2Rollenzuweisungen.containsKey(t)) {
								team2Rollenzuweisungen.get(t).add(rz);
							} else {
								ArrayList<Rollenzuweisung> list = new ArrayList<Rollenzuweisung>();
								list.add(rz);
								team2Rollenzuweisungen.put(t, list);
							}
						} else{
							if(rzNoPerson == null)
								rzNoPerson = new ArrayList<Rollenzuweisung>();
							rzNoPerson.add(rz);
						}
					}
				}
				
			}
			
			
		}
		
		// A person with roles but no assignment still gets an entry holding only the phone number
		// and ROLLEN, so readers must allow PLAN_H and IST_H to be absent.
		for(Person p: person2Rollenzuweisungen.keySet()) {
			if(!hmPjcRessourcenDataCollection.containsKey(p)) {
				HashMap<Integer, Object> hm = new HashMap<Integer, Object>();
				List<Telefonnummer> allOfficeTelefonNummern = p.getAllGeschaeftlichTelefonNummern();
				hm.put(PjcRessourcenDatacollection.TELEFON_MIT_DURCHWAHL,  allOfficeTelefonNummern.isEmpty() ? "" : allOfficeTelefonNummern.get(0).toString());
				hmPjcRessourcenDataCollection.put(p, hm);
			}
			hmPjcRessourcenDataCollection.get(p).put(PjcRessourcenDatacollection.ROLLEN, person2Rollenzuweisungen.get(p));
		}

		// Team roles are attached only to teams that already have an entry from an assignment.
		// Roles of other teams are dropped here.
		for(Team t: team2Rollenzuweisungen.keySet()) {
			if(hmPjcRessourcenDataCollection.containsKey(t)) {
				hmPjcRessourcenDataCollection.get(t).put(PjcRessourcenDatacollection.ROLLEN, team2Rollenzuweisungen.get(t));
			}
		}
	}

	/**
	 * Returns the field's map itself, so changes by the caller affect this object's data.
	 */
	public HashMap<PersistentEMPSObject, HashMap<Integer, Object>> getData() {
		return hmPjcRessourcenDataCollection;
	}
	
	
	

}
