package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import java.io.Serializable;

/**
 * One rating of a single criterion (e.g. a supplier characteristic or a skill) at a date, as
 * shown in the rating net and the rating history: the criterion's name, the points given (null
 * when not rated) and the points normalised to the common scale of the diagram.
 */
public class EinzelBewertung implements IEinzelBewertung, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Integer punkte;
	private final Double punkteNormalisiert;
	private final DateUtil date;

	/**
	 * All fields are final; punkte and punkteNormalisiert may be null for an unrated criterion.
	 */
	public EinzelBewertung(String name, Integer punkte, Double punkteNormalisiert, DateUtil date) {
		this.name = name;
		this.punkte = punkte;
		this.punkteNormalisiert = punkteNormalisiert;
		this.date = date;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Integer getPunkte() {
		return punkte;
	}

	@Override
	public Double getPunkteNormalisiert() {
		return punkteNormalisiert;
	}

	@Override
	public DateUtil getDate() {
		return date;
	}

	@Override
	public String toString() {
		// Shows "name: null" when the criterion is not rated.
		return name + ": " + punkte;
	}
}
