/*
 * A Swing action that either raises the OGM window already showing or opens OGM in a new EMPSGui
 * window. As a launcher listener it is disabled while OGM is showing and enabled again once OGM
 * closes; it ignores the MPM events.
 */
package de.belnevex.emps.launcher;

import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class OGMAction extends AbstractAction implements Launcher.LauncherListener
{

	private final EMPSGui gui;

	public OGMAction(EMPSGui gui)
	{
		super(gui.getLauncher().translateModul("OGM"), new ImageIcon(gui.getLauncher().getIconsForModul("OGM").getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT)));

		this.gui = gui;
		gui.getLauncher().addLauncherListener(this);
		
		// The first enabled state is read here because events from before registration are not
		// heard.
		setEnabled(!gui.getLauncher().isOgmShowing());
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (gui.getLauncher().isOgmShowing())
		{
			gui.getLauncher().makeOgmVisible();
		}
		else
		{
			// The new window gets the current window's properties under key 0.
			Map map = new HashMap();
			map.put(Integer.valueOf(0), gui.getProperties());
			
			EMPSGui newGui = new EMPSGui(gui.getLauncher(), map);
			gui.getLauncher().iniDialoge(newGui);
			gui.getLauncher().loadedModule.add(newGui);
			ModuleInterface iniModuleOGM = gui.getLauncher().iniModuleOGM();
			newGui.addModul1(iniModuleOGM);
			gui.getLauncher().buildMenuItems(iniModuleOGM.getMenuItems(), newGui);
			newGui.initAppMenues();
			newGui.setVisible(true);
			newGui.setLocationRelativeTo(null);
			
			// The existing window changes its view only after the OGM window is shown.
			gui.changeView();
			gui.checkView();
		}
	}

	@Override
	public void ogmShown()
	{
		this.setEnabled(false);
	}

	@Override
	public void ogmClosed()
	{
		this.setEnabled(true);
	}

	@Override
	public void mpmShown()
	{
	}

	@Override
	public void mpmClosed()
	{
	}

}
