/*
 * Tabbed pane with one tree per export type of the model, built when setEpeTabbedPaneModel is
 * called. Each tree gets the EPE renderer, a titled border, the one context menu shared by all
 * trees and the selection listener given at construction, and is remembered per export type. The
 * selection getters find the tree of the current tab by taking the export type at the tab's index
 * in the model's list. They then read the tree's selected node, which is an export type, an export
 * or an export-to-template link.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.epe.data.EpeTabbedPaneModel;
import de.belnevex.emps.epe.data.TreeModelEpe;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.epe.utils.TreeSelectionListener;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.event.ChangeListener;

public class EpeTabbedPane extends JxTabbedPane {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private final TreeSelectionListener treeSelectionListener;

	/**
	 * Null until setEpeTabbedPaneModel runs; the selection getters return null while it is unset.
	 */
	private EpeTabbedPaneModel epeTabbedPaneModel;

	private final EpeKontextmenuTree epeKontextmenuTree;

	/**
	 * Looked up with the export type of the current tab, so lookups depend on XmlExporttyp's
	 * equals and hashCode.
	 */
	private final HashMap<XmlExporttyp, JEMPSTree> jEmpsTreeMap;

	public EpeTabbedPane(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, TreeSelectionListener treeSelectionListener,
			Properties properties) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.treeSelectionListener = treeSelectionListener;
		this.jEmpsTreeMap = new HashMap<XmlExporttyp, JEMPSTree>();

		// One menu for all trees, so an action set through the setters below applies in every tab.
		this.epeKontextmenuTree = new EpeKontextmenuTree(moduleInterface, this.launcherInterface);
	}

	/**
	 * Fügt für jeden Exporttyp einen Reiter mit einem Baum hinzu
	 *
	 * @param treeSelectionListener
	 */
	private void addAllTabs(TreeSelectionListener treeSelectionListener) {
		List<XmlExporttyp> exporttypen = this.epeTabbedPaneModel.getAllExporttypen();


		for(XmlExporttyp exporttyp: exporttypen) {

			// A null entry gets no tab; the tab index then matches the list position only up to
			// that entry, and getSelectedExporttyp relies on that match.
			if (exporttyp == null) {
				continue;
			}
			final JMABPanel panel = new JMABPanel(launcherInterface, new BorderLayout());

			TreeRendererEpe treeRendererEpe = new TreeRendererEpe(launcherInterface);

			TreeModelEpe treeModelEpe = new TreeModelEpe(launcherInterface, exporttyp);
			JEMPSTree empsTree = new JEMPSTree(treeModelEpe, false);

			empsTree.setCellRenderer(treeRendererEpe);
			empsTree.setBorder(BorderFactory.createTitledBorder(TranslatorTexteEpe.EXPORTE_VOM_TYP_(true, exporttyp.getName())));
			empsTree.setComponentPopupMenu(this.epeKontextmenuTree);
			empsTree.addTreeSelectionListener(treeSelectionListener);

			panel.add(empsTree, BorderLayout.CENTER);

			// The tab title is the type name and the tooltip its description; tabs appear in list
			// order.
			this.addTab(exporttyp.getName(), null, panel, exporttyp.getBeschreibung());

			this.jEmpsTreeMap.put(exporttyp, empsTree);

			// Wrapping the tree in the scroll pane takes it out of the panel, since a Swing
			// component has only one parent; the scroller added without a constraint goes into the
			// BorderLayout centre.
			JxScrollPane scroller = new JxScrollPane(launcherInterface, empsTree );
			panel.add(scroller);

		}
	}


	/**
	 * Each call appends tabs for every type of the model and keeps the existing ones; map entries
	 * for the same types are replaced by the new trees.
	 */
	public void setEpeTabbedPaneModel(EpeTabbedPaneModel epeTabbedPaneModel) {
		this.epeTabbedPaneModel = epeTabbedPaneModel;
		addAllTabs(treeSelectionListener);
	}

	public EpeTabbedPaneModel getEpeTabbedPaneModel() {
		return epeTabbedPaneModel;
	}

	public void addChangeTabListener(ChangeListener changeListener) {
		this.addChangeListener(changeListener);
	}

	public void removeChangeTabListener(ChangeListener changeListener) {
		this.removeChangeListener(changeListener);
	}

	/**
	 * @param action
	 */
	public void setOpenNewExportDialogAction(AbstractAction action) {
		this.epeKontextmenuTree.setOpenNewExportDialogAction(action);
	}

	public void setOpenNewXmlVorlageAction(AbstractAction action) {
		this.epeKontextmenuTree.setOpenNewXmlVorlageAction(action);
	}

	public void setDeleteExportAction(AbstractAction action) {
		this.epeKontextmenuTree.setDeleteExportAction(action);
	}

	public void setTeilBaumOeffnenAction(AbstractAction action) {
		this.epeKontextmenuTree.setTeilBaumOeffnenAction(action);
	}

	public void setTeilBaumSchliessenAction(AbstractAction action) {
		this.epeKontextmenuTree.setTeilBaumSchliessenAction(action);
	}

	/**
	 *
	 * @return XmlExporttyp vom ausgewählten Dokumentenreiter
	 */
	public XmlExporttyp getSelectedExporttyp() {

		// Example: with types A, B and C and the second tab selected, index 1 yields B. With no
		// tab selected the index is -1 and null is returned.
		if (epeTabbedPaneModel != null 
				&& epeTabbedPaneModel.getAllExporttypen() != null
				&& !epeTabbedPaneModel.getAllExporttypen().isEmpty()
				&& this.getSelectedIndex() >= 0 ) {

			return epeTabbedPaneModel.getAllExporttypen().get(this.getSelectedIndex());
		}

		return null;
	}

	/**
	 *
	 * @return der ausgewählte Export
	 */
	public XmlExport getSelectedExport() {

		// Requires the model to hold at least one export, even though the result is read from the
		// tree selection.
		if (epeTabbedPaneModel != null
				&& epeTabbedPaneModel.getAllExport() != null
				&& !epeTabbedPaneModel.getAllExport().isEmpty() 
				&& this.getSelectedIndex() >= 0
				&& getSelectedExportTree() != null
				&& getSelectedExportTree().getSelectedObject() != null) {
			
			// A type node yields null, an export node yields itself, and any other node is cast to
			// XmlExportXmlVorlage and its export returned; a node of another class would raise a
			// ClassCastException.
			if(getSelectedExportTree().getSelectedObject() instanceof XmlExporttyp) {
				return null;
			} else if(getSelectedExportTree().getSelectedObject() instanceof XmlExport) {
				return (XmlExport) getSelectedExportTree().getSelectedObject();
			} else {
				return ((XmlExportXmlVorlage)getSelectedExportTree().getSelectedObject()).getXmlExport();
			}
			
		}

		return null;
	}

	public XmlVorlage getSelectedXmlVorlage() {

		if (epeTabbedPaneModel != null
				&& epeTabbedPaneModel.getAllXmlVorlage() != null
				&& !epeTabbedPaneModel.getAllXmlVorlage().isEmpty() 
				&& this.getSelectedIndex() >= 0
				&& getSelectedExportTree() != null
				&& getSelectedExportTree().getSelectedObject() != null) {
			
			// Only an XmlExportXmlVorlage node yields a template; type and export nodes give null.
			if(getSelectedExportTree().getSelectedObject() instanceof XmlExporttyp) {
				return null;
			} else if(getSelectedExportTree().getSelectedObject() instanceof XmlExport) {
				return null;
			} else {
				return ((XmlExportXmlVorlage)getSelectedExportTree().getSelectedObject()).getXmlVorlage();
			}
			
		}

		return null;
	}

	/**
	 * Null when no export type is selected, because no tree is ever stored under a null key.
	 */
	public JEMPSTree getSelectedExportTree() {
		return this.jEmpsTreeMap.get(getSelectedExporttyp());
	}
}
