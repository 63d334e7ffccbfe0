/*
 * Maps each supported template file extension to an engine implementation class and the output
 * formats that engine offers. A caller can pick the engine from a template file's extension with
 * getReportEngineByFile and then get a new worker object from getReportEngineImplementation. BIRT
 * is the only constant.
 */
package de.belnevex.emps.berichtswesen.reportEngine;

import de.belnevex.base.util.JxFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ReportEngine {
	/**
	 * BIRT takes "rptdesign" templates, and its format list leaves out the HTML, POSTSCRIPT and
	 * XML constants of ReportType.
	 */
	BIRT(
	        "BIRT",
	        "rptdesign",
	        ReportEngineBIRT.class,
	        Arrays.asList(ReportType.DOC, ReportType.DOCX, ReportType.ODP, ReportType.ODS, ReportType.ODT,
	                ReportType.PDF, ReportType.PPT, ReportType.PPTX, ReportType.XLS, ReportType.XLSX)
	),
	;

	private static final Logger log = LoggerFactory.getLogger(ReportEngine.class);

	private final String name;
	private final String fileExtension;
	private final Class<?> reportEngineImplementationClass;
	private final List<ReportType> allPossibleReportTypes;

	/**
	 * Stays null until the first call to getAllFileExtension fills it.
	 */
	private static List<String> allFileExtension;

	private ReportEngine(String name, String fileExtension, Class<?> reportEngineImplementationClass, List<ReportType> allPossibleReportTypes) {
		this.name = name;
		this.fileExtension = fileExtension;
		this.reportEngineImplementationClass = reportEngineImplementationClass;
		this.allPossibleReportTypes = allPossibleReportTypes;
	}

	public String getName() {
		return name;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public Class<?> getReportEngineImplementationClass() {
		return reportEngineImplementationClass;
	}

	/**
	 * Builds the list on the first call and then hands back that same mutable instance on every
	 * later call, so a caller that changes it changes what later callers get.
	 */
	public static List<String> getAllFileExtension(){
		if(allFileExtension == null) {
			allFileExtension = new ArrayList<String>();

			for(ReportEngine reportEngine : ReportEngine.values()) {
				allFileExtension.add(reportEngine.getFileExtension());
			}
		}

		return allFileExtension;
	}

	/**
	 * Compares the extension from JxFile with each engine's extension using String.equals, so the
	 * match depends on the exact form JxFile returns; if no engine matches, the result is null.
	 */
	public static ReportEngine getReportEngineByFile(File berichtsvorlageFile)
	{
		ReportEngine retReportEngine = null;

		String fileExtension = JxFile.getFileExtension(berichtsvorlageFile);

		for(ReportEngine reportEngine : ReportEngine.values()) {
			if(reportEngine.getFileExtension().equals(fileExtension)) {
				retReportEngine = reportEngine;
				break;
	        }
	    }

		return retReportEngine;
	}

	/**
	 * Creates a new object on each call through the class's no-argument constructor. Instantiation
	 * or access errors are logged and return null.
	 */
	public ReportEngineInterface getReportEngineImplementation() {
		if(getReportEngineImplementationClass() == null) {
			return null;
		}

		ReportEngineInterface object =  null;

		try {
			object = (ReportEngineInterface) getReportEngineImplementationClass().newInstance();
		} catch (InstantiationException e) {
			log.error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Caught Exception", e);
		}

		return object;
	}

	public List<ReportType> getAllPossibleReportTypes() {
		return allPossibleReportTypes;
	}
}
