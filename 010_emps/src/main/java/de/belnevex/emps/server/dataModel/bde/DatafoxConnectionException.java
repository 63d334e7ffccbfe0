package de.belnevex.emps.server.dataModel.bde;

/**
 * An exception that is thrown by the datafox connection interface. Subclass of DatafoxException.<br />
 */
public class DatafoxConnectionException extends DatafoxException {
	private static final long serialVersionUID = 1L;

	public DatafoxConnectionException(String textString){
		// Used for failures in the connection to a device.
		super(textString);
	}

	public DatafoxConnectionException(){
		super();
	}
}
