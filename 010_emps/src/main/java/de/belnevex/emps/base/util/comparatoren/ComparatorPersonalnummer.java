/*
 * Compares personnel numbers numerically when both parse as long, so "9" comes before "10". If
 * either fails to parse, an error is logged and plain string order is used, which puts "10" before
 * "9". A null on either side counts as equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComparatorPersonalnummer implements Comparator<String>{

	private static final Logger log = LoggerFactory.getLogger(ComparatorPersonalnummer.class);
	
	public int compare(String nummer1, String nummer2){
		
		if (nummer1 != null && nummer2 != null){
			try{
			long personalnummerA = Long.parseLong(nummer1);
			long personalnummerB = Long.parseLong(nummer2);
				if (personalnummerA > personalnummerB){
					return 1;
				} else if (personalnummerB > personalnummerA){
					return -1;
				} else {
					return 0;
				}
			}
			catch(Exception ex)
			{
				log.error("Fehler beim Parsen der Personalnummer >> Personalnummergenerierung");
				// Parsing failure falls back to lexical order so the sort can continue instead of
				// throwing.
				return nummer1.compareTo(nummer2);
			}
			
		}
		return 0;
	}
}
