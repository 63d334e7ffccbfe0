/*
 * Lists the supported report engines, each with the file extension of its templates and the output
 * ReportTypes it can produce. Static lookups map a file or an extension to its engine and collect
 * every known extension.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.util.JxFile;
import de.belnevex.context.shared.berichtswesen.ReportType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ReportEngineType {
	/**
	 * BIRT templates use the extension "rptdesign" and can produce ten output types.
	 */
	BIRT("rptdesign",
			Arrays.asList(ReportType.DOC, ReportType.DOCX, ReportType.ODP, ReportType.ODS, ReportType.ODT,
					ReportType.PDF, ReportType.PPT, ReportType.PPTX, ReportType.XLS, ReportType.XLSX));

	private static final Logger log = LoggerFactory.getLogger(ReportEngineType.class);

	private final String fileExtension;
	private final List<ReportType> allPossibleReportTypes;
	/**
	 * A static cache, built on first use and shared by all callers.
	 */
	private static List<String> allFileExtension;

	private ReportEngineType(String fileExtension, List<ReportType> allPossibleReportTypes) {
		this.fileExtension = fileExtension;
		this.allPossibleReportTypes = allPossibleReportTypes;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public static List<String> getAllFileExtension() {
		// The list is built once from values() in declaration order; later calls return the same
		// ArrayList instance, so changes a caller makes are seen by every later caller.
		if (allFileExtension == null) {
			allFileExtension = new ArrayList<String>();
			for (ReportEngineType reportEngine : ReportEngineType.values()) {
				allFileExtension.add(reportEngine.getFileExtension());
			}
		}
		return allFileExtension;
	}

	public static ReportEngineType getReportEngineByFile(File berichtsvorlageFile) {
		// The extension comes from JxFile.getFileExtension and then goes through the same lookup
		// by extension.
		return getReportEngineByFileExtension(JxFile.getFileExtension(berichtsvorlageFile));
	}

	public static ReportEngineType getReportEngineByFileExtension(String fileExtension) {
		for (ReportEngineType reportEngine : ReportEngineType.values()) {
			// The comparison is an exact, case-sensitive equals, so "RPTDESIGN" matches nothing; a
			// null extension or no match returns null.
			if (reportEngine.getFileExtension().equals(fileExtension)) {
				return reportEngine;
			}
		}
		return null;
	}

	public List<ReportType> getAllPossibleReportTypes() {
		return allPossibleReportTypes;
	}
}
