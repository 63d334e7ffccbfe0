/*
 * Builds a Swing panel that edits holiday entries: a filterable, reorderable table with its
 * configuration row sits above a form of text fields, and a vertical split pane holds both halves.
 * Every component is created lazily by a public getter and cached in a field, so the layout and
 * any caller of the getters share the same instances. The constructor stores launcher, translator
 * and landUnterteilt before it calls createLayout, because the layout runs the getters and reads
 * that flag. When landUnterteilt is true, the form shows only name, type and date and leaves out
 * the two validity-year fields.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

import javax.swing.border.EmptyBorder;

public class UebersichtFeiertageLandPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Set once in the constructor; when true, createLayout leaves the two validity-year fields out
	 * of the form.
	 */
	private final boolean landUnterteilt;

	private AscTable<?> tableFeiertage;
	private ScrollpaneWithButtons scrollPaneTableWithButtons;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldTyp;
	private AscTextField<DateUtil> textFieldDatum;
	private AscTextField<DateUtil> textFieldGueltigAb;
	private AscTextField<DateUtil> textFieldGueltigBis;

	/**
	 * Fields are assigned before createLayout because the layout calls getters that use translator
	 * and reads landUnterteilt; in the other order translator.translate would throw on null and
	 * the flag would always read false.
	 */
	public UebersichtFeiertageLandPanel(LauncherInterface launcher, boolean landUnterteilt) {
		super(launcher);

		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.landUnterteilt = landUnterteilt;

		createLayout();
	}

	/**
	 * Built on the first call and cached, so the configuration panel and the scroll pane in
	 * createLayout both wrap this one table instance.
	 */
	public AscTable<?> getTableFeiertage() {
		if (tableFeiertage == null) {
			tableFeiertage = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true)
					.autoFilter().get();
		}
		return tableFeiertage;
	}

	/**
	 * Calling getTableFeiertage here makes sure the table exists before it is wrapped, whichever
	 * getter runs first.
	 */
	public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
		if (scrollPaneTableWithButtons == null) {
			scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher,
					1, translator,
					launcher.getGraphic(),
					translator.translate("Feiertag"), getTableFeiertage());
		}
		return scrollPaneTableWithButtons;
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
			// The pattern dd.MM. holds only a day and a month with no year, for example 03.10.
			textFieldDatum = new TextFieldBuilderDatum(getRRMHandler(), translator).format(new SimpleDateFormat("dd.MM.")).get();
			textFieldDatum.setCaption(translator.translate("Datum"));
		}
		return textFieldDatum;
	}

	public AscTextField<DateUtil> getTextFieldGueltigAb() {
		if (textFieldGueltigAb == null) {
			// The pattern yyyy shows only a year, matching the JJJJ in the caption, and
			// nullAllowed(true) lets the field stay empty.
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
			textFieldGueltigBis
					.setCaption(translator.translate("gültig bis (JJJJ)"));
		}
		return textFieldGueltigBis;
	}

	private void createLayout() {
		final TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(
				getTableFeiertage(), translator, launcher);
		final JMABPanel panelTabelle;
		{
			// The configuration row keeps its own height and the table takes the rest.
			double[][] layout = {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL } };
			final TableLayout tableLayoutTabelle = new TableLayout(layout);
			tableLayoutTabelle.setHGap(3);
			tableLayoutTabelle.setVGap(3);

			panelTabelle = new JMABPanel(launcher);
			panelTabelle.setLayout(tableLayoutTabelle);
			panelTabelle.add(panelTabellenKonfiguration, "0, 0");
			panelTabelle.add(getScrollPaneTableWithButtons(), "0, 1");
			panelTabelle.setBorder(new EmptyBorder(SPACE_INSETS));
		}

		final JMABPanel panelNameTypDatumGueltigAbGueltigBis;
		{
			// The three relative column widths add up to 0.5 of the panel width, and each of the
			// three rows takes its preferred height.
			final double[][] layout = { { 0.2, 0.05, 0.25 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED} };
			final TableLayout tableLayoutNameTypDatumGueltigAbGueltigBis = new TableLayout(
					layout);
			tableLayoutNameTypDatumGueltigAbGueltigBis.setHGap(3);
			tableLayoutNameTypDatumGueltigAbGueltigBis.setVGap(3);

			panelNameTypDatumGueltigAbGueltigBis = new JMABPanel(launcher);
			panelNameTypDatumGueltigAbGueltigBis.setLayout(tableLayoutNameTypDatumGueltigAbGueltigBis);
			panelNameTypDatumGueltigAbGueltigBis.setBorder(new EmptyBorder(SPACE_INSETS));
			// Constraints read first column, first row, last column, last row: Name spans columns
			// 0 to 2 of row 0 and Datum spans columns 1 to 2 of row 1, while Typ takes only column
			// 0.
			panelNameTypDatumGueltigAbGueltigBis.add(getTextFieldName(), "0, 0, 2, 0");
			panelNameTypDatumGueltigAbGueltigBis.add(getTextFieldTyp(), "0, 1");
			panelNameTypDatumGueltigAbGueltigBis.add(getTextFieldDatum(), "1, 1, 2, 1");
			// With landUnterteilt true, row 2 stays empty; the validity getters would still build
			// their fields if called later, but this layout never places them.
			if (!landUnterteilt) {
				panelNameTypDatumGueltigAbGueltigBis.add(getTextFieldGueltigAb(), "0, 2, 1, 2");
				panelNameTypDatumGueltigAbGueltigBis.add(getTextFieldGueltigBis(), "2, 2");
			}
		}

		final JMABSplitPane splitPane;
		{
			splitPane = new JMABSplitPane(launcher, JMABSplitPane.VERTICAL_SPLIT);
			splitPane.setFraction(0.5);
			splitPane.observeDividerSlide(false);
			splitPane.setTopComponent(panelTabelle);
			splitPane.setBottomComponent(panelNameTypDatumGueltigAbGueltigBis);
		}

		// Placing the split pane in CENTER of a BorderLayout lets it take the whole area of this
		// panel.
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
}
