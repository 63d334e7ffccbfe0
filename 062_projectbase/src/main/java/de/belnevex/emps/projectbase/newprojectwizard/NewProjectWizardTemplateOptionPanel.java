/*
 * Builds the wizard page that splits into a left tree showing a template's structure with
 * checkboxes and a right tree of template options for the project type. setProjektVorlagenRoot
 * loads the left tree's model and setPlanbar builds the right tree. getSelection and getOptions
 * read from the objects those two calls create, so both calls must come first.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.project.TemplateOptionTree;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.projectbase.tree.TreeModelOrdnungsBaumOhneAPWithCheckbox;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class NewProjectWizardTemplateOptionPanel extends AscWizardPanel
{
	private final LauncherInterface launcher;
	private ProjektTree projektTree;
	private TreeModelOrdnungsBaumOhneAPWithCheckbox treeModelOrdnungsBaumOhneAPWithCheckbox;
	private JMABScrollPane scrPaneProjektTree;
	private TemplateOptionTree templateOptionTree;
	private JMABScrollPane scrPaneOptionTree;

	private ProjektElement root;
	private boolean planbar;

	public NewProjectWizardTemplateOptionPanel(LauncherInterface launcher) {
		super(launcher, launcher.getTranslator().translate("Vorlagenoptionen wählen"));
		this.launcher = launcher;
		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		JSplitPane mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// The tree is created without content; its model is set later by setProjektVorlagenRoot.
		projektTree = new ProjektTree(launcher, null, false, null);
		ProjektTreeRenderer renderer = new ProjektTreeRenderer(launcher.getDataserver(), launcher.getGraphic());
		projektTree.setCellRenderer(renderer);
		projektTree.setEditable(true);
		scrPaneProjektTree = new JMABScrollPane(launcher, projektTree);
		// Left empty until setPlanbar supplies an option tree.
		scrPaneOptionTree = new JMABScrollPane(launcher);

		// This gives a 5 px indent column and a 23 px label row. The label sits in column 1, and
		// the scroll pane below spans both columns.
		JMABPanel projektTreePanel = new JMABPanel(launcher, new TableLayout(
				new double[][] { { 5, TableLayout.FILL }, { 23, TableLayout.FILL } }));
		projektTreePanel.add(new JLabel(launcher.getTranslator().translate("Auswahl der Vorlagenstruktur")), "1,0");
		projektTreePanel.add(scrPaneProjektTree, "0,1, 1,1");

		JMABPanel optionTreePanel = new JMABPanel(launcher, new TableLayout(new double[][] { { 5, TableLayout.FILL }, {
				23, TableLayout.FILL } }));
		optionTreePanel.add(new JLabel(launcher.getTranslator().translate("Auswahl der zu berücksichtigenden Objekte")),
				"1,0");
		optionTreePanel.add(scrPaneOptionTree, "0,1, 1,1");

		mainPanel.setLeftComponent(projektTreePanel);
		mainPanel.setRightComponent(optionTreePanel);
		// The left tree panel starts 350 px wide.
		mainPanel.setDividerLocation(350);

		add(mainPanel, BorderLayout.CENTER);
	}

	public void setProjektVorlagenRoot(ProjektElement elem) {
		root = elem;
		// The model is built and installed later on the event dispatch thread, so getSelection
		// sees the new model only after this task has run.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				treeModelOrdnungsBaumOhneAPWithCheckbox = new TreeModelOrdnungsBaumOhneAPWithCheckbox(
						launcher.getDataserver(), root);
				projektTree.setModel(treeModelOrdnungsBaumOhneAPWithCheckbox);
				// Root checking is switched on just for the call that checks the root node, and
				// switched off again right after, so the page opens with the root checked.
				treeModelOrdnungsBaumOhneAPWithCheckbox.allowRootCheck(true);
				treeModelOrdnungsBaumOhneAPWithCheckbox.setCheck(
						((SimpleTreeNode) treeModelOrdnungsBaumOhneAPWithCheckbox.getRoot()), true);
				treeModelOrdnungsBaumOhneAPWithCheckbox.allowRootCheck(false);
			}
		});
	}

	public void setPlanbar(Projekttyp projektTyp, boolean planbar) {
		this.planbar = planbar;

		// A null type keeps the previous option tree, though planbar is still stored.
		if (projektTyp != null) {
			templateOptionTree = new TemplateOptionTree(launcher, projektTyp, planbar);

			scrPaneOptionTree.setViewportView(templateOptionTree);
		}

	}

	public Set<ProjektElement> getSelection() {
		// Delegates to the checkbox model created in setProjektVorlagenRoot.
		return treeModelOrdnungsBaumOhneAPWithCheckbox.getSelection();
	}

	public Set<ProjektElement.TemplateOption> getOptions() {
		// Delegates to the option tree created in setPlanbar.
		return templateOptionTree.getSelektierte();
	}

}
