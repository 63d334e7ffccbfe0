/*
 * Generic dialog that shows an explanatory text above a configurable table whose rows are of type
 * T. Components are created on their getter's first call and cached; initDialog, run from the
 * constructor, places the text area at the top and the table area in the center. The table area
 * stacks a configuration panel over the scrolled table, and both receive the single table instance
 * cached by getTable. Callers fill the text and table through the public getters, then call
 * showDialog, which packs and shows, and closeDialog, which hides and disposes.
 */
package de.belnevex.emps.kap.view.dialog;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TableDialog<T> extends AdmileoDialog {
	private static final long serialVersionUID = -2166461835240804389L;

	private JTextArea textArea;
	private JMABPanel tableArea;
	private AscScrollPane tableScrollPane;
	private TabellenKonfigurationsPanel konfigPanel;
	private AscTable<T> table;

	public TableDialog(LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);
		initDialog();
	}

	private void initDialog() {

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getTextArea(), BorderLayout.NORTH);
		getMainPanel().add(getTableArea(), BorderLayout.CENTER);

		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		pack();
		setVisible(true);
	}


	public JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Wraps at word boundaries; transparent and read-only so the text reads like a label,
			// with a 10-pixel gap below it before the table.
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setOpaque(false);
			textArea.setEditable(false);
			textArea.setFont(getFont());
			textArea.setBorder(new EmptyBorder(0, 0, 10, 0));
		}
		return textArea;
	}

	
	private JMABPanel getTableArea() {
		if (tableArea == null) {
			tableArea = new JMABPanel(getLauncherInterface());
			tableArea.setLayout(new BorderLayout());
			tableArea.add(getKonfigPanel(), BorderLayout.NORTH);
			tableArea.add(getTableScrollPane(), BorderLayout.CENTER);
		}
		return tableArea;
	}

	public AscScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new AscScrollPane(getTable());
			tableScrollPane.setBorder(new TitledBorder(""));
			// The 250-pixel height sets the table's initial height for pack; in the CENTER
			// position the width is stretched to fill.
			tableScrollPane.setPreferredSize(new Dimension(100, 250));
		}
		return tableScrollPane;
	}
	
	private TabellenKonfigurationsPanel getKonfigPanel() {
		if(konfigPanel == null){
			// Because getTable returns the cached instance, the configuration panel and the scroll
			// pane work on the same table whichever getter runs first.
			konfigPanel = new TabellenKonfigurationsPanel(getTable(), getLauncherInterface().getTranslator(), getLauncherInterface());
		}
		return konfigPanel;
	}

	public AscTable<T> getTable() {
		if (table == null) {
			// Built unsorted, with automatic filtering, row heights that follow the renderers,
			// freezable columns and column reordering allowed.
			table = new GenericTableBuilder<T>(getLauncherInterface(), getTranslator())
					.sorted(false)
					.autoFilter().considerRendererHeight().freezable().reorderingAllowed(true).get();
		}
		return table;
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}

}
