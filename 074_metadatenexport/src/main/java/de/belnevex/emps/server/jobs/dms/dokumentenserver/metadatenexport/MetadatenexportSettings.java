/*
 * Holds the export job's settings, a document server ID plus XML and CSV flags, and converts them
 * to and from the string stored as the job parameter via ObjectUtils. The server is kept as an ID
 * and only looked up in a DataServer when read back.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.metadatenexport;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.io.IOException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetadatenexportSettings implements Serializable {
	private static final Logger log = LoggerFactory.getLogger(MetadatenexportSettings.class);
	
	private static final long serialVersionUID = -2377759273030657693L;
	
	private boolean xmlExport = false;
	/**
	 * A new object exports CSV only until the setters change it.
	 */
	private boolean csvExport = true;
	private Long dokumentenserverID;
	
	/**
	 * Returns null when reading fails with an IOException or an unknown class; both callers treat
	 * null as unusable settings.
	 */
	public static MetadatenexportSettings fromSettings(String settings) {
		try {
			return (MetadatenexportSettings) ObjectUtils.fromSerializedString(settings);
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		
		return null;
	}
	
	public DokumentenServer getDokumentenserver(DataServer dataServer) {
		if(dokumentenserverID == null) return null;

		PersistentEMPSObject object = dataServer.getObject(dokumentenserverID);
		// Null when the ID matches no object or an object that is not a DokumentenServer.
		return object instanceof DokumentenServer ? (DokumentenServer) object : null;
	}

	public void setDokumentenserver(DokumentenServer dokumentenserver) {
		if(dokumentenserver == null) dokumentenserverID = null;
		else dokumentenserverID = dokumentenserver.getId();
	}

	public String toSettings() {
		try {
			return ObjectUtils.generateSerializedString(this);
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		return null;
	}

	public boolean isXMLExport() {
		return xmlExport;
	}

	public void setXMLExport(boolean xmlExport) {
		this.xmlExport = xmlExport;
	}

	public boolean isCSVExport() {
		return csvExport;
	}

	public void setCSVExport(boolean cvsExport) {
		this.csvExport = cvsExport;
	}
}
