/*
 * Builds the Swing frame for editing Zusatzfelder, their groups and Registerkarten, all read
 * through a ZfeManager taken from the launcher's data server. The constructor first builds the
 * whole component hierarchy in initComponents. It then adds date panels, the start label, menus,
 * list models and renderers, the object-type tree and two column-configured tables, translates the
 * texts set during construction, and sets icons and button sizes; later steps use components and
 * menus that earlier steps created. The right side is a CardLayout with the cards "Start",
 * "Zusatzfelder" and "Registerkarten", and the Zusatzfeld settings hold a nested CardLayout with
 * one card per datatype. The class registers no action listeners itself: menus and buttons carry
 * action commands and are reached through the getters.
 */
package de.belnevex.emps.zfe.view;

import de.belnevex.base.formel.ui.beanWrapper.AscTableWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.beanWrapper.JEMPSTreeBreanWrapper;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeSprachdatei;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.zfe.view.components.ZfeModulCheckBox;
import de.belnevex.emps.zfe.view.components.tableModels.ZusatzfeldRegisterkartenTableModel;
import de.belnevex.emps.zfe.view.components.tableModels.ZusatzfeldTableModel;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeRoot;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The frame implements UIKonstanten, which is why BUTTON_DIMENSION can be used unqualified in
 * setButtonSizeToButtons. All visible state is in component fields filled once by the constructor;
 * after that the class only hands those components out through getters, apart from the
 * Identifizierer column setter, which validates and writes edits by itself.
 */
public class Hauptfenster
		extends JMABFrame
		implements UIKonstanten
{
	private static final long serialVersionUID = -6259978045654980038L;

	/**
	 * The launcher is kept because the init steps still need it after construction starts: the
	 * menu bar takes its help link and window menu, the date panels its colors, and the tree
	 * renderer and the configuration panel take it or its data server.
	 */
	private final LauncherInterface launcher;
	/**
	 * Every caption, tab title, column header and menu label goes through this translator. Texts
	 * set inside initComponents are German source strings that only become translated when
	 * translateAllElementsCreatedByJFD runs near the end of the constructor.
	 */
	private final Translator translator;
	/**
	 * Source of the navigation and folder icons applied in setIconsToButtons. Those icons replace
	 * the classpath icons that initComponents loaded for the same buttons.
	 */
	private final MeisGraphic graphic;
	/**
	 * Shared by the tree root, both table models and the column getters, which query it per row
	 * for a field's group, its Vorgaben and the Zusatzfeld behind a Registerkarte link, and by
	 * fillComboBoxDatentyp for the list of datatypes.
	 */
	private final ZfeManager zfeManager;

	/**
	 * Created in initMenuBar and installed with setJMenuBar; its getter exposes it as a plain
	 * JMenuBar.
	 */
	private AscMenubar menuBarZfe;
	private JMenu menuDatei;
	private JMenu menuBearbeiten;
	private JMenuItem menuItemBeenden;
	private JMenuItem menuItemNeueGruppe;
	private JMenuItem menuItemGruppeLoeschen;
	private JMenuItem menuItemNeueRegisterkarte;
	private JMenuItem menuItemRegisterkarteLoeschen;

	/**
	 * These four popup items repeat the Bearbeiten menu items with the same action commands, so
	 * code that compares action commands can treat a popup click and a menu click the same way.
	 */
	private JMenuItem popupMenuItemNeueGruppe;
	private JMenuItem popupMenuItemGruppeLoeschen;
	private JMenuItem popupMenuItemNeueRegisterkarte;
	private JMenuItem popupMenuItemRegisterkarteLoeschen;
	/**
	 * Attached to the object-type tree in createTree. It therefore has to exist before createTree
	 * runs, which the constructor order ensures by calling initPopupMenus first.
	 */
	private JPopupMenu popupMenuTree;

	/**
	 * Unlike the other components, the three date panels are not created in initComponents but in
	 * initDatePanel, which places them into the otherwise empty panelRestDatum as rows 0, 1 and 2.
	 */
	private AscSingleDatePanel ascSingleDatePanelStandardwert;
	private AscSingleDatePanel ascSingleDatePanelUntereGrenze;
	private AscSingleDatePanel ascSingleDatePanelObereGrenze;
	/**
	 * Added above the Zusatzfeld table in row 0 of panelAscTableZusatzfelder, a row that
	 * initComponents leaves free.
	 */
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

	/**
	 * Character budget for the Vorgaben column. Only the text of the values is counted, not the ";
	 * " separators, so the rendered cell can be longer than 30 characters before the "..." is
	 * appended.
	 */
	private final static long MAX_VORGABEN_ZEICHENLAENGE = 30;

	/**
	 * Builds the complete window in a fixed order. The final fields are assigned first because
	 * almost every init step translates text or calls the manager.
	 */
	public Hauptfenster(
			ModuleInterface moduleInterface,
			LauncherInterface launcher)
	{
		this.launcher = launcher;
		// Translator, graphic and manager are pulled from the launcher once and cached, so later
		// steps and the per-row column getters do not go back to the launcher each time.
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.zfeManager = launcher.getDataserver().getZfeManager();
		// The frame gets a BorderLayout so that zfePanel, added as the last constructor step,
		// fills the CENTER region.
		this.setLayout(new BorderLayout());

		// Must come first: it creates every component field that the following steps configure.
		// Calling any later step before it would hit null fields.
		initComponents();
		// Needs panelRestDatum, which initComponents created with a GridBagLayout of three usable
		// rows.
		initDatePanel();
		// initComponents already created panelStart, so the null check inside initStartPanel is
		// skipped here and the module label is added to the existing card.
		initStartPanel(moduleInterface);
		initMenuBar();
		// Runs before createTree because createTree hands popupMenuTree to the tree; swapping the
		// two would attach a null popup menu.
		initPopupMenus();
		initListModels();
		// Fills the datatype combo box after initComponents created it. Items are appended, so
		// calling it a second time would list every datatype twice.
		fillComboBoxDatentyp();
		createTree();
		// Both table structures pass getTreeObjekttypen() to their models, so the tree must have
		// its model before these two calls, which createTree provides.
		createZusatzfeldTableStructure();
		// Runs after the Zusatzfeld table has received its model and columns, so the configuration
		// panel is given a fully set-up table.
		createTabellenKonfigurationsPanel(moduleInterface);
		this.createRegisterkartenTableStructure();
		// Runs after every component exists and still shows its German source text; each current
		// title or caption is used as the lookup key for its translation.
		this.translateAllElementsCreatedByJFD();
		// Overrides the icons loaded from the classpath in initComponents with the icons supplied
		// by the graphic object.
		this.setIconsToButtons();
		this.setButtonSizeToButtons();
		// zfePanel already holds the whole split-pane hierarchy, so adding it last puts the
		// finished layout into the frame in one step.
		this.add(zfePanel, BorderLayout.CENTER);
	}

	/**
	 * Wraps the Zusatzfeld AscTable in a TabellenKonfigurationsPanel and places it above the
	 * table.
	 */
	private void createTabellenKonfigurationsPanel(ModuleInterface moduleInterface)
	{
	     tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(this.ascTableZusatzfelder.getAscTable(), translator, launcher);
		 // Constraints place it in column 0, row 0, spanning both columns with a 5-pixel bottom
		 // gap; row 0 of this GridBagLayout has weight 0, so the panel keeps its preferred height
		 // while the table's rows grow.
		 panelAscTableZusatzfelder.add(tabellenKonfigurationsPanel,
                 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 5, 0), 0, 0));
	}

	/**
	 * Fills the object-type tree from a ZfeTreeSimpleTreeNodeRoot built over the manager, so the
	 * tree shows whatever nodes that root produces.
	 */
	private void createTree()
	{
		// The JEMPSTree lives inside the wrapper created in initComponents; model, renderer and
		// popup are all set on that inner tree, not on the wrapper.
		JEMPSTree tree = this.treeObjekttypenWrapper.getJEMPSTree();
		SimpleTreeNode root = null;
		SimpleTreeModel model = null;

		root = new ZfeTreeSimpleTreeNodeRoot(zfeManager, translator);
		model = new SimpleTreeModel(root);

		tree.setModel(model);
		// The renderer gets the data server and graphic from the launcher; its third argument is
		// passed as null.
		tree.setCellRenderer(new SimpleTreeCellRenderer(
				launcher.getDataserver(),
				launcher.getGraphic(),
				null));
		// setComponentPopupMenu lets Swing show the popup on the platform's popup trigger without
		// a separate mouse listener.
		tree.setComponentPopupMenu(this.popupMenuTree);
	}

	/**
	 * Builds the Zusatzfeld table: six read-only columns, each computing its cell text from one
	 * ZfeZusatzfeld row, in the order they are added below.
	 */
	private void createZusatzfeldTableStructure()
	{
		AscTable ascTable = this.ascTableZusatzfelder.getAscTable();
		// Multiple-interval selection lets the user select several non-adjacent rows at once, for
		// example rows 1, 3 and 4 together.
		ascTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The model receives the tree and the delete button along with the manager, so its rows
		// and that button's state can follow the tree selection.
		ZusatzfeldTableModel zusatzfeldTableModel = new ZusatzfeldTableModel(zfeManager, this.getTreeObjekttypen(), this.buttonAscTableZusatzfeldLoeschen); // Erzeuge ein leeres Table Model

		// Each ColumnDelegate bundles the cell class, a translated header, a translated tooltip
		// and a getter; String.class is declared for every column here, so each getter returns
		// text or null.
		ColumnDelegate<ZfeZusatzfeld> zusatzfeldNameColumn = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Name"), translator.translate("Name des Zusatzfeldes"), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				return e.getName();
			}
		});

		ColumnDelegate<ZfeZusatzfeld> zusatzfeldDatentypColumn = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Datentyp"), translator.translate("Datentyp des Zusatzfeldes"), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				// toString of the current ZfeDatentyp, so the cell shows the enum's text without
				// going through the translator.
				return e.getAktuellerDatentyp().toString();
			}
		});

		ColumnDelegate<ZfeZusatzfeld> zusatzfeldGruppe = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Gruppe"), translator.translate("Gruppe, in die das Zusatzfeld eingeteilt wurde."), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				// Looked up through the manager for each rendered row; the group itself is not
				// stored on the Zusatzfeld object read here.
				ZfeGruppe zfeGruppe = zfeManager.getZfeGruppe(e);
				return zfeGruppe.getName();
			}
		});

		// Shows the default value of whichever datatype the field currently has; only the matching
		// Standardwert getter is read, so values stored under other datatypes stay hidden.
		ColumnDelegate<ZfeZusatzfeld> zusatzfeldStandardwertColumn = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Standardwert"), translator.translate("Standard des Zusatzfeldes"), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				String text = null;
				Integer ganzeZahl = null;
				Double kommaZahl = null;
				DateUtil datum = null;
				Boolean wahrOderFalsch = null;

				// The current datatype must be non-null because equals is called on it; the
				// branches then compare it against each ZfeDatentyp constant in turn.
				ZfeDatentyp datentyp = e.getAktuellerDatentyp();

				// Text needs no conversion, so a null default text is returned as null and the
				// cell stays blank, like the null cases of the other branches.
				if (datentyp.equals(ZfeDatentyp.Text))
				{
					text = e.getStandardwertText();
					return text;
				}
				else if (datentyp.equals(ZfeDatentyp.GanzeZahl))
				{
					// Integer defaults become decimal text, for example 42 becomes "42"; a missing
					// value gives a blank cell rather than the text "null".
					ganzeZahl = e.getStandardwertGanzeZahl();
					if (ganzeZahl == null)
					{
						return null;
					}
					else
					{
						return ganzeZahl.toString();
					}
				}
				else if (datentyp.equals(ZfeDatentyp.KommaZahl))
				{
					// Double.toString is used without locale formatting, so 2.5 is shown as "2.5"
					// and a large value such as 12345678.9 switches to "1.23456789E7".
					kommaZahl = e.getStandardwertKommaZahl();
					if (kommaZahl == null)
					{
						return null;
					}
					else
					{
						return kommaZahl.toString();
					}
				}
				else if (datentyp.equals(ZfeDatentyp.Datum))
				{
					// A date default is formatted with DateFormat.getDateInstance(), whose default
					// style is MEDIUM in the default locale, the same style the Vorgaben date list
					// uses.
					datum = e.getStandardwertDatum();
					if (datum == null)
					{
						return null;
					}
					else
					{
						// A new formatter is created for every rendered cell instead of being kept
						// in a field.
						return DateFormat.getDateInstance().format(datum);
					}
				}
				else if (datentyp.equals(ZfeDatentyp.WahrOderFalsch))
				{
					// Boolean defaults are rendered as the untranslated words "true" or "false".
					wahrOderFalsch = e.getStandardwertWahrOderFalsch();
					if (wahrOderFalsch == null)
					{
						return null;
					}
					else
					{
						return wahrOderFalsch.toString();
					}
				}
				else
				{
					// Any datatype not named in the branches above produces a blank cell.
					return null;
				}
			}
		});

		// Joins the field's Vorgaben into one cell, cut off by the MAX_VORGABEN_ZEICHENLAENGE
		// budget.
		ColumnDelegate<ZfeZusatzfeld> zusatzfeldVorgabenColumn = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Vorgaben"), translator.translate("Vorgaben des Zusatzfeldes"), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				// The Vorgaben are fetched from the manager on every render and joined in the
				// order the manager returns them.
				List<ZfeKonkreterWert> allZfeVorlagen = zfeManager.getAllZfeVorgaben(e);
				// No Vorgaben gives null, a blank cell, instead of an empty string.
				if (allZfeVorlagen.isEmpty())
				{
					return null;
				}
				else
				{
					StringBuilder builder = new StringBuilder();
					// Running sum of the toString lengths of the values taken so far; it is
					// declared long only to match the constant's type.
					long zeichenlaenge = 0;
					for (ZfeKonkreterWert vorgabe : allZfeVorlagen)
					{
						// The length is added before the check, so the value that would exceed the
						// budget is never printed; a single value longer than 30 characters yields
						// just "...".
						zeichenlaenge += vorgabe.toString().length();
						// Example with value lengths 12, 12 and 10: the totals 12 and 24 stay
						// within 30 and both values are appended; 34 exceeds 30, so "..." ends the
						// text as "first; second; ...".
						if (zeichenlaenge > MAX_VORGABEN_ZEICHENLAENGE)
						{
							builder.append("...");
							break;
						}

						// Each accepted value is followed by "; ", so when all values fit the text
						// ends with a trailing separator, for example "a; b; ".
						builder.append(vorgabe).append("; ");
					}
					return builder.toString();
				}
			}
		});

		ColumnDelegate<ZfeZusatzfeld> zusatzfeldBeschreibungColumn = new ColumnDelegate<ZfeZusatzfeld>(String.class, translator.translate("Beschreibung"), translator.translate("Beschreibung des Zusatzfeldes"), new ColumnValue<ZfeZusatzfeld>()
		{
			@Override
			public Object getValue(ZfeZusatzfeld e)
			{
				// Returns the description unchanged, including null when none is set.
				return e.getBeschreibung();
			}
		});

		// The order of these addColumn calls sets the visible column order: Name, Datentyp,
		// Gruppe, Standardwert, Vorgaben, Beschreibung.
		zusatzfeldTableModel.addColumn(zusatzfeldNameColumn);
		zusatzfeldTableModel.addColumn(zusatzfeldDatentypColumn);
		zusatzfeldTableModel.addColumn(zusatzfeldGruppe);
		zusatzfeldTableModel.addColumn(zusatzfeldStandardwertColumn);
		zusatzfeldTableModel.addColumn(zusatzfeldVorgabenColumn);
		zusatzfeldTableModel.addColumn(zusatzfeldBeschreibungColumn);

		// The table only switches to the new model once every column is registered, so the final
		// column set is what it sees.
		this.ascTableZusatzfelder.getAscTable().setModel(zusatzfeldTableModel);
	}

	/**
	 * Builds the table of Zusatzfelder linked to a Registerkarte: rows are
	 * XZfeRegisterkarteZusatzfeld links, with one editable column, Identifizierer.
	 */
	private void createRegisterkartenTableStructure()
	{
		this.ascTableZusatzfelderRegisterkarte.getAscTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// This model receives buttonAscTableZusatzfeldLoesen, the unlink button, instead of the
		// delete button that the Zusatzfeld table gets.
		ZusatzfeldRegisterkartenTableModel zusatzfeldRegisterkartenTableModel = new ZusatzfeldRegisterkartenTableModel(this.zfeManager, this.getTreeObjekttypen(), this.buttonAscTableZusatzfeldLoesen);

		// Name and Datentyp are not stored on the link, so both getters resolve the linked
		// ZfeZusatzfeld through the manager for every cell.
		ColumnDelegate<XZfeRegisterkarteZusatzfeld> zusatzfeldNameColumn = new ColumnDelegate<XZfeRegisterkarteZusatzfeld>(String.class, translator.translate("Name"), translator.translate("Name des Zusatzfeldes"), new ColumnValue<XZfeRegisterkarteZusatzfeld>()
		{
			@Override
			public Object getValue(XZfeRegisterkarteZusatzfeld e)
			{
				ZfeZusatzfeld zfeZusatzfeld = zfeManager.getZfeZusatzfeld(e);
				return zfeZusatzfeld.getName();
			}
		});

		ColumnDelegate<XZfeRegisterkarteZusatzfeld> zusatzfeldDatentypColumn = new ColumnDelegate<XZfeRegisterkarteZusatzfeld>(String.class, translator.translate("Datentyp"), translator.translate("Datentyp des Zusatzfeldes"), new ColumnValue<XZfeRegisterkarteZusatzfeld>()
		{
			@Override
			public Object getValue(XZfeRegisterkarteZusatzfeld e)
			{
				ZfeZusatzfeld zfeZusatzfeld = zfeManager.getZfeZusatzfeld(e);
				return zfeZusatzfeld.getAktuellerDatentyp().toString();
			}
		});

		// The only column built with a ColumnValueSetter, which is what makes its cells writable;
		// its tooltip text mentions editing by double click.
		ColumnDelegate<XZfeRegisterkarteZusatzfeld> identifizierer = new ColumnDelegate<XZfeRegisterkarteZusatzfeld>(String.class, translator.translate("Identifizierer"), translator.translate("Name der identifizierenden Oberflächenkomponente\nMittels Doppelklick editierbar."), new ColumnValue<XZfeRegisterkarteZusatzfeld>()
		{
			@Override
			public Object getValue(XZfeRegisterkarteZusatzfeld e)
			{
				return e.getOfkIdentifizierer();
			}
		}, new ColumnValueSetter<XZfeRegisterkarteZusatzfeld>()
		{
			// Accepts a new Identifizierer only if no other link of the selected Registerkarte
			// already uses it; otherwise it reports an error and leaves the link unchanged.
			@Override
			public void setValue(XZfeRegisterkarteZusatzfeld e, Object newValue)
			{
				JEMPSTree tree = treeObjekttypenWrapper.getJEMPSTree();
				// The edited cell value is cast to String, which matches the String.class declared
				// for this column.
				String identifizierer = (String) newValue;
				ZfeRegisterkarte registerkarte = null;

				// The duplicate check runs against the tree selection, so it uses the
				// Registerkarte selected in the tree, not one read from the edited row.
				PersistentEMPSObject selectedObject = tree.getSelectedObject();

				// If the tree selection is not a ZfeRegisterkarte, for example a group, the edit
				// is dropped without a message and the identifier stays as it was.
				if (selectedObject instanceof ZfeRegisterkarte)
				{
					registerkarte = (ZfeRegisterkarte) selectedObject;

					List<XZfeRegisterkarteZusatzfeld> allXZfeRegisterkarteZusatzfelder = zfeManager
							.getAllXZfeRegisterkarteZusatzfelder(registerkarte);

					// Every link of the Registerkarte is compared, so the check costs one string
					// comparison per linked Zusatzfeld.
					for (XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld : allXZfeRegisterkarteZusatzfelder)
					{
						// The edited row itself is skipped, so re-entering its current identifier
						// is allowed: a row holding "txtB" may be saved as "txtB" again.
						if (e.equals(registerkarteZusatzfeld))
						{
							continue;
						}

						// A case-sensitive exact match: with links "txtA" and "txtB", changing B
						// to "txtA" is rejected, while "TXTA" is accepted.
						if (identifizierer.equals(registerkarteZusatzfeld.getOfkIdentifizierer()))
						{
							// getFrame() is called rather than this, because inside this anonymous
							// setter this refers to the setter, not to the frame.
							ZfeUtils.showErrorMessage(getFrame(),
									translator.translate("Ein Identifizierer mit diesem Namen existiert bereits"),
									translator);
							@SuppressWarnings("unchecked")
							PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld> tableModel = (PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld>) ascTableZusatzfelderRegisterkarte
									.getAscTable().getModel();
							// Refreshing the model makes the table show the stored identifier
							// again instead of the rejected text the user typed.
							tableModel.update();
							return;
						}
					}

					// The identifier is written to the link object only after the loop has found
					// no clash.
					e.setOfkIdentifizierer(identifizierer);
				}
			}
		});

		// Read-only, since no setter is supplied; the tooltip is shown exactly as stored on the
		// link.
		ColumnDelegate<XZfeRegisterkarteZusatzfeld> registerkarteZusatzfeldTooltipColumn = new ColumnDelegate<XZfeRegisterkarteZusatzfeld>(String.class, translator.translate("Tooltip"), translator.translate("Der hier gesetzte Tooltip wird angezeigt, wenn der Nutzer mit der Maus über die Komponente fährt."), new ColumnValue<XZfeRegisterkarteZusatzfeld>()
		{
			@Override
			public Object getValue(XZfeRegisterkarteZusatzfeld e)
			{
				return e.getTooltip();
			}
		});

		// Column order for this table: Name, Datentyp, Identifizierer, Tooltip.
		zusatzfeldRegisterkartenTableModel.addColumn(zusatzfeldNameColumn);
		zusatzfeldRegisterkartenTableModel.addColumn(zusatzfeldDatentypColumn);
		zusatzfeldRegisterkartenTableModel.addColumn(identifizierer);
		zusatzfeldRegisterkartenTableModel.addColumn(registerkarteZusatzfeldTooltipColumn);

		this.ascTableZusatzfelderRegisterkarte.getAscTable().setModel(zusatzfeldRegisterkartenTableModel);
	}


	/**
	 * Appends each datatype the manager reports, in the manager's order, to the datatype combo
	 * box.
	 */
	private void fillComboBoxDatentyp()
	{
		List<ZfeDatentyp> allZfeDatentypen = zfeManager.getAllZfeDatentypen();

		// Creates a fallback combo box only if none exists; when called from the constructor,
		// initComponents has already created it, so items go into the visible combo.
		if (comboBoxDatentypZusatzfeld == null)
		{
			comboBoxDatentypZusatzfeld = new AscComboBox();
		}

		// With an empty list the combo keeps whatever items it already had and gains none.
		if (!allZfeDatentypen.isEmpty())
		{
			for (ZfeDatentyp zfeDatentyp : allZfeDatentypen)
			{
				comboBoxDatentypZusatzfeld.addItem(zfeDatentyp);
			}
		}
	}

	/**
	 * Fills the "Start" card of panelInfo with a ModulLabel for the module that opened the window.
	 */
	private void initStartPanel(ModuleInterface moduleInterface)
	{
		if (panelStart == null)
		{
			panelStart = new JPanel();
		}

		// Setting the layout again clears no children; the label is then added to CENTER so it
		// fills the card.
		panelStart.setLayout(new BorderLayout());
		// Because "Start" was the first card added to the CardLayout, this label is what the right
		// side shows until another card is selected.
		ModulLabel ml = new ModulLabel(launcher, moduleInterface);

		panelStart.add(ml, BorderLayout.CENTER);
	}

	/**
	 * Builds the tree's context menu with create and delete entries for groups and Registerkarten,
	 * split by a separator.
	 */
	private void initPopupMenus()
	{

		this.popupMenuTree = new JPopupMenu();

		this.popupMenuItemNeueGruppe = new JMenuItem(translator.translate("Gruppe anlegen"));
		// The action commands equal those of the Bearbeiten menu items, so both entry points can
		// be handled by one comparison.
		this.popupMenuItemNeueGruppe.setActionCommand("GruppeAnlegen");

		this.popupMenuItemNeueRegisterkarte = new JMenuItem(translator.translate("Registerkarte anlegen"));
		this.popupMenuItemNeueRegisterkarte.setActionCommand("RegisterkarteAnlegen");

		this.popupMenuItemGruppeLoeschen = new JMenuItem(translator.translate("Gruppe löschen"));
		this.popupMenuItemGruppeLoeschen.setActionCommand("GruppeLoeschen");
		// In the popup, group deletion starts disabled while Registerkarte deletion starts
		// enabled; both menu bar delete entries start disabled.
		this.popupMenuItemGruppeLoeschen.setEnabled(false);

		this.popupMenuItemRegisterkarteLoeschen = new JMenuItem(translator.translate("Registerkarte löschen"));
		this.popupMenuItemRegisterkarteLoeschen.setActionCommand("RegisterkarteLoeschen");
		this.popupMenuItemRegisterkarteLoeschen.setEnabled(true);

		popupMenuTree.add(this.popupMenuItemNeueGruppe);
		popupMenuTree.add(this.popupMenuItemGruppeLoeschen);
		popupMenuTree.addSeparator();
		popupMenuTree.add(this.popupMenuItemNeueRegisterkarte);
		popupMenuTree.add(this.popupMenuItemRegisterkarteLoeschen);

	}

	/**
	 * Builds the menu bar with a Datei menu containing Beenden and a Bearbeiten menu containing
	 * the group and Registerkarte entries.
	 */
	private void initMenuBar()
	{
		// The AscMenubar receives launcher services; a new window menu is created by the launcher
		// for this frame.
		this.menuBarZfe = new AscMenubar(
				launcher,
				launcher.getGraphic(),
				launcher.getTranslator(),
				launcher.getHelp(),
				launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());

		this.menuDatei = new JMenu(translator.translate("Datei"));
		this.menuBearbeiten = new JMenu(translator.translate("Bearbeiten"));

		this.menuItemBeenden = new JMenuItem(translator.translate("Beenden"));
		// Beenden is the only entry in this method left enabled at start.
		this.menuItemBeenden.setActionCommand("Beenden");

		this.menuItemNeueGruppe = new JMenuItem(translator.translate("Gruppe anlegen"));
		this.menuItemNeueGruppe.setActionCommand("GruppeAnlegen");
		// Both create entries on the menu bar start disabled, unlike their popup counterparts,
		// which are never disabled here.
		this.menuItemNeueGruppe.setEnabled(false);

		this.menuItemNeueRegisterkarte = new JMenuItem(translator.translate("Registerkarte anlegen"));
		this.menuItemNeueRegisterkarte.setActionCommand("RegisterkarteAnlegen");
		this.menuItemNeueRegisterkarte.setEnabled(false);

		this.menuItemGruppeLoeschen = new JMenuItem(translator.translate("Gruppe löschen"));
		this.menuItemGruppeLoeschen.setActionCommand("GruppeLoeschen");
		this.menuItemGruppeLoeschen.setEnabled(false);

		this.menuItemRegisterkarteLoeschen = new JMenuItem(translator.translate("Registerkarte löschen"));
		this.menuItemRegisterkarteLoeschen.setActionCommand("RegisterkarteLoeschen");
		this.menuItemRegisterkarteLoeschen.setEnabled(false);

		this.menuDatei.add(this.menuItemBeenden);

		this.menuBearbeiten.add(this.menuItemNeueGruppe);
		this.menuBearbeiten.add(this.menuItemGruppeLoeschen);
		this.menuBearbeiten.addSeparator();
		this.menuBearbeiten.add(this.menuItemNeueRegisterkarte);
		this.menuBearbeiten.add(menuItemRegisterkarteLoeschen);

		// Datei is added before Bearbeiten, so it appears to its left after the menus the
		// AscMenubar itself supplies.
		this.menuBarZfe.add(this.menuDatei);
		this.menuBarZfe.add(this.menuBearbeiten);

		// Installing the bar on the frame makes it appear above zfePanel.
		this.setJMenuBar(this.menuBarZfe);
	}

	/**
	 * Creates the three date pickers of the Datum datatype and stacks them in panelRestDatum.
	 */
	private void initDatePanel()
	{
		// Each picker gets its own NullRRMHandler and a translated caption, so these captions do
		// not need handling in translateAllElementsCreatedByJFD.
		this.ascSingleDatePanelStandardwert = new AscSingleDatePanel(new NullRRMHandler(), this.translator, launcher.getGraphic(), launcher.getColors(), this.translator.translate("Standardwert"));
		// Allowing null lets Standardwert and both bounds stay empty, matching the null checks in
		// the table's Standardwert column.
		this.ascSingleDatePanelStandardwert.setNullAllowed(true);

		this.ascSingleDatePanelUntereGrenze = new AscSingleDatePanel(new NullRRMHandler(), this.translator, launcher.getGraphic(), launcher.getColors(), this.translator.translate("Untere Grenze"));
		this.ascSingleDatePanelUntereGrenze.setNullAllowed(true);

		this.ascSingleDatePanelObereGrenze = new AscSingleDatePanel(new NullRRMHandler(), this.translator, launcher.getGraphic(), launcher.getColors(), this.translator.translate("Obere Grenze"));
		this.ascSingleDatePanelObereGrenze.setNullAllowed(true);

		// Rows 0 to 2, each spanning both columns, with a 5-pixel gap below the first two; the
		// last row has none, like the other Rest panels.
		this.panelRestDatum.add(ascSingleDatePanelStandardwert, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		this.panelRestDatum.add(ascSingleDatePanelUntereGrenze, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		this.panelRestDatum.add(ascSingleDatePanelObereGrenze, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * Gives the Vorgaben lists, the module list and the Sprachdatei list typed models, and sets
	 * renderers where the default text would be unsuitable.
	 */
	private void initListModels()
	{
		// comboBoxStandardwertWahrOderFalsch
		DefaultComboBoxModel<Boolean> model = new DefaultComboBoxModel<Boolean>();
		// Index 0 is null, so the combo offers an empty choice first, then true and false; this
		// lets a WahrOderFalsch field have no default.
		model.insertElementAt(null, 0);
		model.insertElementAt(true, 1);
		model.insertElementAt(false, 2);
		// The combo gets a fresh model here, so any items added through initComponents would be
		// replaced.
		this.comboBoxStandardwertWahrOderFalsch.setModel(model);

		// listVorgabenDatum
		this.listVorgabenDatum.setModel(new DefaultListModel<Date>());
		// Renders dates as text; every other value keeps the default renderer's text.
		this.listVorgabenDatum.setCellRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = -1407317793596946353L;

			@Override
			public Component getListCellRendererComponent(
					JList list,
					Object value,
					int index,
					boolean isSelected,
					boolean cellHasFocus)
			{
				// The superclass call sets colors for selection and focus first; only the text is
				// overwritten afterwards.
				Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof Date)
				{
					// MEDIUM style in the default locale, the same style the Standardwert column
					// uses for dates.
					this.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(value));
				}

				return component;
			}
		});

		// listVorgabenGanzeZahl
		this.listVorgabenGanzeZahl.setModel(new DefaultListModel<Integer>());

		// listVorgabenKommaZahl
		this.listVorgabenKommaZahl.setModel(new DefaultListModel<Double>());

		// listVorgabenText
		this.listVorgabenText.setModel(new DefaultListModel<String>());

		// listModuleRegisterkarte
		this.listModuleRegisterkarte.setModel(new DefaultListModel<ZfeModulCheckBox>());
		// Returns the stored ZfeModulCheckBox itself as the cell component, so each row is painted
		// as that checkbox.
		this.listModuleRegisterkarte.setCellRenderer(new ListCellRenderer()
		{

			@Override
			public Component getListCellRendererComponent(
					JList list,
					Object value,
					int index,
					boolean isSelected,
					boolean cellHasFocus)
			{
				// The cast assumes every model element is a ZfeModulCheckBox; the selection and
				// focus flags are not applied by this renderer.
				ZfeModulCheckBox checkbox = ((ZfeModulCheckBox) value);

				return checkbox;
			}
		});

		// listSprachdateienRegisterkarte
		this.listSprachdateienRegisterkarte.setModel(new DefaultListModel<ZfeSprachdatei>());
		// Shows each Sprachdatei by its name instead of the object's toString.
		this.listSprachdateienRegisterkarte.setCellRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 7739975067080410073L;

			@Override
			public Component getListCellRendererComponent(
					JList list,
					Object value,
					int index,
					boolean isSelected,
					boolean cellHasFocus)
			{
				Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof ZfeSprachdatei)
				{
					ZfeSprachdatei sprachdatei = (ZfeSprachdatei) value;
					// Only the label text changes; colors still come from the superclass call
					// above.
					this.setText(sprachdatei.getName());
				}

				return component;
			}
		});
	}

	/**
	 * Replaces the designer icons with the graphic's set: Add for add, link and language-add
	 * buttons, Delete for remove and unlink, and dedicated icons for Beschreibung, Tooltip, Pfad
	 * and Vorschau.
	 */
	private void setIconsToButtons()
	{
		this.buttonAscTableZusatzfeldHinzufuegen.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonVorgabenHinzufuegenDatum.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonVorgabenHinzufuegenGanzeZahl.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonVorgabenHinzufuegenKommaZahl.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonVorgabenHinzufuegenText.setIcon(this.graphic.getIconsForNavigation().getAdd());

		this.buttonAscTableZusatzfeldLoeschen.setIcon(this.graphic.getIconsForNavigation().getDelete());
		this.buttonVorgabenLoeschenDatum.setIcon(this.graphic.getIconsForNavigation().getDelete());
		this.buttonVorgabenLoeschenGanzeZahl.setIcon(this.graphic.getIconsForNavigation().getDelete());
		this.buttonVorgabenLoeschenKommaZahl.setIcon(this.graphic.getIconsForNavigation().getDelete());
		this.buttonVorgabenLoeschenText.setIcon(this.graphic.getIconsForNavigation().getDelete());

		this.buttonAscTableZusatzfeldBeschreibung.setIcon(this.graphic.getIconsForNavigation().getTextEditor());
		this.buttonAscTableZusatzfeldTooltip.setIcon(this.graphic.getIconsForNavigation().getInformation());
		// The link button and the Sprachdatei add button reuse the Add icon, so they look like the
		// other add buttons.
		this.buttonAscTableZusatzfelderVerknüpfen.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonSpracheHinzufuegenRegisterkarte.setIcon(this.graphic.getIconsForNavigation().getAdd());
		this.buttonAscTableZusatzfeldLoesen.setIcon(this.graphic.getIconsForNavigation().getDelete());
		this.buttonSpracheLoeschenRegisterkarte.setIcon(this.graphic.getIconsForNavigation().getDelete());
		// buttonIconRegisterkarte is not listed here and keeps the folder icon loaded in
		// initComponents, while buttonPfadRegisterkarte gets the graphic's FolderOpen icon.
		this.buttonPfadRegisterkarte.setIcon(this.graphic.getIconsForAnything().getFolderOpen());
		this.buttonVorschauRegisterkarte.setIcon(this.graphic.getIconsForNavigation().getArrow2_Next());
	}

	/**
	 * Gives the small action buttons one common size, BUTTON_DIMENSION, as both preferred and
	 * minimum size.
	 */
	private void setButtonSizeToButtons()
	{
		// Preferred size fixes the buttons' normal size inside their GridBag and Box layouts.
		this.buttonAscTableZusatzfeldHinzufuegen.setPreferredSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldLoeschen.setPreferredSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldBeschreibung.setPreferredSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldTooltip.setPreferredSize(BUTTON_DIMENSION);
		this.buttonPfadRegisterkarte.setPreferredSize(BUTTON_DIMENSION);
		this.buttonIconRegisterkarte.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorschauRegisterkarte.setPreferredSize(BUTTON_DIMENSION);
		this.buttonSpracheHinzufuegenRegisterkarte.setPreferredSize(BUTTON_DIMENSION);
		this.buttonSpracheLoeschenRegisterkarte.setPreferredSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfelderVerknüpfen.setPreferredSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldLoesen.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenDatum.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenGanzeZahl.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenKommaZahl.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenText.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenDatum.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenGanzeZahl.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenKommaZahl.setPreferredSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenText.setPreferredSize(BUTTON_DIMENSION);

		// The minimum size is set too because GridBagLayout falls back to minimum sizes when space
		// is short; without it the buttons could shrink below BUTTON_DIMENSION.
		this.buttonAscTableZusatzfeldHinzufuegen.setMinimumSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldLoeschen.setMinimumSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldBeschreibung.setMinimumSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldTooltip.setMinimumSize(BUTTON_DIMENSION);
		this.buttonPfadRegisterkarte.setMinimumSize(BUTTON_DIMENSION);
		this.buttonIconRegisterkarte.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorschauRegisterkarte.setMinimumSize(BUTTON_DIMENSION);
		this.buttonSpracheHinzufuegenRegisterkarte.setMinimumSize(BUTTON_DIMENSION);
		this.buttonSpracheLoeschenRegisterkarte.setMinimumSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfelderVerknüpfen.setMinimumSize(BUTTON_DIMENSION);
		this.buttonAscTableZusatzfeldLoesen.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenDatum.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenGanzeZahl.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenKommaZahl.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenHinzufuegenText.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenDatum.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenGanzeZahl.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenKommaZahl.setMinimumSize(BUTTON_DIMENSION);
		this.buttonVorgabenLoeschenText.setMinimumSize(BUTTON_DIMENSION);
	}

	/**
	 * Translates the German texts that initComponents set on tabs, titled borders, captions and
	 * checkboxes, using each current text as the key.
	 */
	private void translateAllElementsCreatedByJFD()
	{
		// One variable is reused for each titled border handled below.
		TitledBorder outsideBorder = null;

		// Each tab title is replaced by its translation, one tab at a time.
		for (int i = 0; i < tabbedPaneTreeObjekttypen.getTabCount(); i++)
		{
			tabbedPaneTreeObjekttypen.setTitleAt(i, translator.translate(tabbedPaneTreeObjekttypen.getTitleAt(i)));
		}

		for (int i = 0; i < tabbedPaneAscTableZusatzfelder.getTabCount(); i++)
		{
			tabbedPaneAscTableZusatzfelder
					.setTitleAt(i, translator.translate(tabbedPaneAscTableZusatzfelder.getTitleAt(i)));
		}

		// Expects the CompoundBorder with an outside TitledBorder that initComponents sets; a
		// different border on this panel would make the casts throw ClassCastException.
		outsideBorder = (TitledBorder) ((CompoundBorder) panelEinstellungenAllgemeinZusatzfeld.getBorder())
				.getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		// The caption is read from and written to the inner text field that the wrapper exposes.
		this.textFieldNameZusatzfeld.getTextField()
				.setCaption(translator.translate(this.textFieldNameZusatzfeld.getTextField().getCaption()));
		this.comboBoxGruppeZusatzfeld.setCaption(translator.translate(this.comboBoxGruppeZusatzfeld.getCaption()));
		this.comboBoxDatentypZusatzfeld.setCaption(translator.translate(this.comboBoxDatentypZusatzfeld.getCaption()));

		// The Datum card gets its own border title; its date panels were already given translated
		// captions in initDatePanel.
		outsideBorder = (TitledBorder) ((CompoundBorder) panelAnforderungenDatum.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelVorlgabenDatum.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		// Checkbox labels are translated through setText, since they carry no caption.
		checkBoxNurVorgabenDatum.setText(translator.translate(checkBoxNurVorgabenDatum.getText()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelAnforderungenGanzeZahl.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldStandardwertGanzeZahl.getTextField()
				.setCaption(translator.translate(this.textFieldStandardwertGanzeZahl.getTextField().getCaption()));
		this.textFieldUntereGrenzeGanzeZahl.getTextField()
				.setCaption(translator.translate(this.textFieldUntereGrenzeGanzeZahl.getTextField().getCaption()));
		this.textFieldObereGrenzeGanzeZahl.getTextField()
				.setCaption(translator.translate(this.textFieldObereGrenzeGanzeZahl.getTextField().getCaption()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelVorlgabenGanzeZahl.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.checkBoxNurVorgabenGanzeZahl
				.setText(translator.translate(this.checkBoxNurVorgabenGanzeZahl.getText()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelAnforderungenKommaZahl.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldStandardwertKommaZahl.getTextField()
				.setCaption(translator.translate(this.textFieldStandardwertKommaZahl.getTextField().getCaption()));
		this.textFieldUntereGrenzeKommaZahl.getTextField()
				.setCaption(translator.translate(this.textFieldUntereGrenzeKommaZahl.getTextField().getCaption()));
		this.textFieldObereGrenzeKommaZahl.getTextField()
				.setCaption(translator.translate(this.textFieldObereGrenzeKommaZahl.getTextField().getCaption()));
		this.textFieldAnzahlNachkommastellen.getTextField()
				.setCaption(translator.translate(this.textFieldAnzahlNachkommastellen.getTextField().getCaption()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelVorlgabenKommaZahl.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.checkBoxNurVorgabenKommaZahl
				.setText(translator.translate(this.checkBoxNurVorgabenKommaZahl.getText()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelAnforderungenText.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldStandardwertText.getTextField()
				.setCaption(translator.translate(this.textFieldStandardwertText.getTextField().getCaption()));
		this.textFieldMaximaleZeichenanzahlText.getTextField().setCaption(
				translator.translate(this.textFieldMaximaleZeichenanzahlText.getTextField().getCaption()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelVorlgabenText.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.checkBoxNurVorgabenText
				.setText(translator.translate(this.checkBoxNurVorgabenText.getText()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelAnforderungenWahrOderFalsch.getBorder())
				.getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.comboBoxStandardwertWahrOderFalsch
				.setCaption(translator.translate(this.comboBoxStandardwertWahrOderFalsch.getCaption()));

		// The Registerkarten tab pane is translated the same way as the two tab panes above.
		for (int i = 0; i < tabbedPaneAscTableRegisterkarten.getTabCount(); i++)
		{
			tabbedPaneAscTableRegisterkarten.setTitleAt(i,
					translator.translate(tabbedPaneAscTableRegisterkarten.getTitleAt(i)));
		}

		// The remaining lines cover the Registerkarte settings: the general panel, the modules and
		// template panels, the Sprachdatei panel and their text fields.
		outsideBorder = (TitledBorder) ((CompoundBorder) panelAllgemeinRegisterkarte.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldNameRegisterkarte.getTextField()
				.setCaption(translator.translate(this.textFieldNameRegisterkarte.getTextField().getCaption()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelModuleRegisterkarte.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelOberflaechenvorlage.getBorder()).getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldDateiRegisterkarte.getTextField()
				.setCaption(translator.translate(this.textFieldDateiRegisterkarte.getTextField().getCaption()));

		outsideBorder = (TitledBorder) ((CompoundBorder) panelSprachdateienRegisterkarte.getBorder())
				.getOutsideBorder();
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));

		this.textFieldBundleNameRegisterkarte.getTextField()
				.setCaption(translator.translate(this.textFieldBundleNameRegisterkarte.getTextField().getCaption()));

	}

	/**
	 * Lets the anonymous table setter reach the frame as the dialog parent, since this inside the
	 * anonymous class is the setter itself.
	 */
	public JMABFrame getFrame()
	{
		return this;
	}

	/**
	 * Returns the AscMenubar typed as JMenuBar.
	 */
	public JMenuBar getMenuBarZfe()
	{
		return menuBarZfe;
	}

	public JMenu getMenuDatei()
	{
		return menuDatei;
	}

	public JMenu getMenuBearbeiten()
	{
		return menuBearbeiten;
	}

	public JMenuItem getMenuItemBeenden()
	{
		return menuItemBeenden;
	}

	public JMenuItem getMenuItemNeueGruppe()
	{
		return menuItemNeueGruppe;
	}

	public JMenuItem getMenuItemNeueRegisterkarte()
	{
		return menuItemNeueRegisterkarte;
	}

	/**
	 * The same popup that createTree attached to the object-type tree.
	 */
	public JPopupMenu getPopupMenuTree()
	{
		return popupMenuTree;
	}

	public JMenuItem getPopupMenuItemNeueGruppe()
	{
		return popupMenuItemNeueGruppe;
	}

	public JMenuItem getPopupMenuItemGruppeLoeschen()
	{
		return popupMenuItemGruppeLoeschen;
	}

	public JMenuItem getPopupMenuItemNeueRegisterkarte()
	{
		return this.popupMenuItemNeueRegisterkarte;
	}

	public JMenuItem getPopupMenuItemRegisterkarteLoeschen()
	{
		return this.popupMenuItemRegisterkarteLoeschen;
	}

	public JMenuItem getMenuItemGruppeLoeschen()
	{
		return menuItemGruppeLoeschen;
	}

	public JMenuItem getMenuItemRegisterkarteLoeschen()
	{
		return menuItemRegisterkarteLoeschen;
	}

	/**
	 * Unwraps the tree from its wrapper on each call; the two table models receive this inner
	 * tree.
	 */
	public JEMPSTree getTreeObjekttypen()
	{
		return this.treeObjekttypenWrapper.getJEMPSTree();
	}

	/**
	 * These getters return the pickers created in initDatePanel.
	 */
	public AscSingleDatePanel getAscSingleDatePanelStandardwert()
	{
		return ascSingleDatePanelStandardwert;
	}

	public AscSingleDatePanel getAscSingleDatePanelUntereGrenze()
	{
		return ascSingleDatePanelUntereGrenze;
	}

	public AscSingleDatePanel getAscSingleDatePanelObereGrenze()
	{
		return ascSingleDatePanelObereGrenze;
	}

	// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents  @formatter:off
	private void initComponents()
	{
		// Every component is created before any layout code runs, so the blocks below can nest
		// components that appear later in this list.
		zfePanel = new JPanel();
		splitPaneZfe = new JSplitPane();
		tabbedPaneTreeObjekttypen = new JTabbedPane();
		// The tree wrapper is the only content of the Objekttypen tab; createTree later sets the
		// model of the tree inside it.
		treeObjekttypenWrapper = new JEMPSTreeBreanWrapper();
		panelInfo = new JPanel();
		panelStart = new JPanel();
		splitPaneZusatzfelder = new JSplitPane();
		tabbedPaneAscTableZusatzfelder = new JTabbedPane();
		panelAscTableZusatzfelder = new JPanel();
		ascTableZusatzfelder = new AscTableWrapper();
		PanelButtonAscTableZusatzfelder = new JPanel();
		buttonAscTableZusatzfeldHinzufuegen = new JButton();
		buttonAscTableZusatzfeldLoeschen = new JButton();
		buttonAscTableZusatzfeldBeschreibung = new JButton();
		panelEinstellungenZusatzfeld = new JPanel();
		panelEinstellungenAllgemeinZusatzfeld = new JPanel();
		textFieldNameZusatzfeld = new AscTextFieldBeanWrapper();
		comboBoxGruppeZusatzfeld = new AscComboBox();
		comboBoxDatentypZusatzfeld = new AscComboBox();
		panelAnforderungen = new JPanel();
		panelAnforderungenText = new JPanel();
		panelRestText = new JPanel();
		textFieldStandardwertText = new AscTextFieldBeanWrapper();
		textFieldMaximaleZeichenanzahlText = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenText = new JPanel();
		scrollPaneListVorgabenText = new JScrollPane();
		listVorgabenText = new JList<>();
		panelButtonVorgabenText = new JPanel();
		buttonVorgabenHinzufuegenText = new JButton();
		buttonVorgabenLoeschenText = new JButton();
		checkBoxNurVorgabenText = new JCheckBox();
		panelAnforderungenWahrOderFalsch = new JPanel();
		panelRestWahrOderFalsch = new JPanel();
		comboBoxStandardwertWahrOderFalsch = new AscComboBox();
		panelAnforderungenGanzeZahl = new JPanel();
		panelRestGanzeZahl = new JPanel();
		textFieldStandardwertGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		textFieldUntereGrenzeGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		textFieldObereGrenzeGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenGanzeZahl = new JPanel();
		scrollPaneListVorgabenGanzeZahl = new JScrollPane();
		listVorgabenGanzeZahl = new JList<>();
		panelButtonVorgabenGanzeZahl = new JPanel();
		buttonVorgabenHinzufuegenGanzeZahl = new JButton();
		buttonVorgabenLoeschenGanzeZahl = new JButton();
		checkBoxNurVorgabenGanzeZahl = new JCheckBox();
		panelAnforderungenKommaZahl = new JPanel();
		panelRestKommaZahl = new JPanel();
		textFieldStandardwertKommaZahl = new AscTextFieldBeanDoubleWrapper();
		textFieldUntereGrenzeKommaZahl = new AscTextFieldBeanDoubleWrapper();
		textFieldObereGrenzeKommaZahl = new AscTextFieldBeanDoubleWrapper();
		textFieldAnzahlNachkommastellen = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenKommaZahl = new JPanel();
		scrollPaneListVorgabenKommaZahl = new JScrollPane();
		listVorgabenKommaZahl = new JList<>();
		panelButtonVorgabenKommaZahl = new JPanel();
		buttonVorgabenHinzufuegenKommaZahl = new JButton();
		buttonVorgabenLoeschenKommaZahl = new JButton();
		checkBoxNurVorgabenKommaZahl = new JCheckBox();
		panelAnforderungenDatum = new JPanel();
		panelRestDatum = new JPanel();
		panelVorlgabenDatum = new JPanel();
		scrollPaneListVorgabenDatum = new JScrollPane();
		listVorgabenDatum = new JList<>();
		panelButtonVorgabenDatum = new JPanel();
		buttonVorgabenHinzufuegenDatum = new JButton();
		buttonVorgabenLoeschenDatum = new JButton();
		checkBoxNurVorgabenDatum = new JCheckBox();
		splitPaneRegisterkarten = new JSplitPane();
		tabbedPaneAscTableRegisterkarten = new JTabbedPane();
		panelAscTableRegisterkarten = new JPanel();
		ascTableZusatzfelderRegisterkarte = new AscTableWrapper();
		panelButtonAscTableRegisterkarten = new JPanel();
		buttonAscTableZusatzfelderVerknüpfen = new JButton();
		buttonAscTableZusatzfeldLoesen = new JButton();
		buttonAscTableZusatzfeldTooltip = new JButton();
		panelEinstellungenRegisterkarte = new JPanel();
		panelAllgemeinRegisterkarte = new JPanel();
		textFieldNameRegisterkarte = new AscTextFieldBeanWrapper();
		textFieldIconRegisterkarte = new AscTextFieldBeanWrapper();
		buttonIconRegisterkarte = new JButton();
		panelModuleRegisterkarte = new JPanel();
		scrollPaneModuleListRegisterkarte = new AscScrollPane();
		listModuleRegisterkarte = new JList<>();
		panelOberflaechenvorlage = new JPanel();
		textFieldDateiRegisterkarte = new AscTextFieldBeanWrapper();
		buttonPfadRegisterkarte = new JButton();
		buttonVorschauRegisterkarte = new JButton();
		panelSprachdateienRegisterkarte = new JPanel();
		textFieldBundleNameRegisterkarte = new AscTextFieldBeanWrapper();
		scrollPaneSprachdateienRegisterkarte = new JScrollPane();
		listSprachdateienRegisterkarte = new JList<>();
		panelButtonsSprachdateiRegisterkarte = new JPanel();
		buttonSpracheHinzufuegenRegisterkarte = new JButton();
		buttonSpracheLoeschenRegisterkarte = new JButton();

		//======== zfePanel ========
		{
			zfePanel.setLayout(new BorderLayout());

			//======== splitPaneZfe ========
			{
				// One-touch arrows let the user collapse the tree side or the card side with a
				// single click.
				splitPaneZfe.setOneTouchExpandable(true);
				// The tree column starts 200 pixels wide.
				splitPaneZfe.setDividerLocation(200);

				//======== tabbedPaneTreeObjekttypen ========
				{
					// "Objekttypen" is German source text; translateAllElementsCreatedByJFD
					// replaces it later.
					tabbedPaneTreeObjekttypen.addTab("Objekttypen", treeObjekttypenWrapper);
				}
				splitPaneZfe.setLeftComponent(tabbedPaneTreeObjekttypen);

				//======== panelInfo ========
				{
					// A CardLayout shows one of "Start", "Zusatzfelder" and "Registerkarten" at a
					// time, and the first card added is the one shown first.
					panelInfo.setLayout(new CardLayout());

					//======== panelStart ========
					{
						panelStart.setLayout(new BorderLayout());
					}
					// Added first, so the start page with the module label is visible when the
					// window opens.
					panelInfo.add(panelStart, "Start");

					//======== splitPaneZusatzfelder ========
					{
						// Zusatzfelder split top/bottom: table on top, settings for the selected
						// field below, with the divider at 200 pixels.
						splitPaneZusatzfelder.setOrientation(JSplitPane.VERTICAL_SPLIT);
						splitPaneZusatzfelder.setDividerLocation(200);

						//======== panelAscTableZusatzfelder ========
						{
							// Three columns: the table, the button column, and a trailing filler
							// column. The last entry of each array is such a filler, with weight
							// 1.0E-4, so it takes almost no extra space.
							panelAscTableZusatzfelder.setLayout(new GridBagLayout());
							((GridBagLayout)panelAscTableZusatzfelder.getLayout()).columnWidths = new int[] {0, 0, 0};
							((GridBagLayout)panelAscTableZusatzfelder.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
							((GridBagLayout)panelAscTableZusatzfelder.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
							((GridBagLayout)panelAscTableZusatzfelder.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 0.0, 1.0E-4};
							// Column 0, rows 1 to 3, 5 pixels right of the buttons; row 2 has
							// weight 1.0, so the table takes the added height while row 0 stays
							// free for the configuration panel.
							panelAscTableZusatzfelder.add(ascTableZusatzfelder, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 5), 0, 0));

							//======== PanelButtonAscTableZusatzfelder ========
							{
								PanelButtonAscTableZusatzfelder.setLayout(new GridBagLayout());
								((GridBagLayout)PanelButtonAscTableZusatzfelder.getLayout()).columnWidths = new int[] {0, 0};
								((GridBagLayout)PanelButtonAscTableZusatzfelder.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
								((GridBagLayout)PanelButtonAscTableZusatzfelder.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
								((GridBagLayout)PanelButtonAscTableZusatzfelder.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

								//---- buttonAscTableZusatzfeldHinzufuegen ----
								buttonAscTableZusatzfeldHinzufuegen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
								// Action commands equal the button names, so a handler can
								// identify each table button by its command.
								buttonAscTableZusatzfeldHinzufuegen.setActionCommand("buttonAscTableZusatzfeldHinzufuegen");
								PanelButtonAscTableZusatzfelder.add(buttonAscTableZusatzfeldHinzufuegen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 3, 0), 0, 0));

								//---- buttonAscTableZusatzfeldLoeschen ----
								buttonAscTableZusatzfeldLoeschen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
								// Delete and Beschreibung start disabled; the delete button is
								// also handed to the Zusatzfeld table model.
								buttonAscTableZusatzfeldLoeschen.setEnabled(false);
								buttonAscTableZusatzfeldLoeschen.setActionCommand("buttonAscTableZusatzfeldLoeschen");
								PanelButtonAscTableZusatzfelder.add(buttonAscTableZusatzfeldLoeschen, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 3, 0), 0, 0));

								//---- buttonAscTableZusatzfeldBeschreibung ----
								buttonAscTableZusatzfeldBeschreibung.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_texteditor.png")));
								buttonAscTableZusatzfeldBeschreibung.setEnabled(false);
								buttonAscTableZusatzfeldBeschreibung.setActionCommand("buttonAscTableZusatzfeldBeschreibung");
								PanelButtonAscTableZusatzfelder.add(buttonAscTableZusatzfeldBeschreibung, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							// The button column is anchored EAST next to the table's first row and
							// fills only vertically.
							panelAscTableZusatzfelder.add(PanelButtonAscTableZusatzfelder, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 5, 0), 0, 0));
						}
						tabbedPaneAscTableZusatzfelder.addTab("Zusatzfelder", panelAscTableZusatzfelder);
					}
					splitPaneZusatzfelder.setTopComponent(tabbedPaneAscTableZusatzfelder);

					//======== panelEinstellungenZusatzfeld ========
					{
						// Two equally weighted columns: general settings on the left,
						// datatype-specific Anforderungen on the right.
						panelEinstellungenZusatzfeld.setLayout(new GridBagLayout());
						((GridBagLayout)panelEinstellungenZusatzfeld.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelEinstellungenZusatzfeld.getLayout()).rowHeights = new int[] {0, 0};
						((GridBagLayout)panelEinstellungenZusatzfeld.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelEinstellungenZusatzfeld.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

						//======== panelEinstellungenAllgemeinZusatzfeld ========
						{
							// The outer TitledBorder of this CompoundBorder is what
							// translateAllElementsCreatedByJFD casts and retitles.
							panelEinstellungenAllgemeinZusatzfeld.setBorder(new CompoundBorder(
								new TitledBorder("Allgemein"),
								new EmptyBorder(5, 5, 5, 5)));
							panelEinstellungenAllgemeinZusatzfeld.setLayout(new GridBagLayout());
							((GridBagLayout)panelEinstellungenAllgemeinZusatzfeld.getLayout()).columnWidths = new int[] {0, 0};
							((GridBagLayout)panelEinstellungenAllgemeinZusatzfeld.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
							((GridBagLayout)panelEinstellungenAllgemeinZusatzfeld.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
							((GridBagLayout)panelEinstellungenAllgemeinZusatzfeld.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

							//---- textFieldNameZusatzfeld ----
							textFieldNameZusatzfeld.setUeberschrift("Name");
							// Name, Gruppe and Datentyp are all marked as mandatory.
							textFieldNameZusatzfeld.setIsPflichtFeld(true);
							panelEinstellungenAllgemeinZusatzfeld.add(textFieldNameZusatzfeld, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

							//---- comboBoxGruppeZusatzfeld ----
							comboBoxGruppeZusatzfeld.setIsPflichtFeld(true);
							comboBoxGruppeZusatzfeld.setCaption("Gruppe");
							// Only the group combo receives an action command; the datatype combo
							// is left without one.
							comboBoxGruppeZusatzfeld.setActionCommand("comboBoxGruppeZusatzfeld");
							panelEinstellungenAllgemeinZusatzfeld.add(comboBoxGruppeZusatzfeld, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

							//---- comboBoxDatentypZusatzfeld ----
							comboBoxDatentypZusatzfeld.setIsPflichtFeld(true);
							comboBoxDatentypZusatzfeld.setCaption("Datentyp");
							panelEinstellungenAllgemeinZusatzfeld.add(comboBoxDatentypZusatzfeld, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						panelEinstellungenZusatzfeld.add(panelEinstellungenAllgemeinZusatzfeld, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));

						//======== panelAnforderungen ========
						{
							// Nested CardLayout with one card per datatype; "Text" is added first
							// and is therefore visible at first.
							panelAnforderungen.setLayout(new CardLayout());

							//======== panelAnforderungenText ========
							{
								// Each datatype card has the same structure: an "Anforderungen"
								// border around a Rest panel with the value fields and a Vorgaben
								// panel with list, buttons and checkbox.
								panelAnforderungenText.setBorder(new CompoundBorder(
									new TitledBorder("Anforderungen"),
									new EmptyBorder(5, 5, 5, 5)));
								panelAnforderungenText.setLayout(new GridBagLayout());
								((GridBagLayout)panelAnforderungenText.getLayout()).columnWidths = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenText.getLayout()).rowHeights = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenText.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
								((GridBagLayout)panelAnforderungenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

								//======== panelRestText ========
								{
									panelRestText.setLayout(new GridBagLayout());
									((GridBagLayout)panelRestText.getLayout()).columnWidths = new int[] {0, 0, 0};
									((GridBagLayout)panelRestText.getLayout()).rowHeights = new int[] {0, 0, 0};
									((GridBagLayout)panelRestText.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
									((GridBagLayout)panelRestText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

									//---- textFieldStandardwertText ----
									textFieldStandardwertText.setUeberschrift("Standardwert");
									panelRestText.add(textFieldStandardwertText, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldMaximaleZeichenanzahlText ----
									textFieldMaximaleZeichenanzahlText.setUeberschrift("Maximale Zeichenanzahl");
									panelRestText.add(textFieldMaximaleZeichenanzahlText, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenText.add(panelRestText, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 5, 0), 0, 0));

								//======== panelVorlgabenText ========
								{
									panelVorlgabenText.setBorder(new CompoundBorder(
										new TitledBorder("Vorgaben"),
										new EmptyBorder(5, 5, 5, 5)));
									// The Text Vorgaben panel is fixed at 157 by 170 pixels as
									// both minimum and preferred size.
									panelVorlgabenText.setMinimumSize(new Dimension(157, 170));
									panelVorlgabenText.setPreferredSize(new Dimension(157, 170));
									panelVorlgabenText.setLayout(new GridBagLayout());
									((GridBagLayout)panelVorlgabenText.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenText.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenText.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
									((GridBagLayout)panelVorlgabenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};

									//======== scrollPaneListVorgabenText ========
									{

										//---- listVorgabenText ----
										listVorgabenText.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
										scrollPaneListVorgabenText.setViewportView(listVorgabenText);
									}
									// The list spans columns 0 to 1 and rows 0 to 5; row 5 is the
									// only weighted row in this panel, so extra height goes to the
									// list.
									panelVorlgabenText.add(scrollPaneListVorgabenText, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 1, 1), 0, 0));

									//======== panelButtonVorgabenText ========
									{
										panelButtonVorgabenText.setLayout(new GridBagLayout());
										((GridBagLayout)panelButtonVorgabenText.getLayout()).columnWidths = new int[] {0, 0};
										((GridBagLayout)panelButtonVorgabenText.getLayout()).rowHeights = new int[] {0, 0, 0};
										((GridBagLayout)panelButtonVorgabenText.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
										((GridBagLayout)panelButtonVorgabenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

										//---- buttonVorgabenHinzufuegenText ----
										buttonVorgabenHinzufuegenText.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
										// All four Vorgaben add buttons share this command, and
										// all four delete buttons share
										// "ButtonVorgabenLoeschenDialog", so a command alone does
										// not tell which datatype was meant.
										buttonVorgabenHinzufuegenText.setActionCommand("ButtonVorgabenHinzufuegenDialog");
										panelButtonVorgabenText.add(buttonVorgabenHinzufuegenText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 3, 0), 0, 0));

										//---- buttonVorgabenLoeschenText ----
										buttonVorgabenLoeschenText.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
										buttonVorgabenLoeschenText.setEnabled(false);
										buttonVorgabenLoeschenText.setActionCommand("ButtonVorgabenLoeschenDialog");
										panelButtonVorgabenText.add(buttonVorgabenLoeschenText, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 0, 0), 0, 0));
									}
									// Buttons occupy column 2 over all seven rows, anchored to the
									// east edge.
									panelVorlgabenText.add(panelButtonVorgabenText, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
										GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
										new Insets(0, 0, 0, 0), 0, 0));

									//---- checkBoxNurVorgabenText ----
									checkBoxNurVorgabenText.setText("Nur Vorgaben zulassen");
									checkBoxNurVorgabenText.setActionCommand("CheckBoxNurVorgaben");
									// Every "Nur Vorgaben zulassen" checkbox starts disabled and
									// spans the full width in row 6.
									checkBoxNurVorgabenText.setEnabled(false);
									panelVorlgabenText.add(checkBoxNurVorgabenText, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenText.add(panelVorlgabenText, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							// The card names "Text", "WahrOderFalsch", "GanzeZahl", "KommaZahl"
							// and "Datum" are spelled like the ZfeDatentyp constants used in the
							// Standardwert column.
							panelAnforderungen.add(panelAnforderungenText, "Text");

							//======== panelAnforderungenWahrOderFalsch ========
							{
								panelAnforderungenWahrOderFalsch.setBorder(new CompoundBorder(
									new TitledBorder("Anforderungen"),
									new EmptyBorder(5, 5, 5, 5)));
								panelAnforderungenWahrOderFalsch.setLayout(new GridBagLayout());
								((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).columnWidths = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).rowHeights = new int[] {0, 0};
								((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
								((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

								//======== panelRestWahrOderFalsch ========
								{
									panelRestWahrOderFalsch.setLayout(new GridBagLayout());
									((GridBagLayout)panelRestWahrOderFalsch.getLayout()).columnWidths = new int[] {0, 0, 0};
									((GridBagLayout)panelRestWahrOderFalsch.getLayout()).rowHeights = new int[] {0, 0};
									((GridBagLayout)panelRestWahrOderFalsch.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
									((GridBagLayout)panelRestWahrOderFalsch.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

									//---- comboBoxStandardwertWahrOderFalsch ----
									comboBoxStandardwertWahrOderFalsch.setCaption("Standardwert");
									// The command "comboBoxStandardwert" marks the boolean default
									// combo, whose null/true/false model is installed in
									// initListModels.
									comboBoxStandardwertWahrOderFalsch.setActionCommand("comboBoxStandardwert");
									panelRestWahrOderFalsch.add(comboBoxStandardwertWahrOderFalsch, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenWahrOderFalsch.add(panelRestWahrOderFalsch, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							panelAnforderungen.add(panelAnforderungenWahrOderFalsch, "WahrOderFalsch");

							//======== panelAnforderungenGanzeZahl ========
							{
								panelAnforderungenGanzeZahl.setBorder(new CompoundBorder(
									new TitledBorder("Anforderungen"),
									new EmptyBorder(5, 5, 5, 5)));
								panelAnforderungenGanzeZahl.setLayout(new GridBagLayout());
								((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
								((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

								//======== panelRestGanzeZahl ========
								{
									panelRestGanzeZahl.setLayout(new GridBagLayout());
									((GridBagLayout)panelRestGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
									((GridBagLayout)panelRestGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelRestGanzeZahl.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
									((GridBagLayout)panelRestGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

									//---- textFieldStandardwertGanzeZahl ----
									textFieldStandardwertGanzeZahl.setUeberschrift("Standardwert");
									panelRestGanzeZahl.add(textFieldStandardwertGanzeZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldUntereGrenzeGanzeZahl ----
									textFieldUntereGrenzeGanzeZahl.setUeberschrift("Untere Grenze");
									panelRestGanzeZahl.add(textFieldUntereGrenzeGanzeZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldObereGrenzeGanzeZahl ----
									textFieldObereGrenzeGanzeZahl.setUeberschrift("Obere Grenze");
									panelRestGanzeZahl.add(textFieldObereGrenzeGanzeZahl, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenGanzeZahl.add(panelRestGanzeZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 5, 0), 0, 0));

								//======== panelVorlgabenGanzeZahl ========
								{
									panelVorlgabenGanzeZahl.setBorder(new CompoundBorder(
										new TitledBorder("Vorgaben"),
										new EmptyBorder(5, 5, 5, 5)));
									// This Vorgaben panel is 10 pixels taller than the Text,
									// KommaZahl and Datum ones (180 instead of 170).
									panelVorlgabenGanzeZahl.setMinimumSize(new Dimension(157, 180));
									panelVorlgabenGanzeZahl.setPreferredSize(new Dimension(157, 180));
									panelVorlgabenGanzeZahl.setLayout(new GridBagLayout());
									((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
									((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

									//======== scrollPaneListVorgabenGanzeZahl ========
									{
										// With no weighted row in this panel, the list height
										// comes from the scroll pane's preferred height of 120
										// pixels; KommaZahl and Datum use 100.
										scrollPaneListVorgabenGanzeZahl.setMinimumSize(new Dimension(23, 120));
										scrollPaneListVorgabenGanzeZahl.setPreferredSize(new Dimension(33, 120));

										//---- listVorgabenGanzeZahl ----
										listVorgabenGanzeZahl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
										scrollPaneListVorgabenGanzeZahl.setViewportView(listVorgabenGanzeZahl);
									}
									panelVorlgabenGanzeZahl.add(scrollPaneListVorgabenGanzeZahl, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 1, 1), 0, 0));

									//======== panelButtonVorgabenGanzeZahl ========
									{
										panelButtonVorgabenGanzeZahl.setLayout(new GridBagLayout());
										((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0};
										((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
										((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
										((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

										//---- buttonVorgabenHinzufuegenGanzeZahl ----
										buttonVorgabenHinzufuegenGanzeZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
										buttonVorgabenHinzufuegenGanzeZahl.setActionCommand("ButtonVorgabenHinzufuegenDialog");
										panelButtonVorgabenGanzeZahl.add(buttonVorgabenHinzufuegenGanzeZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 3, 0), 0, 0));

										//---- buttonVorgabenLoeschenGanzeZahl ----
										buttonVorgabenLoeschenGanzeZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
										buttonVorgabenLoeschenGanzeZahl.setEnabled(false);
										buttonVorgabenLoeschenGanzeZahl.setActionCommand("ButtonVorgabenLoeschenDialog");
										panelButtonVorgabenGanzeZahl.add(buttonVorgabenLoeschenGanzeZahl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 0, 0), 0, 0));
									}
									panelVorlgabenGanzeZahl.add(panelButtonVorgabenGanzeZahl, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
										GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
										new Insets(0, 0, 0, 0), 0, 0));

									//---- checkBoxNurVorgabenGanzeZahl ----
									checkBoxNurVorgabenGanzeZahl.setText("Nur Vorgaben zulassen");
									checkBoxNurVorgabenGanzeZahl.setActionCommand("CheckBoxNurVorgaben");
									checkBoxNurVorgabenGanzeZahl.setEnabled(false);
									panelVorlgabenGanzeZahl.add(checkBoxNurVorgabenGanzeZahl, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenGanzeZahl.add(panelVorlgabenGanzeZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							// Registered under the card name "GanzeZahl".
							panelAnforderungen.add(panelAnforderungenGanzeZahl, "GanzeZahl");

							//======== panelAnforderungenKommaZahl ========
							{
								panelAnforderungenKommaZahl.setBorder(new CompoundBorder(
									new TitledBorder("Anforderungen"),
									new EmptyBorder(5, 5, 5, 5)));
								panelAnforderungenKommaZahl.setLayout(new GridBagLayout());
								((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
								((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

								//======== panelRestKommaZahl ========
								{
									panelRestKommaZahl.setLayout(new GridBagLayout());
									((GridBagLayout)panelRestKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
									((GridBagLayout)panelRestKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
									((GridBagLayout)panelRestKommaZahl.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
									((GridBagLayout)panelRestKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

									//---- textFieldStandardwertKommaZahl ----
									textFieldStandardwertKommaZahl.setUeberschrift("Standardwert");
									panelRestKommaZahl.add(textFieldStandardwertKommaZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldUntereGrenzeKommaZahl ----
									textFieldUntereGrenzeKommaZahl.setUeberschrift("Untere Grenze");
									panelRestKommaZahl.add(textFieldUntereGrenzeKommaZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldObereGrenzeKommaZahl ----
									textFieldObereGrenzeKommaZahl.setUeberschrift("Obere Grenze");
									panelRestKommaZahl.add(textFieldObereGrenzeKommaZahl, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 5, 0), 0, 0));

									//---- textFieldAnzahlNachkommastellen ----
									textFieldAnzahlNachkommastellen.setUeberschrift("Anzahl Nachkommastellen");
									// The tooltip text repeats the 1 to 7 range set below; an
									// empty field turns the limit off.
									textFieldAnzahlNachkommastellen.setToolTipText("Bestimmt die Anzahl der Nackommastellen. Von 1 bis 7 Nachkommastellen. ist das Feld leer, ist die Begrenzung deaktiviert.");
									// The field is limited to between 1 and 7 decimal places.
									textFieldAnzahlNachkommastellen.setMaxValue(7);
									textFieldAnzahlNachkommastellen.setMinValue(1);
									panelRestKommaZahl.add(textFieldAnzahlNachkommastellen, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenKommaZahl.add(panelRestKommaZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 5, 0), 0, 0));

								//======== panelVorlgabenKommaZahl ========
								{
									panelVorlgabenKommaZahl.setBorder(new CompoundBorder(
										new TitledBorder("Vorgaben"),
										new EmptyBorder(5, 5, 5, 5)));
									panelVorlgabenKommaZahl.setMinimumSize(new Dimension(157, 170));
									panelVorlgabenKommaZahl.setPreferredSize(new Dimension(157, 170));
									panelVorlgabenKommaZahl.setLayout(new GridBagLayout());
									((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
									((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

									//======== scrollPaneListVorgabenKommaZahl ========
									{
										scrollPaneListVorgabenKommaZahl.setMinimumSize(new Dimension(23, 100));
										scrollPaneListVorgabenKommaZahl.setPreferredSize(new Dimension(33, 100));

										//---- listVorgabenKommaZahl ----
										listVorgabenKommaZahl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
										scrollPaneListVorgabenKommaZahl.setViewportView(listVorgabenKommaZahl);
									}
									panelVorlgabenKommaZahl.add(scrollPaneListVorgabenKommaZahl, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 1, 1), 0, 0));

									//======== panelButtonVorgabenKommaZahl ========
									{
										panelButtonVorgabenKommaZahl.setLayout(new GridBagLayout());
										((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).columnWidths = new int[] {0, 0};
										((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
										((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
										((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

										//---- buttonVorgabenHinzufuegenKommaZahl ----
										buttonVorgabenHinzufuegenKommaZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
										buttonVorgabenHinzufuegenKommaZahl.setActionCommand("ButtonVorgabenHinzufuegenDialog");
										panelButtonVorgabenKommaZahl.add(buttonVorgabenHinzufuegenKommaZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 3, 0), 0, 0));

										//---- buttonVorgabenLoeschenKommaZahl ----
										buttonVorgabenLoeschenKommaZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
										buttonVorgabenLoeschenKommaZahl.setEnabled(false);
										buttonVorgabenLoeschenKommaZahl.setActionCommand("ButtonVorgabenLoeschenDialog");
										panelButtonVorgabenKommaZahl.add(buttonVorgabenLoeschenKommaZahl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 0, 0), 0, 0));
									}
									panelVorlgabenKommaZahl.add(panelButtonVorgabenKommaZahl, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
										GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
										new Insets(0, 0, 0, 0), 0, 0));

									//---- checkBoxNurVorgabenKommaZahl ----
									checkBoxNurVorgabenKommaZahl.setText("Nur Vorgaben zulassen");
									checkBoxNurVorgabenKommaZahl.setActionCommand("CheckBoxNurVorgaben");
									checkBoxNurVorgabenKommaZahl.setEnabled(false);
									panelVorlgabenKommaZahl.add(checkBoxNurVorgabenKommaZahl, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenKommaZahl.add(panelVorlgabenKommaZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							// Registered under the card name "KommaZahl".
							panelAnforderungen.add(panelAnforderungenKommaZahl, "KommaZahl");

							//======== panelAnforderungenDatum ========
							{
								panelAnforderungenDatum.setBorder(new CompoundBorder(
									new TitledBorder("Anforderungen"),
									new EmptyBorder(5, 5, 5, 5)));
								panelAnforderungenDatum.setLayout(new GridBagLayout());
								((GridBagLayout)panelAnforderungenDatum.getLayout()).columnWidths = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenDatum.getLayout()).rowHeights = new int[] {0, 0, 0};
								((GridBagLayout)panelAnforderungenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
								((GridBagLayout)panelAnforderungenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

								//======== panelRestDatum ========
								{
									// Only the layout is prepared here; initDatePanel later fills
									// rows 0 to 2 with the date pickers.
									panelRestDatum.setLayout(new GridBagLayout());
									((GridBagLayout)panelRestDatum.getLayout()).columnWidths = new int[] {0, 0, 0};
									((GridBagLayout)panelRestDatum.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelRestDatum.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
									((GridBagLayout)panelRestDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
								}
								panelAnforderungenDatum.add(panelRestDatum, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 5, 0), 0, 0));

								//======== panelVorlgabenDatum ========
								{
									panelVorlgabenDatum.setBorder(new CompoundBorder(
										new TitledBorder("Vorgaben"),
										new EmptyBorder(5, 5, 5, 5)));
									panelVorlgabenDatum.setMinimumSize(new Dimension(157, 170));
									panelVorlgabenDatum.setPreferredSize(new Dimension(157, 170));
									panelVorlgabenDatum.setLayout(new GridBagLayout());
									((GridBagLayout)panelVorlgabenDatum.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenDatum.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
									((GridBagLayout)panelVorlgabenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
									((GridBagLayout)panelVorlgabenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

									//======== scrollPaneListVorgabenDatum ========
									{
										scrollPaneListVorgabenDatum.setMinimumSize(new Dimension(23, 100));
										scrollPaneListVorgabenDatum.setPreferredSize(new Dimension(33, 100));

										//---- listVorgabenDatum ----
										listVorgabenDatum.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
										scrollPaneListVorgabenDatum.setViewportView(listVorgabenDatum);
									}
									panelVorlgabenDatum.add(scrollPaneListVorgabenDatum, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 1, 1), 0, 0));

									//======== panelButtonVorgabenDatum ========
									{
										panelButtonVorgabenDatum.setLayout(new GridBagLayout());
										((GridBagLayout)panelButtonVorgabenDatum.getLayout()).columnWidths = new int[] {0, 0};
										((GridBagLayout)panelButtonVorgabenDatum.getLayout()).rowHeights = new int[] {0, 0, 0};
										((GridBagLayout)panelButtonVorgabenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
										((GridBagLayout)panelButtonVorgabenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

										//---- buttonVorgabenHinzufuegenDatum ----
										buttonVorgabenHinzufuegenDatum.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
										buttonVorgabenHinzufuegenDatum.setActionCommand("ButtonVorgabenHinzufuegenDialog");
										panelButtonVorgabenDatum.add(buttonVorgabenHinzufuegenDatum, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 3, 0), 0, 0));

										//---- buttonVorgabenLoeschenDatum ----
										buttonVorgabenLoeschenDatum.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
										buttonVorgabenLoeschenDatum.setEnabled(false);
										buttonVorgabenLoeschenDatum.setActionCommand("ButtonVorgabenLoeschenDialog");
										panelButtonVorgabenDatum.add(buttonVorgabenLoeschenDatum, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
											new Insets(0, 0, 0, 0), 0, 0));
									}
									panelVorlgabenDatum.add(panelButtonVorgabenDatum, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
										GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
										new Insets(0, 0, 0, 0), 0, 0));

									//---- checkBoxNurVorgabenDatum ----
									checkBoxNurVorgabenDatum.setText("Nur Vorgaben zulassen");
									checkBoxNurVorgabenDatum.setActionCommand("CheckBoxNurVorgaben");
									checkBoxNurVorgabenDatum.setEnabled(false);
									panelVorlgabenDatum.add(checkBoxNurVorgabenDatum, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
										GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
								}
								panelAnforderungenDatum.add(panelVorlgabenDatum, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							// "Datum" is the last card; cards are added in the order Text,
							// WahrOderFalsch, GanzeZahl, KommaZahl, Datum.
							panelAnforderungen.add(panelAnforderungenDatum, "Datum");
						}
						// The card stack sits in column 1, beside the general settings panel.
						panelEinstellungenZusatzfeld.add(panelAnforderungen, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					splitPaneZusatzfelder.setBottomComponent(panelEinstellungenZusatzfeld);
				}
				// Second card of panelInfo, named "Zusatzfelder".
				panelInfo.add(splitPaneZusatzfelder, "Zusatzfelder");

				//======== splitPaneRegisterkarten ========
				{
					splitPaneRegisterkarten.setOrientation(JSplitPane.VERTICAL_SPLIT);
					// Registerkarten split top/bottom with the divider at 250 pixels: linked
					// Zusatzfelder on top, Registerkarte settings below.
					splitPaneRegisterkarten.setDividerLocation(250);

					//======== tabbedPaneAscTableRegisterkarten ========
					{

						//======== panelAscTableRegisterkarten ========
						{
							panelAscTableRegisterkarten.setLayout(new GridBagLayout());
							((GridBagLayout)panelAscTableRegisterkarten.getLayout()).columnWidths = new int[] {0, 0, 0};
							((GridBagLayout)panelAscTableRegisterkarten.getLayout()).rowHeights = new int[] {0, 0};
							((GridBagLayout)panelAscTableRegisterkarten.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
							((GridBagLayout)panelAscTableRegisterkarten.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};
							// The table takes column 0 and row 0, both weighted, so it fills the
							// tab except for the button column.
							panelAscTableRegisterkarten.add(ascTableZusatzfelderRegisterkarte, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 5), 0, 0));

							//======== panelButtonAscTableRegisterkarten ========
							{
								panelButtonAscTableRegisterkarten.setLayout(new GridBagLayout());
								((GridBagLayout)panelButtonAscTableRegisterkarten.getLayout()).columnWidths = new int[] {0, 0};
								((GridBagLayout)panelButtonAscTableRegisterkarten.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
								((GridBagLayout)panelButtonAscTableRegisterkarten.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
								((GridBagLayout)panelButtonAscTableRegisterkarten.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

								//---- buttonAscTableZusatzfelderVerknüpfen ----
								buttonAscTableZusatzfelderVerknüpfen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
								buttonAscTableZusatzfelderVerknüpfen.setActionCommand("buttonAscTableZusatzfelderVerknüpfen");
								// Fill NONE keeps these buttons at their preferred size instead of
								// stretching them.
								panelButtonAscTableRegisterkarten.add(buttonAscTableZusatzfelderVerknüpfen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.NONE,
									new Insets(0, 0, 3, 0), 0, 0));

								//---- buttonAscTableZusatzfeldLoesen ----
								buttonAscTableZusatzfeldLoesen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
								buttonAscTableZusatzfeldLoesen.setEnabled(false);
								buttonAscTableZusatzfeldLoesen.setActionCommand("buttonAscTableZusatzfeldLoesen");
								panelButtonAscTableRegisterkarten.add(buttonAscTableZusatzfeldLoesen, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.NONE,
									new Insets(0, 0, 3, 0), 0, 0));

								//---- buttonAscTableZusatzfeldTooltip ----
								buttonAscTableZusatzfeldTooltip.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_menu.png")));
								// Unlink and Tooltip start disabled; only the link button is
								// active at first.
								buttonAscTableZusatzfeldTooltip.setEnabled(false);
								buttonAscTableZusatzfeldTooltip.setActionCommand("buttonAscTableZusatzfeldTooltip");
								panelButtonAscTableRegisterkarten.add(buttonAscTableZusatzfeldTooltip, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
									GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
									new Insets(0, 0, 0, 0), 0, 0));
							}
							panelAscTableRegisterkarten.add(panelButtonAscTableRegisterkarten, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						// The tab title "Zusatzfelder" is translated later along with the other
						// tab titles.
						tabbedPaneAscTableRegisterkarten.addTab("Zusatzfelder", panelAscTableRegisterkarten);
					}
					splitPaneRegisterkarten.setTopComponent(tabbedPaneAscTableRegisterkarten);

					//======== panelEinstellungenRegisterkarte ========
					{
						// A GridLayout with no arguments puts its children in one row, so the
						// general panel and the template panel share the width equally.
						panelEinstellungenRegisterkarte.setLayout(new GridLayout());

						//======== panelAllgemeinRegisterkarte ========
						{
							panelAllgemeinRegisterkarte.setBorder(new CompoundBorder(
								new TitledBorder("Allgemein"),
								new EmptyBorder(5, 5, 5, 5)));
							panelAllgemeinRegisterkarte.setLayout(new GridBagLayout());
							((GridBagLayout)panelAllgemeinRegisterkarte.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
							((GridBagLayout)panelAllgemeinRegisterkarte.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
							((GridBagLayout)panelAllgemeinRegisterkarte.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
							((GridBagLayout)panelAllgemeinRegisterkarte.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

							//---- textFieldNameRegisterkarte ----
							textFieldNameRegisterkarte.setUeberschrift("Name");
							textFieldNameRegisterkarte.setIsPflichtFeld(true);
							panelAllgemeinRegisterkarte.add(textFieldNameRegisterkarte, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

							//---- textFieldIconRegisterkarte ----
							textFieldIconRegisterkarte.setUeberschrift("Icon");
							// The Icon field is read-only and mandatory; the folder button next to
							// it is the control placed beside it.
							textFieldIconRegisterkarte.setIsEditable(false);
							textFieldIconRegisterkarte.setIsPflichtFeld(true);
							panelAllgemeinRegisterkarte.add(textFieldIconRegisterkarte, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
								GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
								new Insets(0, 0, 5, 5), 0, 0));

							//---- buttonIconRegisterkarte ----
							buttonIconRegisterkarte.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/anything/ordner_offen.png")));
							buttonIconRegisterkarte.setActionCommand("buttonIconRegisterkarte");
							panelAllgemeinRegisterkarte.add(buttonIconRegisterkarte, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
								new Insets(0, 0, 5, 0), 0, 0));

							//======== panelModuleRegisterkarte ========
							{
								panelModuleRegisterkarte.setBorder(new CompoundBorder(
									new TitledBorder("Module"),
									new EmptyBorder(5, 5, 5, 5)));
								// The modules panel is fixed at 200 by 165 pixels as both
								// preferred and minimum size.
								panelModuleRegisterkarte.setPreferredSize(new Dimension(200, 165));
								panelModuleRegisterkarte.setMinimumSize(new Dimension(200, 165));
								panelModuleRegisterkarte.setLayout(new BorderLayout());

								//---- scrollPaneModuleListRegisterkarte ----
								scrollPaneModuleListRegisterkarte.setPreferredSize(new Dimension(33, 130));

								//---- listModuleRegisterkarte ----
								listModuleRegisterkarte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
								// The module list shows the ZfeModulCheckBox renderer from
								// initListModels.
								scrollPaneModuleListRegisterkarte.setViewportView(listModuleRegisterkarte);
								panelModuleRegisterkarte.add(scrollPaneModuleListRegisterkarte, BorderLayout.CENTER);
							}
							panelAllgemeinRegisterkarte.add(panelModuleRegisterkarte, new GridBagConstraints(0, 2, 3, 2, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));
						}
						// Left cell of the GridLayout row.
						panelEinstellungenRegisterkarte.add(panelAllgemeinRegisterkarte);
					}

					//======== panelOberflaechenvorlage ========
					{
						panelOberflaechenvorlage.setBorder(new CompoundBorder(
							new TitledBorder("Oberfl\u00e4chenvorlage"),
							new EmptyBorder(5, 5, 5, 5)));
						// Five columns plus a filler: the file field spans columns 0 to 2, with
						// the path and preview buttons in columns 3 and 4.
						panelOberflaechenvorlage.setLayout(new GridBagLayout());
						((GridBagLayout)panelOberflaechenvorlage.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0, 0};
						((GridBagLayout)panelOberflaechenvorlage.getLayout()).rowHeights = new int[] {0, 0, 0};
						((GridBagLayout)panelOberflaechenvorlage.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};
						((GridBagLayout)panelOberflaechenvorlage.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

						//---- textFieldDateiRegisterkarte ----
						textFieldDateiRegisterkarte.setUeberschrift("Datei");
						textFieldDateiRegisterkarte.setIsPflichtFeld(true);
						// The file field is mandatory but not editable by typing.
						textFieldDateiRegisterkarte.setIsEditable(false);
						panelOberflaechenvorlage.add(textFieldDateiRegisterkarte, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
							GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 5, 5), 0, 0));

						//---- buttonPfadRegisterkarte ----
						buttonPfadRegisterkarte.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/anything/ordner_offen.png")));
						buttonPfadRegisterkarte.setActionCommand("buttonPfadRegisterkarte");
						panelOberflaechenvorlage.add(buttonPfadRegisterkarte, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.SOUTH, GridBagConstraints.NONE,
							new Insets(0, 0, 5, 5), 0, 0));

						//---- buttonVorschauRegisterkarte ----
						buttonVorschauRegisterkarte.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
						buttonVorschauRegisterkarte.setActionCommand("buttonVorschauRegisterkarte");
						// Preview starts disabled, like the Sprachdatei controls below.
						buttonVorschauRegisterkarte.setEnabled(false);
						panelOberflaechenvorlage.add(buttonVorschauRegisterkarte, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.SOUTH, GridBagConstraints.NONE,
							new Insets(0, 0, 5, 0), 0, 0));

						//======== panelSprachdateienRegisterkarte ========
						{
							panelSprachdateienRegisterkarte.setBorder(new CompoundBorder(
								new TitledBorder("Sprachdateien"),
								new EmptyBorder(5, 5, 5, 5)));
							// Minimum height 150 pixels for the Sprachdatei panel.
							panelSprachdateienRegisterkarte.setMinimumSize(new Dimension(99, 150));
							panelSprachdateienRegisterkarte.setLayout(new GridBagLayout());
							((GridBagLayout)panelSprachdateienRegisterkarte.getLayout()).columnWidths = new int[] {0, 0, 0};
							((GridBagLayout)panelSprachdateienRegisterkarte.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
							((GridBagLayout)panelSprachdateienRegisterkarte.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
							((GridBagLayout)panelSprachdateienRegisterkarte.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};

							//---- textFieldBundleNameRegisterkarte ----
							textFieldBundleNameRegisterkarte.setUeberschrift("Bundle Name");
							textFieldBundleNameRegisterkarte.setIsEditable(false);
							panelSprachdateienRegisterkarte.add(textFieldBundleNameRegisterkarte, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

							//======== scrollPaneSprachdateienRegisterkarte ========
							{
								scrollPaneSprachdateienRegisterkarte.setPreferredSize(new Dimension(33, 130));

								//---- listSprachdateienRegisterkarte ----
								listSprachdateienRegisterkarte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
								// The whole Sprachdatei list starts disabled, not only its
								// buttons.
								listSprachdateienRegisterkarte.setEnabled(false);
								scrollPaneSprachdateienRegisterkarte.setViewportView(listSprachdateienRegisterkarte);
							}
							panelSprachdateienRegisterkarte.add(scrollPaneSprachdateienRegisterkarte, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 5), 0, 0));

							//======== panelButtonsSprachdateiRegisterkarte ========
							{
								// A vertical BoxLayout stacks the add and delete buttons; their
								// size comes from setButtonSizeToButtons.
								panelButtonsSprachdateiRegisterkarte.setLayout(new BoxLayout(panelButtonsSprachdateiRegisterkarte, BoxLayout.Y_AXIS));

								//---- buttonSpracheHinzufuegenRegisterkarte ----
								buttonSpracheHinzufuegenRegisterkarte.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
								buttonSpracheHinzufuegenRegisterkarte.setActionCommand("buttonSpracheHinzufuegenRegisterkarte");
								buttonSpracheHinzufuegenRegisterkarte.setEnabled(false);
								panelButtonsSprachdateiRegisterkarte.add(buttonSpracheHinzufuegenRegisterkarte);

								//---- buttonSpracheLoeschenRegisterkarte ----
								buttonSpracheLoeschenRegisterkarte.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
								buttonSpracheLoeschenRegisterkarte.setEnabled(false);
								buttonSpracheLoeschenRegisterkarte.setActionCommand("buttonSpracheLoeschenRegisterkarte");
								panelButtonsSprachdateiRegisterkarte.add(buttonSpracheLoeschenRegisterkarte);
							}
							panelSprachdateienRegisterkarte.add(panelButtonsSprachdateiRegisterkarte, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						// The Sprachdatei panel spans all five columns in row 1 under the file
						// controls.
						panelOberflaechenvorlage.add(panelSprachdateienRegisterkarte, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					// Right cell of the GridLayout row.
					panelEinstellungenRegisterkarte.add(panelOberflaechenvorlage);
					splitPaneRegisterkarten.setBottomComponent(panelEinstellungenRegisterkarte);
				}
				// Third card of panelInfo, named "Registerkarten".
				panelInfo.add(splitPaneRegisterkarten, "Registerkarten");
			}
			// The card panel becomes the right side of the main split pane, next to the tree tab.
			splitPaneZfe.setRightComponent(panelInfo);
			// zfePanel now holds the complete hierarchy; the constructor adds it to the frame as
			// its last step.
			zfePanel.add(splitPaneZfe, BorderLayout.CENTER);
		}
	}//GEN-END:initComponents

	public JPanel getZfePanel()
	{
		return zfePanel;
	}

	public JSplitPane getSplitPaneZfe()
	{
		return splitPaneZfe;
	}

	public JTabbedPane getTabbedPaneTreeObjekttypen()
	{
		return tabbedPaneTreeObjekttypen;
	}

	public JPanel getPanelInfo()
	{
		return panelInfo;
	}

	public JPanel getPanelStart()
	{
		return panelStart;
	}

	public JSplitPane getSplitPaneZusatzfelder()
	{
		return splitPaneZusatzfelder;
	}

	public JTabbedPane getTabbedPaneAscTableZusatzfelder()
	{
		return tabbedPaneAscTableZusatzfelder;
	}

	public JPanel getPanelAscTableZusatzfelder()
	{
		return panelAscTableZusatzfelder;
	}

	public AscTableWrapper getAscTableZusatzfelder()
	{
		return ascTableZusatzfelder;
	}

	public JPanel getPanelButtonAscTableZusatzfelder()
	{
		return PanelButtonAscTableZusatzfelder;
	}

	public JButton getButtonAscTableZusatzfeldHinzufuegen()
	{
		return buttonAscTableZusatzfeldHinzufuegen;
	}

	public JButton getButtonAscTableZusatzfeldLoeschen()
	{
		return buttonAscTableZusatzfeldLoeschen;
	}

	public JPanel getPanelEinstellungenZusatzfeld()
	{
		return panelEinstellungenZusatzfeld;
	}

	public JPanel getPanelEinstellungenAllgemeinZusatzfeld()
	{
		return panelEinstellungenAllgemeinZusatzfeld;
	}

	public AscTextFieldBeanWrapper getTextFieldNameZusatzfeld()
	{
		return textFieldNameZusatzfeld;
	}

	public AscComboBox getComboBoxGruppeZusatzfeld()
	{
		return comboBoxGruppeZusatzfeld;
	}

	public JSplitPane getSplitPaneRegisterkarten()
	{
		return splitPaneRegisterkarten;
	}

	public JTabbedPane getTabbedPaneAscTableRegisterkarten()
	{
		return tabbedPaneAscTableRegisterkarten;
	}

	public JPanel getPanelAscTableRegisterkarten()
	{
		return panelAscTableRegisterkarten;
	}

	public JPanel getPanelButtonAscTableRegisterkarten()
	{
		return panelButtonAscTableRegisterkarten;
	}

	public JButton getButtonAscTableZusatzfelderVerknüpfen()
	{
		return buttonAscTableZusatzfelderVerknüpfen;
	}

	public JButton getButtonAscTableZusatzfeldLoesen()
	{
		return buttonAscTableZusatzfeldLoesen;
	}

	public JPanel getPanelEinstellungenRegisterkarte()
	{
		return panelEinstellungenRegisterkarte;
	}

	public JPanel getPanelAllgemeinRegisterkarte()
	{
		return panelAllgemeinRegisterkarte;
	}

	public JEMPSTreeBreanWrapper getTreeObjekttypenWrapper()
	{
		return treeObjekttypenWrapper;
	}

	public JPanel getPanelAnforderungen()
	{
		return panelAnforderungen;
	}

	public JPanel getPanelAnforderungenText()
	{
		return panelAnforderungenText;
	}

	public JPanel getPanelRestText()
	{
		return panelRestText;
	}

	public AscTextFieldBeanWrapper getTextFieldStandardwertText()
	{
		return textFieldStandardwertText;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldMaximaleZeichenanzahlText()
	{
		return textFieldMaximaleZeichenanzahlText;
	}

	public JPanel getPanelVorlgabenText()
	{
		return panelVorlgabenText;
	}

	public JScrollPane getScrollPaneListVorgabenText()
	{
		return scrollPaneListVorgabenText;
	}

	/**
	 * The list getters return raw JList; the typed models are the DefaultListModel instances
	 * installed in initListModels.
	 */
	public JList getListVorgabenText()
	{
		return listVorgabenText;
	}

	public JPanel getPanelButtonVorgabenText()
	{
		return panelButtonVorgabenText;
	}

	public JButton getButtonVorgabenHinzufuegenText()
	{
		return buttonVorgabenHinzufuegenText;
	}

	public JButton getButtonVorgabenLoeschenText()
	{
		return buttonVorgabenLoeschenText;
	}

	public JCheckBox getCheckBoxNurVorgabenText()
	{
		return checkBoxNurVorgabenText;
	}

	public JPanel getPanelAnforderungenWahrOderFalsch()
	{
		return panelAnforderungenWahrOderFalsch;
	}

	public JPanel getPanelRestWahrOderFalsch()
	{
		return panelRestWahrOderFalsch;
	}

	public AscComboBox getComboBoxStandardwertWahrOderFalsch()
	{
		return comboBoxStandardwertWahrOderFalsch;
	}

	public JPanel getPanelAnforderungenGanzeZahl()
	{
		return panelAnforderungenGanzeZahl;
	}

	public JPanel getPanelRestGanzeZahl()
	{
		return panelRestGanzeZahl;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldStandardwertGanzeZahl()
	{
		return textFieldStandardwertGanzeZahl;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldUntereGrenzeGanzeZahl()
	{
		return textFieldUntereGrenzeGanzeZahl;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldObereGrenzeGanzeZahl()
	{
		return textFieldObereGrenzeGanzeZahl;
	}

	public JPanel getPanelVorlgabenGanzeZahl()
	{
		return panelVorlgabenGanzeZahl;
	}

	public JScrollPane getScrollPaneListVorgabenGanzeZahl()
	{
		return scrollPaneListVorgabenGanzeZahl;
	}

	public JList getListVorgabenGanzeZahl()
	{
		return listVorgabenGanzeZahl;
	}

	public JPanel getPanelButtonVorgabenGanzeZahl()
	{
		return panelButtonVorgabenGanzeZahl;
	}

	public JButton getButtonVorgabenHinzufuegenGanzeZahl()
	{
		return buttonVorgabenHinzufuegenGanzeZahl;
	}

	public JButton getButtonVorgabenLoeschenGanzeZahl()
	{
		return buttonVorgabenLoeschenGanzeZahl;
	}

	public JCheckBox getCheckBoxNurVorgabenGanzeZahl()
	{
		return checkBoxNurVorgabenGanzeZahl;
	}

	public JPanel getPanelAnforderungenKommaZahl()
	{
		return panelAnforderungenKommaZahl;
	}

	public JPanel getPanelRestKommaZahl()
	{
		return panelRestKommaZahl;
	}

	public AscTextFieldBeanDoubleWrapper getTextFieldStandardwertKommaZahl()
	{
		return textFieldStandardwertKommaZahl;
	}

	public AscTextFieldBeanDoubleWrapper getTextFieldUntereGrenzeKommaZahl()
	{
		return textFieldUntereGrenzeKommaZahl;
	}

	public AscTextFieldBeanDoubleWrapper getTextFieldObereGrenzeKommaZahl()
	{
		return textFieldObereGrenzeKommaZahl;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldAnzahlNachkommastellen()
	{
		return textFieldAnzahlNachkommastellen;
	}

	public JPanel getPanelVorlgabenKommaZahl()
	{
		return panelVorlgabenKommaZahl;
	}

	public JScrollPane getScrollPaneListVorgabenKommaZahl()
	{
		return scrollPaneListVorgabenKommaZahl;
	}

	public JList getListVorgabenKommaZahl()
	{
		return listVorgabenKommaZahl;
	}

	public JPanel getPanelButtonVorgabenKommaZahl()
	{
		return panelButtonVorgabenKommaZahl;
	}

	public JButton getButtonVorgabenHinzufuegenKommaZahl()
	{
		return buttonVorgabenHinzufuegenKommaZahl;
	}

	public JButton getButtonVorgabenLoeschenKommaZahl()
	{
		return buttonVorgabenLoeschenKommaZahl;
	}

	public JCheckBox getCheckBoxNurVorgabenKommaZahl()
	{
		return checkBoxNurVorgabenKommaZahl;
	}

	public JPanel getPanelAnforderungenDatum()
	{
		return panelAnforderungenDatum;
	}

	public JPanel getPanelRestDatum()
	{
		return panelRestDatum;
	}

	public JPanel getPanelVorlgabenDatum()
	{
		return panelVorlgabenDatum;
	}

	public JScrollPane getScrollPaneListVorgabenDatum()
	{
		return scrollPaneListVorgabenDatum;
	}

	public JList getListVorgabenDatum()
	{
		return listVorgabenDatum;
	}

	public JPanel getPanelButtonVorgabenDatum()
	{
		return panelButtonVorgabenDatum;
	}

	public JButton getButtonVorgabenHinzufuegenDatum()
	{
		return buttonVorgabenHinzufuegenDatum;
	}

	public JButton getButtonVorgabenLoeschenDatum()
	{
		return buttonVorgabenLoeschenDatum;
	}

	public JCheckBox getCheckBoxNurVorgabenDatum()
	{
		return checkBoxNurVorgabenDatum;
	}

	public AscTableWrapper getAscTableZusatzfelderRegisterkarte()
	{
		return ascTableZusatzfelderRegisterkarte;
	}

	public AscScrollPane getScrollPaneModuleListRegisterkarte()
	{
		return scrollPaneModuleListRegisterkarte;
	}

	public AscTextFieldBeanWrapper getTextFieldNameRegisterkarte()
	{
		return textFieldNameRegisterkarte;
	}

	public JPanel getPanelModuleRegisterkarte()
	{
		return panelModuleRegisterkarte;
	}

	public JList getListModuleRegisterkarte()
	{
		return listModuleRegisterkarte;
	}

	public JPanel getPanelOberflaechenvorlage()
	{
		return panelOberflaechenvorlage;
	}

	public AscTextFieldBeanWrapper getTextFieldDateiRegisterkarte()
	{
		return textFieldDateiRegisterkarte;
	}

	public JButton getButtonPfadRegisterkarte()
	{
		return buttonPfadRegisterkarte;
	}

	public JButton getButtonVorschauRegisterkarte()
	{
		return buttonVorschauRegisterkarte;
	}

	public JPanel getPanelSprachdateienRegisterkarte()
	{
		return panelSprachdateienRegisterkarte;
	}

	public AscTextFieldBeanWrapper getTextFieldBundleNameRegisterkarte()
	{
		return textFieldBundleNameRegisterkarte;
	}

	public JScrollPane getScrollPaneSprachdateienRegisterkarte()
	{
		return scrollPaneSprachdateienRegisterkarte;
	}

	public JList getListSprachdateienRegisterkarte()
	{
		return listSprachdateienRegisterkarte;
	}

	public JPanel getPanelButtonsSprachdateiRegisterkarte()
	{
		return panelButtonsSprachdateiRegisterkarte;
	}

	public JButton getButtonSpracheHinzufuegenRegisterkarte()
	{
		return buttonSpracheHinzufuegenRegisterkarte;
	}

	public JButton getButtonSpracheLoeschenRegisterkarte()
	{
		return buttonSpracheLoeschenRegisterkarte;
	}

	/**
	 * Returns the combo filled by fillComboBoxDatentyp with the manager's datatypes.
	 */
	public AscComboBox getComboBoxDatentypZusatzfeld()
	{
		return this.comboBoxDatentypZusatzfeld;
	}

	public AscTextFieldBeanWrapper getTextFieldIconRegisterkarte()
	{
		return textFieldIconRegisterkarte;
	}

	public JButton getButtonIconRegisterkarte()
	{
		return buttonIconRegisterkarte;
	}

	public JButton getButtonAscTableZusatzfeldBeschreibung()
	{
		return buttonAscTableZusatzfeldBeschreibung;
	}

	public JButton getButtonAscTableZusatzfeldTooltip()
	{
		return buttonAscTableZusatzfeldTooltip;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables  @formatter:off
	private JPanel zfePanel;
	private JSplitPane splitPaneZfe;
	private JTabbedPane tabbedPaneTreeObjekttypen;
	/**
	 * Holds the JEMPSTree; getTreeObjekttypen unwraps it.
	 */
	private JEMPSTreeBreanWrapper treeObjekttypenWrapper;
	/**
	 * Card container of the right side; its card names are "Start", "Zusatzfelder" and
	 * "Registerkarten".
	 */
	private JPanel panelInfo;
	private JPanel panelStart;
	private JSplitPane splitPaneZusatzfelder;
	private JTabbedPane tabbedPaneAscTableZusatzfelder;
	private JPanel panelAscTableZusatzfelder;
	/**
	 * Its inner AscTable receives the Zusatzfeld model and columns and is also given to the
	 * configuration panel.
	 */
	private AscTableWrapper ascTableZusatzfelder;
	private JPanel PanelButtonAscTableZusatzfelder;
	private JButton buttonAscTableZusatzfeldHinzufuegen;
	private JButton buttonAscTableZusatzfeldLoeschen;
	private JButton buttonAscTableZusatzfeldBeschreibung;
	private JPanel panelEinstellungenZusatzfeld;
	private JPanel panelEinstellungenAllgemeinZusatzfeld;
	private AscTextFieldBeanWrapper textFieldNameZusatzfeld;
	private AscComboBox comboBoxGruppeZusatzfeld;
	private AscComboBox comboBoxDatentypZusatzfeld;
	/**
	 * Card container holding one Anforderungen panel per datatype.
	 */
	private JPanel panelAnforderungen;
	private JPanel panelAnforderungenText;
	private JPanel panelRestText;
	private AscTextFieldBeanWrapper textFieldStandardwertText;
	private AscTextFieldBeanIntegerWrapper textFieldMaximaleZeichenanzahlText;
	private JPanel panelVorlgabenText;
	private JScrollPane scrollPaneListVorgabenText;
	private JList listVorgabenText;
	private JPanel panelButtonVorgabenText;
	private JButton buttonVorgabenHinzufuegenText;
	private JButton buttonVorgabenLoeschenText;
	private JCheckBox checkBoxNurVorgabenText;
	private JPanel panelAnforderungenWahrOderFalsch;
	private JPanel panelRestWahrOderFalsch;
	/**
	 * Its model is replaced in initListModels with a null/true/false model.
	 */
	private AscComboBox comboBoxStandardwertWahrOderFalsch;
	private JPanel panelAnforderungenGanzeZahl;
	private JPanel panelRestGanzeZahl;
	private AscTextFieldBeanIntegerWrapper textFieldStandardwertGanzeZahl;
	private AscTextFieldBeanIntegerWrapper textFieldUntereGrenzeGanzeZahl;
	private AscTextFieldBeanIntegerWrapper textFieldObereGrenzeGanzeZahl;
	private JPanel panelVorlgabenGanzeZahl;
	private JScrollPane scrollPaneListVorgabenGanzeZahl;
	private JList listVorgabenGanzeZahl;
	private JPanel panelButtonVorgabenGanzeZahl;
	private JButton buttonVorgabenHinzufuegenGanzeZahl;
	private JButton buttonVorgabenLoeschenGanzeZahl;
	private JCheckBox checkBoxNurVorgabenGanzeZahl;
	private JPanel panelAnforderungenKommaZahl;
	private JPanel panelRestKommaZahl;
	private AscTextFieldBeanDoubleWrapper textFieldStandardwertKommaZahl;
	private AscTextFieldBeanDoubleWrapper textFieldUntereGrenzeKommaZahl;
	private AscTextFieldBeanDoubleWrapper textFieldObereGrenzeKommaZahl;
	private AscTextFieldBeanIntegerWrapper textFieldAnzahlNachkommastellen;
	private JPanel panelVorlgabenKommaZahl;
	private JScrollPane scrollPaneListVorgabenKommaZahl;
	private JList listVorgabenKommaZahl;
	private JPanel panelButtonVorgabenKommaZahl;
	private JButton buttonVorgabenHinzufuegenKommaZahl;
	private JButton buttonVorgabenLoeschenKommaZahl;
	private JCheckBox checkBoxNurVorgabenKommaZahl;
	private JPanel panelAnforderungenDatum;
	private JPanel panelRestDatum;
	private JPanel panelVorlgabenDatum;
	private JScrollPane scrollPaneListVorgabenDatum;
	private JList listVorgabenDatum;
	private JPanel panelButtonVorgabenDatum;
	private JButton buttonVorgabenHinzufuegenDatum;
	private JButton buttonVorgabenLoeschenDatum;
	private JCheckBox checkBoxNurVorgabenDatum;
	private JSplitPane splitPaneRegisterkarten;
	private JTabbedPane tabbedPaneAscTableRegisterkarten;
	private JPanel panelAscTableRegisterkarten;
	/**
	 * Its inner AscTable receives the Registerkarte link columns, including the editable
	 * Identifizierer column.
	 */
	private AscTableWrapper ascTableZusatzfelderRegisterkarte;
	private JPanel panelButtonAscTableRegisterkarten;
	private JButton buttonAscTableZusatzfelderVerknüpfen;
	private JButton buttonAscTableZusatzfeldLoesen;
	private JButton buttonAscTableZusatzfeldTooltip;
	private JPanel panelEinstellungenRegisterkarte;
	private JPanel panelAllgemeinRegisterkarte;
	private AscTextFieldBeanWrapper textFieldNameRegisterkarte;
	private AscTextFieldBeanWrapper textFieldIconRegisterkarte;
	private JButton buttonIconRegisterkarte;
	private JPanel panelModuleRegisterkarte;
	private AscScrollPane scrollPaneModuleListRegisterkarte;
	/**
	 * Each element is a ZfeModulCheckBox that the list paints directly.
	 */
	private JList listModuleRegisterkarte;
	private JPanel panelOberflaechenvorlage;
	private AscTextFieldBeanWrapper textFieldDateiRegisterkarte;
	private JButton buttonPfadRegisterkarte;
	private JButton buttonVorschauRegisterkarte;
	private JPanel panelSprachdateienRegisterkarte;
	private AscTextFieldBeanWrapper textFieldBundleNameRegisterkarte;
	private JScrollPane scrollPaneSprachdateienRegisterkarte;
	private JList listSprachdateienRegisterkarte;
	private JPanel panelButtonsSprachdateiRegisterkarte;
	private JButton buttonSpracheHinzufuegenRegisterkarte;
	private JButton buttonSpracheLoeschenRegisterkarte;
	// JFormDesigner - End of variables declaration //GEN-END:variables  @formatter:on
}
