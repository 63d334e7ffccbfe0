// Replacement for the EZ JCom library class ezjcom.JComObject (not available, Windows COM bridge): base of the generated wrappers of a COM interface; the COM calls are the wrappers' native methods, which exist only on Windows.
package ezjcom;

public class JComObject {
}
