/*
 * Proposes the next personnel number: the largest positive numeric number already on the data
 * server, plus one. The result is written as a string into the IPersonalNummer target. Non-numeric
 * numbers, zero and negative numbers are ignored, and 1 is used when none are left.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.IPersonalNummer;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.AbstractAction;

public class ActionPersonalNummer extends AbstractAction {

	public final static String TEXT = "Personalnummer generieren";
	public final static String TOOLTIP_TEXT = "Hiermit können Sie eine Personalnummer generieren.";
	private final LauncherInterface launcherInterface;
	private IPersonalNummer iPersonalNummer;
	private final Translator translator;

	public ActionPersonalNummer(LauncherInterface launcherInterface,
			IPersonalNummer iPersonalNummer) {
		super();
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.iPersonalNummer = iPersonalNummer;
		putValue(NAME, translator.translate(TEXT));
		putValue(SMALL_ICON, launcherInterface.getGraphic()
				.getIconsForAnything().getGenPNumber());
		putValue(SHORT_DESCRIPTION,
				MultiLineToolTipUI.getToolTipText(translator.translate(TEXT),
						translator.translate(TOOLTIP_TEXT)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no target set, triggering does nothing.
		if (iPersonalNummer != null) {

			final LinkedList<Integer> personalNummerListe = getPersonalNummerListe();
			int neuePersonalNummer = 1;

			// Sorting puts the largest value last. For example, [3, 12, 7] sorts to [3, 7, 12], so
			// 12 is taken and 13 is proposed.
			if (personalNummerListe.size() > 0) {
				Collections.sort(personalNummerListe);
				neuePersonalNummer = personalNummerListe.get(personalNummerListe.size() - 1);
				neuePersonalNummer++;
			}

			iPersonalNummer.setPersonalNummer(String.valueOf(neuePersonalNummer));
		}
	}

	public void setIPersonalNummer(IPersonalNummer iPersonalNummer) {
		this.iPersonalNummer = iPersonalNummer;
		// Only this setter changes the enabled state. The constructor leaves the action enabled
		// even when it is given a null target.
		setEnabled(this.iPersonalNummer != null);
	}

	private LinkedList<Integer> getPersonalNummerListe() {
		final LinkedList<Integer> personalNummerListe = new LinkedList<Integer>();

		for (String nummer : launcherInterface.getDataserver()
				.getAllPersonelNumbers()) {
			try {
				int i = Integer.parseInt(nummer);
				// Only values above zero count, so "0" or "-5" never raise the result.
				if (i > 0) {
					personalNummerListe.add(i);
				}
			}
			catch (NumberFormatException ex) {
				// nicht numerische Personalnummern werden ignoriert
			}
		}

		return personalNummerListe;

	}

}
