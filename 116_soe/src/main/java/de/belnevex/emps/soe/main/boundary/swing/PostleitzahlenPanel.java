/*
 * Builds a Swing panel split vertically, with a table block on top and four text fields below. The
 * table block stacks a table configuration panel over a scrollable table with buttons. Both of
 * these wrap the one table that getTablePostleitzahlen creates and caches. Each component comes
 * from a getter that creates it on the first call and returns the cached instance afterwards. The
 * constructor's call to createLayout makes those first calls for the table, the scroll pane and
 * the text fields.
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
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class PostleitzahlenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

    private final Translator translator;

    private AscTable<?> tablePostleitzahlen;

    private JMABButton buttonPostleitzahlenImportieren;

    private ScrollpaneWithButtons scrollPaneTableWithButtons;

    private AscTextField<String> textFieldPostleitzahl;

    private AscTextField<String> textFieldOrt;

    private AscTextField<String> textFieldOrtsteil;

    private AscTextField<String> textFieldLandesteil;

    public PostleitzahlenPanel(LauncherInterface launcher) {
        super(launcher);

        // launcher and translator must be set before createLayout, because the getters it reaches
        // call translator.translate and would fail on a null field.
        this.launcher = launcher;
        this.translator = launcher.getTranslator();

        createLayout();
    }

    /**
     * Requested from the builder unsorted, with column reordering and an auto filter. Caching it
     * means the configuration panel and the scroll pane share a single table instance.
     */
    public AscTable<?> getTablePostleitzahlen() {
        if (tablePostleitzahlen == null) {
            tablePostleitzahlen = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true).autoFilter().get();
        }

        return tablePostleitzahlen;
    }

    /**
     * Made on the first call with the navigation arrow-down icon and a tooltip built from two
     * translated strings, a short one and a longer sentence. Later calls return the same button,
     * so listeners that callers add stay attached to it.
     */
    public JMABButton getButtonPostleitzahlenImportieren() {
        if (buttonPostleitzahlenImportieren == null) {
            buttonPostleitzahlenImportieren = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getArrowDown());
            buttonPostleitzahlenImportieren.setToolTipText(translator.translate("Postleitzahlen importieren"),
            		translator.translate("Durch Betätigung dieses Buttons werden die Postleitzahlen für dieses Land importiert."));
        }

        return buttonPostleitzahlenImportieren;
    }

    /**
     * Wraps the cached table under a translated label. If createLayout has not yet created the
     * table, calling this getter does so first.
     */
    public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
        if (scrollPaneTableWithButtons == null) {
            scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(),
            		translator.translate("Postleitzahl"), getTablePostleitzahlen());
        }

        return scrollPaneTableWithButtons;
    }

    /**
     * All four text fields use the same builder with this panel's RRM handler and differ only in
     * their translated caption. Each is made once and cached.
     */
    public AscTextField<String> getTextFieldPostleitzahl() {
        if (textFieldPostleitzahl == null) {
            textFieldPostleitzahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
            textFieldPostleitzahl.setCaption(translator.translate("Postleitzahl"));
        }

        return textFieldPostleitzahl;
    }

    public AscTextField<String> getTextFieldOrt() {
        if (textFieldOrt == null) {
            textFieldOrt = new TextFieldBuilderText(getRRMHandler(), translator).get();
            textFieldOrt.setCaption(translator.translate("Ort"));
        }

        return textFieldOrt;
    }

    public AscTextField<String> getTextFieldOrtsteil() {
        if (textFieldOrtsteil == null) {
            textFieldOrtsteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
            textFieldOrtsteil.setCaption(translator.translate("Ortsteil"));
        }

        return textFieldOrtsteil;
    }

    public AscTextField<String> getTextFieldLandesteil() {
        if (textFieldLandesteil == null) {
            textFieldLandesteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
            textFieldLandesteil.setCaption(translator.translate("Landesteil"));
        }

        return textFieldLandesteil;
    }

    private void createLayout() {
        final TabellenKonfigurationsPanel panelTabellenKonfiguration = new TabellenKonfigurationsPanel(getTablePostleitzahlen(), translator,
                launcher);

        // A single column that fills the width. The configuration panel takes its preferred height
        // and the scroll pane below it gets all the remaining height.
        double[][] layout = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } };
        TableLayout tableLayoutTabelle = new TableLayout(layout);
        tableLayoutTabelle.setHGap(3);
        tableLayoutTabelle.setVGap(3);

        JMABPanel panelTabelle = new JMABPanel(launcher);
        panelTabelle.setLayout(tableLayoutTabelle);
        panelTabelle.setBorder(new EmptyBorder(JMABPanel.SPACE_INSETS));
        panelTabelle.add(panelTabellenKonfiguration, "0,0");
        panelTabelle.add(getScrollPaneTableWithButtons(), "0,1");

        // Columns of 0.2 and 0.3 of the width, with three rows at preferred height. On a content
        // area about 600 pixels wide the columns get roughly 120 and 180 pixels, and the rest of
        // each row stays empty.
        layout = new double[][] { { 0.2, 0.3 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
        TableLayout tableLayoutNameKurzel = new TableLayout(layout);
        tableLayoutNameKurzel.setHGap(3);
        tableLayoutNameKurzel.setVGap(3);

        JMABPanel panelNameKurzel = new JMABPanel(launcher);
        panelNameKurzel.setLayout(tableLayoutNameKurzel);
        panelNameKurzel.setBorder(new EmptyBorder(JMABPanel.SPACE_INSETS));
        // Postleitzahl and Ortsteil share row 0 in separate columns. Ort and Landesteil each span
        // both columns using the "col1,row1,col2,row2" form, so in the 600-pixel example they are
        // about 300 pixels wide.
        panelNameKurzel.add(getTextFieldPostleitzahl(), "0,0");
        panelNameKurzel.add(getTextFieldOrtsteil(), "1,0");
        panelNameKurzel.add(getTextFieldOrt(), "0,1,1,1");
        panelNameKurzel.add(getTextFieldLandesteil(), "0,2,1,2");

        // Erzeuge JMABSplitPane
        final JMABSplitPane splitPane = new JMABSplitPane(launcher, JSplitPane.VERTICAL_SPLIT);
        // Places the table block above the edit fields, with the split fraction set to 0.5.
        splitPane.setFraction(0.5);
        splitPane.observeDividerSlide(false);
        splitPane.setTopComponent(panelTabelle);
        splitPane.setBottomComponent(panelNameKurzel);

        // Füge JMABSplitPane ein
        this.setLayout(new BorderLayout());
        this.add(splitPane, BorderLayout.CENTER);
    }
}
