/*
 * Builds a Swing panel that edits holiday entries: a filterable, reorderable table with its
 * configuration row sits above a form with name, type, a day-and-month date and two optional
 * validity years. A vertical split pane holds both halves. Every component comes from a lazy
 * getter that creates it once and caches it, so the layout and any caller of the getters work on
 * the same instances. The constructor must set launcher and translator before createLayout runs,
 * since the layout calls those getters.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

import javax.swing.border.EmptyBorder;

public class UebersichtFeiertageLandesteilPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private AscTable<?> tableFeiertage;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldTyp;
	private AscTextField<DateUtil> textFieldDatum;
	private AscTextField<DateUtil> textFieldGueltigAb;
	private AscTextField<DateUtil> textFieldGueltigBis;

	/**
	 * Both fields must be set before createLayout, because every getter the layout calls uses
	 * translator and launcher.
	 */
	public UebersichtFeiertageLandesteilPanel(LauncherInterface launcher) {
		super(launcher);

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		createLayout();
	}

	/**
	 * Created once and then reused, which matters because createLayout asks for the table twice.
	 */
	public AscTable<?> getTableFeiertage() {
		if (tableFeiertage == null) {
			tableFeiertage = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true)
					.autoFilter().get();
		}
		return tableFeiertage;
	}

	public AscTextField<String> getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
		}
		return textFieldName;
	}

	public AscTextField<String> getTextFieldTyp() {
		if (textFieldTyp == null) {
			textFieldTyp = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldTyp.setCaption(translator.translate("Typ"));
		}
		return textFieldTyp;
	}

	public AscTextField<DateUtil> getTextFieldDatum() {
		if (textFieldDatum == null) {
			// The pattern dd.MM. covers only day and month, for example 24.12., with no year part.
			textFieldDatum = new TextFieldBuilderDatum(getRRMHandler(), translator).format(new SimpleDateFormat("dd.MM.")).get();

			textFieldDatum.setCaption(translator.translate("Datum"));
		}
		return textFieldDatum;
	}

	public AscTextField<DateUtil> getTextFieldGueltigAb() {
		if (textFieldGueltigAb == null) {
			// A year-only pattern that matches the JJJJ hint in the caption; nullAllowed(true)
			// lets the field stay empty.
			textFieldGueltigAb = new TextFieldBuilderDatum(getRRMHandler(), translator).format(new SimpleDateFormat("yyyy")).nullAllowed(true).get();
			textFieldGueltigAb.setCaption(translator.translate("gültig ab (JJJJ)"));
		}
		return textFieldGueltigAb;
	}

	public AscTextField<DateUtil> getTextFieldGueltigBis() {
		if (textFieldGueltigBis == null) {
			textFieldGueltigBis = new TextFieldBuilderDatum(getRRMHandler(), translator)
					.format(new SimpleDateFormat("yyyy"))
					.nullAllowed(true)
					.get();
			textFieldGueltigBis.setCaption(translator.translate("gültig bis (JJJJ)"));
		}
		return textFieldGueltigBis;
	}

	private void createLayout() {
		// The configuration panel and the scroll pane below both call getTableFeiertage, and the
		// caching getter hands them the same table.
		final TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(getTableFeiertage(), translator, launcher);

		final JMABPanel panelTabelle;
		{
			// The configuration row takes its preferred height; the table gets the rest of the
			// height.
			double[][] layout = {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL } };
			final TableLayout tableLayoutTabelle = new TableLayout(layout);
			tableLayoutTabelle.setHGap(3);
			tableLayoutTabelle.setVGap(3);

			panelTabelle = new JMABPanel(launcher);
			panelTabelle.setLayout(tableLayoutTabelle);
			panelTabelle.setBorder(new EmptyBorder(SPACE_INSETS));
			panelTabelle.add(panelTabellenKonfiguration, "0,0");
			// The table goes into a JMABScrollPane made on the spot; no field keeps it, so no
			// getter gives access to it.
			panelTabelle.add(new JMABScrollPane(launcher, getTableFeiertage()), "0,1");
		}

		final JMABPanel panelNameKurzel;
		{
			// The relative column widths 0.2, 0.05 and 0.25 add up to half the panel width, and
			// the three rows take their preferred heights.
			final double[][] layout = { { 0.2, 0.05, 0.25 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED} };
			final TableLayout tableLayoutNameKurzel = new TableLayout(layout);
			tableLayoutNameKurzel.setHGap(3);
			tableLayoutNameKurzel.setVGap(3);

			panelNameKurzel = new JMABPanel(launcher);
			panelNameKurzel.setLayout(tableLayoutNameKurzel);
			panelNameKurzel.setBorder(new EmptyBorder(SPACE_INSETS));

			// Constraints read first column, first row, last column, last row, so Name spans all
			// three columns of row 0; all five fields are placed with no condition.
			panelNameKurzel.add(getTextFieldName(), "0, 0, 2, 0");
			panelNameKurzel.add(getTextFieldTyp(), "0, 1");
			panelNameKurzel.add(getTextFieldDatum(), "1, 1, 2, 1");
			panelNameKurzel.add(getTextFieldGueltigAb(), "0, 2, 1, 2");
			panelNameKurzel.add(getTextFieldGueltigBis(), "2, 2");
		}

		final JMABSplitPane splitPane;
		{
			splitPane = new JMABSplitPane(launcher, JMABSplitPane.VERTICAL_SPLIT);
			splitPane.setFraction(0.5);
			splitPane.observeDividerSlide(false);
			splitPane.setTopComponent(panelTabelle);
			splitPane.setBottomComponent(panelNameKurzel);
		}

		// CENTER of a BorderLayout gives the split pane all the space of this panel.
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
}
