package de.belnevex.emps.server.dataModel.soe.control;

import java.awt.Color;

/**
 * The colours of the holiday calendar: fixed holidays green, movable holidays with a date for
 * the year yellow, movable holidays without one red.
 */
public interface SoeFarbenInterface {

	/**
	 * These constants are implicitly public static final. A Color can't be changed, so everyone
	 * shares the same instances.
	 */
	Color GRUEN = new Color(137, 255, 137);
	Color GELB = new Color(255, 255, 137);
	Color ROT = new Color(240, 170, 170);
}
