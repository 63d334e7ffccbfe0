// Replacement for the SIMON remoting library class de.root1.simon.exceptions.SimonRemoteException (not served by a registry): a remote call failed.
package de.root1.simon.exceptions;

public class SimonRemoteException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SimonRemoteException(String message) {
		super(message);
	}

	public SimonRemoteException(String message, Throwable cause) {
		super(message, cause);
	}
}
