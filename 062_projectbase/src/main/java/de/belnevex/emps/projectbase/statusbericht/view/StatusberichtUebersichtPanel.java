/*
 * Lays out a row of two radio buttons above a scrolling table of project elements. initLayout in
 * the constructor pulls every component through its lazy getter, so after construction each field
 * holds its single cached instance. The two radio buttons share one ButtonGroup, so selecting one
 * deselects the other. No listeners are attached and no rows are loaded here.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbProjektElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;

/**
 * Zeigt die Gesamtuebersicht der Projektelemente an, wahlweise nach Kosten oder Stunden.
 */
public class StatusberichtUebersichtPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	@SuppressWarnings("unused")
	private final Window window;

	
	private JMABPanel ansichtPanel;
	
	private JMABRadioButton kostenRadioButton;
	private JMABRadioButton stundenRadioButton;
	
	
	private JMABScrollPane tableScrollPane;
	private AscTable<SbProjektElement> table;

	
	public StatusberichtUebersichtPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		
		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		// NORTH keeps the radio row at its preferred height, and CENTER gives the table all
		// remaining space.
		add(getAnsichtPanel(), BorderLayout.NORTH);
		add(getTableScrollPane(), BorderLayout.CENTER);
	}

	
	
	public JMABPanel getAnsichtPanel() {
		if (ansichtPanel == null) {
			ansichtPanel = new JMABPanel(launcher);
			// The group is kept only as a local variable; Swing's ButtonGroup allows at most one
			// of its buttons to be selected, and nothing here preselects either one.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getKostenRadioButton());
			buttonGroup.add(getStundenRadioButton());
			
			// LEFT alignment places the two buttons side by side from the left edge, the cost
			// button first and the hours button second.
			ansichtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			ansichtPanel.add(getKostenRadioButton());
			ansichtPanel.add(getStundenRadioButton());
		}
		return ansichtPanel;
	}

	public JMABRadioButton getKostenRadioButton() {
		if (kostenRadioButton == null) {
			kostenRadioButton = new JMABRadioButton(launcher);
		}
		return kostenRadioButton;
	}

	public JMABRadioButton getStundenRadioButton() {
		if (stundenRadioButton == null) {
			stundenRadioButton = new JMABRadioButton(launcher);
		}
		return stundenRadioButton;
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	
	public AscTable<SbProjektElement> getTable() {
		if (table == null) {
			// A freezable, sorted table with reorderable columns and no auto-filter; column
			// settings are saved under this class's canonical name within the module's property
			// set.
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
				.freezable()
				.settings(launcher.getPropertiesForModule(module.getModuleName()),
						getClass().getCanonicalName())
				.saveColumns(true).reorderingAllowed(true)
				.sorted(true)
				.get();
		}
		
		return table;
	}

}
