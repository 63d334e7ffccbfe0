/*
 * Lets the user pick a person and a company role (Firmenrolle) for the MAROLLE criterion, and
 * writes each pick directly into the object returned by getDummyWb. The person search sits on the
 * left and the role combo box fills the rest. Each widget is built once by its lazy getter, and
 * both getters read launcher and module, so those fields must be set before initLayout runs.
 * updateWerte copies the stored values back into the widgets. isEingabeOk and getErrorStrings
 * apply the same two checks: both fields need a value.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

public class KritMitarbeiterFirmenrollePanel extends AbstractPortfolioWertebereichPanel {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscComboBox comboBoxFirmenrollen;
	private SearchPersonPanel panelSearchPerson;

	public KritMitarbeiterFirmenrollePanel(LauncherInterface launcher, ModuleInterface module) {
		super(module.getFrame(), launcher, OrdnungsknotenKriterium.MAROLLE);
		this.launcher = launcher;
		this.module = module;

		// Runs after the fields are assigned because both lazy getters read launcher and module.
		this.initLayout();
	}

	private void initLayout() {
		this.setLayout(new BorderLayout());
		this.add(getSuchePersonPanel(), BorderLayout.WEST);
		this.add(getComboBoxFirmenrollen(), BorderLayout.CENTER);
	}

	private AscComboBox getComboBoxFirmenrollen() {
		if (comboBoxFirmenrollen == null) {
			this.comboBoxFirmenrollen = new AscComboBox(launcher);
			this.comboBoxFirmenrollen.setCaption(tr("Firmenrolle"));
			this.comboBoxFirmenrollen.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			this.comboBoxFirmenrollen.setIsPflichtFeld(true);

			comboBoxFirmenrollen.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events count, so switching from one role to another writes the
					// new id once instead of also reacting to the old role's deselection. A null
					// selection clears the id, and an item of any other type leaves the stored id
					// as it was.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (comboBoxFirmenrollen.getSelectedItem() == null) {
							getDummyWb().setRolleId(null);
						} else if (comboBoxFirmenrollen.getSelectedItem() instanceof Firmenrolle) {
							getDummyWb().setRolleId(((Firmenrolle) comboBoxFirmenrollen.getSelectedItem()).getId());
						}
					}
				}
			});

			// Candidate roles are those of the two structure-element system role types. The list
			// is sorted in place with ComparatorPersistentEMPSObject before it becomes the combo
			// box model, so the box shows the roles in that order.
			final List<Firmenrolle> rollen = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
					new SystemrollenTyp[] {	SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE });
			rollen.sort(new ComparatorPersistentEMPSObject(false));

			ListComboBoxModel<Firmenrolle> aModel = new ListComboBoxModel<Firmenrolle>(rollen);
			this.comboBoxFirmenrollen.setModel(aModel);
		}
		return comboBoxFirmenrollen;
	}

	private SearchPersonPanel getSuchePersonPanel() {
		if (panelSearchPerson == null) {
			this.panelSearchPerson = new SearchPersonPanel(this.module.getFrame(), this.module, this.launcher);
			this.panelSearchPerson.setIsPflichtFeld(true);
			this.panelSearchPerson.setCaption(tr("Person"));

			panelSearchPerson.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person object) {
					// Whatever person the search reports is stored as is.
					getDummyWb().setMitarbeiterForRolle(object);
				}
			});
		}
		return this.panelSearchPerson;
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	@Override
	protected void updateWerte() {
		// Without a role id the method returns before touching either widget, so a stored person
		// is not shown either.
		if (getDummyWb().getRolleId() == null) {
			// nicht ändern
			return;
		}
		// The id is resolved through the data server, and the combo box is set only when the id
		// resolves to a Firmenrolle.
		final PersistentEMPSObject rolle = launcher.getDataserver()
				.getObject(getDummyWb().getRolleId());
		if (rolle != null && rolle instanceof Firmenrolle) {
			getComboBoxFirmenrollen().setSelectedItem(rolle);
		}

		final Person person = getDummyWb().getMitarbeiterForRolle();
		// A null person leaves whatever the search panel already shows.
		if (person != null) {
			getSuchePersonPanel().setObject(person);
		}
	}

	@Override
	public boolean isEingabeOk() {
		return this.getSuchePersonPanel().hasValue() && this.getComboBoxFirmenrollen().hasValue();
	}

	@Override
	public List<String> getErrorStrings() {
		// Yields zero, one or two messages, one per empty field, following the same checks as
		// isEingabeOk; an empty list means both fields are filled.
		final List<String> result = new ArrayList<>();
		if (!this.getSuchePersonPanel().hasValue())
		{
			result.add(tr("Es wurde noch keine Person ausgewählt."));
		}
		if (!this.getComboBoxFirmenrollen().hasValue())
		{
			result.add(tr("Es wurde noch keine Firmenrolle ausgewählt."));
		}
		return result;
	}
}
