/*
 * Supplies a three-level tree for the base AdmileoTreeModel. One XmlExporttyp is the root, that
 * type's XmlExport objects are its children, and each export's XmlExportXmlVorlage links are the
 * leaves. getChildren and getParent must describe the same shape so the tree can be walked
 * downward and upward. The constructor registers a listener with the data server, and the creation
 * of any XmlExport then rebuilds the whole structure.
 */
package de.belnevex.emps.epe.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.util.List;

import javax.swing.SwingUtilities;

public class TreeModelEpe extends AdmileoTreeModel {
	
	private final XmlExporttyp root;
	/**
	 * Only reacts to newly created XmlExport objects. The rebuild is posted with invokeLater, so
	 * the tree structure changes on the Swing event thread whichever thread delivers the callback.
	 */
	EMPSObjectAdapter objectAdapter = new EMPSObjectAdapter() {
			
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XmlExport) {
				SwingUtilities.invokeLater(new Runnable() {
				
					public void run() {
						fireCompleteStructureChange();
					}
				});
			}
		};
	};
	private final LauncherInterface launcherInterface;

	public TreeModelEpe(LauncherInterface launcherInterface, XmlExporttyp rootExporttyp) {
		super();
		this.launcherInterface = launcherInterface;
		this.root = rootExporttyp;
		
		// The listener is registered in the constructor, so updates are active as soon as the
		// model exists.
		this.launcherInterface.getDataserver().addEMPSObjectListener(objectAdapter);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof XmlExporttyp) {
			// The parent object itself is not used here: any XmlExporttyp parent yields the
			// exports of the stored root. Other parent types, including the XmlExportXmlVorlage
			// leaves, add no children.
			children.addAll(getRootObject().getAllXmlExport());
		} else if (parent instanceof XmlExport) {
			children.addAll(((XmlExport) parent).getAllXmlExportXmlVorlage());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof XmlExport) {
			return getRootObject();
		} else if (child instanceof XmlExportXmlVorlage) {
			return ((XmlExportXmlVorlage) child).getXmlExport();
		} 
		// The root and any other object types have no parent in this tree.
		return null;
	}

	@Override
	protected XmlExporttyp getRootObject() {
		return root;
	}

}
