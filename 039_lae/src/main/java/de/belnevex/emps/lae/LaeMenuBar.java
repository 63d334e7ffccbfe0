/*
 * Builds the frame's menu bar: a Datei menu with a Beenden item that closes the frame, and a
 * Bearbeiten menu with six items made by LaeMenuItem.createMenu, three for creating and three for
 * deleting a Leistungsart, a Stundensatz or a Kostenstellenzuordnung. Every item gets the frame
 * and its tree, and every label goes through the launcher's translator. The Lae constructor builds
 * it before its own initialize step, so the lae.getLaeTree calls here are what first create the
 * tree.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LaeMenuBar extends AscMenubar {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	public LaeMenuBar(final ModuleInterface modInterface, LauncherInterface launcher, final Lae lae) {
		// The superclass arguments use the launcher parameter, since the field is not set until
		// after super returns.
		super(launcher, launcher.getGraphic(), launcher.getTranslator(),
				launcher.getHelp(), launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault()
				);

		// tr reads this field, so no label can be translated before this assignment.
		this.launcher = launcher;

		JMABMenu mDatei = new JMABMenu(launcher, tr("Datei"));
		JMABMenu mBearbeiten = new JMABMenu(launcher, tr("Bearbeiten"));

		JMABMenuItem mDateiBeenden = new JMABMenuItem(launcher, tr("Beenden"));
		mDateiBeenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Same path as closing the window, so the window state is saved as well.
				lae.close();
			}
		});

		JMABMenuItem mNeuLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.neuLeistungsart, tr("Neue Leistungsart"));

		JMABMenuItem mDelLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.delLeistungsart, tr("Leistungsart löschen"));

		JMABMenuItem mNeuStundensatz = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.neuStundensatz, tr("Neuer Stundensatz"));

		JMABMenuItem mDelStundensatz = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.delStundensatz, tr("Stundensatz löschen"));

		JMABMenuItem mNeuXleko = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.neuXLeKo, tr("Neue Kostenstellenzuordnung"));

		JMABMenuItem mDelXLeko = LaeMenuItem.createMenu(modInterface, launcher, lae.getFrame(),
				lae.getLaeTree(), LaeMenuItem.MenuTyp.delXLeKo, tr("Kostenstellenzuordnung löschen"));

		// The three create items come first, then the three delete items, in the same type order.
		mBearbeiten.add(mNeuLeistungsart);
		mBearbeiten.add(mNeuStundensatz);
		mBearbeiten.add(mNeuXleko);
		mBearbeiten.add(mDelLeistungsart);
		mBearbeiten.add(mDelStundensatz);
		mBearbeiten.add(mDelXLeko);

		mDatei.add(mDateiBeenden);
		add(mDatei);
		add(mBearbeiten);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
