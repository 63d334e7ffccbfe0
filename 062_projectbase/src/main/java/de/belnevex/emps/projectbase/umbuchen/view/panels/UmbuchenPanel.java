/*
 * Builds a read-only Swing view for moving validated hour bookings onto a target. It has a top
 * strip with the target's number, name and runtime dates, and two side-by-side boxes with effort
 * durations and costs. Each box shows plan, actual, remaining, still bookable and the sum for the
 * selection. A table of ValidierteStundenbuchung rows fills the rest. Every component is created
 * lazily by its getter on the first call and cached in a field, so initLayout builds the tree once
 * and later getter calls return the same instances; this class itself never writes values into the
 * fields or rows into the table.
 */
package de.belnevex.emps.projectbase.umbuchen.view.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;

import javax.swing.border.TitledBorder;

public class UmbuchenPanel extends JMABPanel {

	private static final long serialVersionUID = 4471983485065093460L;
	/**
	 * Passed to every component that is built here; it also supplies the translator and the module
	 * properties.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	/**
	 * Each component field stays null until its getter runs for the first time; the getters test
	 * for null to decide whether to build, so never assign these fields directly.
	 */
	private JMABScrollPane tableScrollPane;
	private AscTable<ValidierteStundenbuchung> table;
	private JMABPanel basisPanel;
	private AscTextField<String> nummerTextField;
	private AscTextField<String> nameTextField;
	private AscTextField<DateUtil> startDatumextField;
	private AscTextField<DateUtil> endDatumextField;
	private JMABPanel arbeitsaufwandPanel;
	private AscTextField<Duration> arbeitsaufwandPlanTextField;
	private AscTextField<Duration> arbeitsaufwandIstTextField;
	private AscTextField<Duration> arbeitsaufwandRestTextField;
	private AscTextField<Duration> arbeitsaufwandNochBuchbarTextField;
	private AscTextField<Duration> arbeitsaufwandUmbuchenTextField;
	private JMABPanel kostenPanel;
	private AscTextField<Double> kostenPlanTextField;
	private AscTextField<Double> kostenIstTextField;
	private AscTextField<Double> kostenRestTextField;
	private AscTextField<Double> kostenNochBuchbarTextField;
	private AscTextField<Double> kostenUmbuchenTextField;

	/**
	 * The fields must be assigned before initLayout runs, because every getter it triggers
	 * dereferences launcher; reversing the order would throw a NullPointerException.
	 */
	public UmbuchenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		// Two equal fill columns and three rows: two rows of preferred height, then a fill row, so
		// the table takes all leftover height. Constraints read "column,row" or
		// "col1,row1,col2,row2" for a span.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		// "0,0,1,0" spans the basis box across both columns of the top row.
		add(getBasisPanel(), "0,0,1,0");
		// The effort box sits in the left column and the cost box in the right column of row 1, so
		// each gets half the width.
		add(getArbeitsaufwandPanel(), "0,1");
		add(getKostenPanel(), "1,1");
		add(getTableScrollPane(), "0,2,1,2");
	}

	/**
	 * Calling getTable here ensures the table exists before the scroll pane wraps it.
	 */
	private JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	public AscTable<ValidierteStundenbuchung> getTable() {
		if (table == null) {
			// The table is unsorted and auto-filtered, and its columns can be reordered. Column
			// state is tied to the key "UMBUCHEN_TABLE" in the properties obtained for "MPM", so
			// renaming either string detaches it from previously stored settings.
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.considerRendererHeight()
					.sorted(false)
					.autoFilter()
					.reorderingAllowed(true)
					.saveColumns(true)
					.settings(launcher.getPropertiesForModule("MPM"),
							"UMBUCHEN_TABLE")
					.get();
		}
		return table;
	}

	public JMABPanel getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new JMABPanel(launcher);
			basisPanel.setBorder(new TitledBorder(tr("Umbuchungs-Ziel: Basis")));
			// Five equal columns in one row. The name field spans columns 1 to 2 ("1,0,2,0"), so
			// it gets two fifths of the width, while the number, start and end fields get one
			// fifth each.
			basisPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			basisPanel.add(getNummerTextField(), "0,0");
			basisPanel.add(getNameTextField(), "1,0,2,0");
			basisPanel.add(getStartDatumextField(), "3, 0");
			basisPanel.add(getEndDatumextField(), "4,0");
		}
		return basisPanel;
	}

	/**
	 * The same pattern repeats in every field getter: a typed builder with a translated caption,
	 * editing switched off, then a tooltip given as a title plus an explanatory body.
	 */
	public AscTextField<String> getNummerTextField() {
		if (nummerTextField == null) {
			nummerTextField = new TextFieldBuilderText(launcher,
					launcher.getTranslator()).caption(tr("Nummer")).editable(false).get();
			nummerTextField.setToolTipText(tr("Nummer"),
					tr("Die Nummer des Umbuchungs-Ziels"));
		}
		return nummerTextField;
	}

	public AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(launcher,
					launcher.getTranslator()).caption(tr("Name")).editable(false).get();
			nameTextField.setToolTipText(tr("Name"),
					tr("Der Name des Umbuchungs-Ziels"));
		}
		return nameTextField;
	}

	/**
	 * Date fields come from TextFieldBuilderDatum and are typed to DateUtil.
	 */
	public AscTextField<DateUtil> getStartDatumextField() {
		if (startDatumextField == null) {
			startDatumextField = new TextFieldBuilderDatum(launcher,
					launcher.getTranslator()).caption(tr("Laufzeit Start")).editable(false).get();
			startDatumextField.setToolTipText(tr("Laufzeit Start"),
					tr("Das Start-Datum des Umbuchungs-Ziels"));
		}
		return startDatumextField;
	}

	public AscTextField<DateUtil> getEndDatumextField() {
		if (endDatumextField == null) {
			endDatumextField = new TextFieldBuilderDatum(launcher,
					launcher.getTranslator()).caption(tr("Laufzeit Ende")).editable(false).get();
			endDatumextField.setToolTipText(tr("Laufzeit Ende"),
					tr("Das End-Datum des Umbuchungs-Ziels"));
		}
		return endDatumextField;
	}

	public JMABPanel getArbeitsaufwandPanel() {
		if (arbeitsaufwandPanel == null) {
			arbeitsaufwandPanel = new JMABPanel(launcher);
			arbeitsaufwandPanel.setBorder(new TitledBorder(tr("Umbuchungs-Ziel: Arbeitsaufwand")));
			// Same five-column grid as the cost box. Both boxes add plan, actual, remaining, still
			// bookable and selected sum in that order, so matching quantities line up vertically
			// across the two halves.
			arbeitsaufwandPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			arbeitsaufwandPanel.add(getArbeitsaufwandPlanTextField(), "0,0");
			arbeitsaufwandPanel.add(getArbeitsaufwandIstTextField(), "1,0");
			arbeitsaufwandPanel.add(getArbeitsaufwandRestTextField(), "2,0");
			arbeitsaufwandPanel.add(getArbeitsaufwandNochBuchbarTextField(), "3,0");
			arbeitsaufwandPanel.add(getArbeitsaufwandUmbuchenTextField(), "4,0");
		}
		return arbeitsaufwandPanel;
	}

	/**
	 * Effort fields come from TextFieldBuilderDuration and are typed to Duration, unlike the
	 * Double cost fields below.
	 */
	public AscTextField<Duration> getArbeitsaufwandPlanTextField() {
		if (arbeitsaufwandPlanTextField == null) {
			arbeitsaufwandPlanTextField = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption(tr("Plan")).editable(false).get();
			arbeitsaufwandPlanTextField.setToolTipText(tr("Plan"), tr("Geplanter Arbeitsaufwand (Effektiver Plan)"));
		}
		return arbeitsaufwandPlanTextField;
	}

	public AscTextField<Duration> getArbeitsaufwandIstTextField() {
		if (arbeitsaufwandIstTextField == null) {
			arbeitsaufwandIstTextField = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption(tr("Ist")).editable(false).get();
			arbeitsaufwandIstTextField.setToolTipText(tr("Ist"), tr("Geleisteter Arbeitsaufwand"));
		}
		return arbeitsaufwandIstTextField;
	}

	public AscTextField<Duration> getArbeitsaufwandRestTextField() {
		if (arbeitsaufwandRestTextField == null) {
			arbeitsaufwandRestTextField = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption(tr("Noch zu leisten")).editable(false).get();
			arbeitsaufwandRestTextField.setToolTipText(tr("Noch zu leisten"), tr("Noch zu leistender Arbeitsaufwand gemäß dem Plan"));
		}
		return arbeitsaufwandRestTextField;
	}

	public AscTextField<Duration> getArbeitsaufwandNochBuchbarTextField() {
		if (arbeitsaufwandNochBuchbarTextField == null) {
			arbeitsaufwandNochBuchbarTextField = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption(tr("Noch buchbar")).editable(false).get();
			// Here the tooltip title adds "(Buchungsbeschränkung)", so it differs from the
			// caption, whereas the other fields reuse the caption as the title.
			arbeitsaufwandNochBuchbarTextField.setToolTipText(tr("Noch buchbar (Buchungsbeschränkung)"), tr("Der noch buchbare Arbeitsaufwand"));
		}
		return arbeitsaufwandNochBuchbarTextField;
	}

	public AscTextField<Duration> getArbeitsaufwandUmbuchenTextField() {
		if (arbeitsaufwandUmbuchenTextField == null) {
			// The field is named for the rebooking, but its caption and tooltip describe the sum
			// of effort over the selected table rows.
			arbeitsaufwandUmbuchenTextField = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption(tr("Selektiert: Summe")).editable(false).get();
			arbeitsaufwandUmbuchenTextField.setToolTipText(tr("Selektiert: Summe"), tr("Der Arbeitsaufwand der selektieren Stundenbuchungen"));
		}
		return arbeitsaufwandUmbuchenTextField;
	}

	public JMABPanel getKostenPanel() {
		if (kostenPanel == null) {
			kostenPanel = new JMABPanel(launcher);
			kostenPanel.setBorder(new TitledBorder(tr("Umbuchungs-Ziel: Kosten")));
			// Five equal fill columns in one row, matching the effort box's grid so that both
			// halves are laid out alike.
			kostenPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			kostenPanel.add(getKostenPlanTextField(), "0,0");
			kostenPanel.add(getKostenIstTextField(), "1,0");
			kostenPanel.add(getKostenRestTextField(), "2,0");
			kostenPanel.add(getKostenNochBuchbarTextField(), "3,0");
			kostenPanel.add(getKostenUmbuchenTextField(), "4,0");
		}
		return kostenPanel;
	}

	/**
	 * Cost fields come from TextFieldBuilderFloatingPoint and hold Double values; the tooltips
	 * limit them to costs from own services.
	 */
	public AscTextField<Double> getKostenPlanTextField() {
		if (kostenPlanTextField == null) {
			kostenPlanTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).caption(tr("Plan")).editable(false).get();
			kostenPlanTextField.setToolTipText(tr("Plan"), tr("Geplante Kosten aus eigenen Dienstleistungen (Effektiver Plan)"));
		}
		return kostenPlanTextField;
	}

	public AscTextField<Double> getKostenIstTextField() {
		if (kostenIstTextField == null) {
			kostenIstTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).caption(tr("Ist")).editable(false).get();
			kostenIstTextField.setToolTipText(tr("Ist"), tr("Ist-Kosten aus eigenen Dienstleistungen"));
		}
		return kostenIstTextField;
	}

	public AscTextField<Double> getKostenRestTextField() {
		if (kostenRestTextField == null) {
			kostenRestTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).caption(tr("Noch offen")).editable(false).get();
			kostenRestTextField.setToolTipText(tr("Noch offen"), tr("Noch offene Kosten aus eigenen Dienstleistungen gemäß dem Plan"));
		}
		return kostenRestTextField;
	}

	public AscTextField<Double> getKostenNochBuchbarTextField() {
		if (kostenNochBuchbarTextField == null) {
			kostenNochBuchbarTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).caption(tr("Noch buchbar")).editable(false).get();
			// The tooltip describes this value as the maximum cost that can still be booked onto
			// the element.
			kostenNochBuchbarTextField.setToolTipText(tr("Noch buchbar (Buchungsbeschränkung)"), tr("Die Kosten auf eigenen Dienstleistungen, die maximal auf dieses Element gebucht werden können"));
		}
		return kostenNochBuchbarTextField;
	}

	public AscTextField<Double> getKostenUmbuchenTextField() {
		if (kostenUmbuchenTextField == null) {
			// This is the cost counterpart of the selected effort sum and reuses the same caption
			// "Selektiert: Summe".
			kostenUmbuchenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).caption(tr("Selektiert: Summe")).editable(false).get();
			kostenUmbuchenTextField.setToolTipText(tr("Selektiert: Summe"), tr("Die Kosten der selektieren Stundenbuchungen"));
		}
		return kostenUmbuchenTextField;
	}

	/**
	 * The German text serves as the lookup key for translation. The translator is fetched from the
	 * launcher on each call rather than held in a field, so every caption and tooltip goes through
	 * whichever translator the launcher returns at build time.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
