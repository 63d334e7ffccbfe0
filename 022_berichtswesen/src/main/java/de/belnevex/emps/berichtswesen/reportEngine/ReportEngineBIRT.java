/*
 * Creates report files with Eclipse BIRT. generateReport first rewrites the template's data source
 * on disk through buildDataSource, then opens the template with the report engine, sets the data
 * source's odaURL to dbUrl, and runs and renders the result into the output folder.
 * generateReportDesign copies a fixed template file to the target path and runs buildDataSource on
 * that copy. buildDataSource opens a design with the design engine, drops the data sources named
 * DATASOURCE_NAME, adds a new JDBC ODA source, and saves the design back to the same path.
 * Failures are logged rather than thrown, and callers see a null return instead.
 */
package de.belnevex.emps.berichtswesen.reportEngine;

import com.ibm.icu.util.ULocale;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.model.api.DataSourceHandle;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.DesignFileException;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.eclipse.birt.report.model.api.IDesignEngine;
import org.eclipse.birt.report.model.api.IDesignEngineFactory;
import org.eclipse.birt.report.model.api.OdaDataSourceHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.SessionHandle;
import org.eclipse.birt.report.model.api.SlotHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportEngineBIRT implements ReportEngineInterface {

	private static final Logger log = LoggerFactory.getLogger(ReportEngineBIRT.class);

	private static final long serialVersionUID = -1414042068362799081L;

	public ReportEngineBIRT() {
	}

	@Override
	public String generateReport(String reportDesignPath, String outputFolderPath, String reportname, ReportType type, String dbUrl) {

		EngineConfig config = null;
		IReportEngine engine = null;

		// This runs before the engine opens the design, so the file read below already holds the
		// newly built data source. It saves over the template file itself.
		buildDataSource(reportDesignPath, dbUrl);

		try {
			// Configure the Engine and start the Platform
			config = new EngineConfig();

	    	Platform.startup(config);

	        // Create the Report Engine
			IReportEngineFactory factory =  (IReportEngineFactory) Platform.createFactoryObject( "org.eclipse.birt.report.engine.ReportEngineFactory" );
			engine = factory.createReportEngine( config );

			// Open a report design
			IReportRunnable design = engine.openReportDesign( reportDesignPath );
			ReportDesignHandle report = (ReportDesignHandle) design.getDesignHandle();

			// Looks up the source that buildDataSource created, by its fixed name.
			DataSourceHandle oldDataSource = report.findDataSource(ReportEngineInterface.DATASOURCE_NAME);;
			if(oldDataSource == null && report.getAllDataSources() != null && !report.getAllDataSources().isEmpty()) {
				List<?> allDataSources = report.getAllDataSources();

				// Für Vorlagen, welche nicht mit der IBIRT Implementation erzeugt wurden benötigen wir
				// einen beliebige DatenQuelle welche nicht ODAURL sein muss.
				if (allDataSources.get(0) instanceof DataSourceHandle) {
					oldDataSource = (DataSourceHandle) allDataSources.get(0);
				}
			}

			if (oldDataSource == null) {
				log.error("DataSource in der *.rptdesign-Datei konnte nicht gefunden werden.");
				return null;
			}

			// Changes only the opened design in memory; nothing is written back to the template
			// file here.
			oldDataSource.setProperty("odaURL", dbUrl);

            // Create task to run the report
            IRunAndRenderTask task = engine.createRunAndRenderTask( design );

            HTMLRenderOption options = new HTMLRenderOption();
            // For example, outputFolderPath "/out", reportname "q1" and type PDF give
            // "/out/q1.pdf" with a Unix separator, and the render format becomes "pdf".
            String output = outputFolderPath + File.separator + reportname + "." + type.getFileExtension();

            options.setOutputFileName( output );
            options.setOutputFormat( type.getFileExtension() );
            options.setHtmlRtLFlag( false );
            options.setEmbeddable( false );
            // Images that the report produces go into an "images" subfolder of the output folder.
            options.setImageDirectory(outputFolderPath + File.separator + "images");

            task.setRenderOption( options );
            // Run the report
            task.run( );

            // Done; close the task.
            task.close( );

            engine.destroy( );
            return output;

		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}

		// This is reached when any exception is thrown from platform startup through rendering. A
		// missing data source returns null earlier.
		return null;
	}

	@Override
	public String generateReportDesign(String outputFolderPath, String reportDesignName, String reportDesignExtention,	String dbUrl) {
		// For example, "/vorlagen", "bericht" and "rptdesign" give "/vorlagen/bericht.rptdesign".
		String outputFilePath = outputFolderPath + File.separator + reportDesignName + "." + reportDesignExtention;

        // This relative path resolves against the process's working directory.
        File in = new File("../berichtswesen/de/belnevex/emps/berichtswesen/rpt/muster/birtReport.rptdesign");
        File out = new File(outputFilePath);

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
			inChannel = new FileInputStream(in).getChannel();
	        outChannel = new FileOutputStream(out).getChannel();

	        // Copies the template in a single transfer from position 0. FileOutputStream has
	        // already truncated any existing file at the target.
	        inChannel.transferTo(0, inChannel.size(),  outChannel);

	    }
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		finally {
            // Each channel is closed in its own try, so a failure closing one still lets the other
            // close.
            if (inChannel != null) {
            	try {
					inChannel.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
            }

            if (outChannel != null) {
            	try {
					outChannel.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
            }
		}

		// Runs after both channels are closed, so the design engine reads the finished copy.
		buildDataSource(outputFilePath, dbUrl);
		// Returns null even on success, not the path of the new template.
		return null;
	}

	/**
	 * The BIRT platform is started again on every call, before the design engine is created.
	 */
	private void buildDataSource(String pathBerichtsvorlage, String dbUrl) {
    	ReportDesignHandle designHandle = null;
		ElementFactory designFactory = null;

		DesignConfig config = new DesignConfig();
		IDesignEngine engine = null;

		try
		{
			Platform.startup(config);
			IDesignEngineFactory factory = (IDesignEngineFactory) Platform.createFactoryObject("org.eclipse.birt.report.model.DesignEngineFactory");
			engine = factory.createDesignEngine(config);
		}
		catch (SemanticException ex) {
			log.error("Caught Exception", ex);
		}
		catch (BirtException e) {
			log.error("Caught Exception", e);
		}

		// The design session uses the German locale.
		SessionHandle session = engine.newSessionHandle(ULocale.GERMAN);

		try {
			designHandle = session.openDesign(pathBerichtsvorlage);
			designFactory = designHandle.getElementFactory();

			// Dropping before adding keeps the design from holding two sources with the same name
			// once the new one is added.
			deleteDatasorce(designHandle, ReportEngineInterface.DATASOURCE_NAME);
			createDatasorce(designHandle, designFactory, ReportEngineInterface.DATASOURCE_NAME, dbUrl);

			// Saving to the path the design was opened from overwrites the original file.
			designHandle.saveAs(pathBerichtsvorlage);
			designHandle.close();
		}
		catch (SemanticException e) {
			log.error("Caught Exception", e);
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		catch (DesignFileException e) {
			log.error("Caught Exception", e);
		}
	}

    /**
     * Walks the design's data-source slot and drops only elements that are DesignElementHandles. A
     * null designHandle returns without any change.
     */
    private void deleteDatasorce(ReportDesignHandle designHandle, String dataSorceName) throws SemanticException
    {
		if (designHandle == null) {
			return;
		}

		// without a name all data sources are dropped
		SlotHandle dataSources = designHandle.getDataSources();
		Iterator<?> i = dataSources.iterator();

		if (dataSorceName == null)
		{
			while (i.hasNext())
			{
				Object next = i.next();
				if (next instanceof DesignElementHandle)
				{
					DesignElementHandle designElementHandle = (DesignElementHandle) next;
					designElementHandle.drop();
				}
			}
		}
		else
		{
			while (i.hasNext())
			{
				Object next = i.next();
				if (next instanceof DesignElementHandle)
				{
					DesignElementHandle designElementHandle = (DesignElementHandle) next;
					// Only exact, case-sensitive name matches are dropped.
					if (designElementHandle.getName().equals(dataSorceName))
					{
						designElementHandle.drop();
					}
				}
			}
		}
	}

    /**
     * Builds a JDBC ODA data source for the H2 driver pointed at dbUrl. A null handle, factory or
     * name is logged and nothing is added.
     */
    private void createDatasorce(ReportDesignHandle designHandle, ElementFactory designFactory, String dataSorceName, String dbUrl) throws SemanticException
    {
		if (designHandle == null || designFactory == null || dataSorceName == null)
		{
			log.error("null Parameter nicht erlaubt");
			return;
		}

		// create a data source
		OdaDataSourceHandle dsHandle = designFactory.newOdaDataSource(
			dataSorceName,
			"org.eclipse.birt.report.data.oda.jdbc");

		dsHandle.setProperty("odaDriverClass", "org.h2.Driver");
		dsHandle.setProperty("odaURL", dbUrl);
		// The user and password are fixed values and do not come from the caller.
		dsHandle.setProperty("odaUser", "h2user");
		dsHandle.setProperty("odaPassword", "h2user");
		// Adding the source to the slot is what puts it into the design saved afterwards.
		designHandle.getDataSources().add(dsHandle);
	}
}
