/*
 * Builds a modal-style absence statistics dialog whose centre holds two views switched by a
 * CardLayout: a content view with a table tab and a diagram tab, and a configuration view with a
 * team tree, a table of absence types and a table of saved filter settings with load, save and
 * delete buttons. A bottom bar below both views holds the date period panel, an Excel export
 * button bound to the statistics table and the button that changes views. Almost every component
 * is created lazily by a getter that caches it in a field, so repeated calls hand back the same
 * instance. The constructor builds the whole layout before pack(), and changeView relies on the
 * CardLayout created during that build. Closing is handled by a DoActionListener that reacts to
 * ABBRECHEN.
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
	 * Translated once when the class is loaded, so the title keeps the language active at that
	 * moment.
	 */
	private static final String TITLE = new TranslatableString("Abwesenheitsstatistik").getString();

	/**
	 * Card names used when adding the two views to the card panel and when switching between them
	 * in changeView.
	 */
	public static final String CONTENT = "Content";
	public static final String KONFIG = "Konfig";

	public static final String CAPTION_KONFIG = new TranslatableString("Konfiguration").getString();
	public static final String TOOLTIP_TEXT_KONFIG = new TranslatableString(
			"Durch diese Option wird zu der Einstellungsansicht gewechselt.").getString();

	public static final String CAPTION_BACK = new TranslatableString("Zurück").getString();
	public static final String TOOLTIP_TEXT_BACK = new TranslatableString(
			"Durch diese Option wird zu der Hauptansicht gewechselt.").getString();

	/**
	 * The configuration button swaps between these two icons depending on the shown view.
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

	public DialogAbwesenheitsstatistk(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final OrganisationsElement orgaElement) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.orgaElement = orgaElement;

		// Both icons must be fetched before makeMainPanel runs, because building the button panel
		// calls getKonfigButton, which reads iconKonfig; with the opposite order the button would
		// get a null icon.
		this.iconKonfig = launcherInterface.getGraphic().getIconsForAnything().getZahnrad();
		this.iconBack = launcherInterface.getGraphic().getIconsForNavigation().getArrowLeft();

		setTitle(TITLE);
		makeMainPanel();
		// Set after the panels exist and before pack(), so pack() sizes the dialog from this 800
		// by 600 preference.
		setPreferredSize(new Dimension(800, 600));
		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// hinzufügen des DoActionListeners
		addDoActionListenerList(getDoActionListener());

		pack();
	}

	private void makeMainPanel() {
		final JMABPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(getCardPanel(), BorderLayout.CENTER);
		mainPanel.add(getButtonPanel(), BorderLayout.SOUTH);

	}

	private JPanel getCardPanel() {
		if (cardPanel == null) {
			// cardLayout is only assigned here, so changeView works only after this getter has run
			// once; the constructor guarantees that through makeMainPanel.
			this.cardLayout = new CardLayout();
			cardPanel = new JPanel(cardLayout);
			// CardLayout shows the first added card initially, so the dialog opens on the content
			// view rather than the configuration.
			cardPanel.add(getContentPanel(), CONTENT);
			cardPanel.add(getKonfigPanel(), KONFIG);
		}
		return cardPanel;
	}

	private JTabbedPane getContentPanel() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			final AscScrollPane ascScrollPane = new AscScrollPane(getTable());
			jTabbedPane.addTab(translate("Tabelle"), ascScrollPane);
			// Must follow the assignment of jTabbedPane, since refreshStatistikPanel reads the
			// field directly and would fail on null otherwise.
			refreshStatistikPanel();
		}

		return jTabbedPane;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Four columns in one row: the date panel sits at its preferred width, column 1 fills
			// the remaining width and pushes the export and configuration buttons to the right
			// edge.
			final double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } };
			buttonPanel = new JPanel(new JxTableLayout(size));

			TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this,launcherInterface);

			// getTable returns the cached instance, so the export works on the same table shown in
			// the Tabelle tab.
			tableExcelExportButton.setTableOfInteresst(getTable());
			buttonPanel.add(getDatePeriodPanel(), "0,0");
			buttonPanel.add(tableExcelExportButton, "2,0");
			buttonPanel.add(getKonfigButton(), "3,0");

		}

		return buttonPanel;
	}

	private JPanel getKonfigPanel() {
		// Not cached: each call builds a new wrapper, while the three sub-panels come from caching
		// getters; it is called once from getCardPanel.
		final JPanel konfigPanel = new JPanel(new BorderLayout());

		// Column fractions split the width in halves and row fractions give 75 percent of the
		// height to the top row; team tree at cell 0,0, absence types at 1,0, and the filter panel
		// spans both columns of the bottom row via "0,1,1,1".
		final double[][] size = { { 0.5d, 0.5d }, { 0.75d, 0.25d } };
		final JPanel wrapperContent = new JPanel(new JxTableLayout(size));

		wrapperContent.add(getKonfigPanelTeam(), "0,0");
		wrapperContent.add(getKonfigPanelAbwesenheitsarten(), "1,0");

		wrapperContent.add(getKonfigFilterLoadPanel(), "0,1,1,1");

		konfigPanel.add(wrapperContent, BorderLayout.CENTER);

		return konfigPanel;
	}

	public JMABButton getKonfigButton() {
		if (konfigButton == null) {
			konfigButton = new JMABButton(launcherInterface);
			konfigButton.setIcon(iconKonfig);
			konfigButton.setToolTipText(CAPTION_KONFIG, TOOLTIP_TEXT_KONFIG);
		}

		return konfigButton;
	}

	public void refreshStatistikPanel() {

		// Each call appends another Diagramm tab; the panel inside comes from the cached
		// StatistikGui, so the same diagram object backs every such tab.
		jTabbedPane.addTab(translate("Diagramm"), getStatistikGui().getPanel(moduleInterface.getFrame()));

	}

	public void addDatePeriodListener(final DatePeriodListener listener) {
		getDatePeriodPanel().addDatePeriodListener(listener);
	}

	public StatistikGui getStatistikGui() {
		if (statistikGui == null) {

			// Created once with empty strings, the SAEULE3D type, three true flags, an empty list,
			// one false flag and a monthly period.
			statistikGui = new StatistikGui(launcherInterface, "", "", DiagrammTyp.SAEULE3D, Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(true), new LinkedList<String>(), Boolean.valueOf(false),
					DiagrammPeriode.MONAT);

		}

		return statistikGui;
	}

	public AscTable<Abwesenheit> getTable() {
		if (table == null) {
			// The statistics table can be frozen, starts unsorted, has an automatic filter and
			// sizes rows using renderer heights.
			table = new GenericTableBuilder<Abwesenheit>(launcherInterface, getTranslator()).freezable().sorted(false)
					.autoFilter().considerRendererHeight().get();

			// Renderers are chosen by column class, so any column reporting one of these classes
			// uses the matching renderer.
			table.setDefaultRenderer(AbwesenheitenImMonat.class, new AbwesenheitenRenderer(launcherInterface));
			table.setDefaultRenderer(IconStringContainer.class, new IconStringContainerRenderer());
		}

		return table;
	}

	public AscTable<IAbwesenheitsartAnTag> getTableAbwesenheitsarten() {
		if (tableAbwesenheitsart == null) {
			// Unlike the other tables this one is given the OGM module properties and this class's
			// canonical name as settings, is sorted and keeps its column setup.
			tableAbwesenheitsart = new GenericTableBuilder<IAbwesenheitsartAnTag>(launcherInterface, getTranslator())
					.settings(launcherInterface.getPropertiesForModule("OGM"), this.getClass().getCanonicalName())
					.autoFilter().sorted(true).saveColumns(true).get();
			// Selection works on whole rows only, never on single columns.
			tableAbwesenheitsart.setRowSelectionAllowed(true);
			tableAbwesenheitsart.setColumnSelectionAllowed(false);
		}
		return tableAbwesenheitsart;
	}

	private AscDatePeriodPanel getDatePeriodPanel() {
		if (datePeriodPanel == null) {
			datePeriodPanel = new AscDatePeriodPanel(launcherInterface, getTranslator(), getGraphic(),
					launcherInterface.getColors());

		}
		return datePeriodPanel;
	}

	public JPanel getKonfigPanelTeam() {
		if (konfigPanelTeams == null) {
			konfigPanelTeams = new JPanel(new BorderLayout());
			konfigPanelTeams.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Teams")));
			konfigPanelTeams.setPreferredSize(new Dimension(200, 200));
			konfigPanelTeams.add(getTeamBaum(), BorderLayout.CENTER);
		}

		return konfigPanelTeams;
	}

	public JScrollPane getKonfigPanelAbwesenheitsarten() {
		if (glassPaneAbwesenheitsarten == null) {
			glassPaneAbwesenheitsarten = new JScrollPane();
			glassPaneAbwesenheitsarten.setViewportView(getTableAbwesenheitsarten());
			glassPaneAbwesenheitsarten.setPreferredSize(new Dimension(250, 200));
			glassPaneAbwesenheitsarten.setBorder(
					BorderFactory.createTitledBorder(getTranslator().translate("Abwesenheitsarten")));
		}

		return glassPaneAbwesenheitsarten;
	}

	public JTreeOrgaCheckBox getTeamBaum() {
		if (jTreeOrga == null) {
			// The checkbox tree is rooted at the organisation element passed to the constructor.
			jTreeOrga = new JTreeOrgaCheckBox(moduleInterface, launcherInterface, this.orgaElement, false);
		}

		return jTreeOrga;
	}

	public ScrollpaneWithButtons getKonfigFilterLoadPanel() {
		if (konfigFilterLoadPanel == null) {
			// The filter table sits in a scroll pane that carries the buttons below; they are
			// added in the order load, save, delete.
			konfigFilterLoadPanel = new ScrollpaneWithButtons(launcherInterface, 1, getTranslator(),
					launcherInterface.getGraphic(), null, getKonfigFilterTable());

			konfigFilterLoadPanel.addButton(getFilterLoadButton());
			konfigFilterLoadPanel.addButton(getFilterSaveButton());
			konfigFilterLoadPanel.addButton(getFilterDeleteButton());

		}

		return konfigFilterLoadPanel;
	}

	public JMABButton getFilterSaveButton() {
		if (filterSaveButton == null) {
			filterSaveButton = new JMABButton(launcherInterface);
			filterSaveButton.setIcon(launcherInterface.getGraphic().getIconsForNavigation().getFloppyDisk());
			filterSaveButton.setToolTipText(getTranslator().translate("Speichern"), getTranslator().translate(
					"Die Einstellungen können hierdurch abgespeichert und zu einem späteren Zeitpunkt erneut geladen werden."));
		}

		return filterSaveButton;
	}

	public JMABButton getFilterLoadButton() {
		if (filterLoadButton == null) {
			filterLoadButton = new JMABButton(launcherInterface);
			filterLoadButton.setIcon(launcherInterface.getGraphic().getIconsForAnything().getFolder());
			filterLoadButton.setToolTipText(getTranslator().translate("Laden"),
					getTranslator().translate("Die Selektierte Einstellungs-Vorlage wird hierdurch geladen."));
		}

		return filterLoadButton;
	}

	public JMABButton getFilterDeleteButton() {
		if (filterDeleteButton == null) {
			filterDeleteButton = new JMABButton(launcherInterface);
			filterDeleteButton.setIcon(launcherInterface.getGraphic().getIconsForNavigation().getDelete());
			filterDeleteButton.setToolTipText(getTranslator().translate("Löschen"),
					getTranslator().translate("Die Selektierte Einstellungs-Vorlage wird hierdurch gelöscht."));
		}

		return filterDeleteButton;
	}

	public AscTable<FilterConfigAbwesenheitsstatistik> getKonfigFilterTable() {
		if (filterKonfigTable == null) {
			filterKonfigTable = new GenericTableBuilder<FilterConfigAbwesenheitsstatistik>(launcherInterface,
					getTranslator()).get();
		}

		return filterKonfigTable;
	}

	/**
	 * Liefert den DoActionListener, der den Dialog beim Schließen ausblendet
	 * und freigibt.
	 * 
	 * @return DoActionListener
	 */
	private DoActionListener getDoActionListener() {

		final DoActionListener result = new DoActionListener() {

			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				// Only ABBRECHEN is acted on: the dialog is first hidden and then disposed to
				// release its window resources; every other command is ignored.
				switch (commandAction) {

				case ABBRECHEN:
					setVisible(false);
					dispose();
					break;

				default:
					break;
				}
			}
		};
		return result;

	}

	public void changeView(final String view) {
		// Shows the card named by view, then adapts the button so it always points to the other
		// view. Example: changeView(KONFIG) shows the configuration card and puts the left arrow
		// with the Zurück tooltip on the button; changeView(CONTENT), or any other name, restores
		// the gear icon and the Konfiguration tooltip.
		cardLayout.show(getCardPanel(), view);

		if (view.equals(KONFIG)) {
			getKonfigButton().setIcon(iconBack);
			getKonfigButton().setToolTipText(CAPTION_BACK, TOOLTIP_TEXT_BACK);
		} else {
			getKonfigButton().setIcon(iconKonfig);
			getKonfigButton().setToolTipText(CAPTION_KONFIG, TOOLTIP_TEXT_KONFIG);
		}

	}

}
