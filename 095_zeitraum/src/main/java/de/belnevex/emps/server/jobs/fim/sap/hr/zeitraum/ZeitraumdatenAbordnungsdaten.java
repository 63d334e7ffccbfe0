/*
 * Builds an abordnungsdaten record from a parsed line and adds no field of its own, so parsing and
 * comparison come from AbstractZeitraumdaten with Infotyp.ABORDNUNGSDATEN.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Abordnungsdaten
 */
class ZeitraumdatenAbordnungsdaten extends AbstractZeitraumdaten {

	public ZeitraumdatenAbordnungsdaten(LineParser lineParser) throws LineParseException {
		super(Infotyp.ABORDNUNGSDATEN, lineParser);
	}

}
