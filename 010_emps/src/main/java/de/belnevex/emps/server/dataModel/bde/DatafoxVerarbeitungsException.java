/*
 * Datafox exception subtype that is only created with a message.
 */
package de.belnevex.emps.server.dataModel.bde;

public class DatafoxVerarbeitungsException extends DatafoxException {

	private static final long serialVersionUID = 1L;


	public DatafoxVerarbeitungsException(String message) {
        super(message);
    }

}
