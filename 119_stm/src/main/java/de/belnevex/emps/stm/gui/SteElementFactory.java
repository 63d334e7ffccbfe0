/*
 * Central factory for the Swing components of the STM screens: each static method builds one
 * component from the shared launcher. Each applies the caption, selection mode, column count or
 * required-field settings that the panels in this package expect. All three tables come from
 * GenericTableBuilder with sorting off, auto-filter and automatic column widths. They differ only
 * in row type, restSpalte index and selection mode. Because the launcher is read at each call, it
 * must be assigned before any panel is constructed, and components already built keep the launcher
 * reference they were given.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldBuilderUhrzeitTimeUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class SteElementFactory {

	/**
	 * Public and non-final. Reassigning it affects only components created afterwards, because
	 * each factory method reads it at call time and passes that reference into the new component.
	 */
	public static LauncherInterface theLauncher = new TestLauncherInterface();
	public static ModuleInterface theModule = new TestModuleInterface();

	public static JPanel createModulPanel() {
		return new FormEmpty("STE", theLauncher);
	}

	public static ComponentTree createGroupBar() {
		// Builds the tree from the launcher's module properties for STE under the key STE_TREE.
		return new ComponentTree(theLauncher, "STE_TREE", theLauncher.getPropertiesForModule("STE"));
	}

	public static AscTable<StmJob> createJTable() {
		AscTable<StmJob> ascTable = new GenericTableBuilder<StmJob>(theLauncher, theLauncher.getTranslator()).sorted(false).autoFilter().restSpalte(2)
				.automaticColumnWidth().get();
		// Single selection lets at most one job row be selected at a time, whereas the role and
		// Termin tables below allow multiple intervals.
		ascTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return ascTable;
	}

	public static AscTable<XStmJobFirmenrollePerson> createRollenTable() {
		AscTable<XStmJobFirmenrollePerson> ascTable = new GenericTableBuilder<XStmJobFirmenrollePerson>(theLauncher, theLauncher.getTranslator())
				.sorted(false).autoFilter().restSpalte(0).automaticColumnWidth().get();
		ascTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return ascTable;
	}

	public static AscTable<StmJobTermin> createTerminTable() {
		AscTable<StmJobTermin> ascTable = new GenericTableBuilder<StmJobTermin>(theLauncher, theLauncher.getTranslator()).sorted(false).autoFilter().restSpalte(2)
				.automaticColumnWidth().get();
		ascTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return ascTable;
	}

	public static JButton createButton() {
		return new JMABButton(theLauncher);
	}

	public static DynamicTabbedPane createDynamicJobTabbedPane() {
		// Each call builds a fresh job table through createJTable and wraps it in a model, which
		// receives the module properties for STE and the key stmDynamicTabbedPane.
		// NewStmPanel.getTable depends on this exact model type to get the table back.
		return new DynamicTabbedPane(theLauncher, theLauncher.getTranslator(),
				new DynamicTabbedPaneModelAscTable(createJTable(), theLauncher.getTranslator(), theLauncher, theLauncher.getPropertiesForModule("STE"),
						"stmDynamicTabbedPane"));
	}

	public static AscTextField<String> createTextFieldString() {
		return new TextFieldBuilderText(theLauncher, theLauncher.getTranslator()).visibleColumns(10).get();
	}

	public static AscTextField<String> createTextFieldString(String caption) {
		// Starts from the plain builder with 10 visible columns and then sets the caption. Callers
		// such as NameAktivPanel can still change the width with setColumns.
		AscTextField<String> textField = createTextFieldString();
		textField.setCaption(caption);
		return textField;
	}

	public static AscTextField<Integer> createTextFieldInteger(String caption, int minValue) {
		return new TextFieldBuilderInteger(theLauncher, theLauncher.getTranslator()).minValue(minValue).caption(caption).get();
	}

	public static AscSingleDatePanel createSingleDatePanel(String caption, boolean pflichtfeld) {
		AscSingleDatePanel datePanel = new AscSingleDatePanel(theLauncher, theLauncher.getTranslator(), theLauncher.getGraphic(), theLauncher.getColors());
		datePanel.setCaption(caption);
		// A required field rejects null and carries the Pflichtfeld flag, so for pflichtfeld=true
		// nullAllowed becomes false. For false, null is allowed and the flag is off.
		// createUhrzeitPanel applies the same pairing.
		datePanel.setNullAllowed(!pflichtfeld);
		datePanel.setIsPflichtFeld(pflichtfeld);
		return datePanel;
	}

	public static AscTextField<TimeUtil> createUhrzeitPanel(String caption, boolean pflichtfeld) {
		AscTextField<TimeUtil> textField = new TextFieldBuilderUhrzeitTimeUtil(theLauncher, theLauncher.getTranslator()).caption(caption).nullAllowed(!pflichtfeld)
				.get();
		textField.setIsPflichtFeld(pflichtfeld);
		return textField;
	}

	public static AscComboBox createAscComboBox(String caption, ComboBoxEditMode editMode) {
		AscComboBox ascComboBox = new AscComboBox(theLauncher);
		ascComboBox.setCaption(caption);
		ascComboBox.setEditMode(editMode);
		return ascComboBox;
	}

	public static JMABCheckBox createJCheckBox(String text, String caption) {
		// Returned through the declared type JMABCheckBox, a supertype of AscCheckBox, so callers
		// see only JMABCheckBox's methods unless they cast.
		AscCheckBox checkBox = new AscCheckBox(theLauncher, text);
		// The null inner border means the compound border adds only the outer 14 px of empty space
		// above the box.
		checkBox.setBorder(new CompoundBorder(new EmptyBorder(14, 0, 0, 0), null));
		checkBox.setCaption(caption);
		return checkBox;
	}

	public static JMABLabel createJLabel(String text) {
		return new JMABLabel(theLauncher, text);
	}

	public static JMABScrollPane createJScrollPane(Component viewportView) {
		JMABScrollPane scrollPane = new JMABScrollPane(theLauncher);
		scrollPane.setViewportView(viewportView);
		return scrollPane;
	}

	public static AscTextFieldFileTransfer createFileField(String caption) {
		AscTextFieldFileTransfer fileTransfer = new AscTextFieldFileTransfer(theLauncher, theLauncher.getTranslator(), theLauncher.getGraphic(), true);
		fileTransfer.setCaption(caption);
		// Gives file fields the same 10 visible columns that createTextFieldString gives text
		// fields.
		fileTransfer.setVisibleColumns(10);
		return fileTransfer;
	}
}
