/*
 * Defines what each module window offers the launcher: menu items grouped by launcher menu, a
 * toolbar, its name, status texts and progress, a history selection hook, and closing. Because it
 * extends Modulkuerzel, implementers see all module code constants directly.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.ui.frameworkBasics.frame.FrameInterface;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public interface ModuleInterface extends FrameInterface, Modulkuerzel {
	public static final int OBJECT = 1;
	public static final int TYPE = 2;
	public static final int SERVER_NAME = 3;
	public static final int SERVER_PORT = 4;
	public static final int CALLING_MODUL = 5;
	public static final int PERSONEN = 6;
	public static final int JUMP_TO_TAB = 7;
	public static final int MINIMIZED = 8;
	//Mit OBJECT_ID wird die ID des Objekts übergeben.
	public static final int OBJECT_ID = 9;
	/**
	 * Shares the value 9 with OBJECT_ID, so a map keyed by these integers cannot hold both entries
	 * at once.
	 */
	public static final int RRM_CONTEXT_TREE_PATH = OBJECT_ID;

	/**
	 * Lies far outside the range 1 to 9 used by the constants above, so it cannot collide with
	 * them.
	 */
	public static final int WAITING = 9999;


	public static enum TabKey {
		KALENDER,
		ABWESENHEITEN,
		NOTIZEN,
		ERGAENZENDE_ANGABEN,
		BUCHUNGEN,
		MTA,
		DOKUMENTE
	}


	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems();


	public JMABMenuBar getModulJToolBar();


	public String getModuleName();


	public Component getSKMConfigurationPanel();


	public void historySelect(IAbstractPersistentEMPSObject persistentEMPSObject);


	public void setFortschrittsanzeige(String info, int progressPercent);


	public void setModulJToolBar(JMABMenuBar jToolBar);


	public void setTextError(String status);


	public void setTextInfo(String status);


	public void setTextOk(String status);

	public boolean close();

	public Component getComponent();

	public JFrame getFrame();

	public static final String TAB_CALENDAR = "CAL";

}
