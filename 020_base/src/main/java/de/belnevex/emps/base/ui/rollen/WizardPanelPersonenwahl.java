/*
 * Builds a wizard page where the user collects people from an organisation tree on the left into a
 * table on the right, which `getPersonen` later reads as the result. People and teams reach the
 * table in four ways: the add button, the tree's context menu entry, a left double-click on the
 * tree, or dragging tree nodes onto the table. Each team is expanded into its members, and after a
 * yes/no prompt this can include the members of its sub-teams. The table model ignores people it
 * already contains, so repeated or overlapping adds are harmless. The search panel above the tree
 * only moves the tree selection. The add and remove actions are created once and shared by the
 * buttons, the menus and the selection listeners that enable them.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.TransferableList;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItemDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TransferHandlerDrag;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardPanelPersonenwahl extends AscWizardPanel {
	private static final Logger log = LoggerFactory.getLogger(WizardPanelPersonenwahl.class);
	
	private final Translator trans;
	private final LauncherInterface launcher;
	private final ModuleInterface mod;
	private AscTable<Person> table;
	private ListTableModel<Person> tableModel;


	private JEMPSTree treeOrga;
	private final WizardPanelRollenselection wizardPanelRollenselection;
	private final IRollenHolder referenceObject;
	private Action actionAdd;
	private Action actionDelete;

	public WizardPanelPersonenwahl(LauncherInterface launcher, ModuleInterface mod, WizardPanelRollenselection wizardPanelRollenselection, final IRollenHolder referenceObject) {
		super(launcher, launcher.getTranslator().translate("Personenwahl"));
		this.launcher = launcher;		
		this.mod = mod;
		this.wizardPanelRollenselection = wizardPanelRollenselection;
		this.referenceObject = referenceObject;
		this.trans = launcher.getTranslator();
		
		// The three columns are tree, a fixed 23-wide button column and table. The rows are info
		// text, search panel, two 23-high rows for the add and remove buttons, then a filling row.
		// The tree spans rows 2 to 4, and the table spans rows 1 to 4 beside the search panel.
		double[][] size = {{JxTableLayout.FILL, 23, JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 23, 23, JxTableLayout.FILL}};
		setLayout(new JxTableLayout(size));
		
		add(new InformationComponentTree(launcher, trans, trans.translate("In diesem Schritt haben Sie die Möglichkeit mehrere Personen auszuwählen. Dazu wählen Sie eine Person aus dem Baum auf der linken Seite und fügen diese der Liste auf der rechten Seite hinzu."), true), "0,0 2,0");
		add(getSearchPanel(), "0,1");
		add(new JMABScrollPane(launcher, getPersonTree()), "0,2 ,0,4");
		add(getRightButton(), "1,2");
		add(getLeftButton(), "1,3");
		add(new JMABScrollPane(launcher, getPersonTable()), "2,1 ,2,4");
	}
	
	/**
	 * Creates the add action once, so the right button, the tree context menu and the double-click
	 * handler all use one instance, whose enabled flag the tree selection listener switches.
	 */
	private Action getActionAdd() {
		if(actionAdd == null) {
			actionAdd = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each selected node is handled by type; nodes that are neither Person nor
					// Team, such as organisation units, are passed over silently.
					List<Object> selectedObjects = getPersonTree().getSelectedObjects();
					
					for (Object object : selectedObjects) {
						if (object instanceof Person) {
							addPerson((Person) object);
						}else if (object instanceof Team) {
							addTeam((Team) object);
						}
					}
				}
			};
			
			final String translate = trans.translate("Hinzufügen");
			actionAdd.putValue(Action.NAME, translate);
			actionAdd.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_UNDEFINED);
			actionAdd.putValue(Action.SHORT_DESCRIPTION, translate);
			actionAdd.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getArrowRight());
			
			// Starts disabled until the tree reports a selection change.
			actionAdd.setEnabled(false);
		}
		
		return actionAdd;
	}	

	/**
	 * Creates the remove action once; the left button and the table context menu share it, and the
	 * table selection listener enables it.
	 */
	private Action getActionDelete() {
		if(actionDelete == null) {
			actionDelete = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (table.getSelectedObjects().size() > 0) {
						tableModel.removeAll(table.getSelectedObjects());
					}
				}
			};
			
			final String translate = trans.translate("Entfernen");
			actionDelete.putValue(Action.NAME, translate);
			actionDelete.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_UNDEFINED);
			actionDelete.putValue(Action.SHORT_DESCRIPTION, translate);
			actionDelete.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getArrowLeft());
			
			actionDelete.setEnabled(false);
		}
		
		return actionDelete;
	}	
	
	/**
	 * Builds the target table once and returns the same instance on later calls. Its transfer
	 * handler accepts drops carrying a TransferableList and passes their contents to importList;
	 * drops in any other flavor go to the default TransferHandler behaviour.
	 */
	private AscTable<Person> getPersonTable() {
		if (this.table == null) {
			getTableModel();
			this.table = new GenericTableBuilder(launcher, trans).autoFilter().model(getTableModel()).sorted(false).get();
			table.setTransferHandler(new TransferHandler(null) {
				@Override
				public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
					for (DataFlavor dataFlavor : transferFlavors) {
						if (dataFlavor.equals(TransferableList.getDataFlavor())) {
							return true;
						}
					}

					return super.canImport(comp, transferFlavors);
				}
				@Override
				public boolean importData(JComponent comp, Transferable t) {

					final DataFlavor[] transferDataFlavors = t.getTransferDataFlavors();

					for (DataFlavor dataFlavor : transferDataFlavors) {
						if (dataFlavor.equals(TransferableList.getDataFlavor())) {
							TransferableList dragList;
							try {
								dragList = (TransferableList)t.getTransferData(TransferableList.getDataFlavor());
								// The drop succeeds only if importList returns true, so a list
								// containing an unknown object type reports failure even though
								// its recognised entries were already added.
								return importList(dragList);
							} catch (UnsupportedFlavorException e) {
								// A failed read is logged, and the loop goes on to the next flavor
								// before falling back to the default import.
								log.error("Caught Exception", e);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}
					return super.importData(comp, t);
				}
			});
			// The row under the drop point is only a visual target; importList adds through the
			// model and does not read the drop location.
			table.setDropMode(DropMode.ON);

			// The context menu offers the shared remove action for the selected rows and an entry
			// that empties the whole table.
			AbstractKontextMenueEMPS<Person> kontextMenueEMPS = new AbstractKontextMenueEMPS<Person>(getWizard(), mod, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(getActionDelete());
					add(getMenuItemAlleDeselektieren());
				}

				private JMenuItem getMenuItemAlleDeselektieren() {
					JMenuItem jMenuItem = new JMenuItem(trans.translate("Alle entfernen"), launcher.getGraphic().getIconsForNavigation().getDelete().getIconDelete());
					jMenuItem.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// Clears every row regardless of the current selection.
							tableModel.clear();
						}
					});
					return jMenuItem;
				}
				
			};
			kontextMenueEMPS.setParent(table);			
			
			// Keeps the remove action enabled only while at least one row is selected.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					if(table.getSelectedObjects().isEmpty()) {
						getActionDelete().setEnabled(false);
					} else {
						getActionDelete().setEnabled(true);
					}
				}
			});
		}
		return table;
	}

	/**
	 * Adds dropped people directly and expands each dropped team through addTeam, which may prompt
	 * about sub-teams. Any other object type makes the result false, but the remaining entries are
	 * still processed. Example: a drop of [Person, Team, String] adds the person and the team's
	 * members, then returns false.
	 */
	protected boolean importList(TransferableList dragList) {
		boolean allesOk = true;
		for (Object o: dragList) {
			if (o instanceof IZukunftsOrganisation) {
				// Organisationseinheiten werden übersprungen, gelten aber nicht als Fehler
				IZukunftsOrganisation iZuk = (IZukunftsOrganisation) o;
			}else if (o instanceof Person) {
				Person person = (Person) o;
				addPerson(person);
			}else if (o instanceof Team) {
				addTeam((Team)o);
			}else {
				allesOk = false;
			}
		}

		return allesOk;
	}

	/**
	 * Creates the model once. add skips a person the model already contains, so a team that
	 * overlaps earlier picks adds only the new people. addAll sends each element through that
	 * check and returns true even when nothing was added.
	 */
	private ListTableModel<Person> getTableModel() {
		if (this.tableModel == null) {
			this.tableModel = new ListTableModel<Person>() {
				@Override
				public boolean add(Person e) {
					if (!contains(e)) {
						return super.add(e);
					}
					return false;
				}
				
				@Override
				public boolean addAll(Collection<? extends Person> c) {
					for(Person p : c){
						add(p);
					}
					return true;
				}
				
			};
			tableModel.addColumn(new ColumnDelegate(String.class, trans.translate("Name"), new ColumnValue<Person>() {

				@Override
				public Object getValue(Person e) {
					return e.getName();
				}
			}));
			tableModel.addColumn(new ColumnDelegate(String.class, trans.translate("Team"), new ColumnValue<Person>() {

				@Override
				public Object getValue(Person e) {
					// Shows the name of the team the person belongs to.
					return e.getTeam().getName();
				}
			}));
		}

		return tableModel;
	}

	/**
	 * The button shows only the action's icon; the translated text remains visible as its tooltip
	 * through SHORT_DESCRIPTION.
	 */
	private Component getLeftButton() {
		JMABButton jmabButton = new JMABButton(launcher, getActionDelete());
		jmabButton.setHideActionText(true);
		return jmabButton;
	}

	private Component getRightButton() {
		JMABButton jmabButton = new JMABButton(launcher, getActionAdd());
		jmabButton.setHideActionText(true);
		return jmabButton;
	}

	/**
	 * Asks about recursion only when the team has sub-teams (getTeamCount() > 0). Otherwise
	 * optionDialog stays NO_OPTION, and only the team's direct members are taken.
	 */
	protected void addTeam(Team object) {
		int optionDialog = JOptionPane.NO_OPTION;
		if (object.getTeamCount() > 0) {
			optionDialog = JOptionPane.showOptionDialog(getWizard(), String.format(trans.translate("Wollen Sie auch alle Personen aus den Unterteams von %s übertragen?"), object.getName()), trans.translate("Rekursive Übertragung?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		}

		List<Person> persons;
		// Closing the dialog or answering no takes only the direct members.
		if (optionDialog == JOptionPane.YES_OPTION) {
			persons = object.getAllPersonen();
		}else {
			persons = object.getPersons();
		}

		// People already in the table are skipped by the model's add override.
		getTableModel().addAll(persons);
	}

	protected void addPerson(Person object) {
		getTableModel().add(object);
	}

	/**
	 * Builds the tree once from the data server's organisation tree model. Dragging uses
	 * TransferHandlerDrag, which produces what the table's drop handler imports, and discontiguous
	 * selection lets one add take several nodes at once.
	 */
	private JEMPSTree getPersonTree() {
		if(treeOrga == null) {
			SimpleTreeModel treeModelOrgaOGM = launcher.getDataserver().getTreeModelOrgaOGM();
			treeOrga = new JEMPSTree(false);
			treeOrga.setModel(treeModelOrgaOGM);
			treeOrga.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
			treeOrga.setTransferHandler(new TransferHandlerDrag());
			treeOrga.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			treeOrga.setDragEnabled(true);
			AbstractKontextMenueEMPS kontextMenueEMPS = new AbstractKontextMenueEMPS(getWizard(), mod, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(new JMABMenuItemDoppelKlick(launcher, getActionAdd()));
				}
			};
			kontextMenueEMPS.setParent(treeOrga);
			treeOrga.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						// A left double-click runs the add action directly, without checking its
						// enabled flag; the action does not read the event, so null is passed.
						getActionAdd().actionPerformed(null);
					}
					super.mouseClicked(e);
				}
			});
			treeOrga.addTreeSelectionListener(new TreeSelectionListener() {
								
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					TreePath[] paths = e.getPaths();
					if(paths.length == 0) {
						getActionAdd().setEnabled(false);
					} else {
						getActionAdd().setEnabled(true);
					}
					
				}
			});
		}
		return treeOrga;
	}


	/**
	 * A person found through the search is only selected in the tree; the user still has to add it
	 * to the table.
	 */
	private Component getSearchPanel() {
		SearchPersonPanel searchPersonPanel = new SearchPersonPanel(getWizard(), mod, launcher);
		searchPersonPanel.addSearchListener(new SearchListener<Person>() {
			
			@Override
			public void objectChanged(Person object) {
				getPersonTree().selectObject(object);
			}
		});
		return searchPersonPanel;
	}
	
	@Override
	public void onActivate() {
		super.onActivate();
		// Column widths are recalculated each time the page is shown, to fit the rows added since.
		getPersonTable().automaticColumnWidth();
	}
	
	/**
	 * Returns a new list of the table's people in model order; changing that list does not change
	 * the table.
	 */
	public List<Person> getPersonen(){
		return new ArrayList<>(tableModel);
	}
}
