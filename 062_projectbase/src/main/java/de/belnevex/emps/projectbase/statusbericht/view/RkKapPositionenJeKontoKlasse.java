/*
 * Builds a read-only view with two areas: a column of three stacked info panels on the left and a
 * table with a side button strip in the centre. Each component is created lazily by its getter and
 * cached. The constructor's call to initLayout pulls every panel through its getter, so all fields
 * are filled once construction ends, and later calls return the same instances. All eight Double
 * fields are built non-editable, so values can reach them only through code that fetches them with
 * the public getters.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BoxLayout;

/**
 * Ansicht der Kapazitaetspositionen je Kontoklasse mit Info-Panel (Plankosten, aktueller Stand, Prognose) und Tabelle.
 */
public class RkKapPositionenJeKontoKlasse extends JMABPanel {

	private static final long serialVersionUID = 2455678185785250723L;

	/**
	 * Passed to every component and builder; it also supplies the translator and the module
	 * property set used by the table.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	@SuppressWarnings("unused")
	private final Window window;

	private JMABPanel infoPanel;

	private JMABPanel plankostenPanel;
	private AscTextField<Double> planKostenTextField;
	private AscTextField<Double> plankostenVerteiltTextField;
	private AscTextField<Double> plankostenNichtVerteiltTextField;

	private JMABPanel aktuellerStandPanel;
	private AscTextField<Double> istKostenTextField ;
	private AscTextField<Double> obligoTextField;

	private JMABPanel prognosePanel;
	private AscTextField<Double> verteiltePrognGesamtkostenTextField;
	private AscTextField<Double> verteiltePrognMehrkostenTextField;
	private AscTextField<Double> verteiltePrognRestkostenTextField;


	private JMABPanel tablePanel;
	private AscScrollPane tableScrollPane;
	private AscTable<Object> table;

	private JMABPanel buttonPanel;




	/**
	 * Both fields are assigned before initLayout runs, because the getters it triggers read
	 * launcher and module; reversing the order would hand null to every component.
	 */
	public RkKapPositionenJeKontoKlasse(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		initLayout();
	}


	/**
	 * WEST gives the info column its preferred width, and CENTER gives the table panel all the
	 * remaining space.
	 */
	private void initLayout() {
		setLayout(new BorderLayout());
		add(getInfoPanel(), BorderLayout.WEST);
		add(getTablePanel(), BorderLayout.CENTER);
	}




	// ****************************************************************
	// INFO-PANEL
	// ****************************************************************

	public JMABPanel getInfoPanel() {
		// The null check builds the panel and adds its three children only on the first call, so
		// repeated calls never add them twice.
		if (infoPanel == null) {
			infoPanel = new JMABPanel(launcher);
			// PAGE_AXIS stacks the children top to bottom in the order they are added: plan costs,
			// then current state, then forecast.
			infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));
			infoPanel.add(getPlankostenPanel());
			infoPanel.add(getAktuellerStandPanel());
			infoPanel.add(getPrognosePanel());
		}
		return infoPanel;
	}

	/***************************************************************************************************************
	 * PlanKostenPanel gibt Auskunft ueber die Plankosten der Kapazitaetsposition
	 ***************************************************************************************************************/

	public JMABPanel getPlankostenPanel() {
		if (plankostenPanel == null) {
			plankostenPanel = new JMABPanel(launcher);
			// One FILL column and three PREFERRED rows; the constraint strings below read as
			// "column,row", so "0,2" places a field in column 0, third row.
			double kolon[][] = {{JxTableLayout.FILL},
					{		    JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED
			}};
			plankostenPanel.setLayout(new JxTableLayout(kolon));

			// The first call here also creates the distributed and not-distributed fields, whose
			// getters appear further down.
			plankostenPanel.add(getPlanKostenTextField(), "0,0");
			plankostenPanel.add(getVerteiltTextField(), "0,1");
			plankostenPanel.add(getNichtVerteiltTextField(), "0,2");
		}
		return plankostenPanel;
	}

	public AscTextField<Double> getPlanKostenTextField() {
		if (planKostenTextField == null) {
			// Each of the eight Double fields is built the same way, with a floating-point builder
			// given the launcher and its translator and set to editable(false), so the user can
			// read the value but not type into it.
			planKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return planKostenTextField;
	}

	/***************************************************************************************************************
	 * AktuellerStandPanel gibt Auskunft ueber den aktuellen Status fuer diese Kapazitaetsposition
	 ***************************************************************************************************************/

	public JMABPanel getAktuellerStandPanel() {
		if (aktuellerStandPanel == null) {
			aktuellerStandPanel = new JMABPanel(launcher);
			// One FILL column with two PREFERRED rows: row 0 for the actual-costs field and row 1
			// for the obligo field.
			double kolon[][] = {{JxTableLayout.FILL},
					{JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED
			}};
			aktuellerStandPanel.setLayout(new JxTableLayout(kolon));
			aktuellerStandPanel.add(getIstKostenTextField(), "0,0");
			aktuellerStandPanel.add(getObligoTextField(), "0,1");
		}
		return aktuellerStandPanel;
	}

	public AscTextField<Double> getIstKostenTextField() {
		if (istKostenTextField == null) {
			istKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return istKostenTextField;
	}

	public AscTextField<Double> getObligoTextField() {
		if (obligoTextField == null) {
			obligoTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return obligoTextField;
	}

	public AscTextField<Double> getNichtVerteiltTextField() {
		if (plankostenNichtVerteiltTextField == null) {
			plankostenNichtVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return plankostenNichtVerteiltTextField;
	}

	public AscTextField<Double> getVerteiltTextField() {
		if (plankostenVerteiltTextField == null) {
			plankostenVerteiltTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return plankostenVerteiltTextField;
	}

	/***************************************************************************************************************
	 * Prognose-Panel
	 ***************************************************************************************************************/

	public JMABPanel getPrognosePanel() {
		if (prognosePanel == null) {
			prognosePanel = new JMABPanel(launcher);

			// The same single-column grid as the plan cost panel, with three rows filled in the
			// order of the calls below.
			double kolon[][] = {{JxTableLayout.FILL},
					{JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED
			}};
			prognosePanel.setLayout(new JxTableLayout(kolon));
			prognosePanel.add(getVerteiltePrognGesamtkostenTextField(), "0,0");
			prognosePanel.add(getVerteiltePrognMehrkostenTextField(), "0,1");
			prognosePanel.add(getVerteiltePrognRestkostenTextField(), "0,2");

		}
		return prognosePanel;
	}

	public AscTextField<Double> getVerteiltePrognGesamtkostenTextField() {
		if (verteiltePrognGesamtkostenTextField == null) {
			verteiltePrognGesamtkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return verteiltePrognGesamtkostenTextField;
	}

	public AscTextField<Double> getVerteiltePrognMehrkostenTextField() {
		if (verteiltePrognMehrkostenTextField == null) {
			verteiltePrognMehrkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return verteiltePrognMehrkostenTextField;
	}

	public AscTextField<Double> getVerteiltePrognRestkostenTextField() {
		if (verteiltePrognRestkostenTextField == null) {
			verteiltePrognRestkostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
		}
		return verteiltePrognRestkostenTextField;
	}



	// ****************************************************************
	// TABLE-PANEL
	// ****************************************************************

	public JMABPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(launcher);

			// Three columns and one FILL row: the scroll pane takes column 0 and whatever width is
			// left, the button strip sits in the fixed column of 23, and column 2 receives no
			// component.
			double[][] kolon = {{	
				JxTableLayout.FILL,
				23,
				0},
				{JxTableLayout.FILL}};

			tablePanel.setLayout(new JxTableLayout(kolon));
			tablePanel.add(getTableScrollPane(), "0,0");
			tablePanel.add(getButtonPanel(), "1,0");
		}
		return tablePanel;
	}

	public AscScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			// The scroll pane wraps the result of getTable, so the table is created here at the
			// latest.
			tableScrollPane = new AscScrollPane(getTable());
		}
		return tableScrollPane;
	}

	public AscTable<Object> getTable() {
		if (table == null) {
			// The table is auto-filtered and sorted. The module's property set and this class's
			// canonical name go to settings together with saveColumns(true), so renaming or moving
			// the class changes the key the column settings are found under.
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).autoFilter().sorted(true).
					settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName()).
					saveColumns(true).get();
		}
		return table;
	}



	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// No buttons are added here; anything later added through this getter stacks
			// vertically.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
		}
		return buttonPanel;
	}


}
