package de.belnevex.emps.server.dataModel.bde;

/**
 * Wird geworfen, wenn der Konnektor keine Verbindung zum Datafox hat.
 */
public class KonnektorConnectionException extends DatafoxException {
	private static final long serialVersionUID = 1L;
	public KonnektorConnectionException(String message){
		super(message);
	}
	public KonnektorConnectionException(){
		super();
	}
}
