/*
 * Constants and accessors for placeholders written between {% and %} in message text, with a
 * handler factory.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import de.belnevex.emps.server.dataModel.DataServer;

public interface MdmPlatzhalterInterface {
	public static final String PREFIX = "{%";					//Platzhalter-Prefix
	public static final String SUFFIX = "%}";					//Platzhalter-Suffix
	
	/**
	 * Put around a number, as %3$s, these form a java.util.Formatter positional specifier.
	 */
	public static final String PREFIX_EINDEUTIGE_NUMMER = "%";
	public static final String SUFFIX_EINDEUTIGE_NUMMER = "$s";

	public String getName();
	public int getEindeutigeNummer();
	public String getPlatzhalterView();
	public String getPlatzhalterEindeutig();
	public MdmPlatzhalterGeneratorViewerAbstract getRealPlatzhalterInstance(DataServer dataServer);
}
