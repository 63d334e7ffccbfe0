/*
 * Names two kinds of cost as plain enum constants with no fields or methods.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.utils;

public enum KostenTyp {
	PROJEKTANSICHT_IST,
	COPQ
}
