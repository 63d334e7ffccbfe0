/*
 * Builds an editor screen as a vertical split. The top stacks a year selector, a separator, a
 * table configuration panel and the table; the bottom holds the name, begin-date and end-date
 * fields. There is no flag and no button wrapper, so every part is always shown and the table sits
 * in a plain scroll pane. The constructor runs createLayout, which creates each component through
 * its lazy getter, so callers receive the instances that are on screen.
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

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class FerienLandesteilPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;

	private AuswahlJahrPanel auswahlJahrPanel;

	private AscTable<?> tableFerien;
	private AscTextField<String> textFieldName;
	private AscTextField<DateUtil> textFieldDatumBeginn;
	private AscTextField<DateUtil> textFieldDatumEnde;

	public FerienLandesteilPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		// Runs after both final fields are set, because createLayout and the getters it triggers
		// use them.
		createLayout();
	}

	/**
	 * Created on the first call; later calls return the instance that createLayout placed in row 0
	 * of the table area.
	 */
	public AuswahlJahrPanel getAuswahlJahrPanel() {
		if (auswahlJahrPanel == null) {
			auswahlJahrPanel = new AuswahlJahrPanel(launcher);
		}

		return auswahlJahrPanel;
	}

	/**
	 * Unsorted table with reorderable columns and automatic filtering; created once, so the
	 * configuration panel and the scroll pane share it.
	 */
	public AscTable<?> getTableFerien() {
		if (tableFerien == null) {
			tableFerien = new TableBuilder(launcher, translator)
				.sorted(false)
				.reorderingAllowed(true)
				.autoFilter().get();
		}
		return tableFerien;
	}

	public AscTextField<String> getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
		}

		return textFieldName;
	}

	/**
	 * Date in dd.MM.yyyy form that may be left empty; the field gets its own SimpleDateFormat, not
	 * shared with the end field.
	 */
	public AscTextField<DateUtil> getTextFieldDatumBeginn() {
		if (textFieldDatumBeginn == null) {
			textFieldDatumBeginn = new TextFieldBuilderDatum(getRRMHandler(), translator)
				.format(new SimpleDateFormat("dd.MM.yyyy"))
				.nullAllowed(true)
				.get();
			textFieldDatumBeginn.setCaption(translator.translate("Datum Beginn"));
		}

		return textFieldDatumBeginn;
	}

	/**
	 * Same settings as the begin field, placed beside it in row 1 of the input panel.
	 */
	public AscTextField<DateUtil> getTextFieldDatumEnde() {
		if (textFieldDatumEnde == null) {
			textFieldDatumEnde = new TextFieldBuilderDatum(getRRMHandler(), translator)
				.format(new SimpleDateFormat("dd.MM.yyyy"))
				.nullAllowed(true)
				.get();
			textFieldDatumEnde.setCaption(translator.translate("Datum Ende"));
		}

		return textFieldDatumEnde;
	}

	private void createLayout() {
		// Given the table from getTableFerien, the same instance that is later placed in the
		// scroll pane at row 3.
		TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(
				getTableFerien(), translator, launcher);

		JMABPanel panelKalenderJahr = new JMABPanel(launcher);
		panelKalenderJahr.add(new JLabel(), BorderLayout.WEST);
		panelKalenderJahr.add(getAuswahlJahrPanel(), BorderLayout.CENTER);
		panelKalenderJahr.add(new JLabel(), BorderLayout.EAST);

		// Four rows in one column: the year selector, the separator and the configuration panel
		// take their preferred heights, and the table fills the rest. The constraints "0,0" to
		// "0,3" below map onto these rows in order.
		double[][] layout = { { TableLayout.FILL }, { TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.FILL } };
		TableLayout tableLayoutTabelle = new TableLayout(layout);
		tableLayoutTabelle.setHGap(3);
		tableLayoutTabelle.setVGap(3);

		JMABPanel panelTabelle = new JMABPanel(launcher);
		panelTabelle.setLayout(tableLayoutTabelle);
		panelTabelle.setBorder(new EmptyBorder(SPACE_INSETS));
		panelTabelle.add(panelKalenderJahr, "0,0");
		panelTabelle.add(new JSeparator(), "0,1");
		panelTabelle.add(panelTabellenKonfiguration, "0,2");
		panelTabelle.add(new JMABScrollPane(launcher, getTableFerien()), "0,3");

		// Two columns of 0.25 each. The name field spans both columns of row 0 through "0,0,1,0",
		// and the date fields share row 1.
		layout = new double[][] { { 0.25, 0.25 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tableLayoutNameDatumBeginnDatumEnde = new TableLayout(layout);
		tableLayoutNameDatumBeginnDatumEnde.setHGap(3);
		tableLayoutNameDatumBeginnDatumEnde.setVGap(3);

		JMABPanel panelNameDatumBeginnDatumEnde = new JMABPanel(launcher);
		panelNameDatumBeginnDatumEnde.setLayout(tableLayoutNameDatumBeginnDatumEnde);
		panelNameDatumBeginnDatumEnde.setBorder(new EmptyBorder(SPACE_INSETS));

		panelNameDatumBeginnDatumEnde.add(getTextFieldName(), "0,0,1,0");
		panelNameDatumBeginnDatumEnde.add(getTextFieldDatumBeginn(), "0,1");
		panelNameDatumBeginnDatumEnde.add(getTextFieldDatumEnde(), "1,1");
		
		// Puts the table area above the input fields.
		JMABSplitPane splitPane = new JMABSplitPane(launcher, JSplitPane.VERTICAL_SPLIT);
		splitPane.setFraction(0.5);
		splitPane.observeDividerSlide(false);
		splitPane.setTopComponent(panelTabelle);
		splitPane.setBottomComponent(panelNameDatumBeginnDatumEnde);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
}
