// Replacement for the EZ JCom library class ezjcom.JComActiveXObject (not available, Windows COM bridge): an ActiveX control with its event listeners. No ActiveX exists on this system; the control itself is made by the wrappers' native methods.
package ezjcom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JComActiveXObject extends JComObject {
	private final List<JComEventListener> listeners = new CopyOnWriteArrayList<>();

	protected void _JComAddEventListener(JComEventListener listener) throws JComException {
		listeners.add(listener);
	}

	protected void _JComRemoveEventListener(JComEventListener listener) throws JComException {
		listeners.remove(listener);
	}
}
