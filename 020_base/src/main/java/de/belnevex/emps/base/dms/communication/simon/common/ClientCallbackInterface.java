/*
 * Declares the client-side callback through which a remote peer asks the client to open a download
 * file channel.
 */
package de.belnevex.emps.base.dms.communication.simon.common;

import de.root1.simon.exceptions.SimonRemoteException;

import java.io.File;

public interface ClientCallbackInterface {
	Integer openDownloadFileChannel(File file) throws SimonRemoteException;
}
