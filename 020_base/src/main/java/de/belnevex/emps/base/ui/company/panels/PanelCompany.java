/*
 * Edits a company's name and validity flag. Committing the name field or toggling the checkbox
 * writes directly to the company given to setCompany. The panel listens to that company, so
 * outside changes to its name or validity refill both fields. Setting the company invalid is
 * refused while any of its teams still has roles.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Dimension;
import java.util.Collection;

/**
 * Ein Panel, das die bearbeitbaren Attribute der Company zeigt.
 *
 */
public class PanelCompany extends JMABPanel implements CompanyPanel, EMPSObjectListener {

	private static final long serialVersionUID = -3651603175330346429L;

	private Company company;

	private final LauncherInterface launcher;
	private final Translator translator;

	//Panel
	private AscTextField<String> textfieldName;
	private JxCheckBoxPanel checkboxGueltig;
	private final ModuleInterface moduleInterface;

	public PanelCompany(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.translator = launcher.getTranslator();

		company = null;

		initLayout();
	}

	private void initLayout() {
		// The name field stretches, the checkbox keeps its own width.
		double fill = JxTableLayout.FILL;
		double preferred = JxTableLayout.PREFERRED;
		double spalte1[] = { fill, preferred };
		double[] reihe1 = { preferred };
		double[][] size = { spalte1, reihe1 };

		this.setLayout(new JxTableLayout(size));

		setMinimumSize(new Dimension(300, 10));

		// Constraints are given as column,row of the two-column, one-row grid.
		add(getTextfieldName(), "0,0");
		add(getCheckboxGueltig(), "1,0");
	}

	private AscTextField<String> getTextfieldName() {
		if (textfieldName == null) {
			textfieldName = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("Name"))
					.nullAllowed(false)
					.get();

			textfieldName.setToolTipText(
					translator.translate("Name"),
					translator.translate("Der vollständige Name der Firma inklusive Zusatz."));
			// A committed value is written only when a company is set; commits made before
			// setCompany are dropped.
			textfieldName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (company != null)
						company.setName(textField.getValue());
				}
			});

		}
		return textfieldName;
	}

	private JxCheckBoxPanel getCheckboxGueltig() {
		if (checkboxGueltig == null) {
			checkboxGueltig = new JxCheckBoxPanel(launcher,
					translator.translate("Gültig"), translator,
					false, false);

			checkboxGueltig.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					setGueltig(value);
				}
			});

			checkboxGueltig.setToolTipText(UiUtils.getToolTipText(
					translator.translate("Gültig"),
					translator.translate("Zeigt an, ob die Firma noch gültig ist. Die Firma kann z. B. durch Auflösung, Umwandlung oder Beendigung der Geschäftsbeziehung ungültig werden.")));
		}
		return checkboxGueltig;
	}

	/**
	 * With a company set, setting it valid is applied directly. Setting it invalid first collects,
	 * as HTML list items, the names of all teams whose role list is not empty. With team X without
	 * roles and team Y with roles, the dialog lists only Y, the company stays valid and the box is
	 * set back to checked. The company is set invalid only when no team has roles.
	 */
	private void setGueltig(boolean gueltig) {
		if (company == null) {
			return;
		}

		if (gueltig) {
			company.setGueltig(true);
		}
		else {
			StringBuffer stringTeams = new StringBuffer();

			Collection<Team> allTeams = company.getAllTeams();
			for (Team team : allTeams) {
				if (!team.getRollen().isEmpty()) {
					stringTeams.append("<li>" + team.getName() + "</li>");
				}
			}

			if (stringTeams.length() == 0) {
				company.setGueltig(gueltig);
			}
			else {
				String message = String.format(
						translator.translate("<html>Die Firma darf nicht ungültig gesetzt werden, da auf folgenden Teams noch Rollen existieren %s</html>"), "<ul>" + stringTeams.toString() + "</ul>");
				UiUtils.showMessageDialog(moduleInterface.getFrame(), message, 0, translator);
				// Resets the box so it matches the company, which was left valid.
				getCheckboxGueltig().setValue(true);
			}
		}
	}

	@Override
	public void setCompany(Company company) {

		// The new company must not be null: a listener is added to it and update reads its fields.
		// The old company's listener is removed first.
		if (this.company != null) {
			this.company.removeEMPSObjectListener(this);
		}
		this.company = company;
		this.company.addEMPSObjectListener(this);
		update();
	}

	private void update() {
		// Reads the company without a null check, so update may only run after a company is set.
		getTextfieldName().setValue(company.getName());
		getCheckboxGueltig().setValue(company.isGueltig());
	}

	@Override
	public Company getCompany() {
		return company;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Refreshes both fields only for the two attribute names checked here on the shown
		// company; other attributes and other objects are ignored.
		if (theObject.equals(company)) {
			if (attribute.equals("name") || attribute.equals("gueltig_bis")) {
				update();
			}
		}
	}

	/**
	 * Passes the same id and arguments on to both fields, so they share this panel's id.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		getTextfieldName().setEMPSModulAbbildId(id, args);
		getCheckboxGueltig().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Editable affects only the two fields, while setEnabled below also applies to the panel
	 * itself.
	 */
	public void setEditable(boolean editable) {
		getTextfieldName().setEditable(editable);
		getCheckboxGueltig().setEditable(editable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		getTextfieldName().setEnabled(enabled);
		getCheckboxGueltig().setEnabled(enabled);
	}

}
