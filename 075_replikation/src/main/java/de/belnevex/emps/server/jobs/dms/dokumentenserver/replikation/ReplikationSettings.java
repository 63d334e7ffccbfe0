/*
 * Holds the job configuration as the ID of one document server and converts it to and from a
 * serialized string with ObjectUtils. Only the ID is stored, so getDokumentenserver looks the
 * object up on the DataServer on each call. Serialization failures are logged and return null.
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

	/**
	 * A fixed serialVersionUID keeps strings that are already stored readable after the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = -2377759273030657693L;

	private Long dokumentenserverID;

	public DokumentenServer getDokumentenserver(DataServer dataServer) {
		if(dokumentenserverID == null) {
			return null;
		}
		PersistentEMPSObject object = dataServer.getObject(dokumentenserverID);
		// instanceof also rejects a null lookup and IDs that belong to other object types.
		if(object instanceof DokumentenServer) {
			return (DokumentenServer) object;
		}
		return null;
	}

	public void setDokumentenserver(DokumentenServer dokumentenServer) {
		if(dokumentenServer == null) {
			dokumentenserverID = null;
			return;
		}
		dokumentenserverID = dokumentenServer.getId();
	}

	public static ReplikationSettings fromSettings(String einstellungen) {
		try {
			return (ReplikationSettings) ObjectUtils.fromSerializedString(einstellungen);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	/**
	 * This returns null on an IOException, so callers may receive null instead of a string.
	 */
	public String toSettings() {
		try {
			return ObjectUtils.generateSerializedString(this);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

}
