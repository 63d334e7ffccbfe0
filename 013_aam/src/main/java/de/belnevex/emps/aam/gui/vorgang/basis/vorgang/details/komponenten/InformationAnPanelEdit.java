/*
 * Shows the persons to be informed for an existing Vorgang and applies each edit directly to the
 * controller's current query instead of collecting it in the panel. The list is read from the
 * controller's basis data on every call, so it reflects what that data holds. The buttons carry
 * EMPS ModulAbbild ids and ignore clicks while there is no current query. The field always reports
 * itself complete.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.aam.gui.common.SelectProjektPersonDialog;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

public class InformationAnPanelEdit extends InformationAnPanel {

	public InformationAnPanelEdit(DetailPanel panel) {
		super(panel);
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter.D_Information");

		getButtonAdd().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter.D_Information.A_AddPerson", new ModulabbildArgs[0]);
		getButtonAdd().addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Without a current query there is no project element to scope the person dialog
				// and nothing to add the person to, so the click does nothing.
				if (controller.getCurrentQuery() != null) {
					SelectProjektPersonDialog selectProjektPersonDialog = new SelectProjektPersonDialog(
                            controller.getGui(),
                            controller.getAam(),
                            controller.getLauncher(),
					        controller.getCurrentQuery().getProjektElement());
					selectProjektPersonDialog.setVisible(true);

					final Person person = selectProjektPersonDialog.getPerson();

					if (null != person) {
						// Written straight to the query; unlike the New and Change panels, this
						// handler does not call fill() afterwards.
						controller.getCurrentQuery().addPersonInformationAn(person);
					}
				}
			}
		});

		getButtonDelete().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter.D_Information.A_DelPerson", new ModulabbildArgs[0]);
		getButtonDelete().addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				final Object selectedValue = getList().getSelectedValue();
				// Both a current query and a selection are required; getSelectedValue() returns
				// null when nothing in the list is selected.
				if (controller.getCurrentQuery() != null && null != selectedValue) {
					if (selectedValue instanceof Person) {
						Person person = (Person) selectedValue;
						int answer = showConfirmationMessage(person);
						if (answer == JOptionPane.YES_OPTION) {
							controller.getCurrentQuery().removePersonInformationAn(person);
						}
					}
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
    protected List<Person> getCurrentPersonenInformationAn() {
		List<Person> currentPersonen = (List<Person>) controller.getBasisData().getObject(42);
		// Falls back to an immutable empty list when the basis data has none, so callers can
		// iterate without a null check.
		return currentPersonen != null ? currentPersonen : Collections.<Person> emptyList();
	}

	@Override
    protected boolean getIsEnabled() {
		// Read fresh on each call from basis-data flag 34, the same flag KundePanelEdit checks
		// before enabling its search button.
		return controller.getBasisData().getBool(34);
	}

	@Override
    protected boolean getIsPflichtfeld() {
		// Needs a current query; the mandatory flag comes from the query's type, not from the
		// DetailPanel's Vorgangstyp used by the New and Change panels.
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.INFORMATION_AN);
	}

	@Override
	public boolean isComplete() {
		// Always true, so this panel never blocks the DetailPanel, even when the field is
		// mandatory and empty.
		return true;
	}
}
