/*
 * Builds a read-only Swing view of a cost distribution. On the left is a column of three groups of
 * formatted number fields for plan costs, current state and forecast. On the right is a table next
 * to a narrow vertical button strip. Each component is created lazily by its public getter on
 * first call and cached in a field, so getters can run in any order and later calls return the
 * same instance. The constructor triggers the whole build through initLayout. Nothing here writes
 * values into the non-editable fields or adds buttons; the getters expose them for that.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.view;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.text.NumberFormat;

import javax.swing.BoxLayout;

/**
 * Panel in dem die Kostenverteilung eines {@link SKvProjektElement} dargestellt wird.
 */
public class KostenVerteilungPanel extends JMABPanel {
	/**
	 * Passed to every component constructor and supplies the translator and the module properties.
	 */
	private final LauncherInterface launcher;
	/**
	 * Used only for its name, to look up the properties where the table stores its settings.
	 */
	private final ModuleInterface module;

	/**
	 * Shared by all eight number fields, so every value shows the same format.
	 */
	private final NumberFormat numberFormat;

	private JMABPanel infoPanel;

	private JMABPanel plankostenPanel;
	private AscTextField<Double> planKostenTextField;
	private AscTextField<Double> plankostenVerteiltTextField;
	private AscTextField<Double> plankostenNichtVerteiltTextField;

	private JMABPanel aktuellerStandPanel;
	private AscTextField<Double> istKostenTextField;
	private AscTextField<Double> obligoTextField;

	private JMABPanel prognosePanel;
	private AscTextField<Double> verteiltePrognGesamtkostenTextField;
	private AscTextField<Double> verteiltePrognMehrkostenTextField;
	private AscTextField<Double> verteiltePrognRestkostenTextField;

	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<Object> table;
	private JMABPanel buttonPanel;

	public KostenVerteilungPanel(LauncherInterface launcher, ModuleInterface module, NumberFormat numberFormat) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		// Assigned before initLayout because building the info panel creates the text fields,
		// which read numberFormat; calling initLayout first would hand them null.
		this.numberFormat = numberFormat;

		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		// WEST gives the info column its preferred width, and CENTER gives the table panel all
		// remaining space.
		add(getInfoPanel(), BorderLayout.WEST);
		add(getTablePanel(), BorderLayout.CENTER);
	}

	public JMABPanel getInfoPanel() {
		if(infoPanel == null) {
			infoPanel = new JMABPanel(launcher);
			// One column sized to its preferred width; the three panel rows take their preferred
			// height, the 3-pixel rows between them act as gaps, and the last row takes the leftover
			// height so the panels stay at the top.
			infoPanel.setLayout(new JxTableLayout(new double[][]{
						{JxTableLayout.PREFERRED},
						{JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, JxTableLayout.FILL}
					}));

			// Post-increment places the panels at rows 0, 2 and 4. The extra increments skip gap
			// rows 1 and 3, and the fill row 5 stays empty.
			int rowIndex = 0;
			infoPanel.add(getPlankostenPanel(), "0," + rowIndex++);
			rowIndex++; // für Splitter
			infoPanel.add(getAktuellerStandPanel(), "0," + rowIndex++);
			rowIndex++; // für Splitter
			infoPanel.add(getPrognosePanel(), "0," + rowIndex++);
		}

		return infoPanel;
	}

	public JMABPanel getPlankostenPanel() {
		if(plankostenPanel == null) {
			plankostenPanel = new JMABPanel(launcher);
			// The single FILL column stretches each field to the panel width. The three rows hold
			// plan, distributed and undistributed costs in that order.
			plankostenPanel.setLayout(new JxTableLayout(new double[][]{
						{JxTableLayout.FILL},
						{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
					}));

			int rowIndex = 0;
			plankostenPanel.add(getPlanKostenTextField(), "0," + rowIndex++);
			plankostenPanel.add(getVerteiltTextField(), "0," + rowIndex++);
			plankostenPanel.add(getNichtVerteiltTextField(), "0," + rowIndex++);
		}

		return plankostenPanel;
	}

	public AscTextField<Double> getPlanKostenTextField() {
		if(planKostenTextField == null) {
			// Each number field uses the same chain: shared format, not editable, localized
			// through the launcher's translator.
			planKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return planKostenTextField;
	}

	public JMABPanel getAktuellerStandPanel() {
		if(aktuellerStandPanel == null) {
			aktuellerStandPanel = new JMABPanel(launcher);
			// Two rows: actual costs first, then the Obligo field.
			aktuellerStandPanel.setLayout(new JxTableLayout(new double[][]{
						{JxTableLayout.FILL},
						{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
					}));

			int rowIndex = 0;
			aktuellerStandPanel.add(getIstKostenTextField(), "0," + rowIndex++);
			aktuellerStandPanel.add(getObligoTextField(), "0," + rowIndex++);
		}

		return aktuellerStandPanel;
	}

	public AscTextField<Double> getIstKostenTextField() {
		if(istKostenTextField == null) {
			istKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return istKostenTextField;
	}

	public AscTextField<Double> getObligoTextField() {
		if(obligoTextField == null) {
			obligoTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return obligoTextField;
	}

	/**
	 * Getter name drops the "plankosten" prefix of the field it returns; it backs row 2 of the
	 * plan panel.
	 */
	public AscTextField<Double> getNichtVerteiltTextField() {
		if(plankostenNichtVerteiltTextField == null) {
			plankostenNichtVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return plankostenNichtVerteiltTextField;
	}

	/**
	 * Backs row 1 of the plan panel, between total plan costs and the undistributed amount.
	 */
	public AscTextField<Double> getVerteiltTextField() {
		if(plankostenVerteiltTextField == null) {
			plankostenVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return plankostenVerteiltTextField;
	}

	public JMABPanel getPrognosePanel() {
		if(prognosePanel == null) {
			prognosePanel = new JMABPanel(launcher);
			// Same three-row shape as the plan panel: total, additional and remaining forecast
			// costs.
			prognosePanel.setLayout(new JxTableLayout(new double[][]{
						{JxTableLayout.FILL},
						{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
					}));

			int rowIndex = 0;
			prognosePanel.add(getVerteiltePrognGesamtkostenTextField(), "0," + rowIndex++);
			prognosePanel.add(getVerteiltePrognMehrkostenTextField(), "0," + rowIndex++);
			prognosePanel.add(getVerteiltePrognRestkostenTextField(), "0," + rowIndex++);
		}

		return prognosePanel;
	}

	public AscTextField<Double> getVerteiltePrognGesamtkostenTextField() {
		if(verteiltePrognGesamtkostenTextField == null) {
			verteiltePrognGesamtkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return verteiltePrognGesamtkostenTextField;
	}

	public AscTextField<Double> getVerteiltePrognMehrkostenTextField() {
		if(verteiltePrognMehrkostenTextField == null) {
			verteiltePrognMehrkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return verteiltePrognMehrkostenTextField;
	}

	public AscTextField<Double> getVerteiltePrognRestkostenTextField() {
		if(verteiltePrognRestkostenTextField == null) {
			verteiltePrognRestkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
						.format(numberFormat)
						.editable(false)
						.get();
		}

		return verteiltePrognRestkostenTextField;
	}

	public JMABPanel getTablePanel() {
		if(tablePanel == null) {
			tablePanel = new JMABPanel(launcher);
			// Two columns: the table fills the width, and the button strip is fixed at 23 pixels.
			// A single row fills the full height.
			tablePanel.setLayout(new JxTableLayout(new double[][]{
						{JxTableLayout.FILL, 23},
						{JxTableLayout.FILL}
					}));

			// Constraints here are "column,row", so the scroll pane lands in "0,0" and the button
			// panel in "1,0".
			int columnIndex = 0;
			tablePanel.add(getTableScrollPane(), columnIndex++ + ",0");
			tablePanel.add(getButtonPanel(), columnIndex++ + ",0");
		}

		return tablePanel;
	}

	public JMABScrollPane getTableScrollPane() {
		if(tableScrollPane == null) {
			// Calling getTable here creates the table if it is not yet built, so the scroll pane
			// always wraps the cached instance.
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}

		return tableScrollPane;
	}

	/**
	 * Table mit den {@link SKontoKlasse}n bzw. {@link SKvTeilPosition}en des {@link SKvProjektElement}.
	 * 
	 * @return Table
	 */
	public AscTable<Object> getTable() {
		if(table == null) {
			// Column state is saved in the module's properties, under a key taken from this
			// class's canonical name, so it persists across sessions for every instance of this
			// panel.
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
						.autoFilter()
						.sorted(true)
						.settings(launcher.getPropertiesForModule(module.getModuleName()), this.getClass().getCanonicalName())
						.saveColumns(true)
						.get();
		}

		return table;
	}

	public JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// PAGE_AXIS stacks any added buttons top to bottom inside the 23-pixel column; the
			// panel starts empty.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
		}

		return buttonPanel;
	}
}
