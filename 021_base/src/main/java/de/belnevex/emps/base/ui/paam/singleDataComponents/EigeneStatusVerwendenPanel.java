/*
 * Shows one checkbox that mirrors and edits the own-status flag of a PaamGruppenknoten. setObject
 * binds the node, registers this panel as its listener and copies the flag into the checkbox. User
 * clicks write the flag back through the item listener, and attributeChanged pushes later model
 * changes into the checkbox. removeAllEMPSObjectListener detaches the panel from the bound node
 * again.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class EigeneStatusVerwendenPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private PaamGruppenknoten paamGruppenknoten;

	private JMABCheckBox eigeneStatusCheckbox;

	/**
	 * The checkbox is created here with its item listener already attached, so the listener exists
	 * before any object is bound.
	 */
	public EigeneStatusVerwendenPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STATUS_DES_GRUPPENKNOTEN(true)));

		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ 23 } }));

		add(getEigeneStatusCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		// Forwards the id to the checkbox so it carries the same id as the panel.
		getEigeneStatusCheckbox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	private JMABCheckBox getEigeneStatusCheckbox() {
		if(eigeneStatusCheckbox == null) {
			eigeneStatusCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.EIGENE_STATUS(true));
			eigeneStatusCheckbox.setPreferredSize(new Dimension(100,23));
			eigeneStatusCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Writes only when model and checkbox differ; setSelected from setObject or
					// attributeChanged also fires this listener, and without the check each model
					// update would be written back to the node.
					if(paamGruppenknoten.getIsEigenePaamStatus() != eigeneStatusCheckbox.isSelected()) {
						paamGruppenknoten.setIsEigenePaamStatus(eigeneStatusCheckbox.isSelected());
					}
				}
			});
		}

		return eigeneStatusCheckbox;
	}

	private void setIsEigenePaamStatus(boolean isEigenePaamStatus) {
		getEigeneStatusCheckbox().setSelected(isEigenePaamStatus);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Objects of any other type are ignored, leaving the earlier binding and the checkbox
		// state unchanged.
		if(!(object instanceof PaamGruppenknoten)) {
			return;
		}

		this.paamGruppenknoten = (PaamGruppenknoten) object;

		this.paamGruppenknoten.addEMPSObjectListener(this);
		setIsEigenePaamStatus(paamGruppenknoten.getIsEigenePaamStatus());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(this.paamGruppenknoten != null) {
			this.paamGruppenknoten.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object informant) {
		// Reacts only to the bound node and only to the is_eigene_paam_status attribute; other
		// attributes or objects leave the checkbox as it is.
		if(paamGruppenknoten.equals(theObject) && "is_eigene_paam_status".equals(attributeName)) {
			setIsEigenePaamStatus(this.paamGruppenknoten.getIsEigenePaamStatus());
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The checkbox is enabled or disabled together with the panel.
		getEigeneStatusCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
