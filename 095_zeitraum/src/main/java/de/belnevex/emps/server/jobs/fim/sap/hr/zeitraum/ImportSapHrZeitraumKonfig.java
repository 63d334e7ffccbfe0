/*
 * Serializable settings the GUI writes and the job reads: import folder, file name and person ids.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import java.io.Serializable;
import java.util.List;

public class ImportSapHrZeitraumKonfig implements Serializable {

	private static final long serialVersionUID = -4816836694499683089L;

	public String importPath;
	public String importFileName;
	public List<Long> kostenstelleNichtAendernPersonenIds;
}
