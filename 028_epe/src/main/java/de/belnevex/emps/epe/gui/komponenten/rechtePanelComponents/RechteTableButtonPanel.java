/*
 * Combines a RechteTablePanel on the left with a RechteButtonPanel on the right and keeps the
 * remove button in step with the table selection. Every selection event and every setRechte call
 * runs checkTableSelection: it enables removal only when rows are selected and this panel is
 * enabled, and otherwise disables it. The optional modulKuerzel is only stored and returned, for
 * callers that manage one such panel per module.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RechteTableButtonPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final RechtePanel rechtePanel;
	/**
	 * Stays null when the three-argument constructor is used.
	 */
	private final String modulKuerzel;

	private RechteTablePanel rechteTablePanel;
	private RechteButtonPanel rechteButtonPanel;
	private final ModuleInterface moduleInterface;

	public RechteTableButtonPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, RechtePanel rechtePanel) {
		this(moduleInterface, launcherInterface, rechtePanel, null);
	}

	public RechteTableButtonPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, RechtePanel rechtePanel, String modulKuerzel) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;

		this.launcherInterface = launcherInterface;
		this.rechtePanel = rechtePanel;
		this.modulKuerzel = modulKuerzel;

		// Columns fill, 3 and 23 pixels put the table in column 0 and the buttons in column 2,
		// with a 3-pixel gap between them; the single row takes its preferred height.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL, 3, 23},
												{TableLayout.PREFERRED}}));

		add(getRechteTablePanel(), "0,0");
		add(getRechteButtonPanel(), "2,0");
	}

	private RechteTablePanel getRechteTablePanel()
	{
		if (rechteTablePanel == null) {
			rechteTablePanel = new RechteTablePanel(launcherInterface);
			// Registered once, when the table panel is first created, so each selection change
			// re-evaluates the remove button.
			rechteTablePanel.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					checkTableSelection();
				}
			});
		}
		return rechteTablePanel;
	}

	private RechteButtonPanel getRechteButtonPanel()
	{
		if (rechteButtonPanel == null) {
			rechteButtonPanel = new RechteButtonPanel(moduleInterface, launcherInterface, rechtePanel);
		}
		return rechteButtonPanel;
	}

	@Override
	public void setEMPSModulAbbildId(String name, ModulabbildArgs... args) {
		getRechteButtonPanel().setEMPSModulAbbildId(name, args);
		getRechteTablePanel().setEMPSModulAbbildId(name, args);
		super.setEMPSModulAbbildId(name, args);
	}

	/**
	 * Reloading the rows can change the selection, so the remove button is re-checked right after.
	 */
	public void setRechte(List<ZugriffsrechtObject> xmlExportrechtList) {
		rechteTablePanel.setRechte(xmlExportrechtList);
		checkTableSelection();
	}

	/**
	 * Enabling is guarded twice, here by this panel's state and inside the button panel by its own
	 * state. Disabling goes through unconditionally, but the button panel still ignores it while
	 * it is disabled itself.
	 */
	private void checkTableSelection() {
		if (rechteTablePanel.getSelectedRowCount() > 0) {
			if(isEnabled()) {
				rechteButtonPanel.setRechtLoeschenButtonEnabled(true);
			}
		} else {
			rechteButtonPanel.setRechtLoeschenButtonEnabled(false);
		}
	}

	public List<ZugriffsrechtObject> getSelectedRechte() {
		return rechteTablePanel.getSelectedRechte();
	}

	/**
	 * The table, the buttons and then the panel are switched, in that order.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		rechteTablePanel.setEnabled(enabled);
		rechteButtonPanel.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public String getModulKuerzel() {
		return modulKuerzel;
	}
}
