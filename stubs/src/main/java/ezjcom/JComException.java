// Replacement for the EZ JCom library class ezjcom.JComException (not available, Windows COM bridge): a failure of a COM call.
package ezjcom;

public class JComException extends Exception {
	private static final long serialVersionUID = 1L;

	public JComException(String message) {
		super(message);
	}
}
