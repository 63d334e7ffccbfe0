/*
 * Orders persons, null first, by company-role priority in up to three stages: team roles, then
 * project roles if projektRollen is true, then person roles. The first stage uses all team roles,
 * or only those for the team given to setTeam. At each stage a person with roles goes before one
 * without. When both have roles, the lower priority of the first role wins, and equal priorities
 * fall to the name. If no stage decides, non-FLM persons go before FLM persons, then the name
 * decides via a case-insensitive ComparatorPerson.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.Comparator;
import java.util.List;

/**
 * Vergleicht zwei Personen anhand der Priorität ihrer Firmenrolle und
 * nachfolgend anhand des Namens.
 */

public class ComparatorPersonByFirmenrolle implements Comparator<Person>{

	private final ComparatorPerson comparatorPerson = new ComparatorPerson(false, true);
	private boolean projektRollen = true;
	/**
	 * Null until setTeam is called. Once set, only roles for this team count in the first stage,
	 * and this changes the ordering for later sorts.
	 */
	private Team team;
	
	public ComparatorPersonByFirmenrolle(boolean projektRollen){
	    this.projektRollen = projektRollen;
	}
	
    public ComparatorPersonByFirmenrolle(){
        this(true);
    }
    
	public int compare(Person person_1, Person person_2){
		if(person_1 == null){
			if(person_2 == null){
				return 0;
			}else return -1;
		}
		if(person_2 == null){
			return 1;
		}
		
		Integer retValue = null;
		List<? extends Rollenzuweisung> teamRollen_1;
		List<? extends Rollenzuweisung> teamRollen_2;
		if(team == null) {
			teamRollen_1 = person_1.getTeamRollen();
			teamRollen_2 = person_2.getTeamRollen();
		}else {
			teamRollen_1 = person_1.getRollenForTeam(team);
			teamRollen_2 = person_2.getRollenForTeam(team);
		}
		retValue = compareRollen(teamRollen_1, teamRollen_2, person_1, person_2);
		
		
        // compareRollen returns null only when neither person has roles in the list; any other
        // value, including 0, ends the comparison here.
        if(retValue != null){
           return retValue;
        }
        
        if(projektRollen){
            List projektRollen_1 = person_1.getAllProjektrollen();
            List projektRollen_2 = person_2.getAllProjektrollen();
            
            retValue = compareRollen(projektRollen_1, projektRollen_2, person_1, person_2);
            if(retValue != null){
                return retValue;
            }
            
        }
        
        List personenrollen_1 = person_1.getAllPersonenrollen();
        List personenrollen_2 = person_2.getAllPersonenrollen();
        
        retValue = compareRollen(personenrollen_1, personenrollen_2, person_1, person_2);
        if(retValue != null){
            return retValue;
        }
        
        
		// FLM is checked against each person's own server date. A person who is not FLM goes
		// before one who is; when both or neither are FLM, the name decides.
		if(!person_1.isFLM(person_1.getServerDate()) && person_2.isFLM(person_2.getServerDate())){ 
			return -1;
		}
		else if(person_1.isFLM(person_1.getServerDate()) && !person_2.isFLM(person_2.getServerDate())){ 
			return 1;
		}
		else if (person_1.isFLM(person_1.getServerDate()) && person_2.isFLM(person_2.getServerDate())){
			return comparatorPerson.compare(person_1, person_2);	
		}
		
		return comparatorPerson.compare(person_1, person_2);
	}
	
		/**
		 * Null and empty lists count as having no roles, and only the first element of each list
		 * is used. For example, priorities 2 and 5 give -1, and 5 and 5 go to the name comparison.
		 * A missing priority on either side returns 0 instead of null, which also skips the later
		 * stages.
		 */
		private Integer compareRollen(List<? extends Rollenzuweisung> rollen_1, List<? extends Rollenzuweisung>  rollen_2, Person person_1, Person person_2) {
            boolean beideHabenRollen = false;
            if(rollen_1 != null && !rollen_1.isEmpty()){
                if(rollen_2 != null && !rollen_2.isEmpty()){
                    beideHabenRollen = true;
                }
                else{
                    return -1;
                }
            }
            else{
                if(rollen_2 != null && !rollen_2.isEmpty()){
                    return 1;
                }
                else{
                    beideHabenRollen = false;
                }
            }
            
            if(beideHabenRollen){
                Long prio_1 = rollen_1.get(0).getFirmenrolle().getPrioritaet();
                Long prio_2 = rollen_2.get(0).getFirmenrolle().getPrioritaet();
                if(prio_1 != null && prio_2 != null){
                    if(prio_1 < prio_2){
                        return -1;
                    }
                    else if(prio_1 > prio_2){
                        return 1;
                    }
                    else{
                        return comparatorPerson.compare(person_1, person_2);
                    }
                    
                }
                return 0;
            }
            return null;
        }

	public void setTeam(Team team) {
		this.team = team;
	}
    
}
