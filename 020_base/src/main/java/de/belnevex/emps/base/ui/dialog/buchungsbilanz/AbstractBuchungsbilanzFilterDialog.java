/*
 * Shows a filter dialog for a booking balance, in which the user picks a date period, a set of
 * companies and teams from an organisation tree and, optionally, a set of cost centres and two
 * tri-state radio filters. The constructor builds the whole dialog through init and makes it
 * visible, so subclasses supply their defaults and titles through abstract hooks that are called
 * during construction. Tree check marks live in the set selektierte, table marks in costcentres,
 * and the radio choices in buchungspflicht and fremd. The cost-centre rows are loaded lazily for
 * the chosen period and dropped whenever the period changes. OK checks that the visible tab has a
 * selection before handing over to the subclass's ok().
 */
package de.belnevex.emps.base.ui.dialog.buchungsbilanz;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.tree.SimpleTreeModelProxy;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Because init runs inside this constructor, every abstract hook is invoked before any subclass
 * field initializer has run, so subclass hooks must not depend on their own instance fields.
 */
public abstract class AbstractBuchungsbilanzFilterDialog extends AdmileoDialog implements UIKonstanten {
	/**
	 * Column indices shared by getValue, setValueAt and isCellEditable of the cost-centre table.
	 */
	public static final int SPALTE_MARKIERT = 0;
	public static final int SPALTE_NAME = 1;

	/**
	 * A TreeSet, so Costcentre must be comparable; marks are kept here rather than in the row list
	 * so they survive a reload of the rows.
	 */
	private final Set<Costcentre> costcentres = new TreeSet<Costcentre>();
	/**
	 * Null means no restriction, true only personnel with booking duty, false only personnel
	 * without it; it stays null unless the filter panel is built.
	 */
	private Boolean buchungspflicht = null;
	private final Translator dict;
	private JPanel center;

	private JMABScrollPane scrollTableCostcentre;
	private TableModelKostenstellen tableModelKostenstellen;
	private JxTable<Costcentre> tableKostenstellen;
	private final LauncherInterface launcher;
	private JMABTabbedPane tabs;
	private final MeisGraphic graphic;
	protected final OrganisationsElement orgaObject;
	private JScrollPane scrollTreeOrga;
	private TreeModelOrgaWithCheckbox treeModelOrga;
	private JEMPSTree treeOrga;
	private final ModuleInterface moduleInterface;
	private final DataServer dataserver;


	/**
	 * Wraps the tree model the data server builds for the organisation object; check state is not
	 * stored in the nodes but read from and written to the outer set selektierte.
	 */
	public class TreeModelOrgaWithCheckbox extends SimpleTreeModelProxy {
		public TreeModelOrgaWithCheckbox(OrganisationsElement orgaObject) {
			super(dataserver.getTreeModelOrgaOGMBuchungsBilanzFilter(orgaObject));
		}

		/**
		 * Applies the check to the node's own object unless it is a team that isTeamSelectable
		 * rejects, then cascades it: checking a company also checks every company and team
		 * returned by getAllSubObjects, and a team cascades to its teams.
		 */
		public void setCheck(SimpleTreeNode node, boolean check) {
			PersistentEMPSObject obj = (PersistentEMPSObject) node.getRealObject();
			if(!(obj instanceof Team) || isTeamSelectable((Team) obj)){
				setCheckObject(check, obj);
			}

			if (obj instanceof Company || obj instanceof Team) {
				List<PersistentEMPSObject> allSubs = getAllSubObjects(obj);
				for (PersistentEMPSObject object : allSubs) {
					setCheckObject(check, object);
				}
			}
		}

		/**
		 * Only changes the set when the state actually differs, then looks up the node's path and
		 * fires treeNodeChanged so the check box is repainted; if no path is found, only the set
		 * changes.
		 */
		private void setCheckObject(boolean check, PersistentEMPSObject obj) {
			if (selektierte.contains(obj) && !check) {
				selektierte.remove(obj);
			}
			else if (!selektierte.contains(obj) && check) {
				selektierte.add(obj);
			}

			TreePath generateTreePath = generateTreePath(obj);
			if (generateTreePath != null
					&& generateTreePath.getLastPathComponent() instanceof SimpleTreeNode) {
				treeNodeChanged((SimpleTreeNode) generateTreePath.getLastPathComponent());
			}
		}

		/**
		 * A team's check box is editable only when the subclass allows that team and the wrapped
		 * model also allows editing.
		 */
		@Override
		public boolean isCheckEditable(SimpleTreeNode node) {
			boolean editable = true;
			Object realObject = node.getRealObject();
			if(realObject instanceof Team){
				Team team = (Team)realObject;
				editable = isTeamSelectable(team);
			}
			return editable && super.isCheckEditable(node);
		}

		/**
		 * The check state shown for a node is simply membership of its real object in selektierte.
		 */
		public Boolean getCheck(SimpleTreeNode node) {
			Object obj = node.getRealObject();
			return selektierte.contains(obj);
		}

	}

	/**
	 * Two-column table of cost centres: a Boolean mark column backed by costcentres, and a name
	 * column holding the Costcentre itself.
	 */
	public class TableModelKostenstellen extends JxTableModel<Costcentre> {

		/**
		 * Cached, sorted rows; null until both dates are set, and reset to null by the period
		 * listener so the next read queries again.
		 */
		private List<Costcentre> data;

		public TableModelKostenstellen(final LauncherInterface launcher) {
			super(launcher.getTranslator());

			addSpalte(dict.translate("Selektiert"), null, Boolean.class);
			addSpalte(dict.translate("Text"), null, String.class);
		}

		/**
		 * Loads on first access once both dates exist, querying cost centres for the whole list
		 * all (organisation object plus sub-objects) rather than only the checked ones, then sorts
		 * by natural order; returns null while either date is missing.
		 */
		protected List<Costcentre> getData() {
			if (data == null && getDatumVon() != null && getDatumBis() != null) {
				data = new ArrayList<Costcentre>(dataserver.getCostcentres(all, getDatumVon(), getDatumBis()));
				Collections.sort(data);
			}
			return data;
		}

		/**
		 * The mark column answers from costcentres, so marks appear unchanged after the rows are
		 * reloaded if the same cost centres come back.
		 */
		@Override
		protected Object getValue(Costcentre obj, int col) {
			switch (col) {
			case SPALTE_MARKIERT:
				return costcentres.contains(obj);
			case SPALTE_NAME:
				return obj;
			default:
				return "???";
			}
		}

		/**
		 * For the mark column the value is cast to Boolean and only the set is updated; true adds
		 * the row's cost centre, false removes it.
		 */
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex == SPALTE_MARKIERT) {
				Costcentre objectAtRow = getObjectAtRow(rowIndex);
				if ((Boolean) aValue) {
					costcentres.add(objectAtRow);
				}
				else {
					costcentres.remove(objectAtRow);
				}
			}
			else {
				super.setValueAt(aValue, rowIndex, columnIndex);
			}
		}

		/**
		 * Only the mark column is forced editable; all other columns defer to the base model.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == SPALTE_MARKIERT) {
				return true;
			}
			else {
				return super.isCellEditable(rowIndex, columnIndex);
			}
		}

	}

	/**
	 * Objects checked in the tree; membership relies on the equals and hashCode of the persistent
	 * objects.
	 */
	private final Set<IAbstractPersistentEMPSObject> selektierte = new HashSet<IAbstractPersistentEMPSObject>();
	/**
	 * The organisation object followed by its sub-objects, filled once in init; it is the scope of
	 * the cost-centre query and of the tree's mark-all and clear-all actions.
	 */
	private final List<IAbstractPersistentEMPSObject> all = new LinkedList<IAbstractPersistentEMPSObject>();
	private JPanel north;
	private JRadioButton buttonAlle;
	private JRadioButton buttonBucher;
	private JRadioButton buttonNichtBucher;
	private JPanel buttonGroupBucher;
	private AscDatePeriodPanel panelZeitraum;
	private JPanel panelFilter;
	private JPanel buttonGroupFremd;
	private JRadioButton buttonFremdAlle;
	private JRadioButton buttonFremdBucher;
	private JRadioButton buttonNichtFremdBucher;
	/**
	 * Null means all personnel, true external personnel, false own personnel; protected so
	 * subclasses read it directly, and it stays null unless the external-personnel group is built.
	 */
	protected Boolean fremd;
	private final boolean showOptionBuchungspflicht;

	/**
	 * Stores the collaborators before calling init, because init and the hooks it triggers read
	 * dict, dataserver, launcher and graphic.
	 */
	public AbstractBuchungsbilanzFilterDialog(final ModuleInterface moduleInterface
			, final LauncherInterface launcher
			, final OrganisationsElement orgaObject
			, final Window parentWindow
			, final boolean showOptionBuchungspflicht) {
		super(parentWindow, moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.orgaObject = orgaObject;
		this.showOptionBuchungspflicht = showOptionBuchungspflicht;
		dict = launcher.getTranslator();
		dataserver = launcher.getDataserver();
		this.launcher = launcher;
		graphic = launcher.getGraphic();

		init();
	}

	private void init() {
		setTitle(String.format(dict.translate("Filteroptionen %s"), getFilterName()), orgaObject.toString());

		// Initially everything under the organisation object counts as checked.
		all.add(orgaObject);
		all.addAll(getAllSubObjects(orgaObject));
		selektierte.add(orgaObject);
		selektierte.addAll(all);

		// An iterator is used so unselectable teams can be removed while walking the set without a
		// ConcurrentModificationException.
		Iterator<IAbstractPersistentEMPSObject> iterator = selektierte.iterator();
		while (iterator.hasNext()) {
			IAbstractPersistentEMPSObject object = iterator.next();
			if(object instanceof Team && !isTeamSelectable((Team)object)){
				iterator.remove();
			}
		}
		// Setting the dates may notify the period listener, which is harmless here because the
		// table model does not exist yet and the listener checks for null.
		getPanelZeitraum().setVon(getDefaultZeitraumVon());
		getPanelZeitraum().setBis(getDefaultZeitraumBis());
		getPanelZeitraum().setLastSelectableDate(getDefaultLatestZeitraumBis());


		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getNorth(), BorderLayout.NORTH);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		// OK goes through doOK, which validates first; every other command simply disposes the
		// dialog.
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener(){
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					doOK();
					break;

				default:
					dispose();
					break;
				}
			}
		});

		// pack comes first so the dialog has its final size when it is centred over the module
		// frame and shown.
		pack();

		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	/**
	 * A company contributes its companies and then its teams, a team its teams, and any other
	 * object yields an empty list.
	 */
	private List<PersistentEMPSObject> getAllSubObjects(IAbstractPersistentEMPSObject obj) {
		List<PersistentEMPSObject> allSubs = new LinkedList<PersistentEMPSObject>();
		if (obj instanceof Company) {
			allSubs.addAll(((Company) obj).getAllCompanies());
			allSubs.addAll(((Company) obj).getAllTeams());
		}
		else if (obj instanceof Team) {
			allSubs.addAll(((Team) obj).getAllTeams());
		}
		return allSubs;

	}

	/**
	 * Lazily builds the top area; with gridx fixed at 0 and gridy left relative, each added
	 * component lands in the next row, stretched horizontally: period panel, subclass components,
	 * then the filter panel or an empty placeholder.
	 */
	private Component getNorth() {
		if (north == null) {
			north = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			north.add(getPanelZeitraum(), gbc);

			for (Component subComponent : getSubcomponents()) {
				north.add(subComponent, gbc);
			}

			if (showOptionBuchungspflicht) {
				north.add(getPanelFilter(), gbc);
			} else {
				north.add(new JPanel(), gbc);
			}
		}
		return north;
	}

	/**
	 * Extra rows for subclasses between the period and the filter panel; none by default.
	 */
	protected List<? extends Component> getSubcomponents() {
		return Collections.emptyList();
	}

	/**
	 * Stacks the booking-duty group and, when the subclass asks for it, the external-personnel
	 * group in one column.
	 */
	private Component getPanelFilter() {
		if (panelFilter == null) {
			panelFilter = new JPanel();
			panelFilter.setBorder(BorderFactory.createTitledBorder(dict.translate("Filter")));
			panelFilter.setLayout(new GridLayout(0, 1));
			panelFilter.add(getButtonGroupBucher());
			if (isShowFremdPersonenFilter()) {
				panelFilter.add(getButtonGroupFremd());
			}
		}
		return panelFilter;
	}

	/**
	 * Created on first use; its listener discards the cached cost-centre rows and refreshes the
	 * table so the rows match the new period.
	 */
	private AscDatePeriodPanel getPanelZeitraum() {
		if (panelZeitraum == null) {
			panelZeitraum = new AscDatePeriodPanel(launcher, launcher.getTranslator(), graphic, launcher.getColors(), isForVergangenheitOnly()) ;
			panelZeitraum.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Zeitraum")));
			panelZeitraum.addDatePeriodListener(new DatePeriodListener() {
				public void datePeriodChanged(DateUtil von, DateUtil bis) {
					if(tableModelKostenstellen != null){
						tableModelKostenstellen.data = null;
						tableModelKostenstellen.fireTableDataChanged();
					}
				}
			});
		}
		return panelZeitraum;
	}

	/**
	 * Besides building the group this seeds buchungspflicht from the subclass default; that is
	 * needed because setSelected does not fire the buttons' action listeners, so only user clicks
	 * update the field afterwards.
	 */
	private JPanel getButtonGroupBucher() {
		if (buttonGroupBucher == null) {
			Boolean filterBucher = getDefaultIsBuchungspflicht();
			buchungspflicht = filterBucher;
			buttonGroupBucher = new JPanel();
			buttonGroupBucher.setBorder(BorderFactory.createTitledBorder(dict.translate("Buchungspflicht")));
			buttonGroupBucher.setLayout(new GridLayout(0, 1));
			buttonAlle = new JRadioButton(dict.translate("Alle"));
			buttonAlle.setMnemonic(KeyEvent.VK_A);
			buttonAlle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buchungspflicht = null;
				}
			});
			buttonBucher = new JRadioButton(dict.translate("buchungspflichtiges Personal"));
			buttonBucher.setMnemonic(KeyEvent.VK_B);
			buttonBucher.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buchungspflicht = true;
				}
			});
			buttonNichtBucher = new JRadioButton(dict.translate("nicht buchungspflichtiges Personal"));
			buttonNichtBucher.setMnemonic(KeyEvent.VK_N);
			buttonNichtBucher.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buchungspflicht = false;
				}
			});

			// Preselects the button matching the default: null selects All, true the liable
			// button, false the non-liable one.
			if (filterBucher == null) {
				buttonAlle.setSelected(true);
			}
			else if (filterBucher) {
				buttonBucher.setSelected(true);
			}
			else if (!filterBucher) {
				buttonNichtBucher.setSelected(true);
			}

			// The ButtonGroup makes the three buttons mutually exclusive; adding them to the panel
			// is what displays them.
			ButtonGroup group = new ButtonGroup();
			group.add(buttonAlle);
			group.add(buttonBucher);
			group.add(buttonNichtBucher);

			buttonGroupBucher.add(buttonAlle);
			buttonGroupBucher.add(buttonBucher);
			buttonGroupBucher.add(buttonNichtBucher);
		}
		return buttonGroupBucher;
	}

	/**
	 * Same pattern as the booking-duty group: fremd is seeded from the subclass default and later
	 * changed only by clicks.
	 */
	private JPanel getButtonGroupFremd() {
		if (buttonGroupFremd == null) {
			Boolean filterFremd = getDefaultIsFremd();
			fremd = filterFremd;
			buttonGroupFremd = new JPanel();
			buttonGroupFremd.setBorder(BorderFactory.createTitledBorder(dict.translate("Personal")));
			buttonGroupFremd.setLayout(new GridLayout(0, 1));
			buttonFremdAlle = new JRadioButton(dict.translate("Alle"));
			buttonFremdAlle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fremd = null;
				}
			});
			buttonFremdBucher = new JRadioButton(dict.translate("fremdes Personal"));
			buttonFremdBucher.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fremd = true;
				}
			});
			buttonNichtFremdBucher = new JRadioButton(dict.translate("eigenes Personal"));
			buttonNichtFremdBucher.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fremd = false;
				}
			});

			if (filterFremd == null) {
				buttonFremdAlle.setSelected(true);
			}
			else if (filterFremd) {
				buttonFremdBucher.setSelected(true);
			}
			else if (!filterFremd) {
				buttonNichtFremdBucher.setSelected(true);
			}

			ButtonGroup group = new ButtonGroup();
			group.add(buttonFremdAlle);
			group.add(buttonFremdBucher);
			group.add(buttonNichtFremdBucher);

			// Displayed order is All, own, external, which differs from the order the buttons were
			// created and grouped in.
			buttonGroupFremd.add(buttonFremdAlle);
			buttonGroupFremd.add(buttonNichtFremdBucher);
			buttonGroupFremd.add(buttonFremdBucher);
		}
		return buttonGroupFremd;
	}

	/**
	 * Preferred size of 300 by 250 pixels sets the size pack gives the tab area.
	 */
	private Component getCenter() {
		if (center == null) {
			center = new JPanel(new BorderLayout());
			center.setPreferredSize(new Dimension(300, 250));
			center.add(getTabs());
		}
		return center;
	}

	/**
	 * The Teams tab is always index 0 and the cost-centre tab, when shown, index 1;
	 * isTeamsSelected depends on this order.
	 */
	private JMABTabbedPane getTabs() {
		if (tabs == null) {
			tabs = new JMABTabbedPane(launcher);
			tabs.addTab(dict.translate("Teams"), graphic.getIconsForPerson().getCompany(), getTreeOrga());
			tabs.setMnemonicAt(0, KeyEvent.VK_T);
			if (isShowKostenstellenFilter()) {
				tabs.addTab(dict.translate("Kostenstellen"), graphic.getIconsForPerson().getCostCentre(), getTableKostenstellen());
				tabs.setMnemonicAt(1, KeyEvent.VK_K);
			}
		}
		return tabs;
	}

	/**
	 * Only the tab currently showing is checked: an empty tree selection fails when the tree is
	 * visible, an empty mark set when the table is visible; otherwise ok() is called and this
	 * method does not dispose the dialog itself.
	 */
	protected void doOK() {
		if ((scrollTreeOrga.isShowing() && selektierte.isEmpty()) ||
				(getTableKostenstellen().isShowing() && costcentres.isEmpty())) {
			JOptionPane.showMessageDialog(this, dict.translate("Es wurde kein Objekt selektiert."),
					dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
		}
		else {
			ok();
		}
	}

	protected boolean isTeamsSelected() {
		return getTabs().getSelectedIndex() == 0;
	}

	/**
	 * True for any selected index other than 0, so it also holds if no tab is selected.
	 */
	protected boolean isKSTSelected() {
		return !isTeamsSelected();
	}

	/**
	 * Built once; the scroll pane is cached and the model is stored so the period listener and
	 * context menu can reach it.
	 */
	private JMABScrollPane getTableKostenstellen() {
		if (scrollTableCostcentre == null) {
			scrollTableCostcentre = new JMABScrollPane(launcher);
			tableModelKostenstellen = new TableModelKostenstellen(launcher);

			tableKostenstellen = new JxTable<Costcentre>(launcher, tableModelKostenstellen, true, true, AbstractBuchungsbilanzFilterDialog.class.getCanonicalName() + "." + tableKostenstellen);
			tableKostenstellen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableKostenstellen.setRowSelectionAllowed(true);
			tableKostenstellen.setColumnSelectionAllowed(false);
			tableKostenstellen.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			// Right-click menu offering mark all, clear all and invert over the currently loaded
			// rows.
			tableKostenstellen.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(getAlles());
					add(getKein());
					add(getInvert());
				}

				// Invert keeps only loaded rows that were unmarked; with rows A, B, C and marks
				// {A} the result is {B, C}, and marks on cost centres outside the loaded rows are
				// dropped; with no rows loaded all marks are cleared.
				private JMenuItem getInvert() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Markierungen invertieren"));
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							Set<Costcentre> list = new HashSet<Costcentre>();
							List<Costcentre> alle = tableModelKostenstellen.getData();
							if (alle != null) {
								for (Costcentre costcentre : alle) {
									if (!costcentres.contains(costcentre)) {
										list.add(costcentre);
									}
								}
							}
							costcentres.clear();
							costcentres.addAll(list);
							tableModelKostenstellen.fireTableDataChanged();
						}
					});
					return item;
				}

				// Replaces the marks with exactly the loaded rows, or with nothing when no rows
				// are loaded.
				private JMenuItem getAlles() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							List<Costcentre> alle = tableModelKostenstellen.getData();
							costcentres.clear();
							if (alle != null) {
								costcentres.addAll(alle);
							}
							tableModelKostenstellen.fireTableDataChanged();
						}
					});
					return item;
				}

				private JMenuItem getKein() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							costcentres.clear();
							tableModelKostenstellen.fireTableDataChanged();
						}
					});
					return item;
				}

			});

			scrollTableCostcentre.setViewportView(tableKostenstellen);
		}
		return scrollTableCostcentre;
	}

	/**
	 * Built once; the tree uses the checkbox model so edits go through setCheck and
	 * isCheckEditable.
	 */
	private Component getTreeOrga() {
		if (scrollTreeOrga == null) {
			scrollTreeOrga = new JScrollPane();
			treeModelOrga = new TreeModelOrgaWithCheckbox(orgaObject);
			treeOrga = new JEMPSTree(treeModelOrga, true) {

				// Resolves a node to its real object, falling back to the object whose id is
				// stored under LINKED_OBJECT_ID in a map of user data; the id lookup on the data
				// server is done even when the real object exists and is then not used.
				@Override
				protected Object getRealObject(Object source) {
					Object result = source;
					if (result instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode) result;
						Object linkedObject = null;
						Object userData = simpleTreeNode.getUserData();
						if (userData != null && userData instanceof Map) {
							Map map = (Map) userData;
							Long linkedObjectId = (Long) map.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
							if (linkedObjectId != null) {
								linkedObject = dataserver.getObject(linkedObjectId);
							}
						}
						result = simpleTreeNode.getRealObject();
						if (result == null) {
							result = linkedObject;
						}
					}
					return result;
				}
			};
			treeOrga.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
			treeOrga.setEditable(true);
			treeOrga.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(getAlles());
					add(getKein());
				}

				// Checks each PersistentEMPSObject in all individually through setCheckObject,
				// which also repaints each node, rather than cascading from the root.
				private JMenuItem getAlles() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							for (IAbstractPersistentEMPSObject object : all) {
								if (object instanceof PersistentEMPSObject) {
									treeModelOrga.setCheckObject(true, (PersistentEMPSObject) object);
								}
							}
						}
					});
					return item;
				}

				// Clears the check of every object in all the same way, so selektierte ends up
				// empty when all covers it.
				private JMenuItem getKein() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							for (IAbstractPersistentEMPSObject object : all) {
								if (object instanceof PersistentEMPSObject) {
									treeModelOrga.setCheckObject(false, (PersistentEMPSObject) object);
								}
							}
						}
					});
					return item;
				}

			});
			scrollTreeOrga.setViewportView(treeOrga);
		}
		return scrollTreeOrga;
	}

	/**
	 * Returns the live set, not a copy, so changes by the caller alter the dialog's selection.
	 */
	protected Set<IAbstractPersistentEMPSObject> getSelektierte() {
		return selektierte;
	}

	public Boolean isBuchungspflicht() {
		return buchungspflicht;
	}

	/**
	 * Returns the live set of marked cost centres, not a copy.
	 */
	protected Set<Costcentre> getCostCentres() {
		return costcentres;
	}

	/**
	 * Period dates are read from the panel on each call rather than cached.
	 */
	public DateUtil getDatumVon() {
		return getPanelZeitraum().getVon();
	}

	public DateUtil getDatumBis() {
		return getPanelZeitraum().getBis();
	}

	/**
	 * Hook deciding whether the cost-centre tab is added; shown by default.
	 */
	protected boolean isShowKostenstellenFilter() {
		return true;
	}

	/**
	 * Hook letting subclasses exclude teams from checking, both in init and in the tree's edit
	 * checks; all teams are allowed by default.
	 */
	protected boolean isTeamSelectable(Team team) {
		return true;
	}

	/**
	 * Called only after doOK found a selection in the visible tab.
	 */
	protected abstract void ok();

	/**
	 * Called only when the external-personnel group is built, which needs both the filter option
	 * and isShowFremdPersonenFilter.
	 */
	protected abstract Boolean getDefaultIsFremd();

	protected abstract Boolean getDefaultIsBuchungspflicht();

	protected abstract String getFilterName();

	protected abstract DateUtil getDefaultZeitraumBis();

	protected abstract DateUtil getDefaultLatestZeitraumBis();

	protected abstract DateUtil getDefaultZeitraumVon();

	protected abstract boolean isShowFremdPersonenFilter();

	protected abstract boolean isForVergangenheitOnly();

}
