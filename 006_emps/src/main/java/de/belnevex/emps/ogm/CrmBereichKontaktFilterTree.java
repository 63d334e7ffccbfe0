/*
 * Shows CRM areas with their main and sub contact filters in a tree, and lets the user create and
 * delete those filters from a context menu. The menu is built for each clicked object: an area
 * offers a new main filter, a main filter offers a new sub filter plus deletion when it has no sub
 * filters, and a sub filter offers deletion. After a dialog returns a new object, a local tree
 * model is refreshed and the new object selected; otherwise the tree selects it directly. The
 * organisation element set through the setter both picks the tree model and is handed to the
 * main-filter dialog.
 */
package de.belnevex.emps.ogm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.ktm.model.CrmBereichKontaktFilterLokalTreeModel;
import de.belnevex.emps.ogm.dialog.NeuerCrmBereichMainKontaktFilterDialog;
import de.belnevex.emps.ogm.dialog.NeuerCrmBereichSubKontaktFilterDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.OrganisationsElementLokal;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CrmBereichMainTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Mit diesem Tree kann man in den CrmKontaktFiltern navigieren
 *
 * @see NeuerCrmBereichMainKontaktFilterDialog
 * @see NeuerCrmBereichSubKontaktFilterDialog
 *
 */
public class CrmBereichKontaktFilterTree extends JEMPSTree implements UIKonstanten
{
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private SimpleTreeModel crmBereichTreeModel;
	private final DataServer dataServer;
	/**
	 * Package-private and null until setOrganisationsElementEbenenTrennungAndTreeModel runs; the
	 * main-filter menu action reads it at click time, so it gets whatever value is current then.
	 */
	OrganisationsElement organisationsElementEbenenTrennung;

	public CrmBereichKontaktFilterTree(final ModuleInterface moduleInterface, final LauncherInterface launcher, SimpleTreeModel crmBereichTreeModel, boolean rootVisible)
	{
		super(crmBereichTreeModel, rootVisible);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Cached so that the setter and getRealObject can fetch models and objects without going
		// back to the launcher.
		dataServer = launcher.getDataserver();
		this.crmBereichTreeModel = crmBereichTreeModel;
		setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

		setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher)
		{
			private JMABMenuItem getCreateNeuerMainKontaktFilterDialogMenuItem(final ICrmBereich crmBereich)
			{
				JMABMenuItem jMIDialog = new JMABMenuItem(launcher, dict.translate("Main-Kontaktfilter erstellen"));
				jMIDialog.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						// A non-null filter afterwards is taken to mean the user actually created
						// one; a cancelled dialog leaves it null and nothing changes in the tree.
						NeuerCrmBereichMainKontaktFilterDialog neuerCrmBereichMainKontaktFilterDialog = new NeuerCrmBereichMainKontaktFilterDialog(moduleInterface, launcher, crmBereich,
								organisationsElementEbenenTrennung);

						if (neuerCrmBereichMainKontaktFilterDialog.getCrmbereichFilter() != null)
						{
							// A local model has to be told about the structure change first, so
							// that getTreePath can find the new node; any other model type falls
							// back to selectObject.
							if (getModel() instanceof CrmBereichKontaktFilterLokalTreeModel)
							{
								CrmBereichKontaktFilterLokalTreeModel crmBereichKontaktFilterLokalTreeModel = (CrmBereichKontaktFilterLokalTreeModel) getModel();
								crmBereichKontaktFilterLokalTreeModel.treeStructureChanged(neuerCrmBereichMainKontaktFilterDialog.getCrmbereichFilter());
								setSelectionPath(crmBereichKontaktFilterLokalTreeModel.getTreePath(neuerCrmBereichMainKontaktFilterDialog.getCrmbereichFilter()));
							}
							else
							{
								selectObject(neuerCrmBereichMainKontaktFilterDialog.getCrmbereichFilter());
							}
						}
					}
				});
				return jMIDialog;
			}

			private JMABMenuItem getCreateNeuerSubKontaktFilterDialogMenuItem(final ICrmbereichFilter crmbereichFilter)
			{
				JMABMenuItem jMIDialog = new JMABMenuItem(launcher, dict.translate("Sub-Kontaktfilter erstellen"));
				jMIDialog.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						// Unlike the main-filter dialog, this one receives no organisation
						// element, only the parent filter.
						NeuerCrmBereichSubKontaktFilterDialog neuerCrmBereichSubKontaktFilterDialog = new NeuerCrmBereichSubKontaktFilterDialog(moduleInterface, launcher, crmbereichFilter);

						// The created sub filter is read back from the dialog; a null result skips
						// the refresh and selection below.
						if (neuerCrmBereichSubKontaktFilterDialog.getXCrmbereichfilterZusatzfelder() != null)
						{
							if (getModel() instanceof CrmBereichKontaktFilterLokalTreeModel)
							{
								CrmBereichKontaktFilterLokalTreeModel crmBereichKontaktFilterLokalTreeModel = (CrmBereichKontaktFilterLokalTreeModel) getModel();
								crmBereichKontaktFilterLokalTreeModel.treeStructureChanged(neuerCrmBereichSubKontaktFilterDialog.getXCrmbereichfilterZusatzfelder());
								setSelectionPath(crmBereichKontaktFilterLokalTreeModel.getTreePath(neuerCrmBereichSubKontaktFilterDialog.getXCrmbereichfilterZusatzfelder()));
							}
							else
							{
								selectObject(neuerCrmBereichSubKontaktFilterDialog.getXCrmbereichfilterZusatzfelder());
							}
						}
					}
				});
				return jMIDialog;
			}

			private JMABMenuItem getDeleteMainKontaktFilterMenuItem(final ICrmbereichFilter crmbereichFilter)
			{
				JMABMenuItem jMIDeleteKontaktFilter = new JMABMenuItem(launcher, dict.translate("Main-Kontaktfilter löschen"));
				jMIDeleteKontaktFilter.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						// The translated text carries a %1$s placeholder that String.format fills
						// with the filter name.
						final String strText = dict.translate("Möchten sie den Main-Kontaktfilter %1$s wirklich löschen?");
						String messageText = String.format(strText, crmbereichFilter.getName());
						int userChoice = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
								messageText, dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);

						if (userChoice == JOptionPane.YES_OPTION)
						{
							// The filter is removed before the model refresh, so the refresh sees
							// the state after deletion; with a non-local model no refresh happens
							// here.
							crmbereichFilter.removeFromSystem();
							if (getModel() instanceof CrmBereichKontaktFilterLokalTreeModel)
							{
								((CrmBereichKontaktFilterLokalTreeModel) getModel()).treeStructureChanged((PersistentEMPSObject) crmbereichFilter);
							}
						}
					}
				});
				return jMIDeleteKontaktFilter;
			}

			private JMABMenuItem getDeleteSubKontaktFilterMenuItem(final IXCrmbereichfilterZusatzfelder xCrmbereichfilterZusatzfelder)
			{
				JMABMenuItem jMIDeleteKontaktFilter = new JMABMenuItem(launcher, dict.translate("Sub-Kontaktfilter löschen"));
				jMIDeleteKontaktFilter.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						final String strText = dict.translate("Möchten sie den Sub-Kontaktfilter %1$s wirklich löschen?");
						String messageText = String.format(strText, xCrmbereichfilterZusatzfelder.getName());
						int userChoice = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
								messageText, dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
						if (userChoice == JOptionPane.YES_OPTION)
						{
							// Same order as the main-filter delete: remove first, then refresh
							// only a local model.
							xCrmbereichfilterZusatzfelder.removeFromSystem();
							if (getModel() instanceof CrmBereichKontaktFilterLokalTreeModel)
							{
								((CrmBereichKontaktFilterLokalTreeModel) getModel()).treeStructureChanged((PersistentEMPSObject) xCrmbereichfilterZusatzfelder);
							}
						}
					}
				});
				return jMIDeleteKontaktFilter;
			}


			@Override
			protected void kontextMenue(final Object obj, final int x, final int y)
			{
				// obj is the resolved object, not the tree node; objects of any type other than
				// these three get no items from this method.
				if (obj instanceof ICrmBereich)
				{
					ICrmBereich crmBereich = (ICrmBereich) obj;
					add(getCreateNeuerMainKontaktFilterDialogMenuItem(crmBereich));
				}
				else if (obj instanceof ICrmbereichFilter)
				{
					ICrmbereichFilter crmbereichFilter = (ICrmbereichFilter) obj;
					// Deleting a main filter is offered only while it has no sub filters, so a
					// filter with children must first be emptied through its sub-filter entries.
					if (crmbereichFilter.getAllXCrmbereichfilterZusatzfelder().isEmpty())
					{
						add(getDeleteMainKontaktFilterMenuItem(crmbereichFilter));
					}

					// Creating a sub filter is offered for every main filter, whether or not it
					// already has sub filters.
					add(getCreateNeuerSubKontaktFilterDialogMenuItem(crmbereichFilter));
				}
				else if (obj instanceof IXCrmbereichfilterZusatzfelder)
				{
					IXCrmbereichfilterZusatzfelder xCrmbereichfilterZusatzfelder = (IXCrmbereichfilterZusatzfelder) obj;
					add(getDeleteSubKontaktFilterMenuItem(xCrmbereichfilterZusatzfelder));
				}
			}
		});
	}
	
	/**
	 * Replaces the whole tree model with one the data server builds for the given element, and
	 * stores the element for later main-filter dialogs; calling it again discards the previous
	 * model.
	 */
	public void setOrganisationsElementEbenenTrennungAndTreeModel(OrganisationsElement organisationsElementEbenenTrennung){
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
		this.crmBereichTreeModel = dataServer.getTreeModelCrmBereichKontaktFilter(organisationsElementEbenenTrennung);
		setModel(crmBereichTreeModel);
	}

	
	/**
	 * Maps a tree node to the domain object behind it; any source that is neither a SimpleTreeNode
	 * nor a CrmBereichMainTreeNode comes back unchanged.
	 */
	@Override
	protected Object getRealObject(Object source)
	{
		if (source instanceof SimpleTreeNode)
		{
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) source;
			Object linkedObject = null;
			// The linked id is looked up even when the node also holds a real object, so a data
			// server fetch can happen whose result is then discarded.
			Map<?, ?> userData = simpleTreeNode.getUserData();
			Long linkedObjectId = (Long) userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);

			if (linkedObjectId != null)
			{
				linkedObject = dataServer.getObject(linkedObjectId);
			}
			// The node's own real object wins; the object loaded through LINKED_OBJECT_ID is only
			// a fallback, and the result is null if both are missing.
			source = simpleTreeNode.getRealObject();

			if (source == null)
			{
				source = linkedObject;
			}
		}
		else if (source instanceof CrmBereichMainTreeNode)
		{
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) source;

			// A main node without an area stands for the organisation element itself, so that
			// element is returned in place of an area.
			if(crmBereichMainTreeNode.getCrmBereich() == null){
				// A local wrapper is unwrapped to the organisation element it holds, so callers
				// receive that element and not the wrapper.
				if(crmBereichMainTreeNode.getOrganisationsElementEbenenTrennung() instanceof OrganisationsElementLokal){
					source = ((OrganisationsElementLokal) crmBereichMainTreeNode.getOrganisationsElementEbenenTrennung()).getOrganisationsElementEbenenTrennung();
				}else{
					source = crmBereichMainTreeNode.getOrganisationsElementEbenenTrennung();
				}
			}else{
				source = crmBereichMainTreeNode.getCrmBereich();
			}
		}
		return source;
	}
}
