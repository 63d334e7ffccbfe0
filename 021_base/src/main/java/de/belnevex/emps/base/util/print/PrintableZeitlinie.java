package de.belnevex.emps.base.util.print;

import java.awt.Color;
import java.util.List;

/**
 * Diese Klasse haelt alle noetigen Informationen, welche wir beim Drucken brauchen
 */
public interface PrintableZeitlinie {

	/**
	 * A timeline to print, holding its markers and display settings.
	 */
	String getName();

	boolean isSichtbar();

	/**
	 * The only setter here, so visibility can be toggled while printing.
	 */
	void setIsSichtbar(boolean sichtbar);

	Color getFarbe();

	String getForm();

	List<PrintableZeitmarke> getZeitmarken();

	boolean getIsMilestone();

}
