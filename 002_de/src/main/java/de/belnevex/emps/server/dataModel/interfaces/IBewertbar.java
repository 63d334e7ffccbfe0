package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.dataModel.Bewertbar;

import java.util.List;

/**
 * Can be rated (a supplier company or a person).
 */
public interface IBewertbar {

	/**
	 * The kind of ratings this object gets.
	 */
	Bewertbar getBewertbarTyp();

	/**
	 * The ratings of this object, in descending order when the flag is set.
	 */
	List<? extends IBewertung> getBewertungen(boolean descending);
}
