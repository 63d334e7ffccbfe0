/*
 * Shows a scrollable vertical list with one check box for each BerichtAufrufModul value, labelled
 * with the module name that the launcher translates. Ticking or unticking a box looks up its
 * module in the box-to-module map and adds it to, or removes it from, the selected set. After each
 * change the panel re-runs the Next-button check, which enables Next only while at least one
 * module is selected.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 *
 * Panel zum Auswählen der Module für die es der Bericht verwendet werden darf.
 *
 *
 */
public class ModulAuswahlWizardPanel extends BweWizardPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * HashSet, so adding a module twice keeps one entry; getSelectedModules returns this same set,
	 * so callers see the live selection.
	 */
	private final Set<DatenknotenInterface> selectedModules = new HashSet<DatenknotenInterface>();

	/**
	 * Filled once per check box in getModuleAuswahlPanel; the item listener uses it to turn
	 * e.getSource() back into its module.
	 */
	private final Map<JMABCheckBox, DatenknotenInterface> map = new HashMap<>();

	public ModulAuswahlWizardPanel(Window frame, ModuleInterface modInterface,
			LauncherInterface launcher) {

		super(frame, modInterface, launcher, TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.MODULE(true)));

		super.setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.MODULE(true))));
		super.setLayout(new BorderLayout());
		// Building the list here fills the map before any check box can fire an event.
		super.add(getModuleAuswahlPanel(), BorderLayout.CENTER);
	}


	private Component getModuleAuswahlPanel() {
		JMABPanel modulAuswahlPanel = new JMABPanel(getRRMHandler());
		BoxLayout layout = new BoxLayout(modulAuswahlPanel, BoxLayout.PAGE_AXIS);
		modulAuswahlPanel.setLayout(layout);

		// Creates one box per value, in the order values() returns them.
		for (DatenknotenInterface s : BerichtAufrufModul.values()) {
			JMABCheckBox modulCheckBox = new JMABCheckBox(getRRMHandler(), getLauncherInterface()
					.translateModul(s.getModuleId()));
			map.put(modulCheckBox, s);
			modulCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// SELECTED adds the module, and any other state change removes it, so the set
					// mirrors the ticked boxes.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getSelectedModules().add(map.get(e.getSource()));
					} else {
						getSelectedModules().remove(map.get(e.getSource()));
					}
					checkNextButtonEnabled();
				}
			});
			modulAuswahlPanel.add(modulCheckBox);
		}

		JMABScrollPane modulAuswahlScrollPane = new JMABScrollPane(getRRMHandler(), modulAuswahlPanel);
		modulAuswahlScrollPane.setBorder(BorderFactory.createEmptyBorder());
		return modulAuswahlScrollPane;
	}

	@Override
	protected void checkNextButtonEnabled() {
		boolean nextEnabled = false;
		// Example: tick two boxes and untick one, leaving a set of size 1, so Next stays enabled;
		// untick the last box and Next is disabled.
		if (!getSelectedModules().isEmpty()) {
			nextEnabled = true;
		}

		setNextButtonEnabled(nextEnabled);
	}


	public Set<DatenknotenInterface> getSelectedModules() {
		return selectedModules;
	}

	@Override
	public void setObject(Object object) {

	}
}
