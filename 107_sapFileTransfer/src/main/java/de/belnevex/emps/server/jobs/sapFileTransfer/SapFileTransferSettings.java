/*
 * Holds the seven strings that configure an SAP file transfer: server, system number, client,
 * user, password, SAP file and target path. The GUI serializes an instance into the job's
 * parameter string and rebuilds it from there. There are no initializers, so a new instance has
 * all fields null.
 */
package de.belnevex.emps.server.jobs.sapFileTransfer;

import java.io.Serializable;

public class SapFileTransferSettings implements Serializable {
	
	/**
	 * Stored parameter strings deserialize only while this value matches. Changing it makes older
	 * strings fail to load, and the GUI then falls back to empty settings.
	 */
	private static final long serialVersionUID = -432508893558746712L;
	
	private String sapDatei;
	private String sapServer;
	private String sapSystemnummer;
	private String sapClient;
	private String sapBenutzer;
	private String sapPasswort;
	private String zielDateiMitPfad;

	public String getSapServer() {
		return sapServer;
	}

	public void setSapServer(String sapServer) {
		this.sapServer = sapServer;
	}

	public String getSapSystemnummer() {
		return sapSystemnummer;
	}

	public void setSapSystemnummer(String sapSystemnummer) {
		this.sapSystemnummer = sapSystemnummer;
	}

	public String getSapClient() {
		return sapClient;
	}

	public void setSapClient(String sapClient) {
		this.sapClient = sapClient;
	}

	public String getSapBenutzer() {
		return sapBenutzer;
	}

	public void setSapBenutzer(String sapBenutzer) {
		this.sapBenutzer = sapBenutzer;
	}

	public String getSapPasswort() {
		return sapPasswort;
	}

	public void setSapPasswort(String sapPasswort) {
		this.sapPasswort = sapPasswort;
	}

	public String getZielDateiMitPfad() {
		return zielDateiMitPfad;
	}

	public void setZielDateiMitPfad(String zielDateiMitPfad) {
		this.zielDateiMitPfad = zielDateiMitPfad;
	}

	public String getSapDatei() {
		return sapDatei;
	}

	public void setSapDatei(String sapDatei) {
		this.sapDatei = sapDatei;
	}
}
