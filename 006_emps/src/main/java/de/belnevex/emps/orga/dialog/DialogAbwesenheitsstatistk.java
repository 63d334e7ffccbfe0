/*
 * A dialog for absence statistics that uses a CardLayout to switch between a content view and a
 * configuration view. The content view is a tabbed pane with a table of Abwesenheit rows and a
 * diagram tab. The bottom bar holds a date-period selector, an Excel export bound to that same
 * table, and the configuration button. The configuration view combines an organisation tree with
 * check boxes, a table of absence types and a list of saved filter configurations with load, save
 * and delete buttons. Most parts are built lazily by getters and cached in fields, so repeated
 * calls return the same component, while changeView swaps the visible card together with the
 * button's icon and tooltip.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JTreeOrgaCheckBox;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.ogm.model.IconStringContainer;
import de.belnevex.emps.orga.model.hilfsElement.Abwesenheit;
import de.belnevex.emps.orga.model.hilfsElement.FilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.renderer.AbwesenheitenRenderer;
import de.belnevex.emps.orga.renderer.IconStringContainerRenderer;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class DialogAbwesenheitsstatistk extends AdmileoDialog {
    private static final long serialVersionUID = 1L;
    /**
     * Translated once when the class is initialised; being static final, it keeps that text for
     * the life of the class, as do the captions and tooltips below.
     */
    private static final String TITLE = new TranslatableString("Abwesenheitsstatistik").getString();

    /**
     * Card names used by getCardPanel and changeView. changeView treats only KONFIG specially; any
     * other string restores the configuration icon.
     */
    public static final String CONTENT = "Content";
    public static final String KONFIG = "Konfig";

    public static final String CAPTION_KONFIG = new TranslatableString("Konfiguration").getString();
    public static final String TOOLTIP_TEXT_KONFIG = new TranslatableString("Durch diese Option wird zu der Einstellungsansicht gewechselt.").getString();

    public static final String CAPTION_BACK = new TranslatableString("Zurück").getString();
    public static final String TOOLTIP_TEXT_BACK = new TranslatableString("Durch diese Option wird zu der Hauptansicht gewechselt.").getString();

    /**
     * iconKonfig is shown on the configuration button while the content card is visible, and
     * iconBack while the configuration card is visible.
     */
    public final ImageIcon iconKonfig;
    public final ImageIcon iconBack;

    private final LauncherInterface launcherInterface;

    private AscTable<Abwesenheit> table;
    private final ModuleInterface moduleInterface;
    private AscDatePeriodPanel datePeriodPanel;
    private StatistikGui statistikGui;
    private JTabbedPane jTabbedPane;
    private JMABButton konfigButton;
    private JPanel konfigPanelTeams;
    private JTreeOrgaCheckBox jTreeOrga;
    private final OrganisationsElement orgaElement;
    private JScrollPane glassPaneAbwesenheitsarten;
    private AscTable<IAbwesenheitsartAnTag> tableAbwesenheitsart;
    private CardLayout cardLayout;
    private ScrollpaneWithButtons konfigFilterLoadPanel;
    private JMABButton filterSaveButton;
    private JMABButton filterLoadButton;
    private AscTable<FilterConfigAbwesenheitsstatistik> filterKonfigTable;
    private JPanel buttonPanel;
    private JPanel cardPanel;
    private JMABButton filterDeleteButton;

    public DialogAbwesenheitsstatistk(ModuleInterface moduleInterface, LauncherInterface launcherInterface,OrganisationsElement orgaElement) {
        super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.orgaElement = orgaElement;

        this.iconKonfig = launcherInterface.getGraphic().getIconsForAnything().getZahnrad();
        this.iconBack  = launcherInterface.getGraphic().getIconsForNavigation().getArrowLeft();

        this.setTitle(TITLE);
        // makeMainPanel runs after the fields are assigned, because the lazy getters use
        // launcherInterface, moduleInterface and orgaElement. pack comes last, so the preferred
        // size of 800x600 set before it takes effect.
        this.makeMainPanel();

        this.setPreferredSize(new Dimension(800, 600));
        this.setSpaceArroundMainPanel(true);

        this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        // Registers the dialog's action handler, which reacts only to ABBRECHEN.
        this.addDoActionListenerList(getDoActionListener());
        this.pack();
    }

    private void makeMainPanel(){
        final JMABPanel mainPanel = this.getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(getCardPanel(), BorderLayout.CENTER);
        mainPanel.add(getButtonPanel(), BorderLayout.SOUTH);
    }

    private JPanel getCardPanel(){
        // cardLayout is created together with cardPanel, so changeView depends on this getter
        // having run; the constructor ensures that through makeMainPanel.
        if(this.cardPanel ==  null){
            this.cardLayout = new CardLayout();
            this.cardPanel = new JPanel(cardLayout);
            // Building the content card first creates and caches the Abwesenheit table, which
            // getButtonPanel later passes to the export button.
            this.cardPanel.add(getContentPanel(), CONTENT);
            this.cardPanel.add(getKonfigPanel(), KONFIG);
        }

        return this.cardPanel;
    }

    private JTabbedPane getContentPanel(){
        if(jTabbedPane == null){
            jTabbedPane = new JTabbedPane();
            final AscScrollPane ascScrollPane = new AscScrollPane(getTable());
            jTabbedPane.addTab(translate("Tabelle"), ascScrollPane);

            // Adds the diagram as the second tab. refreshStatistikPanel needs jTabbedPane to be
            // set, which is why it runs only after the assignment above.
            this.refreshStatistikPanel();
        }
        return jTabbedPane;
    }

    private JPanel getButtonPanel(){
        if(buttonPanel == null){

            // Four columns and one row, with constraints given as column,row. The FILL column 1
            // stays empty and takes the spare width, which pushes the export and configuration
            // buttons to the right edge.
            final double[][] size = new double[][] {{JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED},{JxTableLayout.PREFERRED}};
            buttonPanel = new JPanel(new JxTableLayout(size));

            final TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, launcherInterface);
            // The export uses the cached table from getTable, the same instance shown in the
            // Tabelle tab.
            tableExcelExportButton.setTableOfInteresst(this.getTable());

            buttonPanel.add(this.getDatePeriodPanel(), "0,0");
            buttonPanel.add(tableExcelExportButton, "2,0");
            buttonPanel.add(this.getKonfigButton(), "3,0");
        }
        return buttonPanel;
    }

    private JPanel getKonfigPanel(){
        // Unlike the other getters, this builds a new panel on every call, but its children come
        // from cached getters. Because Swing moves a component into its new parent, a second call
        // would take those children out of the first panel; getCardPanel calls it once.
        final JPanel konfigPanel = new JPanel(new BorderLayout());
        // The fractions split the area: the columns get half each, and the rows give three
        // quarters to the team tree and absence types and one quarter to the filter list, which
        // spans both columns through "0,1,1,1".
        final double[][] size = new double[][]{{0.5d, 0.5d}, {0.75d, 0.25d}};
        final JPanel wrapperContent = new JPanel(new JxTableLayout(size));
        wrapperContent.add(this.getKonfigPanelTeam(),"0,0");
        wrapperContent.add(this.getKonfigPanelAbwesenheitsarten(), "1,0");
        wrapperContent.add(this.getKonfigFilterLoadPanel(), "0,1,1,1");

        konfigPanel.add(wrapperContent, BorderLayout.CENTER);
        return konfigPanel;
    }

    public JMABButton getKonfigButton(){
        if(this.konfigButton == null){
            this.konfigButton = new JMABButton(launcherInterface);
            this.konfigButton.setIcon(this.iconKonfig);
            // Starts in the content-view state; changeView switches the icon and tooltip for the
            // configuration view and back.
            this.konfigButton.setToolTipText(CAPTION_KONFIG, TOOLTIP_TEXT_KONFIG);
        }

        return this.konfigButton;
    }

    public void refreshStatistikPanel() {
        // Each call appends a Diagramm tab to jTabbedPane, which must already exist;
        // getContentPanel makes the first call. The panel comes from the single cached
        // StatistikGui.
        this.jTabbedPane.addTab(translate("Diagramm"), getStatistikGui().getPanel(moduleInterface.getFrame()));
    }

    public void addDatePeriodListener(final DatePeriodListener listener){
        // Listeners are attached to the cached date-period panel, the same selector shown in the
        // button bar.
        this.getDatePeriodPanel().addDatePeriodListener(listener);
    }

    public StatistikGui getStatistikGui() {
        if(statistikGui == null){
            // Created once with the fixed arguments below and then reused by every
            // refreshStatistikPanel call.
            statistikGui = new StatistikGui(launcherInterface, "", "", DiagrammTyp.SAEULE3D, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), new LinkedList(), Boolean.valueOf(false), DiagrammPeriode.MONAT);
        }

        return statistikGui;
    }

    public AscTable<Abwesenheit> getTable(){
        if(this.table == null){
            // Built as freezable, unsorted and auto-filtered, with row heights that follow the
            // renderers.
            this.table = new GenericTableBuilder<Abwesenheit>(launcherInterface, getTranslator())
            .freezable()
            .sorted(false)
            .autoFilter()
            .considerRendererHeight()
            .get();
            // Columns whose class is AbwesenheitenImMonat or IconStringContainer get dedicated
            // renderers; all other classes use the table's defaults.
            this.table.setDefaultRenderer(AbwesenheitenImMonat.class, new AbwesenheitenRenderer(launcherInterface));
            this.table.setDefaultRenderer(IconStringContainer.class, new IconStringContainerRenderer());
        }
        return this.table;
    }

    public AscTable<IAbwesenheitsartAnTag> getTableAbwesenheitsarten() {
        if(this.tableAbwesenheitsart == null){
            // Settings are keyed by the OGM module properties and this dialog's canonical class
            // name, with sorting and saveColumns enabled, so this table's column setup is bound to
            // that key.
            this.tableAbwesenheitsart = new GenericTableBuilder<IAbwesenheitsartAnTag>(launcherInterface, getTranslator())
            .settings(launcherInterface.getPropertiesForModule("OGM"), this.getClass().getCanonicalName())
            .autoFilter()
            .sorted(true)
            .saveColumns(true)
            .get();
            // Whole rows are selectable, but single columns are not.
            this.tableAbwesenheitsart.setRowSelectionAllowed(true);
            this.tableAbwesenheitsart.setColumnSelectionAllowed(false);
        }
        return this.tableAbwesenheitsart;
    }

    private AscDatePeriodPanel getDatePeriodPanel(){
        if (datePeriodPanel == null){
            datePeriodPanel = new AscDatePeriodPanel(launcherInterface, getTranslator(), this.getGraphic(), this.launcherInterface.getColors());
        }
        return datePeriodPanel;
    }

    public JPanel getKonfigPanelTeam() {
        if(this.konfigPanelTeams == null){
            this.konfigPanelTeams = new JPanel(new BorderLayout());
            this.konfigPanelTeams.setBorder(BorderFactory.createTitledBorder(this.getTranslator().translate("Teams")));
            this.konfigPanelTeams.setPreferredSize(new Dimension(200, 200));
            this.konfigPanelTeams.add(getTeamBaum(), BorderLayout.CENTER);
        }

        return this.konfigPanelTeams;
    }

    public JScrollPane getKonfigPanelAbwesenheitsarten() {
        // A plain scroll pane around the cached absence-type table, with the translated heading as
        // a titled border.
        if(this.glassPaneAbwesenheitsarten == null){
            this.glassPaneAbwesenheitsarten = new JScrollPane();
            this.glassPaneAbwesenheitsarten.setViewportView(this.getTableAbwesenheitsarten());
            this.glassPaneAbwesenheitsarten.setPreferredSize(new Dimension(250,200));
            this.glassPaneAbwesenheitsarten.setBorder(BorderFactory.createTitledBorder(this.getTranslator().translate("Abwesenheitsarten")));
        }
        return this.glassPaneAbwesenheitsarten;
    }

    public JTreeOrgaCheckBox getTeamBaum() {
        if(this.jTreeOrga == null){
            // The tree is rooted at the organisation element passed to the constructor, with the
            // final flag passed as false.
            this.jTreeOrga = new JTreeOrgaCheckBox(moduleInterface, launcherInterface, orgaElement, false);
        }

        return this.jTreeOrga;
    }

    public ScrollpaneWithButtons getKonfigFilterLoadPanel(){
        if(this.konfigFilterLoadPanel == null){
            // Wraps the filter-configuration table and adds the load, save and delete buttons,
            // each taken from its own cached getter.
            this.konfigFilterLoadPanel = new ScrollpaneWithButtons(this.launcherInterface, 1, this.getTranslator(), this.launcherInterface.getGraphic(), null, getKonfigFilterTable());
            this.konfigFilterLoadPanel.addButton(getFilterLoadButton());
            this.konfigFilterLoadPanel.addButton(getFilterSaveButton());
            this.konfigFilterLoadPanel.addButton(getFilterDeleteButton());
        }

        return this.konfigFilterLoadPanel;
    }

    public JMABButton getFilterSaveButton(){
        if(this.filterSaveButton == null){
            this.filterSaveButton = new JMABButton(launcherInterface);
            this.filterSaveButton.setIcon(this.launcherInterface.getGraphic().getIconsForNavigation().getFloppyDisk());
            this.filterSaveButton.setToolTipText(this.getTranslator().translate("Speichern"),
                    this.getTranslator().translate("Die Einstellungen können hierdurch abgespeichert und zu einem späteren Zeitpunkt erneut geladen werden."));
        }
        return this.filterSaveButton;
    }

    public JMABButton getFilterLoadButton(){
        if (this.filterLoadButton == null){
            this.filterLoadButton = new JMABButton(this.launcherInterface);
            this.filterLoadButton.setIcon(this.launcherInterface.getGraphic().getIconsForAnything().getFolder());
            this.filterLoadButton.setToolTipText(this.getTranslator().translate("Laden"), this.getTranslator().translate("Die Selektierte Einstellungs-Vorlage wird hierdurch geladen."));
        }
        return this.filterLoadButton;
    }

    public JMABButton getFilterDeleteButton(){
        if (this.filterDeleteButton == null){
            this.filterDeleteButton = new JMABButton(this.launcherInterface);
            this.filterDeleteButton.setIcon(this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
            this.filterDeleteButton.setToolTipText(this.getTranslator().translate("Löschen"), this.getTranslator().translate("Die Selektierte Einstellungs-Vorlage wird hierdurch gelöscht."));
        }
        return this.filterDeleteButton;
    }

    public AscTable<FilterConfigAbwesenheitsstatistik> getKonfigFilterTable(){
        if(this.filterKonfigTable == null){
            // Built with the builder's defaults only, without the sorting, filter or settings
            // options the other tables use.
            this.filterKonfigTable = new GenericTableBuilder<FilterConfigAbwesenheitsstatistik>(launcherInterface, this.getTranslator()).get();
        }

        return this.filterKonfigTable;
    }

    private DoActionListener getDoActionListener() {
        return new DoActionListener() {
            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                // Only ABBRECHEN hides and disposes the dialog; this switch ignores every other
                // command.
                switch(commandAction) {
                    case ABBRECHEN:
                        DialogAbwesenheitsstatistk.this.setVisible(false);
                        DialogAbwesenheitsstatistk.this.dispose();
                        break;
                }
            }
        };
    }

    public void changeView(final String view) {
        // CardLayout.show does nothing for an unknown name, so passing anything other than CONTENT
        // or KONFIG keeps the current card but still resets the button to the configuration icon.
        this.cardLayout.show(getCardPanel(), view);

        // While the configuration card is open the button shows the back arrow and its caption, so
        // the same button stands for returning to the content view.
        if(view.equals(KONFIG)){
            getKonfigButton().setIcon(iconBack);
            getKonfigButton().setToolTipText(CAPTION_BACK, TOOLTIP_TEXT_BACK);
        } else{
            getKonfigButton().setIcon(iconKonfig);
            getKonfigButton().setToolTipText(CAPTION_KONFIG, TOOLTIP_TEXT_KONFIG);
        }
    }
}
