/*
 * Edits the access rights of an export in one of two modes: one table shared by all allowed
 * modules, or one tab per module. A radio button pair picks the mode. The uniform button reports
 * its state to rechtePanelInterface, and setIsRechteEinheitlichKonfigurieren is the way back in
 * that selects a button and enables the matching tables. The constructor creates its children
 * through lazy getters. insertRecht and deleteRecht pass the selected tab's module abbreviation to
 * the interface in per-module mode. addAllAllowedModules rebuilds the tabs and keeps the
 * previously selected module when it is still present.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.komponenten.listener.RechtePanelInterface;
import de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents.RechteTableButtonPanel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class RechtePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final RechtePanelInterface rechtePanelInterface;
	private final Translator translator;

	/**
	 * Created in getRadioButtonPanel, which the constructor calls first. setEnabled and
	 * setEMPSModulAbbildId use these fields directly afterwards.
	 */
	private JMABRadioButton einheitlicheKonfigRadioButton;
	private JMABRadioButton einzlenKonfigRadioButton;

	private RechteTableButtonPanel einheitlicheRechteKonfigPanel;
	private JMABTabbedPane tabbedPane;
	private JMABPanel radiobuttonPanel;
	private final ModuleInterface moduleInterface;

	public RechtePanel(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final RechtePanelInterface rechtePanelInterface) {
		super(launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.rechtePanelInterface = rechtePanelInterface;
		translator = this.launcherInterface.getTranslator();

		// One filling column with three rows: mode choice, uniform table and module tabs.
		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED
				}
		}));

		setBorder(BorderFactory.createTitledBorder(translator.translate("Rechte")));

		add(getRadioButtonPanel(), "0,0");
		add(getEinheitlicheRechteKonfigPanel(), "0,1");
		add(getTabbedPanePanel(), "0,2");
	}

	@Override
	public void setEMPSModulAbbildId(java.lang.String empsModulAbbildId, de.belnevex.base.util.rrm.ModulabbildArgs... args) {
		getRadioButtonPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getEinheitlicheRechteKonfigPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getTabbedPanePanel().setEMPSModulAbbildId(empsModulAbbildId, args);


		// The radio buttons take the id and arguments read back from radiobuttonPanel after it was
		// set above.
		einheitlicheKonfigRadioButton.setEMPSModulAbbildId(radiobuttonPanel.getEMPSModulAbbildId(), radiobuttonPanel.getEMPSModulAbbildArgs());
		einzlenKonfigRadioButton.setEMPSModulAbbildId(radiobuttonPanel.getEMPSModulAbbildId(), radiobuttonPanel.getEMPSModulAbbildArgs());

		// Only the tabs present now are updated. Tabs added later take the id in
		// addAllAllowedModules from this panel's own values.
		for (int i = 0; i < getTabbedPanePanel().getTabCount(); i++) {
			RechteTableButtonPanel rechteTableButtonPanel = (RechteTableButtonPanel) getTabbedPanePanel().getComponentAt(i);
			rechteTableButtonPanel.setEMPSModulAbbildId(empsModulAbbildId, args);
		}
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// While this flag is set, the whole panel stays disabled whatever the caller passes.
		if (rechtePanelInterface.isNoSaWithSaExport()) {
			enabled = false;
		}

		radiobuttonPanel.setEnabled(enabled);

		einheitlicheKonfigRadioButton.setEnabled(enabled);
		einzlenKonfigRadioButton.setEnabled(enabled);

		// Neither radio button is selected until a mode is set, so at first both the uniform table
		// and the tabs follow enabled.
		einheitlicheRechteKonfigPanel.setEnabled(enabled && !einzlenKonfigRadioButton.isSelected());

		getTabbedPanePanel().setEnabled(enabled && !einheitlicheKonfigRadioButton.isSelected());
		for (int i = 0; i < getTabbedPanePanel().getTabCount(); i++) {
			RechteTableButtonPanel rechteTableButtonPanel = (RechteTableButtonPanel) getTabbedPanePanel().getComponentAt(i);
			rechteTableButtonPanel.setEnabled(enabled && !einheitlicheKonfigRadioButton.isSelected());
		}

		super.setEnabled(enabled);
	}

	private JMABPanel getRadioButtonPanel() {
		if (radiobuttonPanel == null) {
			radiobuttonPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED,
						TableLayout.PREFERRED
					}
			}));

			radiobuttonPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Rechte modulübergreifend oder modulspezifisch konfigurieren")));


			einheitlicheKonfigRadioButton = new JMABRadioButton(launcherInterface,
					translator.translate("Rechte für alle freigegebenen Module des Exports einheitlich konfigurieren"));

			// Only this button has a listener. Choosing the per-module button deselects it through
			// the group, which reports false.
			einheitlicheKonfigRadioButton.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						rechtePanelInterface.setIsRechteEinheitlichKonfigurieren(true);
					} else {
						rechtePanelInterface.setIsRechteEinheitlichKonfigurieren(false);
					}
				}
			});

			einzlenKonfigRadioButton = new JMABRadioButton(launcherInterface,
					translator.translate("Rechte für alle freigegebenen Module einzeln konfigurieren"));

			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(einheitlicheKonfigRadioButton);
			buttonGroup.add(einzlenKonfigRadioButton);

			radiobuttonPanel.add(einheitlicheKonfigRadioButton, "0,0");
			radiobuttonPanel.add(einzlenKonfigRadioButton, "0,1");
		}
		return radiobuttonPanel;
	}

	/**
	 * Selecting a button fires the item listener above whenever the selection really changes, so
	 * the interface is told the new mode too.
	 */
	public void setIsRechteEinheitlichKonfigurieren(final boolean isRechteEinheitlichKonfigurieren) {
		if (isRechteEinheitlichKonfigurieren) {
			einheitlicheKonfigRadioButton.setSelected(true);

			// The table follows this panel's own enabled state, so a disabled panel keeps it
			// disabled.
			einheitlicheRechteKonfigPanel.setEnabled(isEnabled());
			setEinzlenRechteKonfigEnabled(false);

		} else {
			einzlenKonfigRadioButton.setSelected(true);
			einheitlicheRechteKonfigPanel.setEnabled(false);
			setEinzlenRechteKonfigEnabled(isEnabled());
		}
	}

	private JMABPanel getEinheitlicheRechteKonfigPanel() {
		if (einheitlicheRechteKonfigPanel == null) {
			einheitlicheRechteKonfigPanel = new RechteTableButtonPanel(moduleInterface, launcherInterface, this);

			einheitlicheRechteKonfigPanel.setBorder(BorderFactory.createTitledBorder("Rechte modulübergreifend konfigurieren"));

		}
		return einheitlicheRechteKonfigPanel;
	}

	/**
	 * Fills only the uniform table. The tabs get their rights from getRechte in
	 * addAllAllowedModules.
	 */
	public void setEinheitlicheRechte(final List<ZugriffsrechtObject> xmlExportrechtList) {
		einheitlicheRechteKonfigPanel.setRechte(xmlExportrechtList);
	}

	public void deleteRecht() {
		// In uniform mode the selected rows are deleted without a module. Otherwise the selected
		// tab's rows go with its module abbreviation, and nothing happens when no tab is selected
		// (index -1). With neither button selected, the tab branch runs.
		if (einheitlicheKonfigRadioButton.isSelected()) {

			rechtePanelInterface.deleteRecht(einheitlicheRechteKonfigPanel.getSelectedRechte());

		} else {

			if (tabbedPane.getSelectedIndex() >= 0 && tabbedPane.getSelectedIndex() < tabbedPane.getTabCount()) {

				RechteTableButtonPanel selectedrechteTableButtonPanel = (RechteTableButtonPanel) tabbedPane
						.getComponentAt(tabbedPane.getSelectedIndex());

				rechtePanelInterface.deleteRecht(selectedrechteTableButtonPanel.getSelectedRechte(), selectedrechteTableButtonPanel.getModulKuerzel());
			}
		}
	}

	public void insertRecht(final PersistentAdmileoObject selectedRecht) {
		// Mirrors deleteRecht: no module in uniform mode, the selected tab's module otherwise, and
		// nothing without a selected tab.
		if (einheitlicheKonfigRadioButton.isSelected()) {
			rechtePanelInterface.insertRecht(selectedRecht);

		} else if (tabbedPane.getSelectedIndex() >= 0 && tabbedPane.getSelectedIndex() < tabbedPane.getTabCount()) {
			RechteTableButtonPanel selectedrechteTableButtonPanel = (RechteTableButtonPanel) tabbedPane
					.getComponentAt(tabbedPane.getSelectedIndex());

			rechtePanelInterface.insertRecht(selectedRecht, selectedrechteTableButtonPanel.getModulKuerzel());
		}
	}

	/**
	 * Window and role lookups go to the interface. The child tables receive this panel as a
	 * constructor argument.
	 */
	public Window getWindow() {
		return rechtePanelInterface.getWindow();
	}

	public Collection<Firmenrolle> getFirmenrollen() {
		return rechtePanelInterface.getFirmenrollen();
	}

	public Collection<Systemrolle> getSystemrollen() {
		return rechtePanelInterface.getSystemrollen();
	}

	private JMABTabbedPane getTabbedPanePanel() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcherInterface);

			tabbedPane.setBorder(BorderFactory.createTitledBorder(translator.translate("Rechte modulspezifisch konfigurieren")));

		}
		return tabbedPane;
	}

	private void setEinzlenRechteKonfigEnabled(boolean enabled) {
		// The value is clamped to this panel's own enabled state, so a disabled panel never
		// enables the tabs.
		if (!isEnabled()) {
			enabled = false;
		}


		if (getTabbedPanePanel() == null) {
			return;
		}

		getTabbedPanePanel().setEnabled(enabled);
		for (int i = 0; i < getTabbedPanePanel().getTabCount(); i++) {
			RechteTableButtonPanel rechteTableButtonPanel = (RechteTableButtonPanel) getTabbedPanePanel().getComponentAt(i);
			rechteTableButtonPanel.setEnabled(enabled);
		}
	}


	public void addAllAllowedModules(final List<String> untranslatedModuleToken) {

		// The selected module is recorded before the tabs are removed, because removeAll drops the
		// selection.
		String selectedModulKuerzel = null;
		if (getTabbedPanePanel().getSelectedIndex() >= 0 && getTabbedPanePanel().getSelectedIndex() < getTabbedPanePanel().getTabCount()) {

			RechteTableButtonPanel selectedrechteTableButtonPanel = (RechteTableButtonPanel) getTabbedPanePanel()
					.getComponentAt(getTabbedPanePanel().getSelectedIndex());

			if (selectedrechteTableButtonPanel != null) {
				selectedModulKuerzel = selectedrechteTableButtonPanel.getModulKuerzel();
			}
		}

		getTabbedPanePanel().removeAll();

		// One tab per token, titled with the translated module name and filled from getRechte. An
		// empty list leaves no tabs.
		for(final String modulKuerzel : untranslatedModuleToken) {
			final RechteTableButtonPanel rechteTableButtonPanel = new RechteTableButtonPanel(
					moduleInterface,
					launcherInterface,
					this,
					modulKuerzel);

			rechteTableButtonPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			rechteTableButtonPanel.setRechte(rechtePanelInterface.getRechte(modulKuerzel));

			getTabbedPanePanel().addTab(launcherInterface.translateModul(modulKuerzel), rechteTableButtonPanel);

			// In uniform mode, or while this panel is disabled, the per-module tables stay
			// disabled, so they match setIsRechteEinheitlichKonfigurieren.
			if (einheitlicheKonfigRadioButton.isSelected() || !isEnabled()) {
				rechteTableButtonPanel.setEnabled(false);
			}

			// Matching ignores case, so a previously selected "B" reselects a new tab "b". If a
			// token repeats, the last match wins.
			if (modulKuerzel.equalsIgnoreCase(selectedModulKuerzel)) {
				getTabbedPanePanel().setSelectedComponent(rechteTableButtonPanel);
			}

			// This check runs after the mode check, so the tab is disabled under this flag even in
			// per-module mode.
			if (rechtePanelInterface.isNoSaWithSaExport()) {
				rechteTableButtonPanel.setEnabled(false);
			}
		}

	}
}
