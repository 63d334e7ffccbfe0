/*
 * Options dialog for the person import. It shows the teams and persons parsed from the file as a
 * tree below the selected company or team, next to a date, a language and four "create if missing"
 * checkboxes. The constructor builds the panel, wires the OK, ESC and ABBRECHEN commands, sizes
 * the dialog and shows it. OK sets the ok flag before dispose, while escape and cancel leave it
 * false. Callers tell a confirmation apart by ok and read the chosen values from the component
 * fields. The OK button is enabled only while both date and language hold a value; listeners on
 * both recheck this on every change.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class DialogTree extends AdmileoDialog {
	private final Dialog dialog;
	/**
	 * Controls whether getTreeNodeWithChilds adds person leaves below each team node.
	 */
	private static final boolean SHOW_PERSONS = true;
	private final Collection<TeamVirtuell> teams;
	/**
	 * Set true only by the OK command; escape and cancel leave it false.
	 */
	boolean ok = false;
	AscComboBox comboSprache;
	AscSingleDatePanel datumStart;
	JxCheckBoxPanel checkKostenstellenAnlegen;
	JxCheckBoxPanel checkLeistungsartAnlegen;
	JxCheckBoxPanel checkManuelleBuchungenAnlegen;
	JxCheckBoxPanel checkStandortAnlegen;

	DialogTree(Dialog dialog, Collection<TeamVirtuell> teams) {
		// The import Dialog is the owner, and its module and launcher interfaces are reused.
		super(dialog, dialog.getModuleInterface(), dialog.getLauncherInterface());
		this.dialog = dialog;
		this.teams = teams;

		setTitle(translate("Personen importieren"));
		setSpaceArroundMainPanel(true);

		getMainPanel().add(getCenter(), BorderLayout.CENTER);
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch(commandAction) {
					case OK: {
						takeChanges();
						dispose();
						break;
					}
					case ESC: {

						dispose();
						break;

					}
					case ABBRECHEN: {
						dispose();
						break;
					}
					default:
				}
			}

			private void takeChanges() {
				ok = true;
			}
		});


		// Must come after getCenter(), because it reads datumStart and comboSprache, which
		// getCenter creates.
		setEnableStatusOkButton();

		setSize(400, 700);

		setVisible(true);
	}

	JMABPanel getCenter() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());

		// Offers only the languages returned by getSprachenFreigegeben on the DataServer.
		PersistentEMPSObjectComboBoxModel<Sprachen> comboBoxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {

			@Override
			protected List<Sprachen> getPersistentEMPSObjects() {
				return DialogTree.this.getDataServer().getSprachenFreigegeben();
			}
		};

		comboSprache = new AscComboBox(getLauncherInterface(), comboBoxModel);
		comboSprache.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				setEnableStatusOkButton();
			}
		});

		datumStart = new AscSingleDatePanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors(), translate("Datum"));
		// Marks the date as a required field; the OK button is gated separately by
		// setEnableStatusOkButton.
		datumStart.setIsPflichtFeld(true);
		datumStart.addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(DateUtil date) {
				setEnableStatusOkButton();
			}
		});

		checkStandortAnlegen = new JxCheckBoxPanel(getLauncherInterface(), translate("Standort anlegen"), getTranslator(), false, true);
		checkManuelleBuchungenAnlegen = new JxCheckBoxPanel(getLauncherInterface(), translate("Manuelle Buchungen anlegen"), getTranslator(), false, true);
		checkKostenstellenAnlegen = new JxCheckBoxPanel(getLauncherInterface(), translate("Kostenstellen anlegen"), getTranslator(), false, true);
		checkLeistungsartAnlegen = new JxCheckBoxPanel(getLauncherInterface(), translate("Leistungsart anlegen"), getTranslator(), false, true);

		// The root holds the action's selected team holder, so its toString becomes the top label
		// of the tree.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(dialog.actionPersonenImportieren.teamHolder);
		Map<Long, DefaultMutableTreeNode> id2TeamMap = new HashMap<>();

		for(TeamVirtuell team : teams) {
			// Only teams without a parent are added here; the recursion adds their descendants.
			// Each team then appears once as long as parent and subTeams agree.
			if(team.parent == null) {
				DefaultMutableTreeNode treeNodeWithChilds = getTreeNodeWithChilds(team);
				root.add(treeNodeWithChilds);
			}
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		AscTree tree = new AscTree(treeModel);
		// Keeps the default label, which is the user object's toString, and only swaps the icon:
		// the team icon for TeamVirtuell, the person icon for PersonCellen. The root keeps the
		// default icon.
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
				Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (value instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
					Object userObject = node.getUserObject();
					if (userObject instanceof TeamVirtuell) {
						TeamVirtuell teamVirtuell = (TeamVirtuell) userObject;
						setIcon(getGraphic().getIconsForPerson().getTeam());
					} else if (userObject instanceof PersonCellen) {
						PersonCellen personCellen = (PersonCellen) userObject;
						setIcon(getGraphic().getIconsForPerson().getPerson());
					}
				}
				return treeCellRendererComponent;
			}
		});
		// Opens the whole subtree below root, so every parsed person is visible without expanding
		// nodes.
		tree.oeffneTeilbaumKomplett(new TreePath(root));

		// One filling column. Six rows of preferred height hold the controls, and a last filling
		// row gives the tree's scroll pane the rest of the height.
		panel.setLayout(new JxTableLayout(new double[][] {
				{JxTableLayout.FILL},{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}
		}));

		panel.add(datumStart, "0,0");
		panel.add(comboSprache, "0,1");
		panel.add(checkStandortAnlegen, "0,2");
		panel.add(checkManuelleBuchungenAnlegen, "0,3");
		panel.add(checkKostenstellenAnlegen, "0,4");
		panel.add(checkLeistungsartAnlegen, "0,5");
		panel.add(new JMABScrollPane(getLauncherInterface(), tree), "0,6");

		return panel;
	}

	/**
	 * Recursive. Subteam nodes come first, then the team's persons as leaves. subTeams may be
	 * null, but personen is iterated without a check, so it must be non-null.
	 */
	DefaultMutableTreeNode getTreeNodeWithChilds(TeamVirtuell team) {
		DefaultMutableTreeNode teamNode = new DefaultMutableTreeNode(team);
		if (SHOW_PERSONS) {
			if(team.subTeams != null) {
				for (TeamVirtuell subTeam : team.subTeams) {
					teamNode.add(getTreeNodeWithChilds(subTeam));
				}
			}
			for(PersonCellen personCellen : team.personen) {
				DefaultMutableTreeNode personNode = new DefaultMutableTreeNode(personCellen);
				teamNode.add(personNode);
			}
		} else {
			if(team.subTeams != null) {
				for (TeamVirtuell subTeam : team.subTeams) {
					teamNode.add(getTreeNodeWithChilds(subTeam));
				}
			}
		}

		return teamNode;
	}

	/**
	 * Both a date and a language are required; the checkboxes stay optional.
	 */
	void setEnableStatusOkButton() {
		setEnabledByCommand(CommandActions.OK, datumStart.hasValue() && comboSprache.hasValue());
	}



}
