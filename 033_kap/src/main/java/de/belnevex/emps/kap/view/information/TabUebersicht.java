/*
 * An overview tab in a scroll pane, with a status tree on top and a collapsible component tree
 * filling the rest. The tree has two nodes: a base-information panel and a table panel. The base
 * panel holds read-only project and cost fields next to three mutually exclusive distribution
 * radio buttons. The table panel holds a table with a summary, plus a diagram button and an Excel
 * export button. Every widget is created lazily by its getter, and the constructor's initLayout
 * builds them all, so the public getters hand back the displayed instances for callers to fill and
 * wire.
 */
package de.belnevex.emps.kap.view.information;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.summary.TableWithSummary;
import de.belnevex.base.ui.table.summary.TableWithSummaryFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableEntry;

import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class TabUebersicht extends JMABScrollPane {

	private final LauncherInterface						launcher;
	private final ModuleInterface						module;
	/**
	 * Kept only so it can be handed to the export button.
	 */
	private final Window								window;

	// Status - Panel
	private InformationComponentTree					statusPanel;

	// Basis Daten Panel
	private JMABPanel									basisPanel;
	private AscTextField<String>						projektNummerTextField;
	private AscTextField<String>						projektNameTextField;
	private AscTextField<Double>						plankostenTextField;
	private AscTextField<Double>						istkostenTextField;
	private AscTextField<Double>						obligoTextField;
	private AscTextField<Double>						prognGesamtkostenTextField;
	private AscTextField<Double>						prognMehrkostenTextField;
	private AscTextField<Double>						prognRestkostenTextField;
	private AscTextField<Double>						plankostenVerteiltTextField;
	private AscTextField<Double>						plankostenNichtVerteiltTextField;

	private JMABPanel									kostenVerteilungPanel;
	private JMABRadioButton								aufUebergeordnetemElementRadioButton;
	private JMABRadioButton								aufDiesemElementRadioButton;
	private JMABRadioButton								aufUntergeordnetenElementenRadioButton;

	// TableWithSummary
	private JMABPanel									tablePanel;
	private JMABPanel									buttonPanel;
	private TableWithSummary<UebersichtTableEntry>		tableWithSummary;
	private AscTable<UebersichtTableEntry>				table;
	private TableExcelExportButton						tableExportButton;
	private JMABButton									diagramButton;

	public TabUebersicht(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		initLayout();
	}

	private void initLayout() {

		final JMABPanel mainPanel = new JMABPanel(launcher);
		// The status tree takes its preferred height, and the component tree fills the remaining
		// height.
		mainPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		final ComponentTree componentTree = new ComponentTree(getRRMHandler(), "TabUebersicht_Componenttree", launcher.getPropertiesForModule(module
				.getModuleName()));

		// The counter places the base-information node at index 0 and the table node at index 1. A
		// node inserted between them must take its index from this counter to keep the order.
		int position = 0;
		componentTree.insertNode(TranslatorTexteKap.UI_BASIS_INFORMATIONEN(true), getBasisPanel(), true, false, -2.0, position++);
		// The node labelled with the cost-distribution text holds the table panel. The
		// distribution radio buttons sit inside the base panel.
		componentTree.insertNode(TranslatorTexteKap.UI_KOSTEN_VERTEILUNG(true), getTablePanel(), true, false, -1.0, position++);

		mainPanel.add(getStatusPanel(), "0,0");
		mainPanel.add(componentTree, "0,1");

		setViewportView(mainPanel);
	}

	public InformationComponentTree getStatusPanel() {
		if (statusPanel == null) {
			// Passes the launcher as its first argument, whereas TabKontoKlasse passes
			// getRRMHandler() here.
			statusPanel = new InformationComponentTree(launcher, launcher.getTranslator(), " ", true);
		}
		return statusPanel;
	}

	private JMABPanel getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new JMABPanel(launcher);
			// The grid has five columns and four rows. Column 0 holds the radio-button group,
			// columns 1 to 3 hold the fields, and the last column fills the spare width so the
			// fields keep their preferred width.
			basisPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, } }));

			// "0,0,0,3" spans column 0 from row 0 through row 3, so the button group sits beside
			// all four rows of fields.
			basisPanel.add(getKostenVerteilungPanel(), "0,0,0,3");

			basisPanel.add(getProjektNummerTextField(), "1,0");
			// The project name spans columns 2 through 3, making it wider than the number field.
			basisPanel.add(getProjektNameTextField(), "2,0,3,0");

			basisPanel.add(getPlankostenTextField(), "1,1");
			basisPanel.add(getPlankostenVerteiltTextField(), "2,1");
			basisPanel.add(getPlankostenNichtVerteiltTextField(), "3,1");

			// Row 2 has only two fields, so column 3 stays empty in that row.
			basisPanel.add(getIstkostenTextField(), "1,2");
			basisPanel.add(getObligoTextField(), "2,2");

			basisPanel.add(getPrognGesamtkostenTextField(), "1,3");
			basisPanel.add(getPrognMehrkostenTextField(), "2,3");
			basisPanel.add(getPrognRestkostenTextField(), "3,3");

		}
		return basisPanel;
	}

	public AscTextField<String> getProjektNummerTextField() {
		if (projektNummerTextField == null) {
			// editable(false) makes the field display-only, so its value changes only through
			// setValue from outside. COLUMNS_FOR_TEXTFIELD is an inherited constant shared by
			// every field here.
			projektNummerTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).editable(false).get();
			projektNummerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return projektNummerTextField;
	}

	public AscTextField<String> getProjektNameTextField() {
		if (projektNameTextField == null) {
			projektNameTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).editable(false).get();
			projektNameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return projektNameTextField;
	}

	public AscTextField<Double> getPlankostenTextField() {
		if (plankostenTextField == null) {
			// Like every numeric field in this class, it is read-only and shows a Double that
			// callers set.
			plankostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			plankostenTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return plankostenTextField;
	}

	public AscTextField<Double> getIstkostenTextField() {
		if (istkostenTextField == null) {
			istkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			istkostenTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return istkostenTextField;
	}

	public AscTextField<Double> getObligoTextField() {
		if (obligoTextField == null) {
			obligoTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			obligoTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return obligoTextField;
	}

	public AscTextField<Double> getPlankostenVerteiltTextField() {
		if (plankostenVerteiltTextField == null) {
			plankostenVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			plankostenVerteiltTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return plankostenVerteiltTextField;
	}

	public AscTextField<Double> getPlankostenNichtVerteiltTextField() {
		if (plankostenNichtVerteiltTextField == null) {
			plankostenNichtVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			plankostenNichtVerteiltTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return plankostenNichtVerteiltTextField;
	}

	public AscTextField<Double> getPrognGesamtkostenTextField() {
		if (prognGesamtkostenTextField == null) {
			prognGesamtkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			prognGesamtkostenTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return prognGesamtkostenTextField;
	}

	public AscTextField<Double> getPrognMehrkostenTextField() {
		if (prognMehrkostenTextField == null) {
			prognMehrkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			prognMehrkostenTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return prognMehrkostenTextField;
	}

	public AscTextField<Double> getPrognRestkostenTextField() {
		if (prognRestkostenTextField == null) {
			prognRestkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			prognRestkostenTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return prognRestkostenTextField;
	}

	public JMABPanel getKostenVerteilungPanel() {
		if (kostenVerteilungPanel == null) {

			// The group is a local variable, but each button's model keeps a reference to it, so
			// it stays alive and lets only one of the three buttons be selected. The null check
			// means the buttons join it only once.
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getAufUebergeordnetemElementRadioButton());
			buttonGroup.add(getAufDiesemElementRadioButton());
			buttonGroup.add(getAufUntergeordnetenElementenRadioButton());

			kostenVerteilungPanel = new JMABPanel(launcher);
			// One column and three rows, holding the buttons from top to bottom in the order they
			// were grouped.
			kostenVerteilungPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
					JxTableLayout.PREFERRED } }));

			kostenVerteilungPanel.add(getAufUebergeordnetemElementRadioButton(), "0,0");
			kostenVerteilungPanel.add(getAufDiesemElementRadioButton(), "0,1");
			kostenVerteilungPanel.add(getAufUntergeordnetenElementenRadioButton(), "0,2");
		}
		return kostenVerteilungPanel;
	}

	public JMABRadioButton getAufDiesemElementRadioButton() {
		if (aufDiesemElementRadioButton == null) {
			aufDiesemElementRadioButton = new JMABRadioButton(launcher);
		}
		return aufDiesemElementRadioButton;
	}

	public JMABRadioButton getAufUntergeordnetenElementenRadioButton() {
		if (aufUntergeordnetenElementenRadioButton == null) {
			aufUntergeordnetenElementenRadioButton = new JMABRadioButton(launcher);
		}
		return aufUntergeordnetenElementenRadioButton;
	}

	public JMABRadioButton getAufUebergeordnetemElementRadioButton() {

		if (aufUebergeordnetemElementRadioButton == null) {
			aufUebergeordnetemElementRadioButton = new JMABRadioButton(launcher);
		}
		return aufUebergeordnetemElementRadioButton;
	}

	private JMABPanel getTablePanel() {

		if (tablePanel == null) {

			tablePanel = new JMABPanel(launcher);
			// The table fills the width, the button strip gets a fixed column of 23, and a
			// trailing column of width zero follows. The single row fills the height.
			tablePanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23, 0.0 }, { JxTableLayout.FILL } }));

			tablePanel.add(getTableWithSummary().getComponent(), "0,0");
			tablePanel.add(getButtonPanel(), "1,0");
		}

		return tablePanel;
	}

	private JMABPanel getButtonPanel() {

		if (buttonPanel == null) {

			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

			buttonPanel.add(getDiagramButton());
			buttonPanel.add(getTableExportButton());

		}
		return buttonPanel;
	}

	public JMABButton getDiagramButton() {
		if (diagramButton == null) {

			diagramButton = new JMABButton(launcher);
			// With hidden action text, an Action assigned later shows only its icon on this
			// button, not its name.
			diagramButton.setHideActionText(true);

		}
		return diagramButton;
	}

	public TableWithSummary<UebersichtTableEntry> getTableWithSummary() {

		if (tableWithSummary == null) {
			// Wraps the same table that getTable returns, so rows loaded through getTable appear
			// in this summary view.
			tableWithSummary = new TableWithSummaryFactory().createTableWithSummary(getTable());
		}
		return tableWithSummary;
	}

	public AscTable<UebersichtTableEntry> getTable() {

		if (table == null) {
			// Reads its settings from the module's properties under this class's canonical name,
			// so renaming or moving the class changes that key.
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).autoFilter().sorted(true)
					.settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName()).saveColumns(true).get();

		}
		return table;
	}

	public TableExcelExportButton getTableExportButton() {
		if (tableExportButton == null) {
			// This is the only place that uses the window handed to the constructor.
			tableExportButton = new TableExcelExportButton(window, launcher);
		}

		return tableExportButton;
	}
}
