/*
 * Remote entry point: hello takes a document version id and the client's callback and returns a
 * session object, or fails with a SessionException.
 */
package de.belnevex.emps.base.dms.communication.simon.common;

import de.belnevex.emps.base.dms.communication.exception.SessionException;
import de.root1.simon.exceptions.SimonRemoteException;

public interface ServerInterface {

	/**
	 * Name under which the server object is bound and looked up.
	 */
	public final static String BIND_NAME = "server";

	SessionInterface hello(Long dokumentVersionId, ClientCallbackInterface clientCallback) throws SimonRemoteException, SessionException;

}
