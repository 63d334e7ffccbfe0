/*
 * Menu action for the MPM module, labelled and iconed through the launcher. It registers itself as
 * a launcher listener so that its enabled state follows the MPM show and close events. When
 * triggered, it either brings the showing MPM window forward or builds a new EMPSGui hosting a
 * freshly initialised MPM module.
 */
package de.belnevex.emps.launcher;

import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class MpmAction extends AbstractAction implements Launcher.LauncherListener
{

	private final EMPSGui gui;

	public MpmAction(EMPSGui gui)
	{
		// The module icon is scaled to 16x16 pixels to fit a menu entry.
		super(gui.getLauncher().translateModul("MPM"), new ImageIcon(gui.getLauncher().getIconsForModul("MPM").getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT)));

		this.gui = gui;
		gui.getLauncher().addLauncherListener(this);
		
		// The starting state mirrors whether MPM is already showing, because the listener
		// callbacks only report later changes.
		setEnabled(!gui.getLauncher().isMpmShowing());
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (gui.getLauncher().isMpmShowing())
		{
			gui.getLauncher().makeMpmVisible();
		}
		else
		{
			Map map = new HashMap();
			// The new window is handed this window's properties under key 0.
			map.put(Integer.valueOf(0), gui.getProperties());
			
			EMPSGui newGui = new EMPSGui(gui.getLauncher(), map);
			gui.getLauncher().iniDialoge(newGui);
			gui.getLauncher().loadedModule.add(newGui);
			ModuleInterface iniModulePJM = gui.getLauncher().iniModuleMPM();
			newGui.addModul2(iniModulePJM);
			gui.getLauncher().buildMenuItems(iniModulePJM.getMenuItems(), newGui);
			newGui.initAppMenues();
			newGui.setVisible(true);
			newGui.setLocationRelativeTo(null);
			
			// The current window refreshes its own view once the new MPM window is open.
			gui.changeView();
			gui.checkView();
		}
	}

	@Override
	public void ogmShown()
	{
	}

	@Override
	public void ogmClosed()
	{

	}

	@Override
	public void mpmShown()
	{
		this.setEnabled(false);
	}

	@Override
	public void mpmClosed()
	{
		this.setEnabled(true);
		
	}

}
