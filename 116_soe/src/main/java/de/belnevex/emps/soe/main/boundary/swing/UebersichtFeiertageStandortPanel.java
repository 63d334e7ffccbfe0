/*
 * Builds a Swing panel that edits holiday entries: a filterable, reorderable table with its
 * configuration row sits above a form with name, type, a day-and-month date, two optional validity
 * years and a Wertigkeit combo box. A vertical split pane holds both halves, with the divider at
 * half height. Every component is made by a public getter that builds it once and caches it, so
 * the layout and outside callers share the same instances. An arrow button with a two-part tooltip
 * is also built lazily by its getter. The constructor sets launcher and translator before
 * createLayout, since the layout calls the getters.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.soe.main.entity.EnumComboBoxModelWithName;
import de.belnevex.emps.soe.main.entity.Wertigkeiten;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

import javax.swing.border.EmptyBorder;

public class UebersichtFeiertageStandortPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private AscTable<?> tableFeiertage;
	private JMABButton buttonGueltigkeitenUebernehmen;
	private ScrollpaneWithButtons scrollPaneTableWithButtons;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldTyp;
	private AscTextField<DateUtil> textFieldDatum;
	private AscTextField<DateUtil> textFieldGueltigAb;
	private AscTextField<DateUtil> textFieldGueltigBis;
	/**
	 * Filled with the constants of the Wertigkeiten enum through the model built in
	 * getComboBoxWertigkeit.
	 */
	private AscComboBox comboBoxWertigkeit;

	/**
	 * The fields must be assigned before createLayout runs, because the getters it calls
	 * dereference translator and launcher.
	 */
	public UebersichtFeiertageStandortPanel(LauncherInterface launcher) {
		super(launcher);

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		createLayout();
	}

	/**
	 * Built on the first call and cached, so the configuration panel and the scroll pane both get
	 * this same table.
	 */
	public AscTable<?> getTableFeiertage() {
		if (tableFeiertage == null) {
			tableFeiertage = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true)
					.autoFilter().get();
		}
		return tableFeiertage;
	}

	/**
	 * Uses the arrow-down icon from the launcher's navigation icons; the tooltip is set as two
	 * translated texts, a short title and a long explanation. That explanation says pressing the
	 * button takes over the validity periods of the country, or of the country part if the country
	 * is divided, overwrites the existing ones and resets the Wertigkeiten.
	 */
	public JMABButton getButtonGueltigkeitenUebernehmen() {
		if (buttonGueltigkeitenUebernehmen == null) {
			buttonGueltigkeitenUebernehmen = new JMABButton(launcher,
					launcher.getGraphic().getIconsForNavigation().getArrowDown());
			buttonGueltigkeitenUebernehmen.setToolTipText(translator.translate("Übergeordnete Gültigkeiten übernehmen"),
					translator.translate("Durch Betätigung dieses Buttons werden die Gültigkeiten des Landes (wenn das Land nicht unterteilt ist) bzw. des Landesteils (wenn das Land unterteilt ist) übernommen und die bisherigen Gültigkeiten überschrieben und die Wertigkeiten zurückgesetzt."));
		}
		return buttonGueltigkeitenUebernehmen;
	}

	/**
	 * Asking getTableFeiertage here creates the table first if no other getter has done so yet.
	 */
	public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
		if (scrollPaneTableWithButtons == null) {
			scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher,
					1, translator,
					launcher.getGraphic(), translator.translate("Feiertag"),
					getTableFeiertage());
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
			// The pattern dd.MM. keeps only day and month, for example 01.05., with no year.
			textFieldDatum = new TextFieldBuilderDatum(getRRMHandler(), translator).format(new SimpleDateFormat("dd.MM.")).get();

			textFieldDatum.setCaption(translator.translate("Datum"));
		}
		return textFieldDatum;
	}

	public AscTextField<DateUtil> getTextFieldGueltigAb() {
		if (textFieldGueltigAb == null) {
			// The year-only pattern matches the JJJJ in the caption, and nullAllowed(true) lets
			// the start year stay empty.
			textFieldGueltigAb = new TextFieldBuilderDatum(getRRMHandler(), translator).format(new SimpleDateFormat("yyyy")).nullAllowed(true).get();
			textFieldGueltigAb.setCaption(translator.translate("gültig ab (JJJJ)"));
		}
		return textFieldGueltigAb;
	}

	public AscTextField<DateUtil> getTextFieldGueltigBis() {
		if (textFieldGueltigBis == null) {
			// Same year-only format as the start field; nullAllowed(true) lets the end year stay
			// empty.
			textFieldGueltigBis = new TextFieldBuilderDatum(getRRMHandler(), translator)
					.format(new SimpleDateFormat("yyyy"))
					.nullAllowed(true)
					.get();
			textFieldGueltigBis
					.setCaption(translator.translate("gültig bis (JJJJ)"));
		}
		return textFieldGueltigBis;
	}

	public AscComboBox getComboBoxWertigkeit() {
		if (comboBoxWertigkeit == null) {
			// The model is built over the Wertigkeiten enum class and gets the translator; the
			// combo box is then bound to the panel's RRM handler in the same way as the text
			// fields.
			EnumComboBoxModelWithName<Wertigkeiten> wertigkeitenModel = new EnumComboBoxModelWithName<Wertigkeiten>(Wertigkeiten.class, false, translator);
			comboBoxWertigkeit = new AscComboBox(getRRMHandler(), wertigkeitenModel);
			comboBoxWertigkeit.setCaption(translator.translate("Wertigkeit"));
		}
		return comboBoxWertigkeit;
	}

	private void createLayout() {
		// The configuration panel and the scroll pane below both take the table from the caching
		// getter, so they work on one instance.
		final TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(
				getTableFeiertage(), translator, launcher);
		final JMABPanel panelTabelle;
		{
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
			panelTabelle.add(getScrollPaneTableWithButtons(), "0,1");
		}

		final JMABPanel panelNameKurzel;
		{
			// Three relative column widths totalling 0.5 of the width; the fourth row exists only
			// to hold the Wertigkeit combo box.
			final double[][] layout = {
					{ 0.2, 0.05, 0.25 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.PREFERRED} };
			final TableLayout tableLayoutNameKurzel = new TableLayout(layout);
			tableLayoutNameKurzel.setHGap(3);
			tableLayoutNameKurzel.setVGap(3);

			panelNameKurzel = new JMABPanel(launcher);
			panelNameKurzel.setLayout(tableLayoutNameKurzel);
			panelNameKurzel.setBorder(new EmptyBorder(SPACE_INSETS));
			// Constraints read first column, first row, last column, last row: Name spans columns
			// 0 to 2 of row 0, Datum columns 1 to 2 of row 1, GueltigAb columns 0 to 1 of row 2.
			panelNameKurzel.add(getTextFieldName(), "0, 0, 2, 0");
			panelNameKurzel.add(getTextFieldTyp(), "0, 1");
			panelNameKurzel.add(getTextFieldDatum(), "1, 1, 2, 1");
			panelNameKurzel.add(getTextFieldGueltigAb(), "0, 2, 1, 2");
			panelNameKurzel.add(getTextFieldGueltigBis(), "2, 2");
			// The combo box takes only column 0 of row 3, the 0.2-wide column.
			panelNameKurzel.add(getComboBoxWertigkeit(), "0, 3");
		}

		final JMABSplitPane splitPane;
		{
			splitPane = new JMABSplitPane(launcher, JMABSplitPane.VERTICAL_SPLIT);
			splitPane.setFraction(0.5);
			splitPane.observeDividerSlide(false);
			splitPane.setTopComponent(panelTabelle);
			splitPane.setBottomComponent(panelNameKurzel);
		}

		// CENTER of a BorderLayout lets the split pane fill this whole panel.
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

}
