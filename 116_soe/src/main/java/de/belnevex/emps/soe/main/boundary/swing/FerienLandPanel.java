/*
 * Builds an editor screen as a vertical split, with a configurable table on top and input fields
 * below. The landUnterteilt flag, fixed at construction, decides the shape. When it is false, a
 * year selector and a separator sit above the table and both date fields appear. When it is true,
 * only the table and the name field are shown. The constructor calls createLayout, which creates
 * components through lazy getters, so those getters later return the instances on screen.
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

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class FerienLandPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Final and read only by createLayout, so the shape of the screen is chosen once per panel.
	 */
	private final boolean landUnterteilt;

	private AuswahlJahrPanel auswahlJahrPanel;

	private AscTable<?> tableFerien;
	private ScrollpaneWithButtons scrollPaneTableWithButtons;
	private AscTextField<String> textFieldName;
	private AscTextField<DateUtil> textFieldDatumBeginn;
	private AscTextField<DateUtil> textFieldDatumEnde;

	public FerienLandPanel(LauncherInterface launcher, boolean landUnterteilt) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.landUnterteilt = landUnterteilt;
		createLayout();
	}

	/**
	 * Can still be called when landUnterteilt is true; the selector is then created on demand but
	 * is never placed in the layout.
	 */
	public AuswahlJahrPanel getAuswahlJahrPanel() {
		if (auswahlJahrPanel == null) {
			auswahlJahrPanel = new AuswahlJahrPanel(launcher);
		}

		return auswahlJahrPanel;
	}

	/**
	 * Unsorted table with reorderable columns and automatic filtering; created once, so the
	 * configuration panel and the button wrapper both work on this one instance.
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

	/**
	 * The layout shows the table only through this wrapper; the caption is the translated
	 * "Feiertag".
	 */
	public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
		if (scrollPaneTableWithButtons == null) {
			scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(),
					translator.translate("Feiertag"), getTableFerien());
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

	/**
	 * Dates use the dd.MM.yyyy pattern and may be left empty. Each date field builds its own
	 * SimpleDateFormat, so no format instance is shared between the fields.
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
	 * Built like the begin field; with landUnterteilt true it exists only if a caller asks for it,
	 * and it is not shown.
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
		// Receives the instance from getTableFerien, the same table that
		// getScrollPaneTableWithButtons wraps, so both act on one table.
		TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(
				getTableFerien(), translator, launcher);

		// One full-width column: row 0 holds the configuration panel at its preferred height, and
		// row 1 gives the table the remaining height.
		double[][] layout = { { TableLayout.FILL }, { TableLayout.PREFERRED,
				TableLayout.FILL } };
		TableLayout tableLayoutTabelle = new TableLayout(layout);
		tableLayoutTabelle.setHGap(3);
		tableLayoutTabelle.setVGap(3);

		JMABPanel panelTabelle = new JMABPanel(launcher);
		panelTabelle.setLayout(tableLayoutTabelle);
		panelTabelle.add(panelTabellenKonfiguration, "0,0");
		panelTabelle.add(getScrollPaneTableWithButtons(), "0,1");
		panelTabelle.setBorder(new EmptyBorder(SPACE_INSETS));
		
		JMABPanel panelKalenderJahrTabelle = new JMABPanel(launcher);
		panelKalenderJahrTabelle.setLayout(new BorderLayout());
		panelKalenderJahrTabelle.add(panelTabelle, BorderLayout.CENTER);
				
		// Only when landUnterteilt is false does a year selector, with a separator under it, go
		// above the table; otherwise the north region stays empty.
		if (!landUnterteilt) {			
			JMABPanel panelKalenderJahr = new JMABPanel(launcher);
			panelKalenderJahr.add(new JLabel(), BorderLayout.WEST);
			panelKalenderJahr.add(getAuswahlJahrPanel(), BorderLayout.CENTER);
			panelKalenderJahr.add(new JLabel(), BorderLayout.EAST);
					
			layout = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } };
			TableLayout tableLayoutKalenderJahrSeparator = new TableLayout(layout);
			
			JMABPanel panelKalenderJahrSeparator = new JMABPanel(launcher);
			panelKalenderJahrSeparator.setLayout(tableLayoutKalenderJahrSeparator);
			panelKalenderJahrSeparator.add(panelKalenderJahr, "0,0");
			panelKalenderJahrSeparator.add(new JSeparator(), "0,1");
			panelKalenderJahrTabelle.add(panelKalenderJahrSeparator, BorderLayout.NORTH);
		}

		// Two columns of 0.25 each. The name field spans both columns of row 0 through "0,0,1,0",
		// and row 1 holds the begin and end dates side by side. When landUnterteilt is true, row 1
		// stays empty.
		layout = new double[][] { { 0.25, 0.25 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tableLayoutNameDatumBeginnDatumEnde = new TableLayout(layout);
		tableLayoutNameDatumBeginnDatumEnde.setHGap(3);
		tableLayoutNameDatumBeginnDatumEnde.setVGap(3);

		JMABPanel panelNameDatumBeginnDatumEnde = new JMABPanel(launcher);
		panelNameDatumBeginnDatumEnde.setLayout(tableLayoutNameDatumBeginnDatumEnde);
		panelNameDatumBeginnDatumEnde.setBorder(new EmptyBorder(SPACE_INSETS));

		panelNameDatumBeginnDatumEnde.add(getTextFieldName(), "0,0,1,0");

		if (!landUnterteilt) {
			panelNameDatumBeginnDatumEnde.add(getTextFieldDatumBeginn(), "0,1");
			panelNameDatumBeginnDatumEnde.add(getTextFieldDatumEnde(), "1,1");
		}
		
		// The table area goes on top and the input fields below; both branches above feed into
		// this one split.
		JMABSplitPane splitPane = new JMABSplitPane(launcher, JSplitPane.VERTICAL_SPLIT);
		splitPane.setFraction(0.5);
		splitPane.observeDividerSlide(false);
		splitPane.setTopComponent(panelKalenderJahrTabelle);
		splitPane.setBottomComponent(panelNameDatumBeginnDatumEnde);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
}
