/*
 * Shows the automatically added basic elements in an AscTable built over an
 * AutoHinzuzufuegendeBasiselementeTableModel, inside a scroll pane that fills the centre. The
 * model is built here from the module, the launcher and the info interface. setObjects passes each
 * new element list straight on to the model.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Shows the basic elements that are added automatically, as a table.
 */
public class AutoHinzuzufuegendeBasiselementePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final AutoHinzuzufuegendeBasiselementeTableModel tableModel;

	public AutoHinzuzufuegendeBasiselementePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, new BorderLayout());
		tableModel = new AutoHinzuzufuegendeBasiselementeTableModel(moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		// The scroll pane keeps the table header visible and lets long lists scroll.
		add(new JScrollPane(new AscTable<PaamBaumelement>(launcherInterface, launcherInterface.getTranslator(), tableModel)), BorderLayout.CENTER);
	}

	/**
	 * Shows the given elements; null empties the table.
	 */
	public void setObjects(List<PaamBaumelement> objects) {
		// The list goes to the model as it is; the panel itself keeps no reference to it.
		tableModel.setObject(objects);
	}
}
