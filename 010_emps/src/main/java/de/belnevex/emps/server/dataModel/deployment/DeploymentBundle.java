/*
 * Lists the deployable bundle kinds, each with a string type id, and computes a checksum of a
 * bundle's file list. fromTypeID compares case-insensitively, so "CLIENT" finds CLIENT, and it
 * returns null for an unknown or null id.
 */
package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.base.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.slf4j.LoggerFactory;

public enum DeploymentBundle {
	CLIENT("client"),
	DOKUMENTEN_SERVER_WINDOWS("dokumentenserver-windows"),
	DOKUMENTEN_SERVER_LINUX("dokumentenserver-linux"),
	KONNEKTOR_ZEI_WINDOWS("konnektor-zei-windows");

	private final String typeID;

	private DeploymentBundle(String typeID) {
		this.typeID = typeID;
	}

	public String getTypeID() {
		return typeID;
	};

	public static DeploymentBundle fromTypeID(final String typeID) {
		for (DeploymentBundle type : DeploymentBundle.values()) {
			if (type.getTypeID().equalsIgnoreCase(typeID)) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Server and connector bundles return FileUtils.checksum of the given file, or null after
	 * logging an IOException; CLIENT returns an empty string without touching the file.
	 */
	public String getChecksum(final File fileList) {
		
		switch (this) {
		case DOKUMENTEN_SERVER_WINDOWS:
		case DOKUMENTEN_SERVER_LINUX:
		case KONNEKTOR_ZEI_WINDOWS:
			try {
				return FileUtils.checksum(fileList);
			} catch (IOException e) {
				LoggerFactory.getLogger(DeploymentBundle.class).error("Caught Exception", e);
			}
			return null;
		case CLIENT:
		default:
			return "";
		}
	}

}
