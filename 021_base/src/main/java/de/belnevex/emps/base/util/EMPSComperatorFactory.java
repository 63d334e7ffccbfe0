/*
 * Hands out shared comparators for persons, teams, messages and message-person links, each created
 * on first request and then reused. The name comparators fold umlauts and ignore case through
 * compareLexical. The timestamp comparators compare millisecond values so that earlier entries
 * sort first.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import java.util.Comparator;
import java.util.Date;

/**
 * Klasse für die einheitliche Verwendung von Comparatoren
 */

public abstract class EMPSComperatorFactory {
	private static Comparator<Person> personByLastName;
	private static Comparator<Team> teamByName;
	private static Comparator<Meldung> meldungByZeitStempel;
	private static Comparator<XMeldungPerson> xMeldungPersonByZeitstempel;
		
	private static Comparator<Costcentre> costcentre;
	
	/**
	 * Orders by surname; throws NullPointerException as soon as either surname is null.
	 */
	public static Comparator<Person> getPersonByLastNameComperator() {
		if (personByLastName == null) {
			personByLastName = new Comparator<Person>() {
				@Override
				public int compare(Person o1, Person o2) {
					String p1 = o1.getSurname();
					String p2 = o2.getSurname();	
									
					if (p1 != null && p2 != null) {
						return compareLexical(p1, p2);
					}else{
						throw new NullPointerException();
					}
					
					
				}
			};
		}
		
		return personByLastName;
	}
	
	/**
	 * Orders by team name, with the same folding and null rule as the person comparator.
	 */
	public static Comparator<Team> getTeamByNameComperator() {
		if (teamByName == null) {
			teamByName = new Comparator<Team>() {
				@Override
				public int compare(Team o1, Team o2) {
					String p1 = o1.getName();
					String p2 = o2.getName();
					
					if (p1 != null && p2 != null) {
						return compareLexical(p1, p2);

					}else{
						throw new NullPointerException();
					}					
				}
			};
		}
		
		return teamByName;
	}
	 
	/**
	 * Orders ascending by getZeitstempel().getTime(), e.g. 1000 ms against 2000 ms gives -1.
	 */
	public static Comparator<Meldung> getMeldungByZeitStempelComperator() {
		if (meldungByZeitStempel == null) {
			meldungByZeitStempel = new Comparator<Meldung>() {
				
				@Override
				public int compare(Meldung o1, Meldung o2) {
					Date d1 = o1.getZeitstempel();
					Date d2 = o2.getZeitstempel();
					
					if (o1 != null && o2 != null) {
						if (d1.getTime() > d2.getTime()) {
							return 1;
						} else if(d1.getTime() == d2.getTime()){
							return 0;
						}else{
							return -1;
						}
					}else{
						throw new NullPointerException();
					}					
				}
			};
		}
		
		return meldungByZeitStempel;
	}
	
	/**
	 * Null entries sort before all others and two nulls are equal; otherwise the entries compare
	 * by the timestamp of their linked Meldung.
	 */
	public static Comparator<XMeldungPerson> getXMeldungPersonByZeitStempelComperator() {
		if (xMeldungPersonByZeitstempel == null) {
			xMeldungPersonByZeitstempel = new Comparator<XMeldungPerson>() {
								
				@Override
				public int compare(XMeldungPerson o1, XMeldungPerson o2) {
					if (o1 == null && o2 == null) {
						return 0;
					}
					if (o1 == null) {
						return -1;
					}
					if(o2 == null){
						return 1;
					}
					
					Date d1 = o1.getMeldung().getZeitstempel();
					Date d2 = o2.getMeldung().getZeitstempel();
									
					if (d1.getTime() > d2.getTime()) {
						return 1;
					} else if(d1.getTime() == d2.getTime()){
						return 0;
					}else{
						return -1;
					}									
				}
			};
		}
		
		return xMeldungPersonByZeitstempel;
	}
	


	/**
	 * Folds the umlauts to their base letters on both sides, then compares ignoring case.
	 */
	private static int compareLexical(String p1, String p2) {
		p1 = p1.replace('ä', 'a');
		p1 = p1.replace('ö', 'o');
		p1 = p1.replace('ü', 'u');

		p1 = p1.replace('Ä', 'A');
		p1 = p1.replace('Ö', 'O');
		p1 = p1.replace('Ü', 'U');

		p2 = p2.replace('ä', 'a');
		p2 = p2.replace('ö', 'o');
		p2 = p2.replace('ü', 'u');
		p2 = p2.replace('Ä', 'A');
		p2 = p2.replace('Ö', 'O');
		p2 = p2.replace('Ü', 'U');

		// Only ä, ö and ü are folded. Example: "Müller" becomes "Muller" and compares ignoring
		// case against "Mueller"; at the third letter 'l' is greater than 'e', so it sorts after.
		return p1.compareToIgnoreCase(p2);

	}
}
