/*
 * Read-only view of one project node for printing: names, runtime, planned and actual costs and
 * hours, progress values, roles, timelines and payment dates. Nodes nest through getChildren, and
 * getNachfolgerVerknuepfungen links a node to other nodes of the same type.
 */
package de.belnevex.emps.base.util.print;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.awt.Color;
import java.util.Date;
import java.util.List;

public interface PrintableProjektKnoten {

	String getName();

	String getNummer();

	int getDepth();

	DateUtil getLaufzeitStart();

	DateUtil getLaufzeitEnde();

	/**
	 * Days come as an int but working days as a double, so fractional working days can be
	 * reported.
	 */
	int getNumberOfDays();

	double getNumberOfWorkingDays();

	Double getIstKosten();

	Duration getIstStunden();

	Double getPlanKosten();

	Duration getPlanStunden();


	Color getColor();

	boolean isProjektElement();

	boolean isAP();

	int getFertigstellung();

	boolean isErledigt();

	Duration getGeleistet();

	Duration getNochZuLeisten();

	List<PrintableProjektKnoten> getChildren();

	List<PrintableProjektKnoten> getNachfolgerVerknuepfungen();

	List<PrintableProjektRolle> getRollen();

	List<PrintableZeitlinie> getZeitlinien();

	Date getStartVerknuepfteMarke();

	Color getStartVerknuepfteMarkenFarbe();

	Date getEndeVerknuepfteMarke();
	Color getEndeVerknuepfteMarkenFarbe();

	List<Date> getZahlungstermine();

}
