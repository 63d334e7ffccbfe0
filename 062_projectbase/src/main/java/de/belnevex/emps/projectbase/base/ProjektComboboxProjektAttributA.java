/*
 * Combo box for picking the BuCode of one project element, kept in step with that element through
 * its listener. When the element changes, setProjektElement moves the listener to the new one. On
 * every call it rebuilds the list: valid codes, an optional empty entry, and the element's own
 * code if it is missing, sorted by name with the empty entry first. A change of the element's
 * bu_code_id attribute runs this rebuild again for the same element.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ProjektComboboxProjektAttributA extends AscComboBox implements EMPSObjectListener {
	private final LauncherInterface launcher;
	private ListComboBoxModel<BuCode> comboBoxModel;
	private ProjektElement projektElement;


	public ProjektComboboxProjektAttributA(LauncherInterface launcher) {
		super(launcher);

		this.launcher = launcher;

		setCaption(launcher.getSpeziellesWort("pm_projektattribut_a"));
		setModel(getComboBoxModel());
		setPreferredSize(new Dimension(10, 10));

		boolean mandatory = launcher.getDataserver().getKonfig("apm.bucode.mandatory",
				Konfiguration.APM_PROJEKT_ATTRIBUT_A_MANDATORY_DEFAULT).getBool();
		// The mandatory flag decides below whether an empty entry is offered.
		setIsPflichtFeld(mandatory);

		setProjektElement(null);
	}



	public ProjektElement getProjektElement() {
		return projektElement;
	}


	public void setProjektElement(ProjektElement projektElement) {
		if (!Objects.equals(getProjektElement(), projektElement)) {
			if (getProjektElement() != null) {
				getProjektElement().removeEMPSObjectListener(this);
			}


			this.projektElement = projektElement;


			if (getProjektElement() != null) {
				getProjektElement().addEMPSObjectListener(this);
			}
		}

		getComboBoxModel().clear();
		List<BuCode> allBuCodes = getLauncher().getDataserver().getAllEMPSObjects(BuCode.class, null);
		getComboBoxModel().addAll(allBuCodes.stream().filter(buCode -> buCode.getIsGueltig()).collect(Collectors.toList()));

		// The empty entry is offered unless an element with a code is shown on a mandatory field;
		// for example, a mandatory field whose element has a code gives no way to clear it.
		if (projektElement == null || projektElement.getBuCode() == null || !getIsPflichtFeld()) {
			getComboBoxModel().add(null);
		}
		if (projektElement == null) {
			setSelectedItem(null);
		} else {
			// An element whose code is no longer valid still shows it, because the code is added
			// back to the filtered list.
			if (!getComboBoxModel().contains(projektElement.getBuCode())) {
				getComboBoxModel().add(projektElement.getBuCode());
			}
			setSelectedItem(projektElement.getBuCode());
		}

		// Nulls sort first, then codes by name; the selection made above is set before this sort.
		getComboBoxModel().sort((a, b) -> {
			if (a == null && b == null) {
				return 0;
			} else {
				if (a == null) {
					return -1;
				} else {
					if (b == null) {
						return 1;
					} else {
						return a.getName().compareTo(b.getName());
					}
				}
			}
		});
	}


	private LauncherInterface getLauncher() {
		return launcher;
	}


	private ListComboBoxModel<BuCode> getComboBoxModel() {
		if (comboBoxModel == null) {
			comboBoxModel = new ListComboBoxModel<BuCode>();
		}
		return comboBoxModel;
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if ("bu_code_id".equals(attribute)) {
			// Passing the same element skips the listener swap and only rebuilds the list.
			setProjektElement(getProjektElement());
		}
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
