/*
 * Provides a scrollable tab whose content is a lazily built JMABPanel laid out as one full-width
 * column of seven rows. setBDEGeraet ignores the device it receives, and close and the three
 * object events do nothing.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;

import java.awt.Dimension;

public class TabBdeKonnektorEinstellungen extends JMABScrollPane implements EMPSObjectListener,
JxPanel, IBDEGeraetTab {

	private static final long serialVersionUID = 1L;
	
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	
	private JMABPanel mainPanel;

	
	public TabBdeKonnektorEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);
		
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();	
		
		// The tab's minimum and preferred size is 100 by 100; content larger than the visible area
		// is reached through the scroll pane.
		this.setMinimumSize(new Dimension(100,100));
        this.setPreferredSize(new Dimension(100,100));
        this.setViewportView(getMainPanel());
	}

	/**
	 * Builds the panel on the first call and returns the same instance afterwards; the constructor
	 * makes that first call when it installs the panel as the viewport view.
	 */
	private JMABPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new JMABPanel(launcher);
			
			// One full-width column and seven preferred-height rows.
			double[][] sizeMainPanel = {{JxTableLayout.FILL},{JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED,
															JxTableLayout.PREFERRED}};
			JxTableLayout layout = new JxTableLayout(sizeMainPanel);
			mainPanel.setLayout(layout);
			

			
		}
		return mainPanel;

	}


	/**
	 * The device is not used by this tab.
	 */
	@Override
	public void setBDEGeraet(DatafoxGeraet datafoxGeraet) {

	}


	@Override
	public void close() {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
