/*
 * Builds a wizard page with a checkbox tree of teams, rooted at the given parent team, so the user
 * can pick which teams a role is passed on to. The constructor builds the tree and its scroll pane
 * once through getTeamTreePanel. Toolbar buttons and a context menu run actions that check or
 * uncheck either the whole tree or the subtree under the selected node, all through the same tree
 * model. The cell renderer asks that model for selection counts, so checked nodes are shown in
 * bold. The wizard reads the result through getVererbungTeams, which returns the ids of the
 * checked nodes.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class WizardPanelTeamVererben extends AscWizardPanel {

	private final Translator trans;

	private final LauncherInterface launcher;

	@SuppressWarnings("unused")
	private final ModuleInterface mod;

	private AscTable<Person> table;

	private ListTableModel<Person> tableModel;

	private JEMPSTree treeOrga;

	@SuppressWarnings("unused")
	private IRollenHolder referenceObject;

	@SuppressWarnings("unused")
	private Action actionAdd;

	@SuppressWarnings("unused")
	private Action actionDelete;

	private final Team parentTeam;

	private JMABPanel informationPanel;
	private JxLabel nameOfPerson;
	private JxLabel nameOfFirmenrolle;

	private TreeModelOrgaWithCheckboxForWizard treeModelOrga;

	private ScrollpaneWithButtons scrollTreeOrga;

	private ActionSelektiereAlleUnter actionSelektiereAlleUnter;

	private ActionDeSelektiereAlleUnter actionDeSelektiereAlleUnter;

	/**
	 * Checks every node from the root down, then repaints so the renderer redraws each node's
	 * counts and bold state.
	 */
	private final class ActionSelektiereAlle extends AbstractAction {
		public ActionSelektiereAlle() {
			final String title = translate("Baum vollständig selektieren");
			putValue(Action.NAME, title);
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
			putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
					translate("Wählt alle Elemente an.")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			treeModelOrga.checkRekursive(treeModelOrga.getRootNode(), true);
			treeOrga.repaint();
		}
	}

	/**
	 * Same as ActionSelektiereAlle but unchecks the whole tree, which resets every node's
	 * selected-children count to what the model reports for nothing checked.
	 */
	private final class ActionDeSelektiereAlle extends AbstractAction {
		public ActionDeSelektiereAlle() {
			String title = translate("Baum vollständig deselektieren");
			putValue(Action.NAME, title);

			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
			putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
			        translate("Wählt alle Elemente ab.")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			treeModelOrga.checkRekursive(treeModelOrga.getRootNode(), false);
			treeOrga.repaint();
		}
	}

	/**
	 * The constructor registers a selection listener on treeOrga, so this action can only be
	 * created after the tree exists. It starts disabled and is enabled whenever at least one path
	 * is selected.
	 */
	private final class ActionSelektiereAlleUnter extends AbstractAction {
		public ActionSelektiereAlleUnter() {
			String title = translate("Baum ab Element selektieren");

			putValue(Action.NAME, title);
			JxImageIcon iconTeam = launcher.getGraphic().getIconsForPerson().getTeam();
			JxImageIcon alleauswaehlen = launcher.getGraphic().getIconsForAnything().getAlleauswaehlen();
			JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);
			putValue(Action.SMALL_ICON, addImage);
			putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
			        translate("Wählt alle Elemente an.")));
			setEnabled(false);

			treeOrga.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					if (treeOrga.getSelectionPaths() == null) {
						setEnabled(false);
					} else {
						setEnabled(true);
					}
				}
			});
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Uses only the first selected path's last node, and the cast relies on the model's
			// nodes being SimpleTreeNode instances.
			Object object = treeOrga.getSelectionPath().getLastPathComponent();
			treeModelOrga.checkRekursive((SimpleTreeNode) object, true);
		}
	}

	private final class ActionDeSelektiereAlleUnter extends AbstractAction {
		public ActionDeSelektiereAlleUnter() {
			String title = translate("Baum ab Element deselektieren");

			putValue(Action.NAME, title);
			JxImageIcon iconTeam = launcher.getGraphic().getIconsForPerson().getTeam();
			JxImageIcon alleauswaehlen = launcher.getGraphic().getIconsForAnything().getKeineauswaehlen();
			JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);
			putValue(Action.SMALL_ICON, addImage);
			putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("Wählt alle Elemente ab.")));
			setEnabled(false);
			treeOrga.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					if (treeOrga.getSelectionPaths() == null) {
						setEnabled(false);
					} else {
						setEnabled(true);
					}
				}
			});
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Object object = treeOrga.getSelectionPath().getLastPathComponent();
			treeModelOrga.checkRekursive((SimpleTreeNode) object, false);
		}
	}

	/**
	 * The single FILL cell lets the team tree panel take all of the page's space.
	 */
	public WizardPanelTeamVererben(LauncherInterface launcher, ModuleInterface mod, final Team parentTeam) {
		super(launcher, launcher.getTranslator().translate("Rolle vererben"));
		this.launcher = launcher;
		this.mod = mod;
		this.parentTeam = parentTeam;
		this.trans = launcher.getTranslator();

		double[][] size = {
				{ JxTableLayout.FILL },
					{ JxTableLayout.FILL }
		};
		setLayout(new JxTableLayout(size));
		add(getTeamTreePanel(), "0,0");
	}

	@SuppressWarnings("serial")
    private ScrollpaneWithButtons getTeamTreePanel() {
		if(scrollTreeOrga != null) {
			return scrollTreeOrga;
		}
		treeModelOrga = new TreeModelOrgaWithCheckboxForWizard(launcher, parentTeam, this);
		treeOrga = new JEMPSTree(treeModelOrga, true);
		// Expands the whole tree from the root so every team is visible when the page opens.
		treeOrga.oeffneTeilbaumKomplett(treeModelOrga.generateTreePath(treeModelOrga.getRoot()));
		treeOrga.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null) {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				final Component rendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
						hasFocus);
				// Labels show the name, the child count and the number of selected children. For
				// example, a node "Vertrieb" with 3 children, 2 of them checked, reads "Vertrieb
				// [3 2]". If checkNodes is true, the label is wrapped in HTML bold tags; otherwise
				// trailing spaces are appended.
				if (value instanceof SimpleTreeNode) {
					Font font2 = getFont();
					font2.deriveFont(Font.BOLD);

					SimpleTreeNode treeNode = (SimpleTreeNode) value;

					int childCount = treeNode.getTreeNodeChildCount();
					int children = treeModelOrga.getSelectedtChildren(treeNode);
					boolean checkNodes = treeModelOrga.checkNodes(treeNode);
					setText(treeNode.getTreeNodeName() + " [" + childCount + " " + children + "]");
					if (checkNodes) {
						setText("<html><b>" + getText() + "</b></html>");
					} else {
						setText(getText() + "                         ");
					}

				}
				return rendererComponent;
			}
		});
		treeOrga.setEditable(true);
		treeOrga.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		scrollTreeOrga = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(),
				launcher.getGraphic(), translate("Team"), treeOrga);
		scrollTreeOrga.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate(
				"Baum mit den Teams")));
		scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumOeffnen(launcher));
		scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumSchliessen(launcher));
		scrollTreeOrga.addAction(new ActionSelektiereAlle());
		scrollTreeOrga.addAction(new ActionDeSelektiereAlle());
		// The two subtree actions are kept in fields so that the toolbar and the context menu
		// share the same instances and therefore the same enabled state. The whole-tree actions
		// are created anew for each menu.
		actionSelektiereAlleUnter = new ActionSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionSelektiereAlleUnter);
		actionDeSelektiereAlleUnter = new ActionDeSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionDeSelektiereAlleUnter);
		AbstractKontextMenueEMPS menuPopup = new AbstractKontextMenueEMPS(getWizard(), mod,
		        launcher) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(treeOrga.new ActionTeilBaumOeffnen(launcher));
				add(treeOrga.new ActionTeilBaumSchliessen(launcher));
				add(new ActionSelektiereAlle());
				add(new ActionDeSelektiereAlle());
				add(actionSelektiereAlleUnter);
				add(actionDeSelektiereAlleUnter);
			}
		};
		menuPopup.setParent(treeOrga);

		return scrollTreeOrga;
	}

	public String translate(String string) {
		return trans.translate(string);
	}

	/**
	 * Copies the model's checked ids into a new set, so changes the caller makes don't reach the
	 * model and duplicate ids appear once.
	 */
	public HashSet<Long> getVererbungTeams(){
		return new HashSet<Long>(treeModelOrga.getCheckedNodeIds());
	}
}
