/*
 * Builds a scrollable panel that shows the workflow tree under a titled border, with filter
 * checkboxes above it. Every part is created lazily by its getter, and the constructor's call to
 * init pulls the whole chain into being: scroll pane, then trees panel, then tree, then model.
 * Both checkboxes and the tree share the one WfTreeModel from getModel, so a checkbox toggle
 * changes the filters of the model the tree displays. The public methods hand listeners, selection
 * and the context menu straight to that tree.
 */
package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.wfm.model.WfTreeModel;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class WfTreesTabbedPane extends JMABPanel {

	private final LauncherInterface launcher;
	/**
	 * Only passed to the model's constructor; the abstract checkbox then reads its starting state
	 * back from the model.
	 */
	private final boolean abstractOnly;
	private JEMPSTree tree;
	private final Translator translator;
	private JMABScrollPane scrollPane;
	private JMABPanel treesPanel;
	private JMABCheckBox onlyAbstractCB;
	private WfTreeModel model;
	private final WfEdit wfEdit;
	private JMABCheckBox onlyActiveCB;

	/**
	 * Fields are assigned before init because the lazy getters it triggers read launcher,
	 * translator, abstractOnly and wfEdit, and getModel calls wfEdit.getCallingPerson, so
	 * mainPanel must not be null.
	 */
	public WfTreesTabbedPane(final WfEdit mainPanel, final LauncherInterface launcher, final boolean abstractOnly) {
		super(launcher);
		this.wfEdit = mainPanel;
		this.launcher = launcher;
		this.abstractOnly = abstractOnly;
		this.translator = launcher.getTranslator();
		init();
	}

    private void init(){
		// A single FILL cell lets the scroll pane take all the space of this panel.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		add(getScrollPane(),"0,0");
	}

	private JMABScrollPane getScrollPane(){
		if (scrollPane == null){
			scrollPane = new JMABScrollPane(launcher, getTreesPanel());
		}
		return scrollPane;
	}

	private JMABPanel getTreesPanel(){
		if (treesPanel == null){
			treesPanel = new JMABPanel(launcher);
			treesPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Workflows")));
			// Three PREFERRED rows: abstract filter, active filter, tree. Outside developer mode
			// row 1 stays empty and takes no height.
			treesPanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			// Panel and checkboxes copy the tree's background so the area looks like one surface;
			// this also creates the tree and model early.
			treesPanel.setBackground(getTree().getBackground());
			treesPanel.add(getOnlyAbstractCB(), "0,0, l,c");
			if (launcher.getDeveloperMode()) {
				treesPanel.add(getOnlyActiveCB(), "0,1, l,c");
			}
			treesPanel.add(getTree(), "0,2");
		}
		return treesPanel;
	}

	private JMABCheckBox getOnlyAbstractCB(){
		if (onlyAbstractCB == null){
			onlyAbstractCB = new JMABCheckBox(launcher, translator.translate("nur abstrakte Workflows zeigen"));
			// Ties the checkbox to a module mapping id with no extra arguments.
			onlyAbstractCB.setEMPSModulAbbildId("M_WFM.D_Admin.A_ShowInstances", new ModulabbildArgs[0]);
			onlyAbstractCB.setSelected(getModel().getOnlyAbstract());
			onlyAbstractCB.setBackground(getTree().getBackground());
			onlyAbstractCB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Pushes the new checkbox state into the shared model's abstract filter.
					getModel().setOnlyAbstract(onlyAbstractCB.isSelected());
				}
			});
		}
		return onlyAbstractCB;
	}

	private JMABCheckBox getOnlyActiveCB(){
		if (onlyActiveCB == null){
			onlyActiveCB = new JMABCheckBox(launcher, translator.translate("nur aktive Workflows zeigen"));
			onlyActiveCB.setSelected(getModel().getOnlyAbstract());
			onlyActiveCB.setBackground(getTree().getBackground());
			onlyActiveCB.setSelected(true);
			onlyActiveCB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Pushes the new checkbox state into the shared model's active filter.
					getModel().setOnlyActive(onlyActiveCB.isSelected());
				}
			});
		}
		return onlyActiveCB;
	}

	private JEMPSTree getTree(){
		if (tree == null){
			tree = new JEMPSTree(false);
			WfTreeModel model = getModel();
			WfTreeRenderer renderer = new WfTreeRenderer(launcher);
			// The tree gets the same model instance that getModel caches, so filter changes from
			// the checkboxes act on this tree.
			tree.setModel(model);
			tree.setCellRenderer(renderer);
		}
		return tree;
	}

	public WfTreeModel getModel(){
		if (model == null){
			// Built once with this panel, the root category node from the dataserver, the
			// abstractOnly flag and the calling person of the editor.
			model = new WfTreeModel(this, VirtuellerKnotenWfKategorie.getInstanceWurzel(launcher.getDataserver()), launcher, abstractOnly, wfEdit.getCallingPerson());
		}
		return model;
	}

	public void setKontextmenu(final AbstractKontextMenueEMPS contextMenu){
		getTree().setKontextmenue(contextMenu);
	}

	public void addTreeSelectionListener(final TreeSelectionListener tsl){
		getTree().addTreeSelectionListener(tsl);
	}

	public void removeTreeSelectionListener(final TreeSelectionListener tsl){
		getTree().removeTreeSelectionListener(tsl);
	}

	public TreePath getSelectionPath() {
		return getTree().getSelectionPath();
	}

	public Object getLastSelectedPathComponent() {
		return getTree().getLastSelectedPathComponent();
	}

	public void selectInTree(IAbstractPersistentEMPSObject object) {
		getTree().selectObject(object);
	}

	/**
	 * Passes the id down to the trees panel, the tree and the scroll pane. The checkboxes are not
	 * included; the abstract filter keeps the id it was given when it was created.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... modss) {
		super.setEMPSModulAbbildId(id, modss);
		getTreesPanel().setEMPSModulAbbildId(id, modss);
		getTree().setEMPSModulAbbildId(id, modss);
		getScrollPane().setEMPSModulAbbildId(id, modss);
	}
}
