/*
 * Shows and edits one person's qualifications (skills) in Swing: a general skills tree from which
 * skills are dragged or added by context menu into a person-specific tree, a table of rating
 * sessions, a rating net for the selected session and a per-skill history chart. setPerson is the
 * central refresh: it moves skillListener from the old person to the new one, runs a SwingWorker,
 * and in done() rebuilds the person tree model, table model and views on the event thread.
 * Selecting a node in the person tree or a row in the table drives setNetzAusSelektionen and
 * setViewLines, which restrict the shown ratings to the skills under the selected node. Which
 * panes exist depends on the constructor flags combined with visibility flags on the root skill
 * for the module names BWM, REM and MPM. Components are built lazily by getters and cached in
 * fields, so later calls return the same instances.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.company.bewertungstable.BewertungsNetz;
import de.belnevex.emps.base.ui.company.bewertungstable.BewertungsVerlauf;
import de.belnevex.emps.base.ui.dialog.SkillsBewertung;
import de.belnevex.emps.base.ui.dragAndDrop.JxTransferHandler;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplaySkills;
import de.belnevex.emps.base.ui.model.TableModelBewerteteSkills;
import de.belnevex.emps.base.ui.model.TreeModelPersonellSkills;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EinzelBewertung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.SkillsValuation;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as an EMPSObjectListener itself: a Person attribute change with a matching id, or any
 * reported object creation, reloads the shown person. The inner skillListener handles per-person
 * registration.
 */
public class TabPersonSkills extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, BewerbungPanel  {
	private static final Logger log = LoggerFactory.getLogger(TabPersonSkills.class);

	/**
	 * Drag-and-drop handler shared by both trees. The general tree is the drag source (COPY only),
	 * and canImport accepts drops only on the person tree.
	 */
	class SkillTransferHandler extends JxTransferHandler
	{



		public SkillTransferHandler(LauncherInterface launcher) {
			super(launcher);
			getDropEMPSComponent().setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			// With this flag true, a drop without a target object is passed on too. importData
			// ignores the target anyway, so the drop position inside the person tree does not
			// matter.
			setLeeresZielErlaubt(true);
		}

		/**
		 * Only Skills payloads are accepted. The flavor is fetched once per handler instance.
		 */
		DataFlavor dataFlavor = Skills.getDataFlavor();



		public int getSourceActions(JComponent c) {
			return COPY;
		}

		/**
		 * The boolean from addSkillToPerson becomes the drop result. Flavor and I/O failures are
		 * logged and reported as false, so nothing is added.
		 */
		public boolean importData(JComponent c, Transferable t) {
			if (canImport(c, t.getTransferDataFlavors())) {
				try {
					// The payload is fetched twice; this first read only guards the cast below.
					if (!(t.getTransferData(dataFlavor) instanceof Skills)) {
						return false;
					}
					Skills skill = (Skills)t.getTransferData(dataFlavor);
					getZiel();
					return addSkillToPerson(skill);
				} catch (UnsupportedFlavorException ufe) {
					log.warn("importData: unsupported data flavor");
					return false;
				} catch (IOException ieo) {
					log.warn("importData: I/O exception");
					return false;
				}
			}
			return false;
		}



		public boolean actionSupported(int action) {
			// NONE is accepted together with COPY; move actions are refused.
			return (action == COPY) || (action == NONE);
		}

		public List<DataFlavor> getAllowedDataFlavors() {
			return Arrays.asList(dataFlavor);
		}

		/**
		 * The target object is not inspected; only whether the transferable carries the Skills
		 * flavor decides.
		 */
		public boolean isAllowedTarget(Transferable source, PersistentEMPSObject target) {  // Ziel ist möglich
			if (source.isDataFlavorSupported(dataFlavor))
			{
				return true;
			}
			return false;
		}

		@Override
		public boolean canImport(JComponent c, DataFlavor[] flavors) {
			// Adds to the superclass check that the component is the person tree. Because the
			// general tree shares this handler, this check is what refuses drops back onto the
			// general tree.
			return super.canImport(c, flavors) && c.equals(getTreePersonSkills());
		}

	}

	/**
	 * Static formatter used only for the date in the rating-net title. The instance field
	 * dateFormater formats the date cells of the table.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private Translator dict = null;
	private final MeisGraphic graphic;
	private JMABScrollPane jScrollPane = null;
	private JScrollPane jScrollPaneContent;
	private JxTable<SkillsValuation> jTable;
	private final LauncherInterface launcher;
	/**
	 * General skills tree model chosen per module in getTreeSkills. gotoSkillsAllgemein reads it;
	 * it is set when the general tree is built together with the search panel that leads there.
	 */
	private SimpleTreeModel model = null;

	/**
	 * Registered only on the currently shown person: setPerson removes it from the previous person
	 * and done() adds it to the new one. Object creation and deletion are compared by reference
	 * against thePerson, so only link objects of this exact Person instance refresh the tree
	 * structure.
	 */
	private final EMPSObjectListener skillListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// Any attribute change, whatever its name, triggers a full reload, including the
			// background worker.
			setPerson(thePerson);
		}
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XSkillsPerson) {
				XSkillsPerson xsp = (XSkillsPerson)theObject;
				if (xsp.getPerson_2() == thePerson) {
					treeModelSkillsPerson.fireCompleteStructureChange();
				}
			}
		}
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XSkillsPerson) {
				XSkillsPerson xsp = (XSkillsPerson)theObject;
				if (xsp.getPerson_2() == thePerson) {
					treeModelSkillsPerson.fireCompleteStructureChange();
				}
			}
		}

	};
	/**
	 * Null until setPerson or setBewerbung runs. Most actions dereference it, so they assume a
	 * person has been set.
	 */
	private Person thePerson = null;
	/**
	 * Replaced with a new model for every person in setPerson's done().
	 */
	private TreeModelPersonellSkills treeModelSkillsPerson;
	private JPanel jPRight;
	private JMABTabbedPane jTabPanel;
	private JMABScrollPane jSPTable;
	private TableModelBewerteteSkills tableModelSkills;
	private JMABScrollPane jScrollPanePersonellTree;
	private JEMPSTree jTreeSkillsPerson;
	private final ModuleInterface moduleInterface;
	private JLabel jLabel;
	private final DateFormat dateFormater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	/**
	 * Copy of the person's valuations taken in done(). It is handed to the table model, while
	 * setViewLines reads the person's live collection.
	 */
	private List<SkillsValuation> skillsvaluation;
	private JEMPSTree jTreeSkills;
	private DropTarget dropTarget;
	private EMPSObjectListener skillsListener;
	/**
	 * Sentinel size values used in the TableLayout size arrays below in place of pixel sizes.
	 */
	private final double f = -1.0;
	private final double p = -2.0;
	private ISprachen sprache;
	private Bewerbung theBewerbung;
	/**
	 * Passed to the rating dialogs and the table model. It also decides whether the table's
	 * context menu offers edit and delete.
	 */
	private final boolean keineZustimmungNoetig;
	/**
	 * Combined result of the constructor argument and the module's visibility flag on the root
	 * skill.
	 */
	private final boolean zuweisungenErlauben;
	private JSplitPane jSplitLeftZuweisungsfaehig;
	private JMABPanel jPSuche;
	private JMABTextField searchField;
	private JMABButton searchButton;
	private JMABPanel jPSuchePersonell;
	private JMABPanel jPPersonellTree;
	private JMABTextField searchFieldPersonell;
	private JSplitPane jSPTableNetz;
	private JPanel jPNetz;
	private JLabel jLKeineBewertung;
	/**
	 * Read once in the constructor. It serves as the fallback node when nothing is selected in the
	 * person tree, and its name is matched against "root" in setViewLines.
	 */
	private final Skills rootSkills;
	private final ISprachen loginSprache;
	private JMABPanel jPVerlauf;
	private JLabel jLKeinVerlauf;
	/**
	 * Combined result of the constructor argument and the module's rating-visibility flag. When
	 * false, no rating pane and no rating button are built.
	 */
	private final boolean bewertenErlaubt;
	private SkillTransferHandler skillTransferHandler;



	/**
	 * All final fields, and therefore both flags, are set before initialize() runs, because the
	 * lazy getters it triggers read them. For module names other than BWM, REM and MPM the module
	 * flags stay true, so only the arguments decide. Example: module "BWM" with
	 * zuweisungenErlauben=true but root not visible in BWM gives zuweisungenErlauben=false, and
	 * the general tree is not built.
	 */
	public TabPersonSkills(ModuleInterface mod, LauncherInterface lau, boolean keineZustimmungNoetig, boolean zuweisungenErlauben, boolean bewertenErlaubt)
	{
		super(lau);
		this.moduleInterface = mod;
		this.launcher = lau;
		this.graphic = this.launcher.getGraphic();
		this.dict = this.launcher.getTranslator();
		this.loginSprache = launcher.getLoginPerson().getSprache();

		this.keineZustimmungNoetig = keineZustimmungNoetig;
		this.rootSkills = launcher.getDataserver().getSkillsRoot();


		boolean qfeErlaubt = true;
		boolean qfeRatingErlaubt = true;
		// Exact, case-sensitive match on the module name here; the other module checks in this
		// class use equalsIgnoreCase.
		if (moduleInterface.getModuleName().equals("BWM"))
		{
			qfeErlaubt = rootSkills.getVisibleInBewerbungsManagement();
			// A null rating-visibility flag counts as false, so ratings stay hidden unless the
			// root explicitly allows them.
			qfeRatingErlaubt = rootSkills.getRatingVisibleInBewerbungsManagement() != null && rootSkills.getRatingVisibleInBewerbungsManagement();
		}
		else if (moduleInterface.getModuleName().equals("REM"))
		{
			qfeErlaubt = rootSkills.getVisibleInResuemeeManagement();
			qfeRatingErlaubt = rootSkills.getRatingVisibleInResuemeeManagement() != null && rootSkills.getRatingVisibleInResuemeeManagement();
		}
		else if (moduleInterface.getModuleName().equals("MPM"))
		{
			qfeErlaubt = rootSkills.getVisibleInProjectManagement();
			qfeRatingErlaubt = rootSkills.getRatingVisibleInProjectManagement() != null && rootSkills.getRatingVisibleInProjectManagement();
		}

		this.zuweisungenErlauben = zuweisungenErlauben && qfeErlaubt;
		this.bewertenErlaubt = bewertenErlaubt && qfeRatingErlaubt;

		initialize();
	}

	/**
	 * There are two paths. A plain skill is added unless the person already has it; a duplicate
	 * shows a message and returns false. A skill class offers its eligible direct children for
	 * confirmation. The return value tells the drop handler whether the import succeeded.
	 */
	protected boolean addSkillToPerson(Skills transferSkill) {
		if (!transferSkill.isKlasse())
		{
			boolean duplicateSkill = thePerson.hasQualifikation(transferSkill);


			if (!duplicateSkill)
			{
				thePerson.addSkill(transferSkill);
				return true;
			}
			else
			{
				String translate = dict.translate("<html>Die Qualifikation <b>%1$s</b> ist der Person<br> <b>%2$s</b> schon zugewiesen</html>");
				showMessage(String.format(translate, transferSkill.getName(),  (thePerson.getFirstname()+ " " + thePerson.getSurname())));
				return false;
			}
		}

		else
		{
			// Only direct children are considered; skills under nested classes are not collected.
			// BWM and REM filter by the *Real visibility getters, while any other module takes
			// every non-class child.
			List<Skills> tmp = transferSkill.getChildren();
			List<Skills> list = new LinkedList<Skills> ();
			for (Skills skills : tmp) {
				if(!skills.isKlasse())
				{
					if (moduleInterface.getModuleName().equalsIgnoreCase("BWM"))
					{
						if (skills.getVisibleInBewerbungsManagementReal())
						{
							list.add(skills);
						}
					}
					else if (moduleInterface.getModuleName().equalsIgnoreCase("REM"))
					{
						if (skills.getVisibleInResuemeeManagementReal())
						{
							list.add(skills);
						}
					}
					else
					{
						list.add(skills);
					}
				}
			}
			if (list.size() == 0) {
				String translate = dict.translate("<html>Es befinden sich keine direkten Qualifikationen unter der Qualifikationsklasse <strong>%s</strong></html>");
				showMessage(String.format(translate, transferSkill.getName()));
				return false;
			}
			// Children the person already has are dropped here. Example: class with skill A, class
			// B and skill C already assigned, in module MPM, gives list [A, C] and newList [A]. If
			// every child is assigned, newList is empty, the dialog lists nothing, and YES still
			// returns true.
			LinkedList<Skills> newList = new LinkedList<Skills>();
			for (Skills theSkill : list)
			{
				if (!thePerson.hasQualifikation(theSkill))
				{
					newList.add(theSkill);
				}
			}
			String translate = dict.translate("<html>Möchten Sie die folgenden Qualifikationen hinzufügen?<br>%1$s</html>");
			// The names are concatenated into an HTML list that fills the %1$s slot of the
			// translated question.
			String qualies = "<ul>";

			for (Skills skills : newList)
			{
				qualies +="<li>"+skills.getName()+"</li>";
			}
			qualies += "</ul>";

			int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),String.format(translate, qualies),launcher.getTranslator().translate("Hinweis"),JOptionPane.YES_NO_OPTION);


			if (result == JOptionPane.YES_OPTION)
			{
				for (Skills newSkill : newList) {
					thePerson.addSkill(newSkill);
				}
				if (newList.size() > 0)
				{
					// The last added skill gets selected. generateTreePath gives a path without
					// the skill itself, so the skill is appended as the final element before
					// scrolling and selecting.
					Skills selectSkill = newList.get(newList.size()-1);
					TreePath thePath = treeModelSkillsPerson.generateTreePath(selectSkill);
					if (thePath != null)
					{
						thePath = thePath.pathByAddingChild(selectSkill);
						getTreePersonSkills().scrollPathToVisible(thePath);
						getTreePersonSkills().setSelectionPath(thePath);
						getTreePersonSkills().makeVisible(thePath);
						getTreePersonSkills().updateUI();
					}
				}

				return true;
			}
			return false;
		}
	}

	/**
	 * Matches by id rather than by reference, so a different instance of the same person also
	 * reloads the tab and becomes the new thePerson.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		log.info("{}attributeChanged", this.getClass());
		if(theObject instanceof Person)
		{
            if (thePerson.getId() == ((Person)theObject).getId()) {
                Person newTeam = (Person)theObject;
                setPerson(newTeam);
            }
        }
	}

	/**
	 * Empties the table model and puts the "no history" label, with its text reset, back into the
	 * one-cell history panel at "0,0".
	 */
	private void clearFields() {
		getTableModelSkills().setSkillsValuation(null,null);
		this.getjLKeinVerlauf().setText(dict.translate("<html>Es ist kein Verlauf vorhanden,<br>da keine Bewertungen vorhanden sind</html>"));
		getJPSkillsDeveloping().add(this.getjLKeinVerlauf(), "0,0");

	}

	@Override
	public void close() {
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.tab.util.BewerbungPanel#getBewerbung()
	 */
	@Override
	public Bewerbung getBewerbung() {
		return theBewerbung;
	}

	/**
	 * Picks one of four layouts. With ratings allowed, a horizontal split holds the left part and
	 * the rating tabs with the divider at 200 pixels; otherwise only the left part is returned.
	 * The left part is either the assignment split (general tree plus person tree) or just the
	 * person tree.
	 */
	private Component getJPMain() {
		if(bewertenErlaubt)
		{
			JSplitPane splitPane = new JSplitPane();
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

			if (zuweisungenErlauben)
				splitPane.setLeftComponent(getJSplitLeftZuweisungsfaehig());
			else
				splitPane.setLeftComponent(getJSplitLeft());

			splitPane.setRightComponent(getJSplitRight());
			splitPane.setDividerLocation(200);
			return splitPane;
		}
		else
		{

			if (zuweisungenErlauben)
				return getJSplitLeftZuweisungsfaehig();
			else
				return getJSplitLeft() ;

		}
	}

	/**
	 * The tabs are placed in the second row; nothing is added to the first row.
	 */
	private JPanel getJPRight() {
		if (jPRight == null) {
			jPRight = new JPanel();
			double[][] size = {
					{f},
					{p,f}
			};

			jPRight.setLayout(new TableLayout(size));
			jTabPanel = new JMABTabbedPane(launcher);
			jTabPanel.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			jTabPanel.addTab(dict.translate("Bewertungsnetz"), graphic.getIconsForPerson().getSkillClass()	, getSPTableNetz(), null);
			jTabPanel.addTab(dict.translate("Verlauf"), graphic.getIconsForNavigation().getStatistics(), getJPSkillsDeveloping(), null);
			jPRight.add(jTabPanel, "0,1");
		}
		return jPRight;
	}

	/**
	 * One-cell panel whose content is swapped by clearFields and setViewLines through removeAll
	 * and add at "0,0".
	 */
	private JPanel getJPSkillsDeveloping() {
		if (jPVerlauf == null)
		{
			jPVerlauf = new JMABPanel(launcher);
			jPVerlauf.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			double[][] size = {{f},{f}};
			jPVerlauf.setLayout(new TableLayout(size));
			jPVerlauf.add(this.getjLKeinVerlauf(), "0,0");
		}
		return jPVerlauf;
	}

	/**
	 * Enter in the field or the button both run sucheSkillsAllgemein. The searchButton field is
	 * shared with getJPSuchePersonell, which assigns its own button to it later; each button keeps
	 * its own listener.
	 */
	private JMABPanel getJPSuche()
	{
		if (jPSuche == null )
		{
			double[][] size = new double[][] { {f,30}, {p}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPSuche = new JMABPanel(launcher, tableLayout);
			jPSuche.setBorder(BorderFactory.createTitledBorder(dict.translate("Suche")));
			searchField = new JMABTextField(launcher);
			searchField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e)
				{
					if (e.getKeyChar() == KeyEvent.VK_ENTER)
						sucheSkillsAllgemein();
				}
			});
			searchButton = new JMABButton(launcher, graphic.getIconsForNavigation().getSearch());
			searchButton.setToolTipText(dict.translate("Suche nach Qualifikationen"));
			searchButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					sucheSkillsAllgemein();
				}
			});
			jPSuche.add(searchField, "0,0");
			jPSuche.add(searchButton, "1,0");
		}
		return jPSuche;
	}
	/**
	 * Personal search row: text field and search button, plus the rating button in column 2 only
	 * if rating is allowed, and the split toggle in column 3 only if assignments are allowed.
	 */
	private JMABPanel getJPSuchePersonell()
	{
		if (jPSuchePersonell == null )
		{

			searchFieldPersonell = new JMABTextField(launcher);
			searchFieldPersonell.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e)
				{
					if (e.getKeyChar() == KeyEvent.VK_ENTER)
						sucheSkillsPersonell();
				}
			});
			searchButton = new JMABButton(launcher, graphic.getIconsForNavigation().getSearch());
			searchButton.setToolTipText(dict.translate("Suche nach Qualifikationen"));
			searchButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					sucheSkillsPersonell();
				}
			});


			JMABButton jBBewertung = new JMABButton(launcher, graphic.getIconsForAnything().getTable());
			jBBewertung.setToolTipText(dict.translate("Neue Bewertung durchführen"));
			jBBewertung.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen.A_Bewerten");
			jBBewertung.setPreferredSize(new Dimension(30, jBBewertung.getPreferredSize().height));
			jBBewertung.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The dialog result is read right after setVisible(true) returns. A non-null
					// valuation triggers a full reload of the person.
					SkillsBewertung sbd = new SkillsBewertung(moduleInterface, launcher,thePerson,thePerson.getSkills(), keineZustimmungNoetig);
					sbd.setVisible(true);
					if (sbd.getSkillsValuation() != null) {
						setPerson(thePerson);
					}
				}
			});
			// The toggle button is bound to the assignment split pane.
			SplitPaneQuickResizeButton jBEinAusblenden = new SplitPaneQuickResizeButton(this.getJSplitLeftZuweisungsfaehig(),launcher,launcher.getGraphic(),launcher.getTranslator());
			jBEinAusblenden.setPreferredSize(new Dimension(30, jBEinAusblenden.getPreferredSize().height));
			jBEinAusblenden.setName(dict.translate("Allgemeiner Qualifikationsbaum"));

			double[][] size = new double[][] { {f,30, p,p}, {23}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPSuchePersonell = new JMABPanel(launcher, tableLayout);
			jPSuchePersonell.setBorder(BorderFactory.createTitledBorder(dict.translate("Suche")));

			jPSuchePersonell.add(searchFieldPersonell, "0,0");
			jPSuchePersonell.add(searchButton, "1,0");
			if (this.bewertenErlaubt)
			{
				jPSuchePersonell.add(jBBewertung, "2,0");
			}
			if (this.zuweisungenErlauben)
			{
				jPSuchePersonell.add(jBEinAusblenden, "3,0");
			}

		}
		return jPSuchePersonell;
	}

	/**
	 * Left part without assignment: the personal search row above the person tree, with no general
	 * tree.
	 */
	private JMABPanel getJSplitLeft()
	{
		if (jPPersonellTree == null)
		{
			double[][] size = {{f},{p, f}};
			jPPersonellTree = new JMABPanel(launcher, new TableLayout(size));

			jScrollPanePersonellTree = new JMABScrollPane(launcher,this.getTreePersonSkills());
			jScrollPanePersonellTree.setPreferredSize(new Dimension(100,80));
			jScrollPanePersonellTree.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			jPPersonellTree.add(getJPSuchePersonell(), "0,0");
			jPPersonellTree.add(jScrollPanePersonellTree,"0,1");
		}
		return jPPersonellTree;
	}
	/**
	 * Vertical split, so the "left" component is the top (general tree with its search) and the
	 * "right" component is the bottom (person tree with its search). The divider starts at 200
	 * pixels.
	 */
	private JSplitPane getJSplitLeftZuweisungsfaehig()
	{
		if (jSplitLeftZuweisungsfaehig == null)
		{
			jSplitLeftZuweisungsfaehig = new JSplitPane();
			jSplitLeftZuweisungsfaehig.setOrientation(JSplitPane.VERTICAL_SPLIT);



			jScrollPane = new JMABScrollPane(launcher);
			jScrollPane.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			jScrollPane.setViewportView(this.getTreeSkills());
			jScrollPane.setPreferredSize(new Dimension(200,80));
			jScrollPanePersonellTree = new JMABScrollPane(launcher,this.getTreePersonSkills());
			jScrollPanePersonellTree.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			jScrollPanePersonellTree.setPreferredSize(new Dimension(200,80));


			double[][] size = {{f},{p, f}};
			JMABPanel leftComp = new JMABPanel(launcher, new TableLayout(size));
			leftComp.add(this.getJPSuche(),"0,0");
			leftComp.add(jScrollPane,"0,1");

			double[][] size2 = {{f},{p, f}};
			JMABPanel rightComp = new JMABPanel(launcher, new TableLayout(size2));
			rightComp.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			rightComp.add(this.getJPSuchePersonell(),"0,0");
			rightComp.add(jScrollPanePersonellTree,"0,1");

			jSplitLeftZuweisungsfaehig.setLeftComponent(leftComp);
			jSplitLeftZuweisungsfaehig.setRightComponent(rightComp);
			jSplitLeftZuweisungsfaehig.setDividerLocation(200);
		}
		return jSplitLeftZuweisungsfaehig;
	}

	/**
	 * Scroll wrapper around the rating tabs, used as the right side of the main split.
	 */
	private JScrollPane getJSplitRight() {
		if (jScrollPaneContent == null) {
			jScrollPaneContent = new JScrollPane();
			jScrollPaneContent.setViewportView(getJPRight());

			jScrollPaneContent.setPreferredSize(new Dimension(200, 80));
		}
		return jScrollPaneContent;
	}

	/**
	 * The scroll pane first shows the "no ratings" label. setPerson switches its viewport between
	 * the table and this label. jLabel is created only here.
	 */
	private JScrollPane getJTable() {
		if (jSPTable == null) {
			jSPTable = new JMABScrollPane(launcher);
			jSPTable.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
			jSPTable.setPreferredSize(new Dimension(100, 100));
			jSPTable.setMinimumSize(new Dimension(100, 100));
			jLabel = new JLabel(dict.translate("Es stehen keine Bewertungen zur Verfügung"));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel.setBackground(Color.WHITE);
			jSPTable.setBackground(Color.WHITE);
			jSPTable.setViewportView(jLabel);

		}
		return jSPTable;
	}

	/**
	 * The model is built for whatever thePerson is at creation time and is replaced in setPerson.
	 * A selection change refreshes the rating net first and then the history.
	 */
	private JEMPSTree getTreePersonSkills() {
		if (jTreeSkillsPerson == null) {
			treeModelSkillsPerson = new TreeModelPersonellSkills(moduleInterface, launcher.getDataserver(), thePerson);
			jTreeSkillsPerson = new JEMPSTree(false);
			jTreeSkillsPerson.setName("Person-Skills");
			jTreeSkillsPerson.setSelectCreatedObjects(true);
			jTreeSkillsPerson.setCellRenderer(new SkillsTreeRenderer(launcher));
			jTreeSkillsPerson.setModel(treeModelSkillsPerson);
			jTreeSkillsPerson.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					setNetzAusSelektionen();
					setViewLines();
				}
			});
			jTreeSkillsPerson.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(),moduleInterface,launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Skills)
					{
						Skills skills = (Skills) obj;
						// The delete entry is offered only when the clicked node is a Skills
						// object.
						add(getLoeschen(skills));
					}

				}

				private JMABMenuItemLesendGleichKeinRecht getLoeschen(final Skills skill) {
					JMABMenuItemLesendGleichKeinRecht item = new JMABMenuItemLesendGleichKeinRecht(launcher,dict.translate("Löschen"),graphic.getIconsForNavigation().getDelete());
					item.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
					item.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							// Scans every rating of every valuation for this skill by id. If any
							// rating matches, the user must confirm the removal; otherwise the
							// skill is removed without asking.
							boolean skillRated = false;
							Collection collection = thePerson.getSkillsValuation();
							Iterator i = collection.iterator();
							while (i.hasNext()) {
								SkillsValuation sv = (SkillsValuation) i.next();
								Collection c = sv.getXSkillsPersonRating();
								Iterator l = c.iterator();
								while(l.hasNext()){
									XSkillsPersonRating rating = (XSkillsPersonRating) l.next();
									Skills s = rating.getSkills();

									// Wenn eine Qualifikation bereits bewertet wurde, wird er gefragt ob er es wirklich löschen will.
									if(skill.getId() == s.getId()){
										skillRated = true;
									}
								}
							}
							if(skillRated){
								String text = String.format(dict.translate("<html>Die Qualifikation <b>%1$s</b> wurde schon einmal bewertet.<br>Möchten Sie die Qualifikation wirklich löschen?</hmtl>"),skill.getName());
								int answer;
								answer = UiUtils.showMessageDialog(moduleInterface.getComponent(), text,
										JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, dict);
								if(answer == JOptionPane.OK_OPTION){
									thePerson.removeSkills(skill);
								}
							}
							else{
								thePerson.removeSkills(skill);
							}

						}
					});
					return item;
				}
			});
			jTreeSkillsPerson.setTransferHandler(getSkillTransferHandler());
			// An explicit DropTarget is also registered with the handler as listener. If adding
			// the listener fails, the exception is only logged and the tree keeps its transfer
			// handler.
			dropTarget = new DropTarget();
			dropTarget.setComponent(jTreeSkillsPerson);
			try {
				dropTarget.addDropTargetListener(getSkillTransferHandler());
			} catch (TooManyListenersException e) {
				log.error("Caught Exception", e);
			}


		}
		return jTreeSkillsPerson;
	}
	/**
	 * A lazily created handler shared by both trees, so canImport's check on the person tree works
	 * for either source.
	 */
	SkillTransferHandler getSkillTransferHandler()
	{
		if (skillTransferHandler == null)
			skillTransferHandler = new SkillTransferHandler(launcher);
		return skillTransferHandler;
	}

	/**
	 * The model is chosen by module name, ignoring case: BWM uses the application model, REM the
	 * résumé model, and any other module the general qualifications model. Single selection,
	 * hidden root and drag are enabled so a single skill can be dragged to the person tree.
	 */
	private JEMPSTree getTreeSkills() {
		if (jTreeSkills  == null) {
			if (moduleInterface.getModuleName().equalsIgnoreCase("BWM"))
				model = launcher.getDataserver().getSkillsTreeModelBewerbung();
			else if (moduleInterface.getModuleName().equalsIgnoreCase("REM"))
				model = launcher.getDataserver().getSkillsTreeModelResuemee();
			else
				model = launcher.getDataserver().getSkillsTreeModelQfe();
			jTreeSkills = new JEMPSTree(model, false);
			jTreeSkills.setName("Skills");


			jTreeSkills.setCellRenderer(new SkillsTreeRenderer(launcher));
			TreeSelectionModel tsm = new DefaultTreeSelectionModel();
			tsm.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
			jTreeSkills.setSelectionModel(tsm);
			jTreeSkills.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemeiner Qualifikationsbaum")));
			jTreeSkills.setRootVisible(false);
			jTreeSkills.setShowsRootHandles(true);
			jTreeSkills.setDragEnabled(true);
			jTreeSkills.setTransferHandler(getSkillTransferHandler());
			jTreeSkills.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(),moduleInterface,launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Skills)
					{
						Skills skills = (Skills) obj;

						add(getAdd(skills));

					}

				}

				private JMABMenuItemLesendGleichKeinRecht getAdd(final Skills skills) {
					JMABMenuItemLesendGleichKeinRecht item = new JMABMenuItemLesendGleichKeinRecht(launcher,dict.translate("Qualifikation hinzufügen"),
							graphic.getIconsForNavigation().getAdd());
					item.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
					item.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							addSkillToPerson(skills);
						}
					});
					return item;
				}
			});
			// Registration with ToolTipManager makes the drag hint below appear when hovering.
			ToolTipManager.sharedInstance().registerComponent(jTreeSkills);
			jTreeSkills.setToolTipText(dict.translate("<html>Ziehen sie die Qualifikation<br>per drag & drop<br>in das untere Feld</html>"));
		}
		return jTreeSkills;
	}



	/**
	 * The table model is shared with setPerson, which feeds new valuations into it. Only a mouse
	 * release refreshes the rating net.
	 */
	private JxTable<SkillsValuation> getTableSkillValuations() {
		if (jTable == null) {
			jTable = new JxTable<SkillsValuation> (launcher, getTableModelSkills(), true,moduleInterface.getModuleName() +"Person.Qualifiationensbewertung");
			jTable.setSortedColumn(0, -1);
			jTable.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
					setNetzAusSelektionen();
				}
			} );
			jTable.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(),moduleInterface,launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (keineZustimmungNoetig)
					{
						// sv may be null (both actions check it), in which case the menu items do
						// nothing.
						final SkillsValuation sv = (SkillsValuation)obj;

						JMABMenuItem  itemBearbeiten = new JMABMenuItem (launcher, dict.translate("Bearbeiten"), graphic.getIconsForNavigation().getEdit());
						itemBearbeiten.setEMPSModulAbbildId("$Person_Modul_all_X.A_Aktionen.A_SkillsBewertungBearbeiten");
						itemBearbeiten.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								if (sv != null) {
									SkillsBewertung sbd = new SkillsBewertung(moduleInterface, launcher, thePerson, thePerson.getSkills(), keineZustimmungNoetig);
									sbd.setSkillsValuation(sv);
									sbd.setTitle(dict.translate("Bewertung bearbeiten"));
									sbd.setVisible(true);
									// Reloads after the edit dialog closes, whatever the dialog
									// did.
									setPerson(thePerson);
								}
							}
						});
						JMABMenuItem  itemLoeschen = new JMABMenuItem (launcher, dict.translate("Löschen"), graphic.getIconsForNavigation().getDelete());
						itemLoeschen.setEMPSModulAbbildId("$Person_Modul_all_X.A_Aktionen.A_SkillsBewertungLoeschen");
						itemLoeschen.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								if (sv!=null) {
									sv.removeFromSystem();
								}
							}
						});
						add(itemBearbeiten);
						add(itemLoeschen);
					}
				}
			});
			// The renderer handles list cell values: entry 0 is a date or null, entry 1 a Boolean.
			// Example: [date, TRUE] gives a checked box labelled with the formatted date, while
			// [null, null] gives an unchecked box labelled with the translated "unbestätigt". A
			// new checkbox and panel are built for each call.
			jTable.setDefaultRenderer(ArrayList.class, new DefaultTableCellRenderer()
			{
				private JCheckBox checkBox;
				private JPanel cbPanel;

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
				{
					if(value instanceof List)
					{
						super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
						// Eintrag 0: Datum, Eintrag 1: Häkchen
						List arraylist = (List)value;
						checkBox = new JCheckBox();
						cbPanel = new JPanel(new BorderLayout());
						cbPanel.add(checkBox,BorderLayout.WEST);
						Boolean obj = (Boolean) arraylist.get(1);
						String dateText = null;
						if (arraylist.get(0) != null){
							dateText = dateFormater.format(arraylist.get(0));
						} else{
							dateText = dict.translate("unbestätigt");
						}
						checkBox.setText(dateText);

						// Selected cells get an opaque panel with a dark line border. Unselected
						// cells get a transparent panel and an empty border with the same 1/5/1/5
						// numbers.
						if (isSelected)
						{
							cbPanel.setOpaque(true);
							checkBox.setOpaque(true);
							cbPanel.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
						}
						else
						{
							cbPanel.setOpaque(false);
							checkBox.setOpaque(false);
							cbPanel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
						}
						if (obj != null) {
							checkBox.setSelected(obj);
						}
						else
						{
							checkBox.setSelected(false);
						}
						return cbPanel;
					}
					else
					{
						return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					}
				}
			});

		}
		return jTable ;
	}



	@Override
	public Person getPerson() {
		return this.thePerson;
	}
	/**
	 * Narrows search results to skills visible in the module, using the non-Real getters, unlike
	 * addSkillToPerson. For modules other than BWM and REM the input list itself is returned
	 * unchanged.
	 */
	private List<Skills> getSkillsAbhaengig(List<Skills> searchResult) {
		List<Skills> list = new ArrayList<Skills>();
		if (moduleInterface.getModuleName().equalsIgnoreCase("BWM"))
		{
			for (Skills skills : searchResult) {
				if(skills.getVisibleInBewerbungsManagement())
				{
					list.add(skills);
				}
			}
			return list;
		}
		else if (moduleInterface.getModuleName().equalsIgnoreCase("REM"))
		{
			for (Skills skills : searchResult) {
				if(skills.getVisibleInResuemeeManagement())
				{
					list.add(skills);
				}
			}
			return list;
		}
		return searchResult;
	}

	/**
	 * Vertical split with the valuation table on top (divider at 100 pixels). The bottom is either
	 * the rating net or the placeholder label.
	 */
	private JSplitPane getSPTableNetz() {

		if (jSPTableNetz == null) {

			jSPTableNetz = new JSplitPane();
			jSPTableNetz.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jSPTableNetz.setDividerLocation(100);
			jSPTableNetz.setLeftComponent(getJTable());
			jSPTableNetz.setRightComponent(getjLKeineBewertung());
		}
		return jSPTableNetz;
	}

	/**
	 * A null skill, as from a cancelled selection dialog, does nothing. The path from the general
	 * model is used as is, unlike the personal tree, where the skill is appended.
	 */
	private void gotoSkillsAllgemein(Skills skills)
	{
		if (skills != null) {
			TreePath thePath = model.generateTreePath(skills);
			getTreeSkills().scrollPathToVisible(thePath);
			getTreeSkills().setSelectionPath(thePath);
			getTreeSkills().makeVisible(thePath);
			getTreeSkills().updateUI();

		}
	}
	/**
	 * The person model's path ends at the parent, so the skill is appended before selecting it.
	 */
	private void gotoSkillsPersonell(Skills skills)
	{
		if (skills != null) {
			TreePath thePath = treeModelSkillsPerson.generateTreePath(skills);
			thePath = thePath.pathByAddingChild(skills);
			getTreePersonSkills().scrollPathToVisible(thePath);
			getTreePersonSkills().setSelectionPath(thePath);
			getTreePersonSkills().makeVisible(thePath);
			getTreePersonSkills().updateUI();

		}
	}
	private void initialize() {
		this.setPreferredSize(new Dimension(100, 100));
		this.setViewportView(getJPMain());
		this.setEMPSModulAbbildId("$Person_Modul_all_X.L_Qualifikationen");
	}

	/**
	 * Any object creation reported to the tab reloads the current person.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		setPerson(thePerson);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.tab.util.BewerbungPanel#setBewerbung(de.belnevex.emps.server.dataModel.Bewerbung)
	 */
	@Override
	public void setBewerbung(Bewerbung bewerbung) {
		// The application is stored, and then its person is shown.
		this.theBewerbung = bewerbung;
		setPerson(theBewerbung.getPerson_2());
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.tab.util.IPersonPanel#setPerson(de.belnevex.emps.server.dataModel.Person)
	 */
	@Override
	public void setPerson(Person person) {
		// The order matters: clear the views, detach the listener from the old person, switch
		// thePerson, then load. The worker reads thePerson from the field, so if setPerson runs
		// again before done(), the workers all use the latest person.
		clearFields();
		if (thePerson != null)
		{
			thePerson.removeEMPSObjectListener(skillListener);
		}
		this.thePerson = person;
		SwingWorker swingTree = new SwingWorker() {

			@Override
			protected Object doInBackground() throws Exception {
			 // The result is not kept; the call runs off the event thread, and done() then reads
			 // the person's data on the event thread.
			 launcher.getDataserver().getSkillsRoot().getSkillsNextLevelForPerson(thePerson);
			return null;
			}
			protected void done(){
				// With a null person, only the clearing and listener removal above take effect.
				if (thePerson != null)
				{
					thePerson.addEMPSObjectListener(skillListener);
					sprache = thePerson.getSprache();
					skillsvaluation = new ArrayList<SkillsValuation>(thePerson.getSkillsValuation());
					if (skillsvaluation.size() > 0 )
					{
						// The newest entries are not chosen explicitly; the first element of the
						// copied collection is preselected.
						SkillsValuation theSkillsValuation = skillsvaluation.get(0);
						JxTable<SkillsValuation> table = getTableSkillValuations();
						table.selectObject(theSkillsValuation);
						getjLKeineBewertung().setText(dict.translate("Es wurde keine Bewertung ausgewählt"));
						getJTable().setViewportView(table);
						getSPTableNetz().setRightComponent(getjLKeineBewertung());
					}
					else
					{
						// getJTable() is evaluated before its argument, so jLabel already exists
						// here even on the very first call.
						getJTable().setViewportView(jLabel);
						getjLKeineBewertung().setText(dict.translate("Es wurde keine Bewertung ausgewählt"));
						getSPTableNetz().setRightComponent(getjLKeineBewertung());
					}
					setViewLines();
					treeModelSkillsPerson = new TreeModelPersonellSkills(moduleInterface, launcher.getDataserver(), thePerson);
					getTreePersonSkills().setModel(treeModelSkillsPerson);
					// The tree title is "Surname, Firstname", passed through the translator.
					getTreePersonSkills().setBorder(BorderFactory.createTitledBorder(dict.translate(thePerson.getSurname() + ", " +thePerson.getFirstname())));
					getTableModelSkills().setSkillsValuation(thePerson, skillsvaluation);
					JxTable<SkillsValuation> table = getTableSkillValuations();
					table.setModel(getTableModelSkills());
					table.setSortedColumn(0, -1);
					table.automaticTableColumnWidth();
				}


			};
		};
		swingTree.execute();


	}





	/**
	 * Uses the selected person-tree node (root when none) and the selected valuation; with no
	 * valuation selected, nothing changes. For a non-root node, only ratings of skills under that
	 * node are drawn. Example: node with children English and French, with a valuation rating
	 * English and Java, draws English only.
	 */
	private void setNetzAusSelektionen() {

		Skills skill = (Skills) getTreePersonSkills().getSelectedObject();
		if(skill == null)
			skill = rootSkills;

		SkillsValuation valuation = getTableSkillValuations().getSelectedObject();
		if (valuation != null)
		{
			String title = String.format(dict.translate("Durchführung am %s"), df.format(valuation.getEnforce()));
			if (skill != rootSkills)
			{
				// Filtern über den Baum!!!
				List<XSkillsPersonRating> listDarzustellendeSkills = new ArrayList<XSkillsPersonRating>();
				List<Skills> listZeigebareSkills = skill.getAllChildsForPerson(thePerson);
				for (XSkillsPersonRating xspr : valuation.getXSkillsPersonRating()) {
					if (listZeigebareSkills.contains(xspr.getSkills()))
					{
						listDarzustellendeSkills.add(xspr);
					}
				}
				setNetz(title, listDarzustellendeSkills);

			}
			else{
				// alle darstellen
				List<XSkillsPersonRating> col = valuation.getXSkillsPersonRating();
				setNetz(title, col);
			}
		}
	}

	/**
	 * An empty list shows a message naming the selected node instead of a net. Otherwise one
	 * series keyed by the title is built. Ratings of -1 are left out, so values 3, -1 and 0 give
	 * two entries. If every value is -1, an empty net is still built.
	 */
	private void setNetz(String title, List<XSkillsPersonRating> col)
	{
		if(col.size()== 0){
			Skills selSkill = (Skills) getTreePersonSkills().getSelectedObject();
			if(selSkill == null)
				selSkill = rootSkills;
			// With an empty list the node name comes from the current tree selection. When nothing
			// is selected, the root skill's name is used instead.
			getjLKeineBewertung().setText(String.format(dict.translate("<html>Aus den Knoten <strong>%s</strong> sind keine Qualifikationen bewertet</html>"),selSkill.getName()));
			getSPTableNetz().setRightComponent(getjLKeineBewertung());
		}
		else if (col.size() > 0) {
			HashMap<String, List<IEinzelBewertung>> einzelBewertungen = new HashMap<String, List<IEinzelBewertung>>();
			List<IEinzelBewertung> list = new ArrayList<IEinzelBewertung>();
			for (Iterator<XSkillsPersonRating> iterator = col.iterator(); iterator.hasNext();) {
				XSkillsPersonRating element = iterator.next();
				// Bewertungen mit -1 werden nicht dargestellt
				if (element.getRating().getVal() > -1){
					String skillName = element.getSkills().getName();
					// The same rating value is passed both as Integer and as Double.
					Integer integer = new Integer(element.getRating().getVal().intValue());
					list.add(new EinzelBewertung(skillName, integer, new Double(integer.intValue()), null));
				}
			}

			einzelBewertungen.put(title,list);
			jPNetz = BewertungsNetz.getBewertungsNetz(launcher, moduleInterface, null, einzelBewertungen, false, true);
			getSPTableNetz().setRightComponent(jPNetz);
		}
		else
		{
			getjLKeineBewertung().setText( dict.translate("Es wurde keine Bewertung ausgewählt"));
			getSPTableNetz().setRightComponent(getjLKeineBewertung());
		}
	}

	/**
	 * Rebuilds the history chart for the selected node (root when none). A node named "root"
	 * (ignoring case) is labelled "Alle". With no valuations at all, the "no history" label is
	 * shown instead.
	 */
	private void setViewLines() {

		Skills skill = (Skills) getTreePersonSkills().getSelectedObject();

		if(skill == null)
			skill = rootSkills;

		getJPSkillsDeveloping().removeAll();

		String skillsName = skill.getName();
		if(skillsName.equalsIgnoreCase("root"))
		{
			skillsName = dict.translate("Alle");
		}
		// Wenn keine Bewertungen vorhanden sind.
		if (thePerson.getSkillsValuation().size() == 0 )
		{
			getJPSkillsDeveloping().add(getjLKeinVerlauf(), "0,0");
		}

		else
		{
			// Knoten ( Linien )
			List<Skills> listZeigebareSkills = skill.getAllChildsForPerson(thePerson);
			// A plain skill without children charts itself. Example: selecting leaf "Java" gives
			// the list [Java].
			if (listZeigebareSkills.size() == 0 && !skill.isKlasse())
			{
				listZeigebareSkills.add(skill);
			}

			// HM Bewertungen
			HashMap<String, List<IEinzelBewertung>> einzelBewertungenMap = new HashMap<String, List<IEinzelBewertung>>();

			// For each skill, one value is collected from every valuation that rated it. A value
			// of -1 becomes null, which keeps the point's date but drops its value.
			for (Iterator<Skills> iterator = listZeigebareSkills.iterator(); iterator.hasNext();) {
				Skills element = iterator.next();
				List<IEinzelBewertung> einzelBewertungen = new ArrayList<IEinzelBewertung>();

				for (SkillsValuation sv : thePerson.getSkillsValuation())
				{
					XSkillsPersonRating xskills = getXSkills(sv,element);

					if(xskills != null)
					{
						DateUtil date = sv.getBewertungsDatum();
						Integer intVal = new Integer(xskills.getRating().getVal().intValue());
						if (intVal.intValue() == -1)
						{
							intVal = null;
						}
						EinzelBewertung einzel = new EinzelBewertung(xskills.getSkills().getName(), intVal, intVal != null ? new Double(intVal.intValue()) : null, date);
						einzelBewertungen.add(einzel);
					}
				}

				if(einzelBewertungen.size()>0)
				{
					// Points are sorted ascending by DateUtil.compareTo so each line runs in date
					// order.
					Collections.sort(einzelBewertungen, new Comparator<IEinzelBewertung>(){
						@Override
						public int compare(IEinzelBewertung o1, IEinzelBewertung o2) {
							return o1.getDate().compareTo(o2.getDate());
						}


					});
					// Lines are keyed by skill name, so two skills with the same name share one
					// key and the later one replaces the earlier. Skills without any rating get no
					// line.
					einzelBewertungenMap.put(element.getName(), einzelBewertungen);
				}
			}

			String title = String.format(dict.translate("Verlauf der Qualifikationen aus der Qualifikationsklasse %s"),skillsName);
			if(!skill.isKlasse())
				title = String.format(dict.translate("Verlauf der Qualifikation %s"), skillsName);
			double maxValueAchsen = 0;
			List<Rating> list = launcher.getDataserver().getAllRatings();
			for (Rating rating : list) {
				if (rating.getVal() != null && rating.getVal().longValue() > maxValueAchsen) {
					maxValueAchsen = rating.getVal().longValue();
				}
			}
			maxValueAchsen += 1;

			JPanel jPLinien = BewertungsVerlauf.getBewertungsVerlauf(launcher, moduleInterface, title, null, einzelBewertungenMap);

			getJPSkillsDeveloping().add(jPLinien, "0,0");
		}
		// After removeAll and add, revalidate and repaint make Swing lay out and draw the new
		// child.
		getJPSkillsDeveloping().revalidate();
		getJPSkillsDeveloping().repaint();
		getJPSkillsDeveloping().validate();
	}
	/**
	 * Returns the first rating in the valuation whose skill equals the element, or null when the
	 * element is null or not rated there.
	 */
	private XSkillsPersonRating getXSkills(SkillsValuation sv, Skills element) {
		if (element == null)
		{
			return null;
		}
		for (XSkillsPersonRating xspr : sv.getXSkillsPersonRating())
		{
			if (xspr.getSkills().equals(element))
			{
				return xspr;
			}
		}
		return null;
	}



	private void showMessage(String text)
	{
		// The message dialog is parented to this tab rather than the module frame.
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * An empty field shows a prompt. The search uses the login person's language, and the module
	 * filter runs before counting. One hit jumps straight to the skill, several open a selection
	 * dialog, and none shows "not found".
	 */
	private void sucheSkillsAllgemein()
	{
		String newSearchString = searchField.getText();
		if(newSearchString!=null && newSearchString.length() > 0)
		{
			List<Skills> searchResult = launcher.getDataserver().searchSkills(newSearchString, launcher.getLoginPerson().getSprache());

			searchResult = getSkillsAbhaengig(searchResult);

			if (searchResult.size()==1)
			{
				gotoSkillsAllgemein(searchResult.get(0));
			}
			else if(searchResult.size()>1)
			{
				ListSelectionDialog resultDialog = new ListSelectionDialog(moduleInterface.getFrame(), true, new ListSelectionDisplaySkills(dict, launcher.getLoginPerson().getSprache()),launcher );
				resultDialog.setTitle(dict.translate("Suche"));
				resultDialog.setElements(searchResult);
				resultDialog.setVisible(true);
				Skills result = (Skills) resultDialog.getSelection();
				gotoSkillsAllgemein(result);
			}
			else
			{
				String s = dict.translate("Kein Eintrag gefunden");
				String info = dict.translate("Information");
				JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else
		{
			String s = dict.translate("Bitte geben Sie Zeichen ein");
			String info = dict.translate("Information");
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	/**
	 * Searches only the skills already assigned to the person, with no module filter. It needs
	 * thePerson to be set.
	 */
	private void sucheSkillsPersonell()
	{
		String newSearchString = searchFieldPersonell.getText();
		if(newSearchString!=null && newSearchString.length() > 0)
		{
			List<Skills> searchResult = thePerson.searchSkills(newSearchString, launcher.getLoginPerson().getSprache());
			if (searchResult.size()==1)
			{
				gotoSkillsPersonell(searchResult.get(0));
			}
			else if(searchResult.size()>1)
			{
				ListSelectionDialog resultDialog = new ListSelectionDialog(moduleInterface.getFrame(), true, new ListSelectionDisplaySkills(dict, launcher.getLoginPerson().getSprache()),launcher );
				resultDialog.setTitle(dict.translate("Suche"));
				resultDialog.setElements(searchResult);
				resultDialog.setVisible(true);
				Skills result = (Skills) resultDialog.getSelection();
				gotoSkillsPersonell(result);
			}
			else
			{
				String s = dict.translate("Kein Eintrag gefunden");
				String info = dict.translate("Information");
				JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else
		{
			String s = dict.translate("Bitte geben Sie Zeichen ein");
			String info = dict.translate("Information");
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public TableModelBewerteteSkills getTableModelSkills() {
		if (tableModelSkills  == null) {
			// Created with whatever thePerson is at that moment, possibly null. setPerson later
			// supplies the person and valuations through setSkillsValuation.
			tableModelSkills = new TableModelBewerteteSkills(this.thePerson, null,this.launcher,this.keineZustimmungNoetig);
		}
		return tableModelSkills;
	}

	/**
	 * A single shared label instance that clearFields and setViewLines move in and out of the
	 * history panel.
	 */
	public JLabel getjLKeinVerlauf() {
		if (jLKeinVerlauf == null) {
			jLKeinVerlauf = new JLabel(dict.translate("<html>Es ist kein Verlauf vorhanden,<br>da keine Bewertungen vorhanden sind</html>"));
			jLKeinVerlauf.setHorizontalAlignment(SwingConstants.CENTER);
			jLKeinVerlauf.setHorizontalTextPosition(SwingConstants.CENTER);
			jLKeinVerlauf.setBackground(Color.WHITE);
		}
		return jLKeinVerlauf;
	}

	/**
	 * A single shared label shown in the lower part of the net split whenever no net is drawn; its
	 * text is changed to suit each case.
	 */
	public JLabel getjLKeineBewertung() {
		if (jLKeineBewertung == null) {
			jLKeineBewertung = new JLabel(dict.translate("Es wurde keine Bewertung ausgewählt"));
			jLKeineBewertung.setHorizontalAlignment(SwingConstants.CENTER);
			jLKeineBewertung.setHorizontalTextPosition(SwingConstants.CENTER);
			jLKeineBewertung.setBackground(Color.WHITE);
		}
		return jLKeineBewertung;
	}
}
