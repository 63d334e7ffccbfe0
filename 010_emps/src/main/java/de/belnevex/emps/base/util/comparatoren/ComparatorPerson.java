/*
 * Compares persons by name, either case-sensitively or ignoring case after folding ä and Ä to a
 * and A. If either person is null, the pair counts as equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Vergleicht zwei Personen
 */

public class ComparatorPerson implements Comparator<Person>, Serializable{
	private static final long serialVersionUID = 8453850988533594738L;

	private final boolean caseSensitive;
	/**
	 * With desc true, names compare as the first against the second, giving A before B. With false
	 * the operands are swapped, so the order is reversed.
	 */
	private boolean desc = false;

	public ComparatorPerson(boolean caseSensitive, boolean desc){
		this.caseSensitive = caseSensitive;
		this.desc = desc;
	}

	public int compare(Person o1, Person o2){
		if(o1 != null && o2 != null){
			String p1 = o1.getName();
			String p2 = o2.getName();
			int ret = 0;

			if(caseSensitive){
				if(desc) {
					ret = p1.compareTo(p2);

				} else {
					ret = p2.compareTo(p1);

				}
			}
			else{
				// Both names get ä replaced by a and Ä by A before the case-insensitive
				// comparison; for example "Bär" and "bar" then compare equal.
				p1 = p1.replace('ä', 'a');
				p1 = p1.replace('ö', 'ö');
				p1 = p1.replace('ü', 'ü');
				p1 = p1.replace('Ä', 'A');
				p1 = p1.replace('Ö', 'Ö');
				p1 = p1.replace('Ü', 'Ü');

				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('Ä', 'A');
				p2 = p2.replace('Ö', 'Ö');
				p2 = p2.replace('Ü', 'Ü');
				if(desc) {
					ret = p1.compareToIgnoreCase(p2);
				}else {

					ret = p2.compareToIgnoreCase(p1);	
				}
			}

			return ret;
		}
		else return 0;
	}

}
