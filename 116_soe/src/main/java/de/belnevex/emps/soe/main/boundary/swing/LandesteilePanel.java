/*
 * Builds a Swing panel split vertically into two blocks. The upper block holds a caption text
 * field, a table configuration panel and a scrollable table with buttons. The lower block holds
 * two text fields. Each child component is made by its public getter the first time it is asked
 * for and then cached in a field. The constructor's call to createLayout therefore creates them,
 * and any later getter call returns the same instance that sits in the layout.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;

import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class LandesteilePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private final Translator translator;

	private AscTextField<String> textFieldBezeichnungLaenderunterteilung;

	private AscTable<?> tableLandesteile;

	private ScrollpaneWithButtons scrollPaneTableWithButtons;

	private AscTextField<String> textFieldName;

	private AscTextField<String> textFieldKuerzel;

	public LandesteilePanel(LauncherInterface launcher) {
		super(launcher);

		// Both fields must be set before createLayout runs, because the getters it reaches pass
		// them on and call translator.translate, which would fail on a null field.
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		createLayout();
	}

	/**
	 * Made on the first call with the text builder bound to this panel's RRM handler and given a
	 * translated caption. The null check makes every later call return the same field.
	 */
	public AscTextField<String> getTextFieldBezeichnungLaenderunterteilung() {
		if (textFieldBezeichnungLaenderunterteilung == null) {
			textFieldBezeichnungLaenderunterteilung = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldBezeichnungLaenderunterteilung.setCaption(translator.translate("Bezeichnung für Unterteilung"));
		}

		return textFieldBezeichnungLaenderunterteilung;
	}

	/**
	 * Requested from the builder unsorted, with column reordering and an auto filter. Because the
	 * table is cached, the configuration panel and the scroll pane built in createLayout both wrap
	 * this one table.
	 */
	public AscTable<?> getTableLandesteile() {
		if (tableLandesteile == null) {
			tableLandesteile = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true).autoFilter().get();
		}

		return tableLandesteile;
	}

	/**
	 * Wraps the shared table from getTableLandesteile under a translated label. If the table does
	 * not exist yet, this call creates it first.
	 */
	public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
		if (scrollPaneTableWithButtons == null) {
			scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher, 1,
					translator, launcher.getGraphic(), translator.translate("Landesteil"), getTableLandesteile());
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
	 * Follows the same lazy pattern as getTextFieldName. The two fields sit side by side in the
	 * lower block.
	 */
	public AscTextField<String> getTextFieldKuerzel() {
		if (textFieldKuerzel == null) {
			textFieldKuerzel = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldKuerzel.setCaption(translator.translate("Kürzel"));
		}

		return textFieldKuerzel;
	}

	private void createLayout() {
		final TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(getTableLandesteile(),
				translator, launcher);

		// The first column takes 0.3 of the width and the second fills the rest. Of the four rows,
		// three take their preferred height and the last fills what remains, so the table row
		// absorbs any extra height.
		double[][] layout = { { 0.3, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
		TableLayout tableLayoutBezeichnungLaenderunterteilungTabelle = new TableLayout(layout);
		tableLayoutBezeichnungLaenderunterteilungTabelle.setHGap(3);
		tableLayoutBezeichnungLaenderunterteilungTabelle.setVGap(3);

		JMABPanel panelBezeichnungLaenderunterteilungTabelle = new JMABPanel(launcher);
		panelBezeichnungLaenderunterteilungTabelle.setLayout(tableLayoutBezeichnungLaenderunterteilungTabelle);
		panelBezeichnungLaenderunterteilungTabelle.setBorder(new EmptyBorder(JMABPanel.SPACE_INSETS));
		// The caption field sits only in the narrow first column. The next three rows use the
		// "col1,row1,col2,row2" form to span both columns, so "0,3,1,3" stretches the scroll pane
		// from column 0 to column 1 in the fill row.
		panelBezeichnungLaenderunterteilungTabelle.add(getTextFieldBezeichnungLaenderunterteilung(), "0,0");
		panelBezeichnungLaenderunterteilungTabelle.add(new JSeparator(), "0,1,1,1");
		panelBezeichnungLaenderunterteilungTabelle.add(panelTabellenKonfiguration, "0,2,1,2");
		panelBezeichnungLaenderunterteilungTabelle.add(getScrollPaneTableWithButtons(), "0,3,1,3");

		// Reuses the variable for a one-row layout whose columns take 0.3 and 0.2 of the width. On
		// a content area about 1000 pixels wide that gives roughly 300 and 200 pixels, and the
		// other half of the row stays empty.
		layout = new double[][] { { 0.3, 0.2 }, { TableLayout.PREFERRED } };
		TableLayout tableLayoutNameKurzel = new TableLayout(layout);
		tableLayoutNameKurzel.setHGap(3);

		JMABPanel panelNameKurzel = new JMABPanel(launcher);
		panelNameKurzel.setLayout(tableLayoutNameKurzel);
		panelNameKurzel.setBorder(new EmptyBorder(JMABPanel.SPACE_INSETS));
		panelNameKurzel.add(getTextFieldName(), "0,0");
		panelNameKurzel.add(getTextFieldKuerzel(), "1,0");

		// Erzeuge JMABSplitPane
		final JMABSplitPane splitPane = new JMABSplitPane(launcher, JSplitPane.VERTICAL_SPLIT);
		// Puts the table block above the two name fields, with the split fraction set to 0.5.
		splitPane.setFraction(0.5);
		splitPane.observeDividerSlide(false);
		splitPane.setTopComponent(panelBezeichnungLaenderunterteilungTabelle);
		splitPane.setBottomComponent(panelNameKurzel);

		// Füge JMABSplitPane ein
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);

	}
}
