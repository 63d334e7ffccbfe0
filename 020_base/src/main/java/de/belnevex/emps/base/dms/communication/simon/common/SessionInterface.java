/*
 * Remote session contract with three upload steps (request, prepare, finalize with a CRC32 value)
 * and three download steps (request, prepare into a temp file, download).
 */
package de.belnevex.emps.base.dms.communication.simon.common;

import de.root1.simon.exceptions.SimonRemoteException;

import java.io.File;

public interface SessionInterface {

	/*
	 * Puffergröße, die für die Channel-Übertragung verwendet wird (min. = kleinstmögliche, max. = größtmöglichste Puffergröße). 
	 */
	final static int BUFFER_MIN = 10	* 1024;	// 10 KB  
	/**
	 * 500 * 1024 = 512000 bytes.
	 */
	final static int BUFFER_MAX = 500	* 1024;	// 500 KB
	
	boolean uploadRequest(Long dokumentVersionId, String name) throws SimonRemoteException;

	Integer uploadPrepare() throws SimonRemoteException;

	/**
	 * The checksum is passed as a Long, so the unsigned 32-bit CRC32 value fits without sign loss.
	 */
	boolean uploadFinalize(Long crc32) throws SimonRemoteException;

	boolean downloadRequest(Long dokumentVersionId, String name) throws SimonRemoteException;

	boolean downloadPrepare(File tempFile) throws SimonRemoteException;

	boolean download() throws SimonRemoteException;

}
