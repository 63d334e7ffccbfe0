/*
 * Shows a dialog for passing on one team role assignment (XTeamFirmenrollePerson) to other teams:
 * an information panel with the person and company role, and a checkbox tree of teams rooted at
 * the team of getRootOfVererbteRollen. The tree model and tree are built lazily in
 * getTeamTreePanel and shared as fields with the cell renderer, the toolbar actions and the
 * context menu. All of these read the field at call time, so the model swapped in by
 * setFirmenrollePerson is the one they use. On OK or HINZUFUEGEN the checked team ids go to
 * initiiereVererbungAufTeams, and every command then closes the dialog.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Dient zum vererben von einer Teamrolle auf andere Teams.
 *
 */
public class TeamrollenVererbenDialog extends AdmileoDialog {

	/**
	 * Used both as the preferred size and as the initial window size, so the dialog opens at 500
	 * by 800 pixels.
	 */
	private final static Dimension PREFERRED_SIZE = new Dimension(500, 800);
	private final static long serialVersionUID = -5905715417769657251L;

	private final LauncherInterface launcherInterface;
	private final Window parentWindow;

	private JMABPanel informationPanel;

	private JxLabel nameOfPerson;
	private JxLabel nameOfFirmenrolle;

	private ScrollpaneWithButtons scrollTreeOrga;


	/**
	 * Replaced on each non-null setFirmenrollePerson call, so code that needs the current check
	 * state must read this field and not keep its own reference.
	 */
	private TreeModelOrgaWithCheckbox treeModelOrga;
	private JEMPSTree treeOrga;
	/**
	 * The assignment whose person and role are shown and whose inheritance is started; only
	 * setFirmenrollePerson with a non-null value replaces it.
	 */
	private XTeamFirmenrollePerson firmenrollePerson;

	private final ModuleInterface moduleInterface;
	/**
	 * Kept as fields so the context menu adds these same instances; their enabled state, kept in
	 * sync by their selection listeners, then matches in both the toolbar and the menu.
	 */
	private ActionSelektiereAlleUnter actionSelektiereAlleUnter;
	private ActionDeSelektiereAlleUnter actionDeSelektiereAlleUnter;

	/**
	 * Marks every node from the model root downward, then repaints the tree so the renderer's bold
	 * marking and counts follow the new state.
	 */
	private final class ActionSelektiereAlle extends AbstractAction {
		public ActionSelektiereAlle() {
			final String title = translate("Baum vollständig selektieren");
			putValue(NAME, title);
			putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("Wählt alle Elemente an.")));
		}

		public void actionPerformed(ActionEvent e) {
			treeModelOrga.checkRekursive(treeModelOrga.getRootNode(), true);
			treeOrga.repaint();
		}
	}
	private final class ActionDeSelektiereAlle extends AbstractAction {
		public ActionDeSelektiereAlle() {
			final String title = translate("Baum vollständig deselektieren");
			putValue(NAME, title);
			putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("Wählt alle Elemente ab.")));
		}

		public void actionPerformed(ActionEvent e) {
			treeModelOrga.checkRekursive(treeModelOrga.getRootNode(), false);
			treeOrga.repaint();
		}
	}

	private final class ActionSelektiereAlleUnter extends AbstractAction {
		public ActionSelektiereAlleUnter() {
			final String title = translate("Baum ab Element selektieren");

			putValue(NAME, title);
			JxImageIcon iconTeam = launcherInterface.getGraphic().getIconsForPerson().getTeam();
			JxImageIcon alleauswaehlen = launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen();
			JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);

			putValue(SMALL_ICON, addImage);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("Wählt alle Elemente an.")));


			this.setEnabled(false);

			treeOrga.addTreeSelectionListener(new TreeSelectionListener() {

				public void valueChanged(TreeSelectionEvent e) {
					// JTree returns null for the selection paths when nothing is selected, which
					// disables the action.
					if(treeOrga.getSelectionPaths() == null) {
						ActionSelektiereAlleUnter.this.setEnabled(false);
					} else {
						ActionSelektiereAlleUnter.this.setEnabled(true);
					}
				}
			});

		}

		public void actionPerformed(ActionEvent e) {
			// Only the first selected path is used, so with several selected nodes only the first
			// subtree is checked; repainting comes from setCheck, which repaints the dialog for
			// each node.
			Object object = treeOrga.getSelectionPath().getLastPathComponent();
			treeModelOrga.checkRekursive((SimpleTreeNode)object, true);
		}
	}

	/**
	 * Mirror of ActionSelektiereAlleUnter that clears the checks of the selected node and
	 * everything below it.
	 */
	private final class ActionDeSelektiereAlleUnter extends AbstractAction {
		public ActionDeSelektiereAlleUnter() {
			final String title = translate("Baum ab Element deselektieren");
			putValue(NAME, title);
			JxImageIcon iconTeam = launcherInterface.getGraphic().getIconsForPerson().getTeam();
			JxImageIcon alleauswaehlen = launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen();
			JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);

			putValue(SMALL_ICON, addImage);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("Wählt alle Elemente ab.")));

			this.setEnabled(false);

			treeOrga.addTreeSelectionListener(new TreeSelectionListener() {

				public void valueChanged(TreeSelectionEvent e) {
					if(treeOrga.getSelectionPaths() == null) {
						ActionDeSelektiereAlleUnter.this.setEnabled(false);
					} else {
						ActionDeSelektiereAlleUnter.this.setEnabled(true);
					}
				}
			});

		}

		public void actionPerformed(ActionEvent e) {
			Object object = treeOrga.getSelectionPath().getLastPathComponent();
			treeModelOrga.checkRekursive((SimpleTreeNode)object, false);
		}
	}


	/**
	 * Dient zum Vererben von einer Teamrolle auf andere Teams innerhalb der Hierarchie einer Organisation
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param firmenrollePerson
	 */
	public TeamrollenVererbenDialog(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,final XTeamFirmenrollePerson firmenrollePerson)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.firmenrollePerson = firmenrollePerson;

		// Without a role assignment neither the title nor the panels are set.
		if(firmenrollePerson != null) {
			// The subtitle shows the person's name, or the translated "nicht vergeben" when no
			// person is set, together with the company role.
			setTitle(translate("Rollenzuweisung vererben"), String.format(translate("für %s als %s"), (firmenrollePerson.getPerson_2()==null?translate("nicht vergeben"):firmenrollePerson.getPerson_2().getName()), firmenrollePerson.getFirmenrolle()));
			JMABPanel jmabPanel = new JMABPanel(launcherInterface);
			// One column; the information panel takes its preferred height and the tree panel
			// fills the rest.
			jmabPanel.setLayout(new JxTableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.FILL}}));
			// Both getters cache their component, so the later call through setFirmenrollePerson
			// reuses these panels instead of building new ones.
			jmabPanel.add(getInformationPanel(), "0,0");
			jmabPanel.add(getTeamTreePanel(), "0,1");
			getMainPanel().add(jmabPanel);
		}
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// OK and HINZUFUEGEN start the inheritance; any other command, such as cancel,
				// falls through and only closes the dialog, leaving the assignment unchanged.
				switch (commandAction) {
				case OK:
				case HINZUFUEGEN:
					doVererben();
					break;
				default:
					break;
				}
				TeamrollenVererbenDialog.this.setVisible(false);
				TeamrollenVererbenDialog.this.dispose();
			}
		});

		// Replaces the tree model built in getTeamTreePanel with a fresh one for the same
		// assignment; with a null assignment it only hides the dialog.
		setFirmenrollePerson(firmenrollePerson);

		setSpaceArroundMainPanel(true);
		setPreferredSize(PREFERRED_SIZE);
		setSize(PREFERRED_SIZE);
	}

	private Component getInformationPanel() {
		if (informationPanel != null) {
			return informationPanel;
		}

		// Columns are a 3 px margin and the label area; rows are person label, 3 px gap, role
		// label.
		informationPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { 3, TableLayout.FILL }, { 18, 3, 18 } }));
		informationPanel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Informationen")));
		nameOfPerson = new JxLabel(launcherInterface, getPersonName());
		nameOfFirmenrolle = new JxLabel(launcherInterface, getFirmenrollenName());

		informationPanel.add(nameOfPerson, "1,0");
		informationPanel.add(nameOfFirmenrolle, "1,2");
		return informationPanel;
	}

	@SuppressWarnings("serial")
	private ScrollpaneWithButtons getTeamTreePanel() {
		if (scrollTreeOrga != null) {
			return scrollTreeOrga;
		}

		// Pre-checks the teams that already carry the inherited role; the search in
		// setCheckedNodes starts below the root, so the root node itself is never pre-checked.
		treeModelOrga = new TreeModelOrgaWithCheckbox(launcherInterface, firmenrollePerson.getRootOfVererbteRollen().getTeam(), this);
		treeModelOrga.setCheckedNodes(firmenrollePerson.getAllTeamsDerVererbtenRollen(), null);
		treeOrga = new JEMPSTree(treeModelOrga, true);
		// Expands the complete tree from the root so every team is visible when the dialog opens.
		treeOrga.oeffneTeilbaumKomplett(treeModelOrga.generateTreePath(treeModelOrga.getRoot()));

		treeOrga.setCellRenderer(new SimpleTreeCellRenderer(launcherInterface.getDataserver(), launcherInterface.getGraphic(), null) {

			@SuppressWarnings("deprecation")
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

				Component rendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (value instanceof SimpleTreeNode) {

					Font font2 = getFont();
					font2.deriveFont(Font.BOLD);

					SimpleTreeNode treeNode = (SimpleTreeNode) value;
					// The label becomes name plus child count and checked direct children, e.g. a
					// team with 3 child teams of which 2 are checked reads "Team [3 2]".
					int childCount = treeNode.getTreeNodeChildCount();
					int children = treeModelOrga.getSelectedtChildren(treeNode);
					// True when every descendant is checked, or for a leaf when the leaf itself is
					// checked; such nodes are rendered bold through HTML.
					boolean checkNodes = treeModelOrga.checkNodes(treeNode);

					setText(treeNode.getTreeNodeName()+" ["+childCount + " " + children+"]");
					if(checkNodes) {
					setText("<html><b>"+getText()+"</b></html>");}
					else {
						setText(getText()+"                         ");
					}
				}

				return rendererComponent;
			}
		});

		treeOrga.setEditable(true);
		treeOrga.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));


		scrollTreeOrga = new ScrollpaneWithButtons(launcherInterface, 1, getTranslator(), getGraphic(), translate("Team"), treeOrga);
		scrollTreeOrga.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Baum mit den Teams")));

		// The same six actions appear in the toolbar here and again in the context menu below.
		scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumOeffnen(launcherInterface));
		scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumSchliessen(launcherInterface));
		scrollTreeOrga.addAction(new ActionSelektiereAlle());
		scrollTreeOrga.addAction(new ActionDeSelektiereAlle());
		actionSelektiereAlleUnter = new ActionSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionSelektiereAlleUnter);
		actionDeSelektiereAlleUnter = new ActionDeSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionDeSelektiereAlleUnter);

		// The menu is filled anew on each opening, so the whole-tree actions are new instances
		// each time, while the two subtree actions are the shared fields.
		new AbstractKontextMenueEMPS(this, moduleInterface, launcherInterface) {

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(treeOrga.new ActionTeilBaumOeffnen(launcherInterface));
				add(treeOrga.new ActionTeilBaumSchliessen(launcherInterface));
				add(new ActionSelektiereAlle());
				add(new ActionDeSelektiereAlle());
				add(actionSelektiereAlleUnter);
				add(actionDeSelektiereAlleUnter);
			}
		}.setParent(treeOrga);

		return scrollTreeOrga;
	}

	/**
	 * getCheckedNodeIds already drops the root id; wrapping the ids in a HashSet passes each team
	 * id at most once.
	 */
	protected void doVererben() {
		getFirmenrollePerson().initiiereVererbungAufTeams(new HashSet<Long>(treeModelOrga.getCheckedNodeIds()));

	}

	public XTeamFirmenrollePerson getFirmenrollePerson() {
		return firmenrollePerson;
	}

	/**
	 * A null assignment hides the dialog and keeps the previous assignment, panels and model.
	 */
	public void setFirmenrollePerson(XTeamFirmenrollePerson firmenrollePerson) {
		if( firmenrollePerson == null ) {
			super.setVisible(false);
			return;
		}

		// Must be set before the panel getters run, because a first-time getTeamTreePanel call
		// builds its model from this field.
		this.firmenrollePerson = firmenrollePerson;

		// Ensures both label fields and treeOrga exist before they are used below; without this, a
		// call before the panels are built would fail on the null labels.
		getInformationPanel();
		getTeamTreePanel();

		nameOfPerson.setText(getPersonName());
		nameOfFirmenrolle.setText(getFirmenrollenName());

		// Building a new model drops all manual checks and reloads the pre-checked teams from the
		// new assignment; renderer and actions follow it because they read the field.
		treeModelOrga = new TreeModelOrgaWithCheckbox(launcherInterface, this.firmenrollePerson.getRootOfVererbteRollen().getTeam(), this);
		treeModelOrga.setCheckedNodes(this.firmenrollePerson.getAllTeamsDerVererbtenRollen(), null);
		treeOrga.setModel(treeModelOrga);
	}

	private String getFirmenrollenName() {
		return launcherInterface.getTranslator().translate("Name der Firmenrolle: ") + getFirmenrollePerson().getFirmenrolle();
	}

	/**
	 * Falls back to the translated "nicht vergeben" when the assignment has no person.
	 */
	private String getPersonName() {
		Person person = getFirmenrollePerson().getPerson_2();
		String personString = launcherInterface.getTranslator().translate("nicht vergeben");
		if (person != null) {
			personString = person.getName();
		}
		return launcherInterface.getTranslator().translate("Name der Person: ") + personString;
	}
}
