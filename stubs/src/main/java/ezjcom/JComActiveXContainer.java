// Replacement for the EZ JCom library class ezjcom.JComActiveXContainer (not available, Windows COM bridge): the Swing component that shows an ActiveX control. No ActiveX exists on this system, so it stays an empty panel.
package ezjcom;

import javax.swing.JPanel;

public class JComActiveXContainer extends JPanel {
	private static final long serialVersionUID = 1L;

	private transient JComActiveXObject activeX;

	public void setActiveX(JComActiveXObject activeX) throws JComException {
		this.activeX = activeX;
	}

	public JComActiveXObject getActiveX() {
		return activeX;
	}
}
