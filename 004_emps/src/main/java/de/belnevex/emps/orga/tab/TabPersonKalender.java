/*
 * Builds a scrollable Swing tab that shows one person's yearly absence calendar above a
 * collapsible info area. The constructor reads the selected year from the server date and two
 * configuration flags, then initialize builds a vertical split: the top holds a navigation bar and
 * the Abwesenheitskalender, the bottom holds a component tree with statistics for the marked
 * range, the flextime account, vacation data and vacation status. setPerson swaps the
 * object-listener registration, loads data in a background worker and refreshes the calendar and
 * panels when it finishes. Later, object events, year changes and range selections each re-run
 * setUrlaubsdaten, setGleitzeitInfo or setInfoWerte. The two flags decide which vacation panels
 * are built and filled, and module properties hold the divider position and calendar display
 * settings.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.dnd.ToolbarDnDHandler;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.menuitem.AscToolbarMenu;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.ReportViewer.Druck;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.action.kalender.BereichSelektionListener;
import de.belnevex.emps.orga.action.kalender.ChildListener;
import de.belnevex.emps.orga.dialog.DialogVorlageHinzufuegen;
import de.belnevex.emps.orga.kalender.Abwesenheitskalender;
import de.belnevex.emps.orga.kalender.DialogKalenderEinstellungen;
import de.belnevex.emps.orga.kalender.PanelLegende;
import de.belnevex.emps.orga.kalender.PanelZusammenfassungUrlaub;
import de.belnevex.emps.orga.panel.PanelUrlaubsstatus;
import de.belnevex.emps.orga.tab.util.KalenderPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own object listener, person panel, calendar panel and range-selection listener, so
 * the calendar and the data model both call back into this tab.
 */
public class TabPersonKalender extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, KalenderPanel, BereichSelektionListener, ChildListener {

	/**
	 * Menu action that opens the dialog for creating an absence template. It then rebuilds the
	 * template toolbar from the login person's templates once the dialog constructor has returned.
	 */
	private final class ActionAddVorlage extends VisibilityAbstractAction {

		/**
		 * The title gets an ellipsis appended, and the same title is reused as the tooltip
		 * heading.
		 */
		private ActionAddVorlage(RRMHandler rrmHandler) {
			super(rrmHandler);
			Translator translator = launcher.getTranslator();
			String title = translator.translate("Vorlage anlegen") + "…";
			putValue(Action.NAME, title);
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getHolidayQuery().getIconAdd());
			setToolTipText(title, translator.translate("Fügt eine neue Vorlage für Abwesenheiten hinzu."));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			new DialogVorlageHinzufuegen(moduleInterface.getFrame(), moduleInterface, launcher);
			createToolbarButtons();
		}
	}

	/**
	 * Menu action that lists the login person's absence templates in a filterable table. After the
	 * user picks some and confirms, each chosen template is removed from the system and the
	 * toolbar is rebuilt.
	 */
	private final class ActionRemoveVorlage extends VisibilityAbstractAction {

		/**
		 * Kept as a field because the delete dialog's listeners, which run later, need it to build
		 * their messages.
		 */
		private final Translator translator;

		private ActionRemoveVorlage(RRMHandler rrmHandler) {
			super(rrmHandler);
			this.translator = launcher.getTranslator();
			String title = translator.translate("Vorlage löschen") + "…";
			putValue(Action.NAME, title);
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getHolidayQuery().getIconDelete());
			setToolTipText(title, translator.translate("Entfernt eine oder mehrere Vorlagen. <br>Dies kann auch erreicht werden, indem die Vorlage aus der Toolbar mit gedrückter Maustaste gezogen wird."));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final AdmileoDialog admileoDialog = new AdmileoDialog(moduleInterface.getFrame(), moduleInterface, launcher);
			admileoDialog.setTitle(translator.translate("Abwesenheitsvorlage löschen"));
			admileoDialog.setIcon(launcher.getGraphic().getIconsForPerson().getHolidayQuery().getIconDelete());
			ListTableModel<AbwesenheitsVorlage> tableModel = new ListTableModel<>();
			tableModel.addColumn(new ColumnDelegate<>(String.class, translator.translate("Abwesenheitsart"), new ColumnValue<AbwesenheitsVorlage>() {
				@Override
				public Object getValue(AbwesenheitsVorlage e) {
					return e.getAbwesenheitsart().getName();
				}
			}));
			tableModel.addColumn(new ColumnDelegate<>(String.class, translator.translate("Faktor"), new ColumnValue<AbwesenheitsVorlage>() {
				@Override
				public Object getValue(AbwesenheitsVorlage e) {
					// Shows the stored factor as a percentage string; for example, 0.5 becomes
					// "50.0%".
					return e.getFaktor() * 100.0 + "%";
				}
			}));
			tableModel.addColumn(new ColumnDelegate<>(Person.class, translator.translate("Vertretung"), new ColumnValue<AbwesenheitsVorlage>() {
				@Override
				public Object getValue(AbwesenheitsVorlage e) {
					return e.getVertretung();
				}
			}));
			// The table lists the login person's templates, not those of the person shown in the
			// calendar, which matches the buttons built in createToolbarButtons.
			Person loginPerson = (Person) launcher.getLoginPerson();
			List<AbwesenheitsVorlage> vorlagen = loginPerson.getAbwesenheitsVorlagen();
			tableModel.addAll(vorlagen);
			final AscTable<AbwesenheitsVorlage> ascTable = new GenericTableBuilder<AbwesenheitsVorlage>(launcher, translator).model(tableModel).autoFilter().sorted(false).get();
			admileoDialog.getMainPanel().add(new JMABScrollPane(launcher, ascTable));
			admileoDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			// OK is enabled exactly while at least one row is selected, so the delete path never
			// runs with an empty selection.
			ascTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (ascTable.getSelectedObjects().isEmpty()) {
						admileoDialog.setEnabledByCommand(CommandActions.OK, false);
					}
					else {
						admileoDialog.setEnabledByCommand(CommandActions.OK, true);
					}
				}
			});
			// Starts disabled because the fresh table has no selection yet.
			admileoDialog.setEnabledByCommand(CommandActions.OK, false);
			admileoDialog.setSpaceArroundMainPanel(true);
			admileoDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (commandAction == CommandActions.OK) {
						List<AbwesenheitsVorlage> selectedObjects = ascTable.getSelectedObjects();
						String nachricht;
						// One selected template gets a sentence that names it in bold; two or more
						// get an HTML list of names under a question.
						if (selectedObjects.size() == 1) {
							AbwesenheitsVorlage next = selectedObjects.iterator().next();
							String name = next.getName();
							nachricht = String.format(translator.translate("<html>Möchten Sie das Abwesenheitselement <b>%1$s</b> löschen?</html>"), name);
						}
						else {
							HTMLStringList htmlStringList = new HTMLStringList();
							for (AbwesenheitsVorlage urlaub : selectedObjects) {
								String name = urlaub.getName();
								htmlStringList.add(name);
							}
							nachricht = htmlStringList.getHTMLStringliste(translator.translate("Möchten Sie folgende Abwesenheitselemente löschen?"), "");
						}
						int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), nachricht, launcher.getTranslator().translate("Hinweis"), JOptionPane.YES_NO_OPTION);
						// In JOptionPane, OK_OPTION and YES_OPTION share the same value, so only
						// Yes passes. On No, the method returns before dispose, so the dialog
						// stays open and the user can change the selection.
						if (result != JOptionPane.OK_OPTION) {
							return;
						}
						// Each selected template is removed one at a time; if a removal fails part
						// way, the ones before it are already gone.
						for (AbwesenheitsVorlage urlaub : selectedObjects) {
							urlaub.removeFromSystem();
						}
					}
					// Reached on every command other than OK, and after a confirmed deletion;
					// either way the dialog is hidden and released.
					admileoDialog.setVisible(false);
					admileoDialog.dispose();
				}
			});
			admileoDialog.setModal(true);
			admileoDialog.pack();
			admileoDialog.setVisible(true);
			// Rebuilds the toolbar after setVisible returns, so that deleted templates lose their
			// buttons.
			createToolbarButtons();
		}
	}

	/**
	 * Read-only, right-aligned field for the vacation grid. It formats values with the shared df,
	 * and a null value empties the text.
	 */
	class WerteFeld extends JMABTextField {
		private static final long serialVersionUID = 1L;
		WerteFeld() {
			super(launcher);
			setEditable(false);
			setHorizontalAlignment(JTextField.RIGHT);
		}

		/**
		 * The value is not kept; only the formatted text is stored, so reading the field back
		 * gives the formatted string.
		 */
		void setValue(Double d) {
			if (d != null) {
				setText(df.format(d));
			}
			else {
				setText(null);
			}
		}
	}

	/**
	 * Variant used only for the forfeited-leftover field. It marks negative values in red.
	 */
	class WerteFeldRestUrlaubVerfallen  extends WerteFeld {
		private static final long serialVersionUID = 1L;
		WerteFeldRestUrlaubVerfallen() {
			super();
		}
		/**
		 * Colors werteFeldResturlaubVerfallen, the single instance of this class. For example,
		 * -2.5 turns it red, while 0, positive values and null turn it back to black.
		 */
		@Override
		void setValue(Double d) {
			super.setValue(d);
			if (d != null && d < 0.0) {
				werteFeldResturlaubVerfallen.setForeground(Color.RED);
			}
			else {
				werteFeldResturlaubVerfallen.setForeground(Color.BLACK);
			}
		}
	}

    /**
     * Shared static formats. df uses the default locale pattern and is the one used for every
     * vacation value and tooltip number in this class.
     */
    public static final DecimalFormat decForm = new DecimalFormat("###,##0.00");
    public static final DecimalFormat df = new DecimalFormat();
    public static final DecimalFormat intForm = new DecimalFormat("####");
    public static final DateFormat datef = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static final long serialVersionUID = 1L;
    /**
     * Key in the module properties under which the split-pane divider position, in pixels, is
     * stored as text.
     */
    protected static final String DIVIDER_POS = "DIVIDER_POS";

    /**
     * Selected calendar year. It starts at the server date's year and is changed only through
     * setYear.
     */
    private int ausgewaehltesJahr;

    private Translator dict = null;
    private final MeisGraphic graphic;
    private JxButton jBAnzeige;
    private JxButton jBDruck;
    private JxButton jBMonatDown = null;
    private JxButton jBMonatUp = null;
    private JxLabel labelJahr;
    private JSplitPane jPMain = null;
    private JMABPanel jPNorth = null;
    private JPanel panelBereichWerte;
    private JPanel jPUrlaub;
    private PanelZusammenfassungUrlaub jPZusammenfassung;
    private final LauncherInterface launcher;
    private final ModuleInterface moduleInterface;
    private final Properties properties;
    private Person thePerson = null;
    private JMABPanel jPNurPlanung;
    private AscTextField<Double> jTRestGesamt;
    private AscTextField<Double> jTVerplant;
    private AscTextField<Double> jTPlanbar;
	/**
	 * Both flags are read once in the constructor with default false. They choose which vacation
	 * panels getJPWerteAnzeigen and getInfoPanel build, and which fields setUrlaubsdaten and
	 * setAktuellesJahr fill.
	 */
	private final Konfiguration konfiUrlaubFuehrendPlannungAdmileo;
	private final Konfiguration konfiUrlaubFuehrend;
	/**
	 * External-system fields exist only when getJPNurPlannung has run, which happens when both
	 * configuration flags are true.
	 */
	private AscTextField<Double> jTPlanbarGeplantBeantragt;
	private AscTextField<Double> jTPlanbarGesamt;
	private AscTextField<Double> textPanelBereichWerteBruttoArbeitsTage;
	private AscTextField<Double> textPanelBereichWerteNettoArbeitsTage;
	private AscTextField<Long> textPanelBereichWerteTage;
	private AscTextField<Double> textPanelBereichWerteFeiertage;
	private AscTextField<Double> textPanelBereichWerteUrlaubsTage;
	private AscTextField<Double> textPanelBereichWerteGleitzeitTage;
	private JMABPanel jPUrlaubLeft2;
	/**
	 * The WerteFeld fields are created only by getJPDetailUrlaub2, that is, only when
	 * konfiUrlaubFuehrend is false. Code that writes to them checks that flag first.
	 */
	private WerteFeld werteFeldResturlaubTage;
	private WerteFeld werteFeldResturlaubGenommen;
	private WerteFeld werteFeldResturlaubGenehmigt;
	private WerteFeld werteFeldResturlaubGeplant;
	private WerteFeld werteFeldResturlaubPlanbar;
	private WerteFeld werteFeldResturlaubVerfallen;
	private WerteFeld werteFeldUrlaubTage;
	private WerteFeld werteFeldUrlaubGenommen;
	private WerteFeld werteFeldUrlaubGenehmigt;
	private WerteFeld werteFeldUrlaubGeplant;
	private WerteFeld werteFeldUrlaubPlanbar;
	private WerteFeld werteFeldSummeTage;
	private WerteFeld werteFeldSummeGenommen;
	private WerteFeld werteFeldSummeGenehmigt;
	private WerteFeld werteFeldSummeGeplant;
	private WerteFeld werteFeldSummePlanbar;
	private JLabel labelResturlaub;
	private final DataServer dataserver;
	private Abwesenheitskalender abwesenheitskalender;
	private AscTextField<Duration> textPanelBereichWerteSollstunden;
	private JPanel panelGleitzeitKonto;
	private AscTextField<Duration> textPanelGleitzeitkontoGesamt;
	private AscTextField<Duration> textPanelGleitzeitkontoVerplantZukunft;
	private AscTextField<Duration> textPanelGleitzeitkontoPlanbarZukunft;
	private AscTextField<Double> textPanelBereichWerteWerktage;
	private AscTextField<Long> textPanelBereichWerteSonntage;
    private JxButton jBLegende;
	private AscTextField<Double> textPanelBereichWerteFehlTage;
	private ComponentTree componentTree;
	private JMABScrollPane infoPanel;
	/**
	 * Created on the first detach of the info area and reused afterwards; it is never disposed
	 * here.
	 */
	private AdmileoDialog expandDialog;
	/**
	 * Divider position saved just before the info panel moves into expandDialog, so it can be
	 * restored when the panel returns.
	 */
	private int dividerLocation;
	private JToolBar toolbarAbwesenheiten;
	private ToolbarDnDHandler toolbarDnDHandler;
	private PanelUrlaubsstatus panelUrlaubsstatus;

    /**
     * The fields must be assigned before initialize, because initialize builds components that
     * read launcher, properties, the configuration flags and the selected year.
     */
    public TabPersonKalender(ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
		this.moduleInterface = moduleInterface;
		this.graphic = launcher.getGraphic();
        this.dict = launcher.getTranslator();
        this.launcher = launcher;
        this.dataserver = launcher.getDataserver();
        // Only the year of this date is kept.
        DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();
		this.konfiUrlaubFuehrend = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		this.konfiUrlaubFuehrendPlannungAdmileo = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
        this.ausgewaehltesJahr = heute.getYear();
		this.properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
        initialize();
    }

    /**
     * Reloads vacation and flextime data when a vacation, vacation history or vacation exception
     * object changes, or when one of the two virtual vacation attributes changes on any object.
     */
    @Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof Urlaub || attribute.equals("urlaub_virtual") || attribute.equals("urlaubAusnahme_virtual") || theObject instanceof UrlaubsHistory || theObject instanceof UrlaubAusnahme) {
            objectChanged();
        }
    }

    /**
     * Expects the panels to exist already, since initialize builds them. clearWerteFelder handles
     * the case in which the vacation grid was never built.
     */
    private void clearFields() {
		jPZusammenfassung.clear();
        setBereichWerte(null);
        clearWerteFelder();
    }

    /**
     * Builds an off-screen print page and passes it to Druck. The page has a header with the
     * person's full name and the year, a snapshot image of the calendar table and, if the user
     * agrees, the legend. thePerson must be set, because its full name is read unconditionally.
     */
    private void druckeKalender() {

    	int dialogReturn = JOptionPane.showConfirmDialog(getTopLevelAncestor(), dict.translate("Möchten Sie die Legende mit ausdrucken?"), null, JOptionPane.YES_NO_OPTION);
    	boolean withLegend = dialogReturn == JOptionPane.YES_OPTION;
    	JxPanelVertical legendPanel = null;

    	// The legend is rebuilt from a new PanelLegende in print mode, with general items and
    	// vacation items each in their own row panel.
    	if (withLegend) {
			legendPanel = new JxPanelVertical(launcher);
			legendPanel.setOpaque(false);
    		PanelLegende panelLegende = new PanelLegende(launcher, getAbwesenheitskalender(), true);
    		List<Component> allComponents = panelLegende.getAllgemeinComponents();
    		JPanel panelAllgemein = new JPanel();
    		panelAllgemein.setAlignmentX(Component.LEFT_ALIGNMENT);
    		panelAllgemein.setOpaque(false);

    		for (Component component : allComponents) {
				panelAllgemein.add(component);
			}

    		List<Component> uRlaubComponents = panelLegende.getUrlaubComponents();
    		JPanel panelUrlaub = new JPanel();
    		panelUrlaub.setAlignmentX(Component.LEFT_ALIGNMENT);
    		panelUrlaub.setOpaque(false);
    		for (Component component : uRlaubComponents) {
				panelUrlaub.add(component);
			}

    		legendPanel.add(panelAllgemein, "L,C");
    		legendPanel.add(panelUrlaub, "L,C");

    		// abwesenheiten
    		LinkedList<Component> abwesenheitenComponents = panelLegende.getAbwesenheitenComponents();
    		// Absence items are split into rows as wide as the vacation row. For example, 4
    		// vacation items and 10 absence items give ceil(2.5) = 3 rows, with indices 0-3, 4-7
    		// and 8-9; the bounds check skips the missing slots in the last row.
    		double numUrlaub = uRlaubComponents.size();
    		double numAbwesenheiten = abwesenheitenComponents.size();
    		double d = numAbwesenheiten / numUrlaub;
    		int n = (int) Math.ceil(d);
    		for (int i = 0; i < n; i++) {
					JPanel panelAbwesenheiten = new JPanel();
					panelAbwesenheiten.setAlignmentX(Component.LEFT_ALIGNMENT);
					panelAbwesenheiten.setOpaque(false);
					for (int j = 0; j < numUrlaub; j++) {
						int e = (int) (i * numUrlaub + j);
						if (e < abwesenheitenComponents.size()) {
							Component component2 = abwesenheitenComponents.get(e);
							panelAbwesenheiten.add(component2);
						}
					}
					legendPanel.add(panelAbwesenheiten, "L,T");
				}

		}
		JPanel informationPanel = new JPanel();

		JLabel lbJahr = new JLabel("" + ausgewaehltesJahr);
		Font titleFont = new Font("Dialog", Font.BOLD, 18);
		lbJahr.setFont(titleFont);
		lbJahr.setOpaque(false);
		// The year sits in the middle preferred column between two fill columns, and the person
		// label is placed left and bottom in the first column.
		double[][] size = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } };
		informationPanel.setLayout(new JxTableLayout(size));
		informationPanel.setOpaque(false);
		JLabel lbPerson = new JLabel(dict.translate("Kalender von: ") + thePerson.getFullName());
		lbPerson.setFont(new Font("Dialog", Font.PLAIN, 18));

		informationPanel.add(lbPerson, "0,0 , L,B");
		informationPanel.add(lbJahr, "1,0");

		JTable kalenderTable = getAbwesenheitskalender().getKalenderTable();
        // A snapshot image is used because adding a Swing component to another container removes
        // it from its current parent, which would take the live table out of this tab.
        Image image = component2Image(kalenderTable);
		ImageIcon icon = new ImageIcon(image);
		JLabel kalenderLabel = new JLabel(icon);
		Dimension dim = kalenderTable.getSize();
		kalenderLabel.setSize(dim);
		kalenderLabel.setBackground(Color.RED);
		kalenderLabel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		// The frame is never shown. pack() gives jPanel and its children real sizes for printing,
		// and legendPanel can be null only when withLegend is false, so the SOUTH add is guarded.
		JFrame jFrame = new JFrame();
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setOpaque(true);
		jPanel.setBackground(Color.WHITE);
		jPanel.add(informationPanel, BorderLayout.NORTH);

		if (withLegend) {
			jPanel.add(legendPanel, BorderLayout.SOUTH);
		}

		jPanel.add(kalenderLabel);

		jFrame.add(jPanel);
		jFrame.pack();

		@SuppressWarnings("unused")
		Druck druck = new Druck(jPanel, launcher, moduleInterface.getFrame());
	}

	// Hier wird aus einem Component ein Bild erstellt.
	private Image component2Image(JComponent c) {

		// Groesse des BufferedImages setzen
		int h = c.getHeight();
		int b = c.getWidth();

		// BufferedImage erstellen

		BufferedImage buffer = new BufferedImage(b, h, BufferedImage.TYPE_INT_ARGB);

		// Das Bild von der Componente ins Graficobjekt zeichnen.
		Graphics g2d = buffer.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, b, h);
		// paintAll also paints child components, so cell renderers and nested parts appear in the
		// image.
		c.paintAll(g2d);
		g2d.dispose(); // Zeichnen beenden

		ImageIcon ii = new ImageIcon(buffer);
		return ii.getImage();
	}

	/**
	 * Lazily builds the vertical split. The top half is a table layout with the north bar at
	 * preferred height over the calendar, which takes the remaining space. The bottom half is the
	 * info scroll pane.
	 */
	private JSplitPane getJPMain() {
        if (jPMain == null) {
            jPMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            JPanel tmpPanel = new JPanel();
            // Every divider move writes the new position into the module properties, including the
            // restore call below and moves made by the split pane's own layout.
            jPMain.addPropertyChangeListener("dividerLocation", new PropertyChangeListener() {
                @Override
				public void propertyChange(PropertyChangeEvent evt) {
                    int dividerLocation = jPMain.getDividerLocation();
                    properties.setProperty(DIVIDER_POS, "" + dividerLocation);
                }
            });
            jPMain.setBorder(new EmptyBorder(SPACE_INSETS));
            double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } };
            tmpPanel.setLayout(new JxTableLayout(size));
            tmpPanel.add(getJPNorth(), "0,0");
            tmpPanel.add(getAbwesenheitskalender(), "0,1");
			JMABScrollPane componentTree = getInfoPanel();
            jPMain.add(tmpPanel);
            jPMain.add(componentTree);

            // The default "0" means no position was saved, so the split pane keeps its own layout.
            // A non-numeric stored value would make the Integer constructor throw a
            // NumberFormatException.
            String property = properties.getProperty(DIVIDER_POS, "0");
            Integer integer = new Integer(property);
            if (integer.intValue() != 0) {
                jPMain.setDividerLocation(integer.intValue());
            }
        }
        return jPMain;
    }

	/**
	 * Lazily builds the info tree. It has nodes for the marked range, the flextime account and
	 * vacation data; the vacation status node is added only when konfiUrlaubFuehrend is false. The
	 * tree gets an id made from a prefix and this class's canonical name, plus the shared
	 * "COMPONENTTREE" properties.
	 */
	private JMABScrollPane getInfoPanel() {
		if (infoPanel == null) {
			componentTree = new ComponentTreeWithRightPadding(launcher, "OGM" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
        	componentTree.addNode(dict.translate("Markierter Bereich"), getPanelBereichWerte());
	        componentTree.addNode(dict.translate("Gleitzeitkonto"), getPanelGleitzeitkonto());
	        componentTree.addNode(dict.translate("Urlaubsdaten"), getJPWerteAnzeigen());
			if (!konfiUrlaubFuehrend.getBool()) {
				componentTree.addNode(dict.translate("Urlaubsstatus"), getPanelUrlaubsstatus(), -1.0d);
			}
			infoPanel = new JMABScrollPane(launcher, componentTree);
		}
    	return infoPanel;
	}

    /**
     * Lazily builds the navigation bar. Buttons for legend, settings, print and detach sit in
     * fixed 23-pixel columns 0-3, and column 4 fills. Previous year, the year label and next year
     * use columns 5-7, the template toolbar spans 8-11, and the template menu button is in column
     * 12.
     */
    private JPanel getJPNorth() {
        if (jPNorth == null) {

            jPNorth = new JMABPanel(launcher);
            jPNorth.setBorder(new EmptyBorder(3, 0, 3, 0));

            labelJahr = new JxLabel(launcher, "" + ausgewaehltesJahr);
            String fontName = labelJahr.getFont().getFontName();
            labelJahr.setFont(new Font(fontName, Font.BOLD, 14));
            labelJahr.setHorizontalTextPosition(SwingConstants.CENTER);
            labelJahr.setName("lbJahr");

            jBMonatDown = new JxButton(launcher, graphic.getIconsForNavigation().getArrowLeft(), false);
            jBMonatDown.setName("btJahrMinus");
            jBMonatDown.setToolTipText(dict.translate("Jahr zurück"), dict.translate("Schaltet in das vorherige Jahr."));
            jBMonatDown.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // Year buttons go through setYear, so the label, vacation data, calendar and
                    // holidays change together.
                    setYear(ausgewaehltesJahr - 1);
                }
            });

            jBMonatUp = new JxButton(launcher, graphic.getIconsForNavigation().getArrowRight(), false);
            jBMonatUp.setName("btJahrPlus");
            jBMonatUp.setToolTipText(dict.translate("Jahr vor"), dict.translate("Schaltet in das nächste Jahr."));
            jBMonatUp.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    setYear(ausgewaehltesJahr + 1);
                }
            });

			JxImageIcon iconLegende = graphic.getIconsForNavigation().getHelp();
			jBLegende = new JxButton(launcher, iconLegende, false);
			jBLegende.setName("btLegende");
			jBLegende.setToolTipText(dict.translate("Legende"), dict.translate("Erklärng der verwendeten Farben und Zeichen."));
			jBLegende.addActionListener(new ActionListener() {
				// The dialog is held in the listener so a second click brings the open, non-modal
				// legend to the front instead of opening another. Closing clears the reference, so
				// the next click builds a fresh legend.
				private AdmileoDialog legende;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (legende == null) {
						legende = new AdmileoDialog((Window) getTopLevelAncestor(), moduleInterface, launcher);
						legende.setTitle(dict.translate("Legende"));
						legende.setIcon(iconLegende);
	    				legende.setSpaceArroundMainPanel(true);
	    				legende.getMainPanel().add(new PanelLegende(launcher, getAbwesenheitskalender()));
	    				legende.setModal(false);
	    				legende.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
	    				legende.addDoActionListenerList(new DoActionListener() {
	    					@Override
	    					public void doActionAndDispose(CommandActions commandAction) {
	    						legende.setVisible(false);
	    						legende.dispose();
	    						legende = null;
	    					}
	    				});
	    				legende.pack();
	    				legende.setResizable(false);
	    				legende.setVisible(true);
					}
					else {
						legende.toFront();
					}
				}
			});

			JxImageIcon calendar = graphic.getIconsForNavigation().getCalendar();
			JxImageIcon function = graphic.getIconsForAnything().getFunction();
			// The settings icon is the calendar icon combined with the function icon.
			JxImageIcon addImage = calendar.getAddImage(function);
            jBAnzeige = new JxButton(launcher, addImage, false);
            jBAnzeige.setName("btEinstellungen");
            jBAnzeige.setToolTipText(dict.translate("Einstellungen"), dict.translate("Anzeige des Kalenders ändern."));
            jBAnzeige.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // The settings dialog receives the calendar instance and applies changes to it
                    // directly.
                    new DialogKalenderEinstellungen(moduleInterface.getFrame(), moduleInterface, launcher, getAbwesenheitskalender());
                }
            });

            // Detach button: moves the info area into its own window through expandInfobereich.
            JxButton jbExpandWindow = new JxButton(launcher, graphic.getIconsForAnything().getDruckenMehrereSeiten());
            jbExpandWindow.setToolTipText(dict.translate("Infobereich lösen"), dict.translate("Öffnet den Infobereich in einem seperaten Fenster"));
            jbExpandWindow.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					expandInfobereich();
				}
            });

            jBDruck = new JxButton(launcher, graphic.getIconsForNavigation().getPrint(), false);
            jBDruck.setToolTipText(dict.translate("Drucken"), dict.translate("Drucken des ausgewählten Jahreskalender."));
            jBDruck.setName("btDrucken");
            jBDruck.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    druckeKalender();
                }
            });
            // Thirteen column sizes and one row; the component constraints below index into these
            // columns.
            double[][] size = { {23.0, 23.0, 23.0, 23.0, TableLayout.FILL, 23.0, TableLayout.PREFERRED, 23.0,	TableLayout.FILL, 23.0, 23.0, 23.0, TableLayout.PREFERRED },// COL
                    { TableLayout.PREFERRED } }; // ROW

            JxTableLayout tableLayout = new JxTableLayout(size);
            jPNorth.setLayout(tableLayout);
            jPNorth.add(jBLegende, "0,0");
            jPNorth.add(jBAnzeige, "1,0");
            jPNorth.add(jBDruck, "2,0");
            jPNorth.add(jbExpandWindow, "3,0");
            jPNorth.add(jBMonatDown, "5,0");
            jPNorth.add(labelJahr, "6,0, c,b");
            jPNorth.add(jBMonatUp, "7,0");
            // The constraint "8,0 ,11,0" spans the toolbar across columns 8 to 11.
            jPNorth.add(getToolbarAbwesenheiten(), "8,0 ,11,0");
            jPNorth.add(getToolbarMenu().getButton(), "12,0");
        }
        return jPNorth;
    }

    /**
     * Builds a new menu on every call; getJPNorth calls it once. The menu holds the add-template
     * and remove-template actions.
     */
    private AscToolbarMenu getToolbarMenu() {
		AscToolbarMenu menu = new AscToolbarMenu(launcher);
		menu.setIcon(graphic.getIconsForPerson().getHoliday());
		JMABMenuItemLesendGleichKeinRecht menuItem = new JMABMenuItemLesendGleichKeinRecht(launcher, new ActionAddVorlage(launcher));
		menuItem.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AbwesenheitEintragenUndGenehmigen");
		JMABMenuItemLesendGleichKeinRecht menuItem2 = new JMABMenuItemLesendGleichKeinRecht(launcher, new ActionRemoveVorlage(launcher));
		menuItem.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AbwesenheitEintragenUndGenehmigen");
		menu.add(menuItem);
		menu.add(menuItem2);
		menu.getButton().setHorizontalAlignment(SwingConstants.RIGHT);
		return menu;
	}

    /**
     * Clears the toolbar and rebuilds one VorlageButton per template of the login person, with a
     * separator after each. The leading glue pushes the buttons to the right. Each button is
     * registered with the calendar as a range-selection listener and gets the drag-and-drop
     * handler, so toolbarDnDHandler must exist before the first call.
     */
    void createToolbarButtons() {
		JToolBar toolBar = getToolbarAbwesenheiten();
		toolBar.removeAll();
		toolBar.add(Box.createHorizontalGlue());
		Person person = (Person) launcher.getLoginPerson();
		List<AbwesenheitsVorlage> abwesenheitsVorlagen = person.getAbwesenheitsVorlagen();
		for (AbwesenheitsVorlage abwesenheitsVorlage : abwesenheitsVorlagen) {
			VorlageButton vorlageButton = new VorlageButton(launcher, moduleInterface, abwesenheitsVorlage, this);
			getAbwesenheitskalender().addBereichSelectionListener(vorlageButton);
			toolBar.add(vorlageButton);
			toolBar.addSeparator();
			vorlageButton.addMouseListener(toolbarDnDHandler);
			vorlageButton.addMouseMotionListener(toolbarDnDHandler);
		}
		// After removeAll and add, only repaint is called here.
		toolBar.repaint();
	}

	/**
	 * The drag-and-drop handler is created before createToolbarButtons, because that method
	 * attaches it to every button.
	 */
	private JToolBar getToolbarAbwesenheiten() {
		if (toolbarAbwesenheiten == null) {
			toolbarAbwesenheiten = new JToolBar();
			toolbarAbwesenheiten.setFloatable(false);
			toolbarDnDHandler = new ToolbarDnDHandler(toolbarAbwesenheiten);
			createToolbarButtons();
		}
		return toolbarAbwesenheiten;
	}

	/**
	 * Moves the info scroll pane out of the split pane into a non-modal dialog of fixed size,
	 * saving the divider position first. The dialog and its two close paths are set up once; both
	 * the close button and window closing put the panel back through depandInfobereich.
	 */
	protected void expandInfobereich() {

		if (expandDialog == null) {
			expandDialog = new AdmileoDialog(moduleInterface.getFrame(), moduleInterface, launcher);
			expandDialog.setSize(835, 690);
			expandDialog.setResizable(false);
			expandDialog.setIcon(graphic.getIconsForAnything().getDruckenMehrereSeiten());
			expandDialog.setTitle(dict.translate("Abwesenheitsdaten"), dict.translate("von ") + getPerson().getFullName());
			expandDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
			expandDialog.setModal(false);
			expandDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					depandInfobereich();
    				expandDialog.setVisible(false);
				}
			});
			expandDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					depandInfobereich();
					expandDialog.setVisible(false);
				}
			});

		}
		JSplitPane jpMain2 = getJPMain();

		dividerLocation = jpMain2.getDividerLocation();
		JMABScrollPane infoPanel2 = getInfoPanel();
		// A Swing component can have only one parent, so the panel is removed from the split
		// before being added to the dialog.
		jpMain2.remove(infoPanel2);

		expandDialog.getMainPanel().add(infoPanel2);
		expandDialog.getMainPanel().validate();
		expandDialog.setVisible(true);
	}

	/**
	 * Reverses expandInfobereich: takes the info panel out of the dialog and puts it back as the
	 * split pane's "bottom" component. After validating, it restores the saved divider position,
	 * which the re-add would otherwise change.
	 */
	private void depandInfobereich() {
		JSplitPane jpMain2 = getJPMain();
		JMABScrollPane infoPanel2 = getInfoPanel();
		expandDialog.getMainPanel().remove(infoPanel2);
		jpMain2.add(infoPanel2, "bottom");
		jpMain2.validate();
		jpMain2.setDividerLocation(dividerLocation);
	}
   /**
    * Lazily builds the vacation data panel in one of three arrangements. Without the
    * external-system flag it shows the detail grid and the summary. With the flag alone it shows
    * the summary only. With both flags it shows the external balances panel and the summary.
    */
   private JPanel getJPWerteAnzeigen() {
        if (jPUrlaub == null) {
            jPUrlaub = new JMABPanel(launcher);
            double[][] size = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL },
                    { 25.0, TableLayout.PREFERRED } };
            jPUrlaub.setLayout(new JxTableLayout(size));
			if (!konfiUrlaubFuehrend.getBool()) {
				// Constraints such as "0,0, 0,1" let a panel span both layout rows: the 25-pixel
				// row and the preferred row.
				jPUrlaub.add(getJPDetailUrlaub2(), "0,0, 0,1");
				jPUrlaub.add(getJPZusammenfassung(), "1,0, 1,1");
			} else if (!konfiUrlaubFuehrendPlannungAdmileo.getBool()) {
				jPUrlaub.add(getJPZusammenfassung(), "0,0, 0,1");

			} else {
				jPUrlaub.add(getJPNurPlannung(), "0,0, 0,1");
				jPUrlaub.add(getJPZusammenfassung(), "1,0, 0,1");
			}
        }
        return jPUrlaub;
    }

	/**
	 * Lazily builds the read-only external balances panel. Remaining total, planned and plannable
	 * are on the first row, unconfirmed is under plannable, then a separator line and the total
	 * plannable value. setUrlaubsdaten fills it only when both flags are true.
	 */
	private JMABPanel getJPNurPlannung() {
		if (jPNurPlanung == null) {
			jPNurPlanung = new JMABPanel(launcher);
			TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED, 5, TableLayout.PREFERRED}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPNurPlanung.setLayout(tableLayout);
			jPNurPlanung.setBorder(BorderFactory.createTitledBorder(dict.translate("Urlaubssalden Fremdsystem")));

			jTRestGesamt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Rest Gesamt")).editable(false).get();
			jTRestGesamt.setToolTipText(dict.translate("Rest Gesamt"), dict.translate("Resturlaub bis zum Ende des Jahres gesamt"));
			jTVerplant = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Verplant")).editable(false).get();
			jTVerplant.setToolTipText(dict.translate("Verplant"), dict.translate("Verplanter Urlaub bis zum Ende des Jahres"));
			jTPlanbar = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Planbar")).editable(false).get();
			jTPlanbar.setToolTipText(dict.translate("Planbar"), dict.translate("Noch planbarer Urlaub"));

			jTPlanbarGeplantBeantragt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Noch nicht bestätigt")).editable(false).get();
			jTPlanbarGeplantBeantragt.setToolTipText(dict.translate("Noch nicht bestätigt"), dict.translate("Vom Fremdsystem noch nicht bestätigter Urlaub"));
			jTPlanbarGesamt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Gesamt Planbar")).editable(false).get();
			jTPlanbarGesamt.setToolTipText(dict.translate("Gesamt Planbar"), dict.translate("Gesamter planbarer Urlaub"));

			jPNurPlanung.add(jTRestGesamt, "0,0");
			jPNurPlanung.add(jTVerplant, "1,0");
			jPNurPlanung.add(jTPlanbar, "2,0");
			jPNurPlanung.add(jTPlanbarGeplantBeantragt, "2,1");

			jPNurPlanung.add(new LineLabel(2), "0,2, 2,2");
			jPNurPlanung.add(jTPlanbarGesamt, "2,3");

			jPNurPlanung.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_NurPlanung");
			jTRestGesamt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_NurPlanung");
			jTPlanbar.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_NurPlanung");
			jTVerplant.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_NurPlanung");
		}
		return jPNurPlanung;
	}

    /**
     * Lazily builds the vacation grid for the current year. The label column is followed by five
     * 60-pixel value columns at even indices 2-10, with 3-pixel spacer columns between them. The
     * rows are: header, line, leftover, forfeited leftover, current vacation, line and sum.
     */
    private JPanel getJPDetailUrlaub2() {
        if (jPUrlaubLeft2 == null) {
            jPUrlaubLeft2 = new JMABPanel(launcher);
            jPUrlaubLeft2.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubAktuell");
			// The title is built with the year at construction; setUrlaubsdaten later replaces it
			// with the year that was loaded.
			jPUrlaubLeft2.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Urlaub aktuell (%1$s)"), ausgewaehltesJahr)));
			labelResturlaub = new JLabel();

			werteFeldResturlaubTage = new WerteFeld();
			werteFeldResturlaubGenommen = new WerteFeld();
			werteFeldResturlaubGenehmigt = new WerteFeld();
			werteFeldResturlaubGeplant = new WerteFeld();
			werteFeldResturlaubPlanbar = new WerteFeld();
			werteFeldResturlaubVerfallen = new WerteFeldRestUrlaubVerfallen();
			werteFeldUrlaubTage= new WerteFeld();
			werteFeldUrlaubGenommen = new WerteFeld();
			werteFeldUrlaubGenehmigt = new WerteFeld();
			werteFeldUrlaubGeplant = new WerteFeld();
			werteFeldUrlaubPlanbar = new WerteFeld();
			werteFeldSummeTage = new WerteFeld();
			werteFeldSummeGenommen = new WerteFeld();
			werteFeldSummeGenehmigt = new WerteFeld();
			werteFeldSummeGeplant = new WerteFeld();
			werteFeldSummePlanbar = new WerteFeld();

			double spaltenBreite = 60.0;
			double gridLineSpace = 3.0;
			double[][] size = { { TableLayout.PREFERRED, gridLineSpace, spaltenBreite, gridLineSpace, spaltenBreite, gridLineSpace, spaltenBreite, gridLineSpace, spaltenBreite, gridLineSpace, spaltenBreite}, // COL
					{ TableLayout.PREFERRED, gridLineSpace, TableLayout.PREFERRED, gridLineSpace, TableLayout.PREFERRED, gridLineSpace, TableLayout.PREFERRED, gridLineSpace, TableLayout.PREFERRED } }; // ROW
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(1);
			tableLayout.setVGap(1);
			jPUrlaubLeft2.setLayout(tableLayout);

			jPUrlaubLeft2.add(new JLabel(dict.translate("Tage")), "2,0,CENTER,BOTTOM");
			jPUrlaubLeft2.add(new JLabel(dict.translate("<html>bereits<br>genommen</html>")), "4,0");
			jPUrlaubLeft2.add(new JLabel(dict.translate("<html>genehmigt<br>in Zukunft</html>")), "6,0");
			jPUrlaubLeft2.add(new JLabel(dict.translate("<html>geplant<br>in Zukunft</html>")), "8,0");
			jPUrlaubLeft2.add(new JLabel(dict.translate("<html>planbar")), "10,0");

			jPUrlaubLeft2.add(new LineLabel(1), "0,1 10,1");

			jPUrlaubLeft2.add(labelResturlaub, "0,2");
			jPUrlaubLeft2.add(werteFeldResturlaubTage, "2,2");
			jPUrlaubLeft2.add(werteFeldResturlaubGenommen, "4,2");
			jPUrlaubLeft2.add(werteFeldResturlaubGenehmigt, "6,2");
			jPUrlaubLeft2.add(werteFeldResturlaubGeplant, "8,2");
			jPUrlaubLeft2.add(werteFeldResturlaubPlanbar, "10,2");

			jPUrlaubLeft2.add(new JLabel(dict.translate("Resturlaub verfallen")), "0,4");
			jPUrlaubLeft2.add(werteFeldResturlaubVerfallen, "2,4");

			jPUrlaubLeft2.add(new JLabel(dict.translate("Urlaub")), "0,6");
			jPUrlaubLeft2.add(werteFeldUrlaubTage, "2,6");
			jPUrlaubLeft2.add(werteFeldUrlaubGenommen, "4,6");
			jPUrlaubLeft2.add(werteFeldUrlaubGenehmigt, "6,6");
			jPUrlaubLeft2.add(werteFeldUrlaubGeplant, "8,6");
			jPUrlaubLeft2.add(werteFeldUrlaubPlanbar, "10,6");

			jPUrlaubLeft2.add(new LineLabel(1), "0,7 10,7");

			jPUrlaubLeft2.add(new JLabel(dict.translate("Summe")), "0,8");
			jPUrlaubLeft2.add(werteFeldSummeTage, "2,8");
			jPUrlaubLeft2.add(werteFeldSummeGenommen, "4,8");
			jPUrlaubLeft2.add(werteFeldSummeGenehmigt, "6,8");
			jPUrlaubLeft2.add(werteFeldSummeGeplant, "8,8");
			jPUrlaubLeft2.add(werteFeldSummePlanbar, "10,8");
        }
        return jPUrlaubLeft2;
    }

    /**
     * Resets the label text and every grid field to empty. It is skipped entirely when the
     * external system leads, because the grid fields were never created then.
     */
    private void clearWerteFelder() {
		if (!konfiUrlaubFuehrend.getBool()) {
			labelResturlaub.setText(dict.translate("Resturlaub"));
			werteFeldResturlaubTage.setValue(null);
			werteFeldResturlaubGenommen.setValue(null);
			werteFeldResturlaubGenehmigt.setValue(null);
			werteFeldResturlaubGeplant.setValue(null);
			werteFeldResturlaubPlanbar.setValue(null);
			werteFeldResturlaubVerfallen.setValue(null);
			werteFeldUrlaubTage.setValue(null);
			werteFeldUrlaubGenommen.setValue(null);
			werteFeldUrlaubGenehmigt.setValue(null);
			werteFeldUrlaubGeplant.setValue(null);
			werteFeldUrlaubPlanbar.setValue(null);
			werteFeldSummeTage.setValue(null);
			werteFeldSummeGenommen.setValue(null);
			werteFeldSummeGenehmigt.setValue(null);
			werteFeldSummeGeplant.setValue(null);
			werteFeldSummePlanbar.setValue(null);
		}
	}

    private JPanel getJPZusammenfassung() {
        if (jPZusammenfassung == null) {
            jPZusammenfassung = new PanelZusammenfassungUrlaub(launcher);
        }
        return jPZusammenfassung;
    }

	/**
	 * Lazily creates the calendar and registers this tab as its range-selection listener, so that
	 * marking days reaches bereichSelectionPerformed.
	 */
	private Abwesenheitskalender getAbwesenheitskalender() {
		if (abwesenheitskalender == null) {
			abwesenheitskalender = new Abwesenheitskalender(launcher, moduleInterface, this);
			abwesenheitskalender.addBereichSelectionListener(this);
		}
		return abwesenheitskalender;
	}

    @Override
	public Person getPerson() {
        return thePerson;
    }

    /**
     * Builds the text for the leftover cell by checking this year's carried-over value against the
     * previous year's remaining leave. If they differ, the value gets a trailing "*", or the text
     * is "*" alone when no carried-over value exists. For example, previous remaining 5 and
     * carried 3 give "3*". If they match, the value is shown, or null when the carried value is
     * null. Without a previous year, the text is the carried value, or the formatted zero.
     */
    private String getRestUrlaub(UrlaubsHistory uh) {

        UrlaubsHistory uhis = thePerson.getUrlaubsHistory(ausgewaehltesJahr - 1);
        if (uhis != null) {
            double resturlaub = uhis.getResturlaub();
            Double resturlaubAusVorjahr = uh.getResturlaubAusVorjahr();
            if (resturlaubAusVorjahr == null) {
                resturlaubAusVorjahr = 0.0;
            }
            // A null carried-over value counts as 0 for this comparison. So null against a
            // previous remaining 0 lands in the equal branch and returns null, which leaves the
            // field text unchanged.
            if (resturlaub != resturlaubAusVorjahr) {
                if (uh.getResturlaubAusVorjahr() != null) {
                    double dzahl = uh.getResturlaubAusVorjahr();
                    return df.format(dzahl) + "*";
                } else {
                    return "*";
                }

            } else {
                if (uh.getResturlaubAusVorjahr() != null) {
                    return df.format(uh.getResturlaubAusVorjahr());
                }
                else {
                	return null;
                }
            }
        } else {
            if (uh.getResturlaubAusVorjahr() != null) {
                return df.format(uh.getResturlaubAusVorjahr());
            } else {
                return df.format(0L);
            }
        }
    }

    /**
     * Lazily builds the marked-range panel as two read-only rows that read as equations. The first
     * is calendar days = working days + Sundays + holidays. The second is gross working days = net
     * days + vacation + flextime days + absence days, followed by the net target hours.
     */
    private JPanel getPanelBereichWerte() {
        if (panelBereichWerte == null) {
            panelBereichWerte = new JPanel();

			textPanelBereichWerteTage = new TextFieldBuilderLong(launcher, dict).caption(dict.translate("Kalendertage")).editable(false).get();
			textPanelBereichWerteTage.setToolTipText(dict.translate("Kalendertage"), dict.translate("Gesamte Anzahl der Tage im markierten Zeitraum."));

			textPanelBereichWerteWerktage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Werktage")).editable(false).get();
			textPanelBereichWerteWerktage.setToolTipText(dict.translate("Werktage"), dict.translate("Anzahl der Werktage im markierten Zeitraum. Als Werktag gilt jeder Tag, der kein Sonntag oder Feiertag ist."));

			textPanelBereichWerteSonntage = new TextFieldBuilderLong(launcher, dict).caption(dict.translate("Sonntage")).editable(false).get();
			textPanelBereichWerteSonntage.setToolTipText(dict.translate("Sonntage"), dict.translate("Anzahl der Sonntage im markierten Zeitraum."));

			textPanelBereichWerteBruttoArbeitsTage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Brutto Arbeitstage")).editable(false).get();
			textPanelBereichWerteBruttoArbeitsTage.setToolTipText(	dict.translate("Brutto Arbeitstage"), dict.translate("Anzahl der Brutto Arbeitstag im markierten Zeitbereich. Als Brutto Arbeitstag gilt ein Tag an dem laut Schichtplan Sollstunden eingetragen sind."));

			textPanelBereichWerteNettoArbeitsTage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Netto Arbeitstage")).editable(false).get();
			textPanelBereichWerteNettoArbeitsTage.setToolTipText(dict.translate("Netto Arbeitstage"), dict.translate("Anzahl der Netto Arbeitstage im markierten Zeitraum. Als Netto Arbeitstag gilt ein Tag an dem gearbeitet werden muss."));

			textPanelBereichWerteFeiertage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Feiertage")).editable(false).get();
			textPanelBereichWerteFeiertage.setToolTipText(dict.translate("Feiertage"), dict.translate("Anzahl der Feiertage im markierten Zeitraum."));

			textPanelBereichWerteUrlaubsTage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Urlaubstage")).editable(false).get();
			textPanelBereichWerteUrlaubsTage.setToolTipText(dict.translate("Urlaubstage"), dict.translate("Anzahl der Urlaubstage im markierten Zeitraum."));

			textPanelBereichWerteGleitzeitTage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Gleitzeittage")).editable(false).get();
			textPanelBereichWerteGleitzeitTage.setToolTipText(dict.translate("Gleitzeittage"), dict.translate("Anzahl der Gleitzeittage im markierten Zeitraum."));

			textPanelBereichWerteFehlTage = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Fehltage")).editable(false).get();
			textPanelBereichWerteFehlTage.setToolTipText(dict.translate("Fehltage"), dict.translate("Anzahl der Fehltage im markierten Zeitraum."));

			textPanelBereichWerteSollstunden = new TextFieldBuilderDuration(launcher, dict).caption(dict.translate("Netto-Sollstunden")).editable(false).get();
			textPanelBereichWerteSollstunden.setToolTipText(dict.translate("Netto-Sollstunden"), dict.translate("Anzahl der Sollstunden im markierten Zeitraum."));

			double[][] size = {{TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
			TableLayout tableLayout = new JxTableLayout(size);

			// Baseline alignment keeps the "=" and "+" labels level with the captioned fields.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignOnBaseline(true);
			JPanel panelKalenderDaten = new JPanel();

			panelKalenderDaten.setLayout(flowLayout);
			panelKalenderDaten.add(textPanelBereichWerteTage);
			panelKalenderDaten.add(new JxLabel(launcher, "="));
			panelKalenderDaten.add(textPanelBereichWerteWerktage);
			panelKalenderDaten.add(new JxLabel(launcher, "+"));
			panelKalenderDaten.add(textPanelBereichWerteSonntage);
			panelKalenderDaten.add(new JxLabel(launcher, "+"));
			panelKalenderDaten.add(textPanelBereichWerteFeiertage);

			JPanel panelPersonenKalenderDaten = new JPanel();
			panelPersonenKalenderDaten.setLayout(flowLayout);
			panelPersonenKalenderDaten.add(textPanelBereichWerteBruttoArbeitsTage);
			panelPersonenKalenderDaten.add(new JxLabel(launcher, "="));
			panelPersonenKalenderDaten.add(textPanelBereichWerteNettoArbeitsTage);
			panelPersonenKalenderDaten.add(new JxLabel(launcher, "+"));
			panelPersonenKalenderDaten.add(textPanelBereichWerteUrlaubsTage);
			panelPersonenKalenderDaten.add(new JxLabel(launcher, "+"));
			panelPersonenKalenderDaten.add(textPanelBereichWerteGleitzeitTage);
			panelPersonenKalenderDaten.add(new JxLabel(launcher, "+"));
			panelPersonenKalenderDaten.add(textPanelBereichWerteFehlTage);
			panelPersonenKalenderDaten.add(new JxLabel(launcher, "  "));
			panelPersonenKalenderDaten.add(textPanelBereichWerteSollstunden);

			panelBereichWerte.setLayout(tableLayout);
			panelBereichWerte.add(panelKalenderDaten, "0,0,L,C");
			panelBereichWerte.add(panelPersonenKalenderDaten, "0,1,L,C");
        }
        return panelBereichWerte;
    }

	/**
	 * Lazily builds the flextime panel with three read-only duration fields: balance today,
	 * flextime planned for the future, and the remainder.
	 */
	private JPanel getPanelGleitzeitkonto() {
		if (panelGleitzeitKonto == null) {
			panelGleitzeitKonto = new JPanel();

			Dimension dimension = new Dimension(100, COLUMNS_FOR_TEXTFIELD);
			textPanelGleitzeitkontoGesamt = new TextFieldBuilderDuration(launcher, dict).caption(dict.translate("Kontostand heute")).editable(false).get();
			textPanelGleitzeitkontoGesamt.setPreferredSize(dimension);
			textPanelGleitzeitkontoVerplantZukunft = new TextFieldBuilderDuration(launcher, dict).caption(dict.translate("Zukünfig verplante Gleitzeit")).editable(false).get();
			textPanelGleitzeitkontoVerplantZukunft.setPreferredSize(dimension);
			textPanelGleitzeitkontoPlanbarZukunft = new TextFieldBuilderDuration(launcher, dict).caption(dict.translate("Restliche Gleitzeit")).editable(false).get();
			textPanelGleitzeitkontoPlanbarZukunft.setPreferredSize(dimension);

			double[][] size = {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}, {TableLayout.PREFERRED}};
			panelGleitzeitKonto.setLayout(new JxTableLayout(size));
			panelGleitzeitKonto.add(textPanelGleitzeitkontoGesamt, "0,0");
			panelGleitzeitKonto.add(textPanelGleitzeitkontoVerplantZukunft, "1,0");
			panelGleitzeitKonto.add(textPanelGleitzeitkontoPlanbarZukunft, "2,0");

		}
		return panelGleitzeitKonto;
	}

    /**
     * Reads the range statistics by position. The list needs at least 9 entries: Double values at
     * 0, 1, 3, 4 and 8, an Integer at 5, and entries 2, 6 and 7 are read but unused. A null list
     * clears the fields and the tooltip; clearFields passes null here.
     */
    @Override
	public void setBereichWerte(List<Object> werte) {
        if (werte != null) {
			Double arbeitspflichtigeTage = (Double) werte.get(0);
			Double feiertage = (Double) werte.get(1);
			werte.get(2);
			Double urlaubsTage = (Double) werte.get(3);
			Double gleitzeitTage = (Double) werte.get(4);
			int tage = (Integer) werte.get(5);
			werte.get(6);
			werte.get(7);
			Double werkTage = (Double) werte.get(8);

			textPanelBereichWerteTage.setValue((long) tage);
			textPanelBereichWerteFeiertage.setValue(feiertage);
			textPanelBereichWerteUrlaubsTage.setValue(urlaubsTage);
			textPanelBereichWerteGleitzeitTage.setValue(gleitzeitTage);
			// The tooltip is an HTML template with three %s slots, filled in order with days,
			// working days and work-required days. Singular wording is used when a value equals
			// exactly 1; for example, 1 marked day reads "1 Tag".
			String translate = "<html>";
			if (tage == 1) {
				translate += dict.translate("Markierter Bereich: %s Tag");
			}
			else {
				translate += dict.translate("Markierter Bereich: %s Tage");
			}
			translate += "<br>";
			if (werkTage == 1) {
				translate += dict.translate("Anzahl Werktage: %s Tag");
			}
			else {
				translate += dict.translate("Anzahl Werktage: %s Tage");
			}
			translate += "<br>";
			if (arbeitspflichtigeTage == 1) {
				translate += dict.translate("Arbeitspflichtige Tage: %s Tag");
			}
			else {
				translate += dict.translate("Arbeitspflichtige Tage: %s Tage");
			}
			translate += "</html>";
			textPanelBereichWerteTage.setToolTipText(String.format(translate, tage, df.format(werkTage), df.format(arbeitspflichtigeTage)));
        } else {
        	textPanelBereichWerteBruttoArbeitsTage.setValue(null);
        	textPanelBereichWerteNettoArbeitsTage.setValue(null);
            textPanelBereichWerteTage.setValue(null);
			textPanelBereichWerteFeiertage.setValue(null);
			textPanelBereichWerteUrlaubsTage.setValue(null);
			textPanelBereichWerteGleitzeitTage.setValue(null);
            textPanelBereichWerteTage.setToolTipText(null);
        }
    }


    @Override
	public Integer getYear() {
        return ausgewaehltesJahr;
    }

	/**
	 * The order matters: the label and vacation data update first, then the calendar switches
	 * year, and last setProperties(properties) reloads school holidays, because that method reads
	 * ausgewaehltesJahr.
	 */
	public void setYear(int year) {
        this.ausgewaehltesJahr = year;
        labelJahr.setText("" + year);
        labelJahr.setName("lbJahr");
        setUrlaubsdaten(ausgewaehltesJahr);
        getAbwesenheitskalender().setYear(ausgewaehltesJahr);
        setProperties(properties);
    }

    /**
     * getJPMain builds the whole component tree, so jPNorth, the year buttons, labelJahr, jBDruck
     * and jBAnzeige are non-null by the time they receive the id.
     */
    private void initialize() {
        setViewportView(getJPMain());
        setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        jPNorth.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        jBMonatDown.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        jBMonatUp.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        labelJahr.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        jBDruck.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        jBAnzeige.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender");
        setProperties();
    }

    /**
     * Applies the calendar display settings from the module properties. Here the default for
     * ShowAuslastung is "false", while setProperties(Properties) uses "true", so the later call
     * decides when the key is missing.
     */
    private void setProperties() {
        String sa = properties.getProperty("ShowAuslastung", "false");
        getAbwesenheitskalender().setShowAuslastung(new Boolean(sa));
        String sw = properties.getProperty("Auslastung", "100");
        getAbwesenheitskalender().setSchwellwert(new Double(sw));
        String cv = properties.getProperty("CrazyView", "false");
        getAbwesenheitskalender().setCrazyView(new Boolean(cv));
        String vv = properties.getProperty("VerticalView", "true");
        getAbwesenheitskalender().setVerticalView(new Boolean(vv));
        String property = properties.getProperty("Groesse", Abwesenheitskalender.Kalendersize.BIG.name());
        getAbwesenheitskalender().setGroese(Abwesenheitskalender.Kalendersize.valueOf(property));
    }

    /**
     * Shared refresh for model events: vacation figures for the selected year, then the flextime
     * account.
     */
    private void objectChanged() {
        setUrlaubsdaten(ausgewaehltesJahr);
        setGleitzeitInfo();
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        // Bank holiday creation also triggers a refresh here, but it does not in attributeChanged
        // or objectDeleted.
        if (theObject instanceof Urlaub || theObject instanceof Bankholiday || theObject instanceof UrlaubsHistory || theObject instanceof UrlaubAusnahme) {
            objectChanged();
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // If the deleted object has the same id as the displayed person, the tab drops the person
        // and skips any further refresh.
        if (theObject != null && thePerson != null) {
            if (theObject.getId() == thePerson.getId()) {
                setPerson(null);
                return;
            }
        }
        if (theObject instanceof Urlaub || theObject instanceof UrlaubsHistory || theObject instanceof UrlaubAusnahme) {
            objectChanged();
        }
    }

    /**
     * Fills the vacation grid from the year's history and returns at once when the external system
     * leads, because the grid does not exist then. Taken current-year vacation is total taken
     * minus leftover taken, floored at 0. For example, 12 taken with 4 from leftover gives 8, and
     * the taken sum is 4 + 8 = 12.
     */
    private void setAktuellesJahr(UrlaubsHistory uh) {
		if (konfiUrlaubFuehrend.getBool()) {
			return;
		}
        String restUrlaubString = getRestUrlaub(uh);
        // The leftover cell takes the text from getRestUrlaub, including a possible "*", and keeps
        // its old text when that text is null.
        if (restUrlaubString != null && werteFeldResturlaubTage != null) {
            werteFeldResturlaubTage.setText(restUrlaubString);
        }

        DateUtil resturlaubGenommenBis = uh.getResturlaubGenommenBis();
		if (labelResturlaub != null) {
			if (resturlaubGenommenBis != null) {
	        	labelResturlaub.setText(String.format(dict.translate("Resturlaub bis %s"), datef.format(resturlaubGenommenBis)));
			}
			else {
				labelResturlaub.setText(dict.translate("Resturlaub"));
			}
		}

        Double resturlaubGenommen = uh.getResturlaubGenommenBisHeute();
        Double resturlaubVerfallen = uh.getResturlaubVerfallen();
        Double urlaubGesamt = uh.getUrlaubGesamt();
        Double urlaubstageGenommen = uh.getUrlaubstageGenommen();
		// The forfeited-leftover value is written only when a "leftover taken until" date exists,
		// with a missing value shown as 0; otherwise the field keeps its previous content.
		if (uh.getResturlaubGenommenBis() != null) {
			double verfallen = 0.0;
			if (resturlaubVerfallen != null) {
				verfallen = resturlaubVerfallen;
			}
			werteFeldResturlaubVerfallen.setValue(verfallen);
		}

		werteFeldResturlaubGenommen.setValue(resturlaubGenommen);
		werteFeldResturlaubGenehmigt.setValue(uh.getResturlaubGenehmigtInZukunft());
		werteFeldResturlaubGeplant.setValue(uh.getResturlaubGeplantInZukunft());
		werteFeldResturlaubPlanbar.setValue(uh.getResturlaubZuVerplanen());

		werteFeldUrlaubTage.setValue(uh.getUrlaubstageFuerJahr());
		werteFeldSummeTage.setValue(urlaubGesamt);
		werteFeldSummeTage.setToolTipText(String.format(dict.translate("<html><strong>Urlaubsanspruch</strong><br>Aktuell zu nehmenende Urlaubstage: %1$s<br>Gesamturlaubstage: %2$s</html>"),
				uh.getUrlaubsAnspruch(), urlaubGesamt));

		double value = 0;
        if (urlaubstageGenommen != null && resturlaubGenommen != null) {
            value = urlaubstageGenommen - resturlaubGenommen;
        }
        // With no leftover taken, the whole taken count belongs to the current year; if nothing
        // was taken, the value stays 0.
        if (urlaubstageGenommen != null && resturlaubGenommen == null) {
            value = urlaubstageGenommen;
        }
        if (value <  0) {
            value = 0;
        }
		werteFeldUrlaubGenommen.setValue(value);

		werteFeldUrlaubGenehmigt.setValue(uh.getUrlaubGenehmigtInZukunft());
		werteFeldUrlaubGeplant.setValue(uh.getUrlaubGeplantInZukunft());
		werteFeldUrlaubPlanbar.setValue(uh.getUrlaubZuVerplanen());

		werteFeldSummeGenommen.setValue((resturlaubGenommen != null ? resturlaubGenommen : 0.0) + value);
		// The sum rows add the leftover and current-year getters directly.
		werteFeldSummeGenehmigt.setValue(uh.getResturlaubGenehmigtInZukunft() + uh.getUrlaubGenehmigtInZukunft());
		werteFeldSummeGeplant.setValue(uh.getResturlaubGeplantInZukunft() + uh.getUrlaubGeplantInZukunft());
		werteFeldSummePlanbar.setValue(uh.getResturlaubZuVerplanen() + uh.getUrlaubZuVerplanen());
    }

    /**
     * Clears the panels and moves the listener from the old person to the new one. A background
     * worker then loads the year's day bookings and registers the listener, and done() pushes the
     * person into the calendar and panels. A null person is allowed: the calendar and status panel
     * receive null, and the flextime refresh is skipped.
     */
    @Override
	public void setPerson(Person per) {
        clearFields();
        if (thePerson != null) {
            thePerson.removeEMPSObjectListener(this);
        }
        this.thePerson = per;

        new AscSwingWorker<Void, Void>(moduleInterface.getFrame(), launcher.getTranslator(),
                null, getRootPane()) {
            @Override
            protected Void doInBackground() throws Exception {
            	if (thePerson != null) {
                    // The returned bookings are not used here; the call runs before done() hands
                    // the person to the calendar.
                    thePerson.getTageszeitBuchungen(ausgewaehltesJahr);
                    thePerson.addEMPSObjectListener(TabPersonKalender.this);
                }
                return null;
            }

            @Override
            protected void done() {
                setProperties(properties);
                getAbwesenheitskalender().setPerson(thePerson);
                setUrlaubsdaten(ausgewaehltesJahr);
                // The status panel gets the person unless the external system leads without the
                // planning flag.
                if (!konfiUrlaubFuehrend.getBool() || konfiUrlaubFuehrendPlannungAdmileo.getBool()) {
                	getPanelUrlaubsstatus().setPerson(thePerson);
                }
                if (thePerson != null) {
                    setGleitzeitInfo();
                	Location location = thePerson.getGueltigeLocation();
                	if (location == null) {
                		Workcontract wc = thePerson.getLastWorkContract();
                		if (wc != null) {
                			location = wc.getLocation();
                		}
                	}
                	// The detached window's title follows the person, and is emptied when there is
                	// none.
                	if (expandDialog != null) {
                    	expandDialog.setTitle(dict.translate("Abwesenheitsdaten"), dict.translate("von ") + getPerson().getFullName());
                	}
                }
                else {
                	if (expandDialog != null) {
                    	expandDialog.setTitle(dict.translate("Abwesenheitsdaten"), "");
                	}
                }
                super.done();
            }
        }.start();
    }

    /**
     * Reloads the load threshold and display switch, then the school holidays for the selected
     * year. Country and state are looked up by stored id, and "0" means none. If both rbCountry
     * and rbState are set, only the stored state's holidays are used, giving an empty list when
     * there is no state. With rbCountry alone, the holidays of every state of the country are
     * used. Without rbCountry, null clears them.
     */
    private void setProperties(Properties properties) {
        String property = properties.getProperty("Auslastung", "100");
		String property2 = properties.getProperty("ShowAuslastung", "true");
        getAbwesenheitskalender().setShowAuslastung((new Boolean(property2)).booleanValue());
        getAbwesenheitskalender().setSchwellwert(new Double(property).doubleValue());
        String proprbState = properties.getProperty("rbState", "true");
        String propRbCountry = properties.getProperty("rbCountry", "true");
        String propCountryId = properties.getProperty("country", "0");
        String propStateId = properties.getProperty("state", "0");
        Long countryId = new Long(propCountryId);
        Long stateId = new Long(propStateId);
        Country country = null;
        State state = null;

        if (countryId != 0) {
            Country object = (Country) dataserver.getObject(countryId);
            if (object != null) {
                country = object;
                // A state is looked up only after its country was found.
                if (stateId != 0) {
                    State object2 = (State) dataserver.getObject(stateId);
                    if (object2 != null) {
                        state = object2;
                    }
                }
            }
        }

        Boolean rbCountry = new Boolean(propRbCountry);
        Boolean rbState = new Boolean(proprbState);

        if (rbCountry) {
            List<Holiday> ferien = new ArrayList<Holiday>();
            if (rbState) {
                if (state != null) {
                    ferien.addAll(state.getHolidayForYear(ausgewaehltesJahr));
                }
            } else {
                List<State> states = country.getStates();
                for (State state2 : states) {
                    ferien.addAll(state2.getHolidayForYear(ausgewaehltesJahr));
                }
            }
            getAbwesenheitskalender().setHolidays(ferien, true);
        } else {
            getAbwesenheitskalender().setHolidays(null, true);
        }
    }

    @Override
	public void setReadWriteState(ReadWriteState state) {
        super.setReadWriteState(state);
    }

    /**
     * Refreshes vacation figures for the given year; every caller passes ausgewaehltesJahr. It
     * does nothing without a person. It reads the history and the per-status statistics, fills the
     * grid through setAktuellesJahr, fills the external balances when both flags are set, and then
     * fills the summary panel.
     */
    private void setUrlaubsdaten(int theJahr) {
        if (thePerson == null) {
            return;
        }
        UrlaubsHistory uh = thePerson.getUrlaubsHistory(theJahr);
		UrlaubsJahresStatistik stats = thePerson.getUrlaubByType(ausgewaehltesJahr);
		double urlaubGenehmigt = stats.getCounterForZustand(IUrlaub.Zustand.GENEHMIGT);
		double urlaubGeplant = stats.getCounterForZustand(IUrlaub.Zustand.GEPLANT);
		double urlaubBeantragt = stats.getCounterForZustand(IUrlaub.Zustand.BEANTRAGT);
		double urlaubZurKenntnis = stats.getCounterForZustand(IUrlaub.Zustand.ZURKENNTNIS);
		// These two external-state counters are read and their results discarded.
		stats.getCounterForFremdsystemZustand(IUrlaub.FremdsystemZustand.BEANTRAGT_UND_BEREITS_UEBERTRAGEN);
		stats.getCounterForFremdsystemZustand(IUrlaub.FremdsystemZustand.ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN);
		double urlaubNichtBestaetigt = stats.getCounterForFremdsystemZustand(IUrlaub.FremdsystemZustand.NICHT_BESTAETIGT);
		String str = null;

        if (uh != null) {
            setAktuellesJahr(uh);
			// Planned is open minus plannable, and total plannable is plannable minus unconfirmed.
			// For example, 20 open and 12 plannable show 8 planned; with 3 unconfirmed, total
			// plannable is 9. Missing open or plannable values count as 0 for these differences,
			// but the raw open value is shown in the remaining-total field.
			if (konfiUrlaubFuehrend.getBool() && konfiUrlaubFuehrendPlannungAdmileo.getBool()) {
				Double urlaubstageOffen = uh.getUrlaubstageOffen();
				jTRestGesamt.setValue(urlaubstageOffen);

				Double urlaubstagePlanbar = uh.getUrlaubstagePlanbar();
				if (urlaubstagePlanbar == null) {
					urlaubstagePlanbar = 0.0;
				}
				if (urlaubstageOffen == null) {
					urlaubstageOffen = 0.0;
				}
				jTVerplant.setValue(urlaubstageOffen - urlaubstagePlanbar);
				jTPlanbar.setValue(urlaubstagePlanbar);

				Double geplantBeantragt = urlaubNichtBestaetigt;
				jTPlanbarGeplantBeantragt.setValue(geplantBeantragt);
				jTPlanbarGesamt.setValue(urlaubstagePlanbar - geplantBeantragt);
			}

			// This title is applied only to the vacation grid, so it is used only when the grid
			// exists; the "not present" text is built without being displayed.
			str = String.format(dict.translate("Urlaub %1$s"), theJahr);
			if (!konfiUrlaubFuehrend.getBool()) {
				jPUrlaubLeft2.setBorder(BorderFactory.createTitledBorder(str));
			}
        } else {
			str = String.format(dict.translate("Urlaub %1$s (nicht vorhanden)"), theJahr);
        }

        getJPZusammenfassung().setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Zusammenfassung %1$s"), ausgewaehltesJahr)));
        jPZusammenfassung.setUrlaubGenehmigt(urlaubGenehmigt);
        jPZusammenfassung.setUrlaubGeplant(urlaubGeplant);
        jPZusammenfassung.setUrlaubBeantragt(urlaubBeantragt);

        // The raw flextime values, which may be null, go to the summary first; only the sum below
        // treats null as 0.
        Double gleitzeitBeantragt = thePerson.getGleitzeitByType(ausgewaehltesJahr, IUrlaub.Zustand.BEANTRAGT);
        Double gleitzeitGenehmigt = thePerson.getGleitzeitByType(ausgewaehltesJahr, IUrlaub.Zustand.GENEHMIGT);
        jPZusammenfassung.setGleitzeitBeantragt(gleitzeitBeantragt);
        jPZusammenfassung.setGleitzeitGenehmigt(gleitzeitGenehmigt);

        if (gleitzeitBeantragt == null) {
            gleitzeitBeantragt = 0.0;
        }

        if (gleitzeitGenehmigt == null) {
            gleitzeitGenehmigt = 0.0;
        }

		Double summeGleitzeit = gleitzeitBeantragt + gleitzeitGenehmigt;
		// The vacation sum covers approved, planned, requested and acknowledged days; for example,
		// 10 + 3 + 2 + 1 = 16.
		Double summeUrlaub = urlaubGenehmigt + urlaubGeplant + urlaubBeantragt + urlaubZurKenntnis;

        jPZusammenfassung.setSummeGleitzeit(summeGleitzeit);
        jPZusammenfassung.setSummeUrlaub(summeUrlaub);
		jPZusammenfassung.setUrlaubZurKenntniss(urlaubZurKenntnis);
    }

	/**
	 * Called by the calendar when the marked range changes. It recomputes the range statistics and
	 * the flextime account.
	 */
	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		setInfoWerte(selectedObjects);
		setGleitzeitInfo();
	}

	/**
	 * Derives the range statistics from the selected day bookings; a null list shows all zeros. A
	 * day with a holiday valued v adds v to holidays and 1 - v to working days. Other days count
	 * as a Sunday or as a full working day. Only days with non-zero gross target time then add
	 * their net target hours, 1 - v gross days, and net days reduced by vacation, flextime and
	 * absence shares.
	 */
	private void setInfoWerte(List<Tageszeitbuchung> selectedObjects) {
		long tage = 0L;
		double werktage = 0.0;
		long sonntage = 0L;
		double bruttotage = 0.0;
		double nettotage = 0.0;
		double feiertage = 0.0;
		double urlaubstage = 0.0;
		double gleitzeittage = 0.0;
		double fehltage = 0.0;
		Duration sollstunden = Duration.ZERO_DURATION;

		if (selectedObjects != null) {

			tage = selectedObjects.size();

			for (Tageszeitbuchung tzb : selectedObjects) {
				double urlaubAnteil;
				double gleitzeitAnteil;
			Double feiertagsAnteil = 0.0d;
				XBankholidayLocation feiertag = tzb.getFeiertag();

				// A holiday falling on a Sunday counts as a holiday, not as a Sunday, so the two
				// counts never include the same day.
				if (feiertag != null) {
					feiertagsAnteil = feiertag.getValuation();
					werktage += (1.0 - feiertagsAnteil);
				}
				else {
					if (tzb.isSonntag()) {
						sonntage++;
					}
					else {
						werktage += 1.0;
					}
				}
				feiertage += feiertagsAnteil;

				//nur mitzählen wenn SollzeitBrutto != 0 ist
				if (tzb.getSollZeitBrutto() == null || Duration.ZERO_DURATION.equals(tzb.getSollZeitBrutto())) {
					continue;
				}

				sollstunden = sollstunden.plus(tzb.getSollZeit());

				urlaubAnteil = 0.0;
				gleitzeitAnteil = 0.0;
				double h = 0.0;
				if (tzb.getUrlaube() != null) {

					for (Urlaub urlaub : tzb.getUrlaube()) {
						// Rejected absences, and those whose cancellation is approved or
						// requested, are left out. Each remaining absence counts under the first
						// matching kind: vacation, then flextime, then absence time.
						if (urlaub.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT || urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT || urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.BEANTRAGT) {
							continue;
						}
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.isUrlaub()) {
							urlaubAnteil += urlaub.getUrlaubInTage(tzb.getDate(), true);
						}
						else if (abwesenheitsartAnTag.isGleitzeit()) {
							gleitzeitAnteil += urlaub.getUrlaubInTage(tzb.getDate(), true);
						}
						else if (abwesenheitsartAnTag.getIsFehlzeit()) {
							h+= urlaub.getUrlaubInTage(tzb.getDate(), true);
						}
					}
				}
				fehltage += h;
				urlaubstage += urlaubAnteil;
				gleitzeittage += gleitzeitAnteil;
				bruttotage += 1.0 - feiertagsAnteil;
				// For example, a normal weekday with target time and one full-day vacation worth
				// 1.0 gives gross 1, vacation 1 and net 0. A half holiday of 0.5 with no absence
				// gives gross 0.5 and net 0.5.
				nettotage += 1.0 - feiertagsAnteil - urlaubAnteil - gleitzeitAnteil - h;
			}
		}
		textPanelBereichWerteTage.setValue(tage);
		textPanelBereichWerteBruttoArbeitsTage.setValue(bruttotage);
		textPanelBereichWerteNettoArbeitsTage.setValue(nettotage);
		textPanelBereichWerteSonntage.setValue(sonntage);
		textPanelBereichWerteWerktage.setValue(werktage);
		textPanelBereichWerteFeiertage.setValue(feiertage);
		textPanelBereichWerteUrlaubsTage.setValue(urlaubstage);
		textPanelBereichWerteGleitzeitTage.setValue(gleitzeittage);
		textPanelBereichWerteFehlTage.setValue(fehltage);
		textPanelBereichWerteSollstunden.setValue(sollstunden);
	}

	/**
	 * Shows the flextime account only when the person has a current work contract with flextime
	 * enabled; otherwise it hides the panel and returns. The balance is the saldo including
	 * earlier periods for the current server month. Planned future flextime adds the target time
	 * of each remaining day of valid flextime absences, scaled by factor × rating / 100. Without a
	 * person, nothing changes.
	 */
	public void setGleitzeitInfo() {
		if (thePerson != null) {
			Workcontract currentWorkcontract = thePerson.getCurrentWorkcontract();
			// Without a current work contract, the panel is hidden and not updated.
			if (currentWorkcontract == null) { // Arbeitsvertrag muss vorhanden sein damit Gleitzeit aktiviert ist
				getPanelGleitzeitkonto().setVisible(false);
				return;
			}
			boolean gleitzeitAktiv = currentWorkcontract.getGleitzeitAktiv();
			if (!gleitzeitAktiv) {
				getPanelGleitzeitkonto().setVisible(false);
				return;
			}
			getPanelGleitzeitkonto().setVisible(true);
			DateUtil heute = dataserver.getServerDate();

			Monatszeitbuchungen monatszeitbuchungen = new Monatszeitbuchungen(thePerson, heute.getYear(), heute.getMonth());

			Duration gesamtGleitzeitstand = monatszeitbuchungen.getSaldoMitVergangenheit();
			Duration geplanteGleitzeitInZukunft = Duration.ZERO_DURATION;

			// Absences from the server date onward with no end limit.
			List<Urlaub> urlaube = thePerson.getUrlaube(heute, null);
			for (Urlaub urlaub : urlaube) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				float rating = abwesenheitsartAnTag.getRating();
				double faktor = urlaub.getFaktor();
				// The rating is a percentage. For example, factor 1.0 with rating 50 gives 0.5, so
				// an 8-hour target day counts as 4 hours.
				double calFaktor = faktor * (rating / 100.f);

				if (abwesenheitsartAnTag.isGleitzeit() && urlaub.isGueltig()) {
					DateUtil datumVon = urlaub.getDatumVon();

					// Absences that started in the past count only from the server date on, so
					// days already used are not planned twice.
					if (datumVon.before(heute)) {
						datumVon = heute;
					}
					List<Tageszeitbuchung> tageszeitBuchungen = thePerson.getTageszeitBuchungen(datumVon, urlaub.getDatumBis());
					for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
						Duration value = tageszeitbuchung.getSollZeit();
						// faktor berücksichtigen
						if (value != null) {
							value = value.mult(calFaktor);
						}
						else {
							value = new Duration(0l);
						}
						geplanteGleitzeitInZukunft = geplanteGleitzeitInZukunft.plus(value);
					}
				}
			}
			textPanelGleitzeitkontoGesamt.setValue(gesamtGleitzeitstand);
			textPanelGleitzeitkontoVerplantZukunft.setValue(geplanteGleitzeitInZukunft);
			// The remaining flextime is the balance minus the planned future flextime, and can go
			// below zero.
			textPanelGleitzeitkontoPlanbarZukunft.setValue(gesamtGleitzeitstand.minus(geplanteGleitzeitInZukunft));
		}
	}

	/**
	 * Part of the listener interface; nothing here reacts to child changes.
	 */
	@Override
	public void childChanged() {
	}

	/**
	 * Part of the panel interface; closing needs no action in this tab.
	 */
	@Override
	public void close() {
	}

	/**
	 * Lazily creates the vacation status panel. getInfoPanel adds it to the tree, and the worker
	 * in setPerson passes the person to it.
	 */
	PanelUrlaubsstatus getPanelUrlaubsstatus() {
		if (panelUrlaubsstatus == null) {
			panelUrlaubsstatus = new PanelUrlaubsstatus(launcher, moduleInterface);
			panelUrlaubsstatus.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubHistory");
		}
		return panelUrlaubsstatus;
	}
}
