/*
 * Collects the name and the short code (Kurzzeichen) for a new team as one wizard page with two
 * required text fields stacked vertically. When a value is committed, each field asks Team for an
 * existing team with the same value under the parent holder and shows a warning that says whether
 * that team is active or hidden. The warning does not clear or reject the value, so the wizard can
 * still read it. The enclosing wizard reads the entered values through the two getters, and the
 * Next button state comes from getNextButtonEnabled.
 */
package de.belnevex.emps.orga.dialog.WizardNeuesTeam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;

import info.clearthought.layout.TableLayout;

import javax.swing.JOptionPane;

public class WizardPanelTeamdatenNeuesTeam extends AscWizardPanel {

	/**
	 * Holder under which new names and short codes are checked for duplicates; only teams on this
	 * level are compared.
	 */
	private final ITeamHolder parent;
	private AscTextField<String> textKurzzeichen = null;
	private AscTextField<String> textName = null;
	private final Translator dict;

	public WizardPanelTeamdatenNeuesTeam(ModuleInterface moduleInterface, LauncherInterface launcher, ITeamHolder pParent) {
		super(launcher, launcher.getTranslator().translate("Teamdaten festlegen"));

		dict = launcher.getTranslator();
		parent = pParent;

		textName = new TextFieldBuilderText(launcher, dict, 100).caption(dict.translate("Name")).get();
		textName.setIsPflichtFeld(true);

		textName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// duplicateName returns the clashing team or null, so null means the name is free
				// and no dialog appears.
				Team exstingTeam = Team.duplicateName(parent, textField.getValue());
				if(exstingTeam != null) {
					String content;

					// The message depends on the found team's active flag, so a user can tell a
					// visible clash from one with a hidden team.
					if(exstingTeam.isAktiv()) {
						content = dict.translate("Ein Team mit diesem Namen existiert bereits auf dieser Hierarchieebene!");
					} else {
						content = dict.translate("Ein verstecktes Team mit diesem Namen existiert bereits auf dieser Hierarchieebene!");
					}

					UiUtils.showMessageDialog(getRootPane(), content, JOptionPane.WARNING_MESSAGE, dict);
				}
			}});

		textKurzzeichen = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Kurzzeichen")).get();
		textKurzzeichen.setIsPflichtFeld(true);

		textKurzzeichen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Same check as for the name, but against the short codes of teams under the same
				// parent.
				Team exstingTeam = Team.duplicateKurzzeichen(parent, textField.getValue());
				if(exstingTeam != null) {
					String content;

					if(exstingTeam.isAktiv()) {
						content = dict.translate("Ein Team mit diesem Kurzzeichen existiert bereits auf dieser Hierarchieebene!");
					} else {
						content = dict.translate("Ein verstecktes Team mit diesem Kurzzeichen existiert bereits auf dieser Hierarchieebene!");
					}

					UiUtils.showMessageDialog(getRootPane(), content, JOptionPane.WARNING_MESSAGE, dict);
				}
			}});

		// One column filling the width and two rows at preferred height; the name goes in row 0
		// and the short code in row 1.
		double[][] size = {{TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
		this.setLayout(new JxTableLayout(size));

        this.add(textName, "0,0");
        this.add(textKurzzeichen, "0,1");

		// Evaluated once here from the values the fields hold at construction.
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * False when either field is unassigned or either value is null or empty; for example name
	 * "Vertrieb" with an empty short code gives false, and only two non-empty values give true.
	 */
	protected boolean getNextButtonEnabled() {
		if(textKurzzeichen == null || textName == null) {
			return false;
		} else {
			String kurzzeichen = textKurzzeichen.getValue();
			String name = textName.getValue();
			if(name == null || kurzzeichen == null || name.isEmpty() || kurzzeichen.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void onActivate() {
	}

	/**
	 * Returns the field's value unchecked, so the result can be null or empty when the user has
	 * entered nothing.
	 */
	public String getKurzzeichenForTeam() {
		if(textKurzzeichen != null) {
			return textKurzzeichen.getValue();
		} else {
			return null;
		}
	}

	public String getNameForTeam() {
		if(textName != null) {
			return textName.getValue();
		} else {
			return null;
		}
	}
}
