/*
 * Holds replication settings that keep only the ID of the chosen document server, resolving it
 * through a DataServer on each read. The settings are turned into a serialized string with
 * toSettings and read back with fromSettings.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.replikation;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.io.IOException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplikationSettings implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(ReplikationSettings.class);
	private static final long serialVersionUID = -2377759273030657693L;
	/**
	 * Null means no server is selected, and getDokumentenserver then returns null without querying
	 * the DataServer.
	 */
	private Long dokumentenserverID;

	public DokumentenServer getDokumentenserver(DataServer dataServer) {
		if (dokumentenserverID == null) {
			return null;
		}
		PersistentEMPSObject object = dataServer.getObject(dokumentenserverID);
		// If the ID resolves to nothing or to an object of another type, null is returned.
		if (object instanceof DokumentenServer) {
			return (DokumentenServer) object;
		}
		return null;
	}

	public void setDokumentenserver(DokumentenServer dokumentenServer) {
		if (dokumentenServer == null) {
			this.dokumentenserverID = null;
		} else {
			this.dokumentenserverID = dokumentenServer.getId();
		}
	}

	public static ReplikationSettings fromSettings(String einstellungen) {
		try {
			return (ReplikationSettings) ObjectUtils.fromSerializedString(einstellungen);
		} catch (Exception e) {
			// Any failure, including a ClassCastException when the string holds another type, is
			// logged and yields null.
			log.error("Caught Exception", e);
			return null;
		}
	}

	public String toSettings() {
		try {
			return ObjectUtils.generateSerializedString(this);
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return null;
		}
	}
}
