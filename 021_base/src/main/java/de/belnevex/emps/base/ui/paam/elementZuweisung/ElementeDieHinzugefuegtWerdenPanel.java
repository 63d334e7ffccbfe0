/*
 * Shows one given tree element's getFirstNichtUnterelementParentList as a single-chain tree on the
 * left, with an information text on the right. setObject stores the element, builds a MyTreeModel
 * over that list and collapses the path to the element. The list is fetched once and then cached,
 * so it always belongs to the first element for which it was requested. Its first entry is the
 * tree's root, and the wizard reads that entry through getRootPaamBaumelement.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

import javax.swing.BorderFactory;

public class ElementeDieHinzugefuegtWerdenPanel extends AbstractForm {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private PaamBaumelement paamBaumelement;

	private JEMPSTree jempsTree;
	private List<PaamBaumelement> firstNichtUnterelementParentList;
	private InformationComponentTree informationComponentTree;

	public ElementeDieHinzugefuegtWerdenPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ELEMENTE_DIE_HINZUGEFUEGT_WERDEN(true)));
		// Two columns take 65% and 35% of the width, and one row fills the height: the tree goes
		// in column 0 and the information text in column 1.
		TableLayout tableLayout = new TableLayout(new double[][] { { 0.65, 0.35 }, { TableLayout.FILL } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		add(new JMABScrollPane(getLauncherInterface(), getJEMPSTree()), "0,0");
		add(getInformationComponentTree(), "1,0");
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private DefaultPaamBaumelementInfoInterface getdefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Created on first use, so the renderer is set only once, however many times the tree is
	 * requested.
	 */
	private JEMPSTree getJEMPSTree() {
		if (jempsTree == null) {
			jempsTree = new JEMPSTree(true);
			jempsTree.setCellRenderer(new MyTreeCellRenderer(getLauncherInterface(), getdefaultPaamBaumelementInfoInterface()));
		}
		return jempsTree;
	}

	private InformationComponentTree getInformationComponentTree() {
		if (informationComponentTree == null) {
			// The label text includes the translated abbreviation of this module's name.
			informationComponentTree = new InformationComponentTree(getLauncherInterface(), getLauncherInterface().getTranslator(),
					TranslatorTextePaam.ELEMENTE_DIE_HINZUGEFUEGT_WERDEN_INFO_LABEL(true, getLauncherInterface().translateModulKuerzel(getModuleInterface().getModuleName())), true);
		}
		return informationComponentTree;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A value that is not a PaamBaumelement throws ClassCastException here; null passes the
		// cast.
		paamBaumelement = (PaamBaumelement) object;
		// Each call builds a new model, but the list comes from the cache, so a later call with a
		// different element still shows the first element's list.
		getJEMPSTree().setModel(new MyTreeModel(getFirstNichtUnterelementParentList()));
		getJEMPSTree().collapsePath(((AdmileoTreeModel) getJEMPSTree().getModel()).generateTreePath(paamBaumelement));
	}

	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		// The list is cached only once it is non-null; while no element is set this returns null
		// and tries again on the next call.
		if (firstNichtUnterelementParentList == null && paamBaumelement != null) {
			firstNichtUnterelementParentList = paamBaumelement.getFirstNichtUnterelementParentList();
		}
		return firstNichtUnterelementParentList;
	}

	/**
	 * This form registers no listeners, so there is nothing to remove.
	 */
	@Override
	public void removeAllEMPSObjectListener() {

	}

	/**
	 * Returns the list's first entry, which is also MyTreeModel's root, or null when the list is
	 * null or empty.
	 */
	public PaamBaumelement getRootPaamBaumelement() {
		if (getFirstNichtUnterelementParentList() != null && getFirstNichtUnterelementParentList().size() > 0) {
			return getFirstNichtUnterelementParentList().get(0);
		} else {
			return null;
		}
	}
}
