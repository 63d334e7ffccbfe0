package de.belnevex.emps.orga.model.hilfsElement;

/**
 * A row of the absence statistics: a person, whose absences per month the month columns show.
 */
public interface Abwesenheit {

	/**
	 * Id of the person the row stands for.
	 */
	long getId();
}
