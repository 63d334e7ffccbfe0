package de.belnevex.emps.server.dataModel.zei;

/**
 * States of the devices and connectors of the time recording.
 */
public final class Status {

	/**
	 * Connection state of a connector, control unit or terminal. Terminals store it by its
	 * constant name, and the tree icon keys contain that name, so the names must stay fixed.
	 */
	public enum OnlineOfflineStatus {
		Online,
		Offline,
		Unbekannt,
		Deaktiviert
	}

	/**
	 * The class holds only the nested enum and has no instances.
	 */
	private Status() {
	}
}
