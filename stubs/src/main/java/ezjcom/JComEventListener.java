// Replacement for the EZ JCom library class ezjcom.JComEventListener (not available, Windows COM bridge): base of the generated listeners of COM events.
package ezjcom;

public abstract class JComEventListener {
}
