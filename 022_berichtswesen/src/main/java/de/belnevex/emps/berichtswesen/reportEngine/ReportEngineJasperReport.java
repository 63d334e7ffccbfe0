/*
 * Implements ReportEngineInterface with both methods returning null and creating no file.
 * ReportEngine lists no constant for it, so getReportEngineByFile never returns it.
 */
package de.belnevex.emps.berichtswesen.reportEngine;

public class ReportEngineJasperReport implements ReportEngineInterface {

	private static final long serialVersionUID = -1414042068362799081L;

	@Override
	public String generateReport(String reportDesignPath, String outputFolderPath, String reportname, ReportType type,
			String dbUrl) {
		return null;
	}

	@Override
	public String generateReportDesign(String outputFolderPath, String reportDesignName, String reportDesignExtention, String dbUrl) {
		return null;
	}
}
