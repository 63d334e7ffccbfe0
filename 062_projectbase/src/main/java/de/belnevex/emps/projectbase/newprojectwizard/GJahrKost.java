/*
 * Pairs one business year with one cost centre so the pairs can be shown as text and kept sorted,
 * e.g. in a TreeSet. Ordering compares the cost centre names when the years are equal and the year
 * names otherwise, using a Collator for the default locale.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.text.Collator;

/**
 * Hilfsklasse für die Darstellung und Auswahl von Geschäftsjahr/Kostenstellen Kombinationen
 *
 *
 */
public class GJahrKost implements Comparable<Object>{
	private final Geschaeftsjahr gj;
	private final Costcentre cc;
	private final Collator col;

	private static TranslatableString GJSTRIN = new TranslatableString("Geschäftsjahr", new Object[0]);
	private static TranslatableString KSTSTRING = new TranslatableString("Kostenstelle", new Object[0]);


	GJahrKost(Geschaeftsjahr gj, Costcentre cc) {
		this.gj = gj;
		this.cc = cc;
		this.col = Collator.getInstance();
	}

	/**
	 * @return Geschäftsjahr
	 */
	public Geschaeftsjahr getGj() {
		return gj;
	}

	/**
	 * @return Kostenstelle
	 */
	public Costcentre getCc() {
		return cc;
	}


	@Override
	public String toString() {
		// Each %Ns sets a minimum width of N, not an argument position, so the four values appear
		// in the order given.
		return String.format("%1s %2s - %3s %4s", GJSTRIN, gj.getJahre(), KSTSTRING, cc.getName());
	}


	@Override
	public int compareTo(Object o) {
		// Any object that is not a GJahrKost sorts as smaller (-1). In a TreeSet a result of 0
		// counts as a duplicate, so pairs with the same year and equal cost centre names keep only
		// one entry.
		if(o instanceof GJahrKost){
			GJahrKost other = (GJahrKost) o;

			if(getGj().equals(other.getGj())){
				return col.compare(getCc().getName(), other.getCc().getName());
			}
			else{
				return col.compare(getGj().getName(), other.getGj().getName());
			}
		}
		return -1;
	}
}
