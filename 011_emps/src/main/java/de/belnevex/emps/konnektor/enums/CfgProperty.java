package de.belnevex.emps.konnektor.enums;

/**
 * {@link CfgProperty} ist eine Enum, die die ACs und die Auth.-Daten enthält, welche für
 * die Konfiguration benötigt werden.
 *
 */
public enum CfgProperty {
	SERVERNAME, SERVERPORT, BENUTZER, PASSWORT, SERVERID, LOGLEVEL, UPDATEURL, TRACE;

	@Override
	public String toString() {
		// The lower-case name is the key as written, e.g. SERVERNAME yields "servername", so
		// renaming a constant changes the key it reads.
		return super.toString().toLowerCase();
	}
}
