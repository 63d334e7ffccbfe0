/*
 * Shows a titled panel with one combo box for choosing the usage pattern (PaamNutzungsmuster) of a
 * PaamGruppenknoten. setObject stores the node, registers as its listener and refills the combo
 * through ComboboxActionListenerCreator with every pattern from the data server. The action
 * listener it passes in is built for the node current at that moment. A non-node input empties the
 * combo instead. attributeChanged copies a changed paam_nutzungsmuster_id back into the combo, and
 * setEMPSModulAbbildId is mirrored to the combo.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.form;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.BorderFactory;

public class NutzungsmusterComboboxPanel extends AbstractForm implements EMPSObjectListener{
	private static final long serialVersionUID = 1L;
	
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	
	private PaamGruppenknoten paamGruppenknoten;
	
	private JMABComboBox nutzungsmusterCombobox;
	
	/**
	 * Cached listener tied to the node that was current when it was created; setObject clears it
	 * so the next getter call binds it to the new node.
	 */
	private ActionListener nutzungsmusterComboboxActionListener;

	public NutzungsmusterComboboxPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow =  parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		// Called with the launcher's translator before the title and caption texts below are
		// looked up; its return value is unused.
		TranslatorTextePaam.getInstance(getLauncherInterface().getTranslator());
		
		// One row and one column, both filling, so the combo placed at "0,0" takes the whole
		// panel.
		TableLayout layout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL}});
		layout.setHGap(3);
		layout.setVGap(3);
		setLayout(layout);
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.NUTZUNGSMUSTER(true)));
		add(getNutzungsmusterCombobox(), "0,0");
		
	}
	
	public Window getParentWindow() {return parentWindow;}
	public ModuleInterface getModuleInterface() {return moduleInterface;};
	public LauncherInterface getLauncherInterface() {return launcherInterface;};
	
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);
		getNutzungsmusterCombobox().setEMPSModulAbbildId(key, args);
	}
	
	
	/*
	 * Grafisches
	 */
	private JMABComboBox getNutzungsmusterCombobox() {
		if(nutzungsmusterCombobox == null){
			nutzungsmusterCombobox = new JMABComboBox(getLauncherInterface());
			// The caption border is wrapped around the combo's existing border rather than
			// replacing it.
			nutzungsmusterCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(
							TranslatorTextePaam.XXX_AUSWAEHLEN(true,
									TranslatorTextePaam.NUTZUNGSMUSTER(
											true))),
					nutzungsmusterCombobox.getBorder()));
		}
		return nutzungsmusterCombobox;
	}
	
	/** Listener  */
	private ActionListener getNutzungsmusterComboboxActionListener() {
		// Binds to whatever paamGruppenknoten holds at creation time, which may be null if no node
		// has been set yet.
		if(nutzungsmusterComboboxActionListener == null) {
			nutzungsmusterComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamGruppenknoten,
					PaamNutzungsmuster.class);
		}
		return nutzungsmusterComboboxActionListener;
	}
	
	

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamGruppenknoten != null) {
			paamGruppenknoten.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamGruppenknoten)) {
			// The stored node is kept, so the rebuilt listener refers to the previous node (or
			// null), while the combo is refilled with an empty list.
			nutzungsmusterComboboxActionListener = null;
			
			ComboboxActionListenerCreator.getInstance().refillCombobox(
					paamGruppenknoten, PaamNutzungsmuster.class,
					Collections.<PaamNutzungsmuster> emptyList(),
					getNutzungsmusterCombobox(),
					getNutzungsmusterComboboxActionListener(), true, true);
			return;
		}
		
		this.paamGruppenknoten = (PaamGruppenknoten) object;
		this.paamGruppenknoten.addEMPSObjectListener(this);
		
		// Dropping the cached listener makes the getter below create one for the node just stored.
		nutzungsmusterComboboxActionListener = null;
		
		ComboboxActionListenerCreator
				.getInstance()
				.refillCombobox(
						paamGruppenknoten,
						PaamNutzungsmuster.class,
						getLauncherInterface().getDataserver().getPaamManagement().getAllPaamNutzungsmuster(),
						getNutzungsmusterCombobox(),
						getNutzungsmusterComboboxActionListener(), true, true);
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only changes to the stored node's usage pattern are handled; other objects and
		// attributes are ignored.
		if(theObject.equals(paamGruppenknoten) && "paam_nutzungsmuster_id".equals(attribute)) {
			// Writes only when combo and node differ, for example after the pattern was changed
			// elsewhere, so a choice just made in the combo is not set again.
			if(!ObjectUtils.equals(getNutzungsmusterCombobox().getSelectedItem(), paamGruppenknoten.getPaamNutzungsmuster())) {
				getNutzungsmusterCombobox().setSelectedItem(paamGruppenknoten.getPaamNutzungsmuster());
			}
		}
	}
	

	/* Unmbenutze */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}

	

}
