package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;

/**
 * The score of one criterion within a rating.
 */
public interface IEinzelBewertung {

	String getName();

	/**
	 * The plain score of the criterion, before weighting; see getPunkteNormalisiert.
	 */
	Integer getPunkte();

	/**
	 * The score weighted and scaled to the rating as a whole.
	 */
	Double getPunkteNormalisiert();

	DateUtil getDate();
}
