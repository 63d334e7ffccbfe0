/*
 * Holds the fingerprint templates read from a terminal for one person, keyed by one-based finger
 * ID. FingerprintController receives a map of these per person and checks the finger keys to
 * decide what to write or delete.
 */
package de.belnevex.emps.zei.datafox;

import java.util.HashMap;
import java.util.Map;

public class DfFingerPrintsOfPerson {
	private final int pid;
	private final Map<Integer, byte[]> fingerPrints;

	public int getPid() {
		return pid;
	}

	public void putFingerPrint(int fid, byte[] fingerPrint) {
		this.fingerPrints.put(fid, fingerPrint);
	}

	public Map<Integer, byte[]> getFingerPrints() {
		return fingerPrints;
	}
	
	public byte[] getFingerPrint(int fid) {
		return this.fingerPrints.get(fid);
	}
	
	public boolean conatainsFingerPrintForFinger(int fid) {
		return this.fingerPrints.containsKey(fid);
	}

	public DfFingerPrintsOfPerson(int pid) {
		this.pid = pid;
		this.fingerPrints = new HashMap<>();
	}
}
