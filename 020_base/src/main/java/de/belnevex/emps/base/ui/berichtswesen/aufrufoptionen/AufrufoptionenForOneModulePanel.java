/*
 * Shows a tabbed pane of AufrufoptionenForAufrufobjektPanel instances for a module node. There is
 * either one tab per child node or a single tab for one chosen child. The pane is built lazily by
 * getTabbedPane, and each panel created for it is recorded in a list. setObject and
 * removeAllEMPSObjectListener forward to every panel in that list, so the list must always match
 * the tabs currently shown.
 */
package de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class AufrufoptionenForOneModulePanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;
	private final DatenknotenInterface datenknotenInterface;
	/**
	 * When null, one tab is built for every child; when set, only this node gets a tab.
	 */
	private DatenknotenInterface theOnlyDatenknotenInterfaceChild;
	private JxTabbedPane tabbedPane;
	private final List<AufrufoptionenForAufrufobjektPanel> aufrufoptionenForAufrufobjektPanelList = new ArrayList<>();

	public AufrufoptionenForOneModulePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DatenknotenInterface datenknotenInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.datenknotenInterface = datenknotenInterface;

		setLayout(new BorderLayout());
		// The constructor builds the pane before any single child is chosen, so the first pane
		// always holds one tab per child.
		add(getTabbedPane());
	}

	public DatenknotenInterface getDatenknotenInterface() {
		return datenknotenInterface;
	}

	public DatenknotenInterface getTheOnlyDatenknotenInterfaceChild() {
		return theOnlyDatenknotenInterfaceChild;
	}

	public void setTheOnlyDatenknotenInterfaceChild(DatenknotenInterface datenknotenInterface) {
		this.theOnlyDatenknotenInterfaceChild = datenknotenInterface;

		// The panel list is cleared before rebuilding, so panels from the discarded pane no longer
		// receive setObject or listener removal. Nulling the field makes getTabbedPane create a
		// fresh pane with the new choice.
		getAufrufoptionenForAufrufobjektPanelList().clear();
		remove(getTabbedPane());
		tabbedPane = null;
		add(getTabbedPane());
	}

	protected JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());

			int index = 0;
			if (getTheOnlyDatenknotenInterfaceChild() == null) {
				for (DatenknotenInterface datencontainerInterface : getDatenknotenInterface().getChildren()) {
					// Only BerichtAufrufObjekt nodes supply an icon; other nodes get a tab without
					// one.
					ImageIcon icon = null;
					if (datencontainerInterface instanceof BerichtAufrufObjekt) {
						icon = ((BerichtAufrufObjekt)datencontainerInterface).getImageIcon(super.getGraphic());
					}
					// The translated node name serves as both tab title and tooltip, and the
					// running index appends tabs in child order.
					tabbedPane.insertTab(TranslatorTexteBwe.translate(datencontainerInterface.getName(), true),
							icon,
							createAufrufoptionenForOneModule(datencontainerInterface),
							TranslatorTexteBwe.translate(datencontainerInterface.getName(), true),
							index++);
				}
			} else {
				ImageIcon icon = null;
				if (getTheOnlyDatenknotenInterfaceChild() instanceof BerichtAufrufObjekt) {
					icon = ((BerichtAufrufObjekt)getTheOnlyDatenknotenInterfaceChild()).getImageIcon(super.getGraphic());
				}
				tabbedPane.insertTab(TranslatorTexteBwe.translate(getTheOnlyDatenknotenInterfaceChild().getName(), true),
						icon,
						createAufrufoptionenForOneModule(getTheOnlyDatenknotenInterfaceChild()),
						TranslatorTexteBwe.translate(getTheOnlyDatenknotenInterfaceChild().getName(), true),
						index++);
			}
		}

		return tabbedPane;
	}

	private List<AufrufoptionenForAufrufobjektPanel> getAufrufoptionenForAufrufobjektPanelList() {
		return aufrufoptionenForAufrufobjektPanelList;
	}

	/**
	 * The node passed to the constructor must be a BerichtAufrufModul, otherwise the cast below
	 * throws a ClassCastException.
	 */
	private AufrufoptionenForAufrufobjektPanel createAufrufoptionenForOneModule(DatenknotenInterface datenknotenInterface) {
		AufrufoptionenForAufrufobjektPanel aufrufoptionenForOneModule = new AufrufoptionenForAufrufobjektPanel(super.getParentWindow(),
				super.getModuleInterface(),
				super.getLauncherInterface(),
				(BerichtAufrufModul)this.datenknotenInterface,
				datenknotenInterface);

		// Recording the panel here is what lets setObject and removeAllEMPSObjectListener reach
		// each tab.
		getAufrufoptionenForAufrufobjektPanelList().add(aufrufoptionenForOneModule);

		return aufrufoptionenForOneModule;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		for (AufrufoptionenForAufrufobjektPanel aufrufoptionenForOneModule : getAufrufoptionenForAufrufobjektPanelList()) {
			aufrufoptionenForOneModule.setObject(object);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		for (AufrufoptionenForAufrufobjektPanel aufrufoptionenForOneModule : getAufrufoptionenForAufrufobjektPanelList()) {
			aufrufoptionenForOneModule.removeAllEMPSObjectListener();
		}
	}
}
