/*
 * Builds a project element's full number by joining its own project number and those of all its
 * ancestors, root first, with dots, and orders such numbers segment by segment.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ProjektNummerFullString implements Comparable
{
	private final ProjektElement projektElement;
	private final LinkedList<String> elemList;
	private String fullString;

	public ProjektNummerFullString(ProjektElement elem) {
		this.projektElement = elem;
		
		this.elemList = new LinkedList<String>();
		this.elemList.add(elem.getProjektnummer());
		// Walks up the parent chain, putting each ancestor in front; e.g. root P1, child 02 and
		// element 3 give the list P1, 02, 3 and the string P1.02.3.
		while (elem.getParent() != null) {		
			this.elemList.addFirst(elem.getParent().getProjektnummer());
			elem = elem.getParent();
		}
		
		this.fullString = "";
		for (String subString : this.elemList) {
			this.fullString += ( "." + subString );
		}
		// Every segment was given a leading dot, so the first one is removed.
		if (this.fullString.startsWith(".")) {
			this.fullString = this.fullString.substring(1);
		}		
	}
	
	public static String getString(ProjektElement elem){
		return new ProjektNummerFullString(elem).getString();
	}

	public String getString() {
		return this.fullString;
	}
	
	public ProjektElement getProjektElement(){
		return this.projektElement;
	}
	
	public List<String> getNummerList(){
		return this.elemList;
	}

	@Override
	public int compareTo(Object o) {
		if (o == null) {
			throw new NullPointerException();
		}
		
		// A ProjektElement argument is wrapped first, so elements and number strings compare
		// alike; any other type compares as 0.
		if (o instanceof ProjektElement) {
			return compareTo(new ProjektNummerFullString((ProjektElement) o));
		}
		if (o instanceof ProjektNummerFullString){
			ProjektNummerFullString s2 = (ProjektNummerFullString) o;
			if (this.getString().equals(s2.getString())) {
				return 0;
			}
			
			final List<String> s2List = s2.getNummerList();
			Iterator<String> iter1 = this.elemList.iterator();
			Iterator<String> iter2 = s2List.iterator();
			while (iter1.hasNext() && iter2.hasNext()) {
				final String l1 = iter1.next();
				final String l2 = iter2.next();
				// Segments compare as strings with the result inverted: at the first differing
				// segment the lexically smaller one sorts after, e.g. 10 against 2 returns 1.
				if (l1.compareTo(l2) < 0) { // l1 < l2
					return 1;
				}
				if (l1.compareTo(l2) > 0) { // l1 > l2
					return -1;
				}
				// When the segments so far are equal, the side with more segments left returns 1,
				// so P1.02 sorts after P1.
				if (l1.equals(l2) && iter1.hasNext() && !iter2.hasNext()) {
					return 1;
				}
				if (l1.equals(l2) && !iter1.hasNext() && iter2.hasNext()) {
					return -1;
				}
			}
		}
		return 0;
	}
	
}
