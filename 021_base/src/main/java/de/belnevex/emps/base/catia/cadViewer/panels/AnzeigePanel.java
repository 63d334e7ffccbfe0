/*
 * Wraps the ActiveX viewer container in a panel whose single cell fills all space in both
 * directions, so the embedded viewer grows and shrinks with the panel.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import ezjcom.JComActiveXContainer;

public class AnzeigePanel extends JMABPanel {

	
	public AnzeigePanel(LauncherInterface launcher, JComActiveXContainer viewerContainer) {
		super(launcher);
		setLayout(new JxTableLayout(new double[][]{
				{ TableLayout.FILL },
				{ TableLayout.FILL }}));
			 
		add(viewerContainer, "0,0");
		setVisible(true);
	}
	
	

}
