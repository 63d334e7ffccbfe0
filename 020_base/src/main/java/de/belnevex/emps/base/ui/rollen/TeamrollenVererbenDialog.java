/*
 * A dialog for passing a person's company role assignment on to teams. It shows the person and
 * role, plus an organisation tree with checkboxes whose root is the team of the inherited role's
 * root. The tree starts with the teams that already have the inherited role checked. Toolbar and
 * context menu actions check or uncheck the whole tree or the subtree under the selected node;
 * both read the shared treeModelOrga and treeOrga fields. On OK, the ids of all checked teams go
 * to initiiereVererbungAufTeams, and the dialog then closes.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.JxImageIcon;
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * {@link AdmileoDialog}, das einen {@link JEMPSTree} mit den Organisationsbaum anbietet, um zu
 * sehen, auf welche Teams die Rolle vererbt werden kann.
 */
public class TeamrollenVererbenDialog extends AdmileoDialog {

    /**
     * Used as both the preferred and the actual dialog size, 500 by 800 pixels, at the end of the
     * constructor.
     */
    private static final Dimension PREFERRED_SIZE = new Dimension(500, 800);
	private static final long serialVersionUID = -5905715417769657251L;

	private final LauncherInterface launcherInterface;
	private final Window parentWindow;

	/**
	 * Built lazily by getInformationPanel and reused on later calls, so the labels are created
	 * once and only their text changes afterwards.
	 */
	private JMABPanel informationPanel;

	private JxLabel nameOfPerson;
	private JxLabel nameOfFirmenrolle;
	private ScrollpaneWithButtons scrollTreeOrga;
	private TreeModelOrgaWithCheckbox treeModelOrga;
	private JEMPSTree treeOrga;
	/**
	 * Not final because setFirmenrollePerson can replace it after construction; every getter that
	 * builds labels or the tree reads it.
	 */
	private XTeamFirmenrollePerson firmenrollePerson;
	private final ModuleInterface moduleInterface;
	/**
	 * These two are kept as fields so the same instances go into both the toolbar and the context
	 * menu, sharing one enabled state driven by the tree selection.
	 */
	private ActionSelektiereAlleUnter actionSelektiereAlleUnter;
	private ActionDeSelektiereAlleUnter actionDeSelektiereAlleUnter;

    /**
     * Interne Action, die den Baum komplett selektiert.
     *
     */
    private final class ActionSelektiereAlle extends AbstractAction {
        public ActionSelektiereAlle() {
            String title = translate("Baum vollständig selektieren");
            putValue(Action.NAME, title);
            putValue(
                    Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything()
                            .getAlleauswaehlen());

            putValue(
                    Action.SHORT_DESCRIPTION,
                    UiUtils.getToolTipText(title, translate("Wählt alle Elemente an.")));

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Checks every node starting at the root; the repaint makes the renderer recompute the
            // bold text and counts for all rows.
            treeModelOrga.checkRekursive(treeModelOrga.getRootNode(), true);
            treeOrga.repaint();
        }
    }


    /**
     * Interne Action, die den Baum komplett deselektiert.
     *
     */
    private final class ActionDeSelektiereAlle extends AbstractAction {
        public ActionDeSelektiereAlle() {
            String title = translate("Baum vollständig deselektieren");
            putValue(Action.NAME, title);
            putValue(
                    Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything()
                    .getKeineauswaehlen());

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
     * Interne Action um alle Unterelemente zu markieren
     *
     */
    private final class ActionSelektiereAlleUnter extends AbstractAction {
        public ActionSelektiereAlleUnter() {
            String title = translate("Baum ab Element selektieren");
            putValue(Action.NAME, title);

            // The icon combines the team icon with the "select all" icon, so it differs from the
            // whole-tree action's icon.
            JxImageIcon iconTeam = launcherInterface.getGraphic().getIconsForPerson().getTeam();
            JxImageIcon alleauswaehlen = launcherInterface.getGraphic()
					.getIconsForAnything().getAlleauswaehlen();

            JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);
            putValue(Action.SMALL_ICON, addImage);

            putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
                    translate("Wählt alle Elemente an.")));
            // Disabled until something is selected; actionPerformed relies on this because it
            // reads getSelectionPath without a null check.
            setEnabled(false);
            // Because this listener is registered in the constructor, treeOrga must already exist
            // when this action is created; getTeamTreePanel creates the tree first.
            treeOrga.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    // JTree returns null for getSelectionPaths when nothing is selected, so the
                    // action is enabled exactly while at least one path is selected.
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
            // getSelectionPath gives only the first selected path, so with a multiple selection
            // only that node's subtree is checked.
            Object object = treeOrga.getSelectionPath().getLastPathComponent();
            treeModelOrga.checkRekursive((SimpleTreeNode) object, true);
        }
    }

    /**
     * Interne Action um alle Unterelemente zu demarkieren
     *
     */
    private final class ActionDeSelektiereAlleUnter extends AbstractAction {
        public ActionDeSelektiereAlleUnter() {
            String title = translate("Baum ab Element deselektieren");
            putValue(Action.NAME, title);

            JxImageIcon iconTeam = launcherInterface.getGraphic().getIconsForPerson().getTeam();
            JxImageIcon alleauswaehlen = launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen();

            JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);
            putValue(Action.SMALL_ICON, addImage);

            putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
                    translate("Wählt alle Elemente ab.")));

            // Enabled state follows the tree selection in the same way as in
            // ActionSelektiereAlleUnter.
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

	public TeamrollenVererbenDialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final XTeamFirmenrollePerson firmenrollePerson) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.launcherInterface = launcherInterface;
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.firmenrollePerson = firmenrollePerson;

        // Without a role assignment neither the title nor the panels are set.
        if (firmenrollePerson != null) {
            // The subtitle reads "für <person name> als <role>", and the translated "nicht
            // vergeben" stands in when the assignment has no person.
            setTitle(translate("Rollenzuweisung vererben"), String.format(
                    translate("für %s als %s"),
                    firmenrollePerson.getPerson() == null ? translate("nicht vergeben") : firmenrollePerson.getPerson().getName(),
                    firmenrollePerson.getFirmenrolle()));
            final JMABPanel jmabPanel = new JMABPanel(launcherInterface);
            // One column filling the width; the information panel takes its preferred height in
            // row 0 and the tree fills the remaining height in row 1.
            jmabPanel.setLayout(new JxTableLayout(
                    new double[][] {
                            { TableLayout.FILL }, // columns
                            { TableLayout.PREFERRED, TableLayout.FILL } // rows
                    }));
            jmabPanel.add(getInformationPanel(), "0,0");
            jmabPanel.add(getTeamTreePanel(), "0,1");
            getMainPanel().add(jmabPanel);
        }
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        // OK and HINZUFUEGEN both start the inheritance. Any other command skips it, but in every
        // case the dialog is then hidden and disposed.
        addDoActionListenerList(new DoActionListener() {

            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                switch (commandAction) {
                case OK: // fall through
                case HINZUFUEGEN:
	                    doVererben();
	                    break;
	            default:
	            	break;
                }
                setVisible(false);
                dispose();
            }
        });

        // For a non-null assignment, this refreshes the label texts and installs a fresh tree
        // model on the tree built above. For null, it hides the dialog.
        setFirmenrollePerson(firmenrollePerson);

        setSpaceArroundMainPanel(true);

		this.setPreferredSize(PREFERRED_SIZE);
		this.setSize(PREFERRED_SIZE);
	}

	private Component getInformationPanel() {
        if (this.informationPanel != null) {
            return this.informationPanel;
        }

        // Column 0 is a 3 pixel indent. Rows 0 and 2 are 18 pixel label rows separated by a 3
        // pixel gap, which is why the labels go into cells "1,0" and "1,2".
        this.informationPanel = new JMABPanel(launcherInterface,
                new TableLayout(
                        new double[][] {
                                { 3, TableLayout.FILL },  // columns
                                { 18, 3, 18 } // rows
                        }));
        this.informationPanel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Informationen")));

        nameOfPerson = new JxLabel(launcherInterface, getPersonName());
        nameOfFirmenrolle = new JxLabel(launcherInterface, getFirmenrollenName());

        this.informationPanel.add(nameOfPerson, "1,0");
        this.informationPanel.add(nameOfFirmenrolle, "1,2");
        return this.informationPanel;
    }

	private ScrollpaneWithButtons getTeamTreePanel() {
		if (this.scrollTreeOrga != null) {
			return this.scrollTreeOrga;
		}

		// The model is rooted at the team of getRootOfVererbteRollen, and the teams that already
		// carry the inherited role are pre-checked.
		this.treeModelOrga = new TreeModelOrgaWithCheckbox(launcherInterface, firmenrollePerson.getRootOfVererbteRollen().getTeam(), this);
		treeModelOrga.setCheckedNodes(firmenrollePerson.getAllTeamsDerVererbtenRollen(), null);
		this.treeOrga = new JEMPSTree(treeModelOrga, true);
		// Expands the whole tree from the root so every pre-checked team is visible at once.
		treeOrga.oeffneTeilbaumKomplett(this.treeModelOrga.generateTreePath(this.treeModelOrga.getRoot()));

		treeOrga.setCellRenderer(new SimpleTreeCellRenderer(launcherInterface.getDataserver(), launcherInterface.getGraphic(), null) {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				Component rendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				// Only SimpleTreeNode values get custom text; other values keep the text of the
				// base renderer.
				if (value instanceof SimpleTreeNode) {
					Font font2 = getFont();
					font2.deriveFont(Font.BOLD);
					SimpleTreeNode treeNode = (SimpleTreeNode) value;
					int childCount = treeNode.getTreeNodeChildCount();
					int children = treeModelOrga.getSelectedtChildren(treeNode);

					boolean checkNodes = treeModelOrga.checkNodes(treeNode);
					// The label has the form "name [a b]", where a is the node's child count and b
					// is what getSelectedtChildren returns for it, e.g. "Sales [4 2]" for four
					// children with a result of 2.
					setText(treeNode.getTreeNodeName() + " [" + childCount + " " + children + "]");
					// Nodes for which checkNodes returns true are shown in bold through HTML
					// markup.
					if (checkNodes ) {
						setText("<html><b>" + getText() + "</b></html>");
					}
					else {
						setText(getText() + "                         ");
					}
				}
				return rendererComponent;
			}
		});
		treeOrga.setEditable(true);
		treeOrga.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		// Wraps the tree in a scroll pane with a vertical button bar, which receives the actions
		// added below.
		this.scrollTreeOrga = new ScrollpaneWithButtons ( launcherInterface,
				SwingUtilities.VERTICAL, getTranslator(), getGraphic(), translate("Team"), this.treeOrga);

		scrollTreeOrga.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Baum mit den Teams")));

		// The expand and collapse actions are inner classes of JEMPSTree, so they are created on
		// this tree instance.
		scrollTreeOrga.addAction( treeOrga.new ActionTeilBaumOeffnen(launcherInterface));
		scrollTreeOrga.addAction( treeOrga.new ActionTeilBaumSchliessen(launcherInterface));
		scrollTreeOrga.addAction( new ActionSelektiereAlle());
		scrollTreeOrga.addAction( new ActionDeSelektiereAlle());
        actionSelektiereAlleUnter = new ActionSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionSelektiereAlleUnter);
        actionDeSelektiereAlleUnter = new ActionDeSelektiereAlleUnter();
		scrollTreeOrga.addAction(actionDeSelektiereAlleUnter);

		 // kontextMenue builds the popup entries each time the menu opens. The whole-tree actions
		 // are new instances each time, while the subtree actions reuse the fields so that their
		 // selection-driven enabled state carries over.
		 new AbstractKontextMenueEMPS(
				 this,
				 moduleInterface, launcherInterface) {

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

		return this.scrollTreeOrga;
	}

	protected void doVererben() {
	    // The checked ids are copied into a new HashSet, so duplicate ids reach
	    // initiiereVererbungAufTeams only once.
	    getFirmenrollePerson().initiiereVererbungAufTeams(new HashSet<>(treeModelOrga.getCheckedNodeIds()));
	}

	public XTeamFirmenrollePerson getFirmenrollePerson() {
		return firmenrollePerson;
	}

	public void setFirmenrollePerson(XTeamFirmenrollePerson firmenrollePerson) {
		// A null assignment hides the dialog and keeps the previous assignment, labels and model
		// unchanged.
		if (firmenrollePerson == null) {
			super.setVisible(false);
			return;
		}
		// Must be assigned before the lazy getters below, because building the labels and the tree
		// reads getFirmenrollePerson.
		this.firmenrollePerson = firmenrollePerson;

		// These calls make sure the panels exist even if the constructor skipped them for a null
		// assignment; once built, they return the cached components.
		getInformationPanel();
		getTeamTreePanel();

		nameOfPerson.setText(getPersonName());
		nameOfFirmenrolle.setText(getFirmenrollenName());

		// Replaces the field so that the actions, renderer and doVererben, which all read
		// treeModelOrga, work on this new model.
		this.treeModelOrga = new TreeModelOrgaWithCheckbox(launcherInterface, this.firmenrollePerson.getRootOfVererbteRollen().getTeam(), this);
		treeModelOrga.setCheckedNodes(
	            this.firmenrollePerson.getAllTeamsDerVererbtenRollen(),
				null);

		// The tree itself is kept, so its selection listeners and context menu stay attached and
		// only the data changes.
		treeOrga.setModel(this.treeModelOrga);
	}

	private String getFirmenrollenName() {
        // The role is appended through string concatenation, so its text comes from
        // getFirmenrolle's toString.
        return launcherInterface.getTranslator().translate("Name der Firmenrolle: ") + getFirmenrollePerson().getFirmenrolle();
    }

    private String getPersonName() {
        Person person = getFirmenrollePerson().getPerson();
        // Starts from the translated "nicht vergeben" and uses the person's name only when a
        // person is assigned.
        String personString = launcherInterface.getTranslator().translate("nicht vergeben");
	    if(person != null) {
	        personString = person.getName();
	    }
        return launcherInterface.getTranslator().translate("Name der Person: ") + personString;
    }

}
