/*
 * Shows a team's qualifications in a scroll pane whose viewport holds a horizontal split: on the
 * left, a skills tree above a panel with a search field, an assign button and a second tree, and
 * on the right a tabbed pane with two Soll/Ist split panes. The getters build components lazily
 * and cache them, and initialize() reaches all of them through getJPMain(), so the order of those
 * calls decides which fields exist when later lines use them. setTeam moves this object's listener
 * registration from the old team to the new one. On the event thread it then sorts the team's
 * persons. attributeChanged and objectCreated feed team changes back into setTeam.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TreeModelPersonellSkills;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as listener only on the team held in theTeam; setTeam removes it from the previous
 * team before switching.
 */
public class TabTeamSkills extends JMABScrollPane implements EMPSObjectListener {
	private final static Logger log = LoggerFactory.getLogger(TabTeamSkills.class);
	private Translator dict = null;

	private final MeisGraphic graphic;
	private JSplitPane jPMain = null;
	private JMABScrollPane jScrollPane = null;
	private JScrollPane jScrollPaneContent;
	private JxTable jTable;
	private final LauncherInterface launcher;
	private SimpleTreeModel model = null;

	/**
	 * Reloads the current team through setTeam on any attribute change of the object it is
	 * attached to; create and delete events only check for XSkillsPerson and change no state.
	 */
	private final EMPSObjectListener skillListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			setTeam(theTeam);
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof XSkillsPerson) {
				@SuppressWarnings("unused")
				XSkillsPerson xskillsPerson = (XSkillsPerson)theObject;
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof XSkillsPerson) {
				@SuppressWarnings("unused")
				XSkillsPerson xskillsPerson = (XSkillsPerson)theObject;
			}
		}
	};
	/**
	 * The team currently shown, or null; setTeam replaces it, and the deferred part of setTeam
	 * reads this field rather than its parameter.
	 */
	private Team theTeam = null;
	private TreeModelPersonellSkills treeModelSkillsPerson;
	private JPanel jPRight;
	private JxTabbedPane jTabPanel;
	private JEMPSTree jTreeSkillsPerson;
	private JMenuBar jmenubar;
	private JMenu viewLines;
	private final ModuleInterface moduleinterface;
	private Skills skill;
	private JMABPopupMenu theMenu;
	private JMABMenuItem loeschen;
	private JMABMenuItem teilBaumOeffnen;
	private JMABMenuItem teilBaumSchliessen;
	private JMABMenuItem bewertungDurchfuehren;
	private JEMPSTree jTreeSkills;
	private DropTarget dropTarget;
	private EMPSObjectListener skillsListener;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;
	private Rating noRating;
	private JMenuItem addItem;
	private final HashMap<Skills, Color> skillsColors = new HashMap<Skills, Color>();
	private JCheckBoxMenuItem[] menuItem;
	private Skills[] theSkill;
	private int skillCount = 0;
	/**
	 * Leaf skill last picked in a tree, either by a left press that starts a drag or by a right
	 * click; it is reset to null when a class node (getKlasse true) is pressed, so class nodes are
	 * never exported.
	 */
	private Skills transferSkill = null;
	private Sprachen sprache;
	private JSplitPane jSplitLeft;
	private JMABScrollPane jSCAlle;
	private JEMPSTree jTreeAlle;
	private JSplitPane jSPAlleErfuellen;
	private JSplitPane jSPEinerErfuellen;
	private JPanel jPTeamQualifikationen;
	private JMABButton jBTeamZuweisen;
	private JMABTextField searchFieldPersonell;
	private JMABButton searchButton;

	/**
	 * Translator and graphic must be set before initialize(), because every lazy getter it reaches
	 * calls dict.translate and graphic.
	 */
	public TabTeamSkills(ModuleInterface mod, LauncherInterface lau, boolean zuweisungsfaehig) {
		super(lau);
		launcher = lau;
		this.graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		moduleinterface = mod;
		initialize();
	}

	protected void addSkillToPerson() {
	}

	/**
	 * Only a Team whose id equals the current team's id reloads the view; events from other
	 * objects are ignored.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		log.info("{}attributeChanged", TabTeamSkills.this.getClass());
		if (theObject instanceof Team) {
			Team theNewTeam = (Team) theObject;
			if (theTeam.getId() == theNewTeam.getId()) {
				setTeam(theNewTeam);
			}
		}
	}

	public void close() {
	}

	/**
	 * On a left press in a JEMPSTree, takes the tree's last selected node, and if it is a
	 * non-class Skills node starts a COPY drag through the tree's own TransferHandler; the event
	 * source is cast to JEMPSTree, so attach this adapter only to such trees.
	 */
	private class DragMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				JEMPSTree tree = (JEMPSTree) e.getSource();
				if(tree.getLastSelectedPathComponent() instanceof Skills) {

					transferSkill = (Skills) tree.getLastSelectedPathComponent();
					if (transferSkill.getKlasse() == false) {
						TransferHandler handler = tree.getTransferHandler();
						handler.exportAsDrag(tree, e, TransferHandler.COPY);
					} else {
						transferSkill = null;
					}
				} 
			}
		}
	}

	/**
	 * Builds the right side before the left, but the tab change listener that touches
	 * jBTeamZuweisen is added after the tabs, so it cannot fire before getJSplitLeft creates that
	 * button.
	 */
	private JSplitPane getJPMain() {
		if (jPMain == null) {
			jPMain = new JSplitPane();

			jScrollPaneContent = new JScrollPane();

			jScrollPaneContent.setViewportView(getJPRight());
			jScrollPaneContent.setPreferredSize(new Dimension(200, 80));

			jPMain.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			jPMain.setOneTouchExpandable(true);

			jPMain.setLeftComponent(getJSplitLeft());

			jPMain.setRightComponent(jScrollPaneContent);
			// Starts with the left half 200 pixels wide; one-touch arrows let the user collapse
			// either side.
			jPMain.setDividerLocation(200);
		}
		return jPMain;
	}

	private JPanel getJPRight() {
		if (jPRight == null) {
			jPRight = new JPanel();
			// One filling column; row 0 takes its preferred height and row 1 fills the rest, and
			// the tabbed pane is placed at column 0, row 1.
			double[][] size = new double[][] { { FILL }, { PREFERRED, FILL } };
			jPRight.setLayout(new TableLayout(size));

			jTabPanel = new JxTabbedPane(launcher);

			jTabPanel.addTab(
					dict.translate("Alle erfüllen"),
					graphic.getIconsForPerson().getSkillsTeam(),
					getJSPAlleErfuellen(),
					dict.translate("Alle Personen sollen die Soll-Vorgabe erfüllen"));

			jTabPanel.addTab(
					dict.translate("Einer erfüllen"),
					graphic.getIconsForPerson().getSkillsPerson(),
					getJSPEinerErfuellen(),
					dict.translate("Mindestens eine Person soll die Soll-Vorgabe erfüllen"));

			jPRight.add(jTabPanel, "0,1");

			// Keeps the assign button's tooltip in step with the selected tab, so it names the
			// mode the button currently applies to.
			jTabPanel.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// getJSPEinerErfuellen() returns the cached pane here, so this is an identity
					// comparison with the second tab's component.
					if(jTabPanel.getSelectedComponent() == getJSPEinerErfuellen()) {
						jBTeamZuweisen.setToolTipText(dict.translate("<html>Qualifikationen für <strong>Einer erfüllen</strong> zuweisen</html>"));
					} else {
						jBTeamZuweisen.setToolTipText(dict.translate("<html>Qualifikationen für <strong>Alle erfüllen</strong> zuweisen</html>"));
					}
				}
			});
		}
		return jPRight;
	}

	/**
	 * Lazily builds the first tab's split pane, an empty Soll panel left and an Ist panel right,
	 * with the divider at 250 pixels.
	 */
	private JSplitPane getJSPAlleErfuellen() {
		if(jSPAlleErfuellen == null) {
			jSPAlleErfuellen = new JSplitPane();
			jSPAlleErfuellen.setDividerLocation(250);

			JPanel jPAlleErfuellenSoll = new JPanel();
			JPanel jPAlleErfuellenIst = new JPanel();

			jPAlleErfuellenSoll.setBorder(BorderFactory.createTitledBorder(dict.translate("Soll")));
			jPAlleErfuellenIst.setBorder(BorderFactory.createTitledBorder(dict.translate("Ist")));

			jSPAlleErfuellen.setLeftComponent(jPAlleErfuellenSoll);
			jSPAlleErfuellen.setRightComponent(jPAlleErfuellenIst);
		}
		return jSPAlleErfuellen;
	}

	/**
	 * Builds the second tab's Soll/Ist pair the same way; it is a separate instance, which the tab
	 * change listener relies on to tell the tabs apart.
	 */
	private JSplitPane getJSPEinerErfuellen() {
		if(jSPEinerErfuellen == null) {
			jSPEinerErfuellen = new JSplitPane();
			jSPEinerErfuellen.setDividerLocation(250);

			JPanel jPAlleErfuellenSoll = new JPanel();
			JPanel jPAlleErfuellenIst = new JPanel();

			jPAlleErfuellenSoll.setBorder(BorderFactory.createTitledBorder(dict.translate("Soll")));
			jPAlleErfuellenIst.setBorder(BorderFactory.createTitledBorder(dict.translate("Ist")));

			jSPEinerErfuellen.setLeftComponent(jPAlleErfuellenSoll);
			jSPEinerErfuellen.setRightComponent(jPAlleErfuellenIst);
		}
		return jSPEinerErfuellen;
	}

	/**
	 * Top half holds the general skills tree and bottom half the search and assign panel, with the
	 * divider at 200 pixels.
	 */
	private JSplitPane getJSplitLeft() {
		if (jSplitLeft == null) {
			jSplitLeft = new JSplitPane();
			jSplitLeft.setOrientation(JSplitPane.VERTICAL_SPLIT);

			jScrollPane = new JMABScrollPane(launcher);

			// getJTreeSkills must run before getJSPAnforderung below, because it assigns the
			// shared model that getJTAlle then reuses.
			jScrollPane.setViewportView(getJTreeSkills());
			jScrollPane.setPreferredSize(new Dimension(200, 80));

			jTreeSkillsPerson = new JEMPSTree(false);
			jTreeSkillsPerson.setDragEnabled(true);
			jTreeSkillsPerson.setCellRenderer(new SkillsTreeRenderer(launcher));
			jTreeSkillsPerson.setModel(treeModelSkillsPerson);
			jTreeSkillsPerson.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The popup is rebuilt on every right click: leaf skills get Löschen, class
					// nodes get the two subtree items, and Bewerten is always added; a click on
					// empty space clears the selection and shows only Bewerten.
					if (SwingUtilities.isRightMouseButton(e)) {
						TreePath path = jTreeSkillsPerson.getPathForLocation(e.getX(), e.getY());
						jTreeSkillsPerson.setSelectionPath(path);

						theMenu.removeAll();
						if (path != null) {
							// Stores the clicked node in skill so the Löschen handler can name it
							// in its message.
							skill = (Skills) path.getLastPathComponent();
							if (skill.getKlasse() == false) {
								theMenu.add(loeschen);
							} else {
								theMenu.add(teilBaumOeffnen);
								theMenu.add(teilBaumSchliessen);
							}
						}
						theMenu.add(bewertungDurchfuehren);
						theMenu.show(jTreeSkillsPerson, e.getX(), e.getY());
					}
				}
			});
			jSplitLeft.setLeftComponent(jScrollPane);
			jSplitLeft.setRightComponent(getJSPAnforderung());
			jSplitLeft.setDividerLocation(200);
		}
		return jSplitLeft;
	}

	/**
	 * generateTreePath yields the path down to the skill's parent, so the skill itself is appended
	 * before scrolling, selecting and expanding; a null skill does nothing.
	 */
	private void gotoSkillsPersonell(Skills skills) {
		if (skills != null) {
			TreePath thePath = treeModelSkillsPerson.generateTreePath(skills);
			thePath = thePath.pathByAddingChild(skills);
			jTreeSkillsPerson.scrollPathToVisible(thePath);

			jTreeSkillsPerson.setSelectionPath(thePath);
			jTreeSkillsPerson.makeVisible(thePath);
			jTreeSkillsPerson.updateUI();
		}
	}

	/**
	 * Only an empty search text is handled here, with an information dialog placed over the
	 * module's frame.
	 */
	private void sucheSkillsPersonell() {
		String newSearchString = ((searchFieldPersonell.getText()));
		if (newSearchString != null && newSearchString.length() > 0) {

		} else {
			String s = dict.translate("Bitte geben Sie Zeichen ein");
			String info = dict.translate("Information");

			JOptionPane.showMessageDialog(this.moduleinterface.getFrame(),
					s,
					info,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Panel mit Suchfeld, Zuweisen-Knopf und dem Baum aller Qualifikationen
	 */
	private JPanel getJSPAnforderung() {
		// Builds the search row and the tree of all qualifications below it; the JPanel created
		// first is replaced by the JMABPanel at the end of this block.
		if (jPTeamQualifikationen == null) {
			jPTeamQualifikationen = new JPanel();

			jSCAlle = new JMABScrollPane(launcher);

			jSCAlle.setViewportView(getJTAlle());
			jSCAlle.setPreferredSize(new Dimension(200, 80));

			searchFieldPersonell = new JMABTextField(launcher);
			searchFieldPersonell.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Enter in the search field runs the same search as the search button.
					if (e.getKeyChar() == '\n') {
						sucheSkillsPersonell();
					}
				}
			});
			searchFieldPersonell.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen.A_SuchePersonell");
			searchButton = new JMABButton(launcher, graphic.getIconsForNavigation().getSearch());
			searchButton.setToolTipText(dict.translate("Suche nach Qualifikationen"));
			searchButton.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen.A_SuchePersonell");
			searchButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					sucheSkillsPersonell();
				}
			});

			jBTeamZuweisen = new JMABButton(launcher, graphic.getIconsForPerson().getSkillClass());
			jBTeamZuweisen.setToolTipText(dict.translate("<html>Qualifikationen für <strong>Alle erfüllen</strong> zuweisen</html>"));
			jBTeamZuweisen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					if(jTabPanel.getSelectedIndex() == 0) {
						log.info("Zuweisen für Einer erfüllen");
					} else {
						log.info("Zuweisen für Alle erfüllen");
					}
				}
			});

			// Columns: the search field fills, then two 30-pixel buttons; rows: 23 pixels for the
			// controls and the rest for the tree, which the constraint "0,1, 2,1" spreads across
			// all three columns.
			double[][] size = new double[][] { { FILL, 30, 30 }, { 23, FILL } };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPTeamQualifikationen = new JMABPanel(launcher, tableLayout);

			jPTeamQualifikationen.add(searchFieldPersonell, "0,0");
			jPTeamQualifikationen.add(searchButton, "1,0");
			jPTeamQualifikationen.add(jBTeamZuweisen, "2,0");

			jPTeamQualifikationen.add(jSCAlle, "0,1, 2,1");
		}
		return jPTeamQualifikationen;
	}

	/**
	 * Uses the same model as jTreeSkills, so both trees show the same skill hierarchy; the root is
	 * hidden and handles shown so top-level classes can still be expanded.
	 */
	private JEMPSTree getJTAlle() {
		if (jTreeAlle == null) {
			jTreeAlle = new JEMPSTree(model, false);
			jTreeAlle.setCellRenderer(new SkillsTreeRenderer(launcher));

			TreeSelectionModel tsm = new DefaultTreeSelectionModel();
			tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			jTreeAlle.setSelectionModel(tsm);

			jTreeAlle.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Qualifikationen")));
			jTreeAlle.setRootVisible(false);
			jTreeAlle.setShowsRootHandles(true);

			// Left presses start drags; right clicks on a leaf store it in transferSkill and show
			// a popup holding only the add item, while class nodes get no popup.
			MouseListener listener = new DragMouseAdapter();
			jTreeAlle.addMouseListener(listener);
			jTreeAlle.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						TreePath path = jTreeAlle.getPathForLocation(e.getX(), e.getY());
						jTreeAlle.setSelectionPath(path);

						if (path != null && path.getLastPathComponent() instanceof Skills) {
							transferSkill = (Skills) path.getLastPathComponent();
							if (transferSkill.getKlasse() == false) {
								theMenu.removeAll();
								theMenu.add(addItem);
								theMenu.show(jTreeAlle, e.getX(), e.getY());
							}
						}
					}
				}
			});

			// A JTree shows tooltips only after being registered with the shared ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(jTreeAlle);
			jTreeAlle.setToolTipText(dict.translate("<html>Ziehen sie die Qualifikation<br>per drag & drop<br>in das untere Feld</html>"));

		}
		return jTreeAlle;
	}

	/**
	 * Builds a new right-aligned menu bar with no gaps on every call and overwrites jmenubar and
	 * viewLines.
	 */
	private JMenuBar getJToolbar() {
		FlowLayout flow = new FlowLayout();
		flow.setAlignment(FlowLayout.RIGHT);
		flow.setVgap(0);
		flow.setHgap(0);

		jmenubar = new JMenuBar();
		jmenubar.setLayout(flow);

		viewLines = new JMenu(dict.translate("Sichtbarkeit Linien"));
		jmenubar.add(viewLines, null);

		return jmenubar;
	}

	/**
	 * Module names are matched case-insensitively against BWM, REM and PQM; for any other name
	 * model keeps its previous value, which on the first call is null.
	 */
	private JEMPSTree getJTreeSkills() {
		if (jTreeSkills == null) {
			if (moduleinterface.getModuleName().equalsIgnoreCase("BWM")) {
				model = launcher.getDataserver().getSkillsTreeModelBewerbung();
			} else if (moduleinterface.getModuleName().equalsIgnoreCase("REM")) {
				model = launcher.getDataserver().getSkillsTreeModelResuemee();
			} else if (moduleinterface.getModuleName().equalsIgnoreCase("PQM")) {
				model = launcher.getDataserver().getSkillsTreeModelQfe();
			}

			jTreeSkills = new JEMPSTree(model, false);
			jTreeSkills.setCellRenderer(new SkillsTreeRenderer(launcher));

			TreeSelectionModel tsm = new DefaultTreeSelectionModel();
			tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			jTreeSkills.setSelectionModel(tsm);

			jTreeSkills.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemeiner Qualifikationsbaum")));
			jTreeSkills.setRootVisible(false);
			jTreeSkills.setShowsRootHandles(true);

			MouseListener listener = new DragMouseAdapter();
			jTreeSkills.addMouseListener(listener);
			jTreeSkills.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						TreePath path = jTreeSkills.getPathForLocation(e.getX(), e.getY());
						jTreeSkills.setSelectionPath(path);

						if (path != null && path.getLastPathComponent() instanceof Skills) {
							transferSkill = (Skills) path.getLastPathComponent();
							if (transferSkill.getKlasse() == false) {
								theMenu.removeAll();
								theMenu.add(addItem);
								theMenu.show(jTreeSkills, e.getX(), e.getY());
							}
						}
					}
				}
			});

			ToolTipManager.sharedInstance().registerComponent(jTreeSkills);
			jTreeSkills.setToolTipText(dict.translate("<html>Ziehen sie die Qualifikation<br>per drag & drop<br>in das untere Feld</html>"));

		}
		return jTreeSkills;
	}

	/**
	 * Menus and items are created before getJPMain, so the tree mouse listeners find theMenu and
	 * its items filled in when they fire.
	 */
	private void initialize() {
		this.setBounds(0, 0, 500, 500);
		this.setPreferredSize(new Dimension(500, 500));

		theMenu = new JMABPopupMenu(launcher);
		loeschen = new JMABMenuItem(launcher, dict.translate("Löschen"));
		teilBaumOeffnen = new JMABMenuItem(launcher, dict.translate("Teilbaum öffnen"), graphic.getIconsForNavigation().getTreeOpen());
		teilBaumSchliessen = new JMABMenuItem(launcher, dict.translate( "Teilbaum schließen" ), graphic.getIconsForNavigation().getTreeCollapse());
		bewertungDurchfuehren = new JMABMenuItem(launcher, dict.translate( "Bewerten" ));
		bewertungDurchfuehren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		loeschen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean skillRated = false;

				if (skillRated) {
					showMessage(String.format(dict.translate("<html>Die Qualifikation <b>%1$s</b> wurde schon einmal bewertet.<br>" +
							"Bewertete Qualifikationen dürfen nicht mehr gelöscht werden.</hmtl>"), skill.getName()));
				}
			}
		});

		addItem = new JMenuItem(dict.translate("Qualifikation hinzufügen"), graphic.getIconsForNavigation().getArrowRight());
		addItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addSkillToPerson();
			}
		});

		teilBaumOeffnen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jTreeSkillsPerson.oeffneTeilbaumKomplett(jTreeSkillsPerson.getSelectionPath());

			}
		});
		teilBaumSchliessen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jTreeSkillsPerson.schliesseTeilbaumKomplett(jTreeSkillsPerson.getSelectionPath());
			}
		});

		// The NO_RATING object is fetched once from the data server and kept for the life of this
		// tab.
		noRating = launcher.getDataserver().getObjectsByJavaConstant(Rating.class, Rating.NO_RATING);

		// Must come before the setEMPSModulAbbildId calls below, since jScrollPane and jTabPanel
		// are only created while this builds the view.
		setViewportView(getJPMain());

		setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		jScrollPane.setEMPSModulAbbildId("M_PQM.D_Team.L_Basis");
		theMenu.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		loeschen.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		teilBaumOeffnen.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		teilBaumSchliessen.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		bewertungDurchfuehren.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
		jTabPanel.setEMPSModulAbbildId("M_PQM.D_Team.L_Qualifikationen");
	}

	/**
	 * Any creation event from the observed team reloads it with the team already held.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		setTeam(theTeam);
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	private void setColorsForSkills() {
		Random rand = new Random();
	}

	private void setEmptyFields() {
	}

	/**
	 * Toggles the editing menu items; the drop target is switched only when one has been set.
	 */
	public void setFieldsEnabled(boolean enabled) {
		loeschen.setEnabled(enabled);
		addItem.setEnabled(enabled);
		bewertungDurchfuehren.setEnabled(enabled);
		if (dropTarget != null) {
			dropTarget.setActive(enabled);
		}
	}

	/**
	 * @param team
	 *            das anzuzeigende <code>Team</code> oder <code>null</code>
	 */
	public void setTeam(final Team team) {
		// Removing the listener from the old team before storing the new one keeps this tab from
		// receiving events of a team it no longer shows.
		setEmptyFields();

		// Listener entfernen
		if (theTeam != null) {
			theTeam.removeEMPSObjectListener(this);
		}

		theTeam = team;

		// done() runs on the event dispatch thread after the empty background step, and it reads
		// theTeam at that moment, so after several quick calls the latest team is the one that
		// gets registered.
		new SwingWorker<Object, Void>() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if (theTeam != null) {
					theTeam.addEMPSObjectListener(TabTeamSkills.this);
					// The persons are copied into a new list before sorting, so the team's own
					// collection keeps its order.
					List<Person> list = new LinkedList<Person>(theTeam.getPersons());
					Collections.sort(list, new ComparatorPersistentEMPSObject());

					for (Person person : list) {
					}

					if (theTeam != null) {
					}
				}
			}
		}.execute();
	}

	/**
	 * Resets the count of skills shown as view lines to zero.
	 */
	private void setViewLines() {
		skillCount = 0;
	}

	/**
	 * Shows an information dialog over this tab, with the translated title Nachricht.
	 */
	private void showMessage(String text) {
		JOptionPane.showMessageDialog(
				this,
				text,
				dict.translate("Nachricht"),
				JOptionPane.INFORMATION_MESSAGE);
	}

}
