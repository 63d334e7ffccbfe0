/*
 * Mutable result holder that pairs a captured time record with accumulated messages and global
 * variables.
 */
package de.belnevex.emps.server.dataModel.bde;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper class for handling return objects.
 */
public class DatafoxReturnWrapper {

	private IBdeErfassung erfassung;
	private String meldung;
	private Map<String, String> globalVariables;


	public DatafoxReturnWrapper() {

	}

	public IBdeErfassung getErfassung() {
		return erfassung;
	}
	public void setErfassung(IBdeErfassung erfassung) {
		this.erfassung = erfassung;
	}
	public String getMeldung() {
		return meldung;
	}
	public void setMeldung(String meldung) {
		// Messages accumulate instead of replacing: setting A and then B yields A, a space, a
		// carriage return, a space, then B.
		if (this.meldung != null){
			this.meldung = this.meldung + " \r "+meldung;
		} else {
			this.meldung = meldung;
		}

	}
	public Map<String, String> getGlobalVariables() {
		// Created on first access so callers can add entries without a null check; setting null
		// makes the next call create a fresh empty map.
		if (globalVariables == null){
			globalVariables = new HashMap<String, String>();
		}
		return globalVariables;
	}
	public void setGlobalVariables(Map<String, String> globalVariables) {
		this.globalVariables = globalVariables;
	}
}
