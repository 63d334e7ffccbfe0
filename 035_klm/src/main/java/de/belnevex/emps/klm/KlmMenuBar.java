/*
 * Builds the Klm editor's menu bar with a file menu, whose exit item calls kdm.dispose, and a
 * customer menu with new, delete and convert items made by KlmMenuItem.createMenu against the
 * editor's tree. Labels go through kdm.tr. Each getInstance call builds a new bar.
 */
package de.belnevex.emps.klm;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class KlmMenuBar extends AscMenubar
{
	private static final long serialVersionUID = 1L;
	private final JMABMenuItem mKundeloeschen;
	private final JMABMenuItem mKundeneu;
	private final JMABMenuItem mConvertKunde;
	private final JMenu mKunde;


	public static KlmMenuBar getInstance(Klm editor, LauncherInterface launcher)
	{
		return new KlmMenuBar(editor, launcher);
	}

	private KlmMenuBar(Klm kdm, final LauncherInterface launcher)
	{
		// The superclass gets its graphics, translator, help, window menu and help link from the
		// launcher, so a null launcher fails here.
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher
		      .getLinkHilfeOfLoginPorsonOrDefault());

		// Menü Datei
		JMenu mDatei = new JMenu(kdm.tr("Datei"));
		add(mDatei);
		JMenuItem mDateiBeenden = mDatei.add(new AbstractAction(kdm.tr("Beenden"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				kdm.dispose();
			}
		});

		mDatei.add(mDateiBeenden);
		// Menü Kunde
		mKunde = new JMenu(kdm.tr("Kunde"));
		add(mKunde);

		// Codes 2, 1 and 4 go to createMenu with the labels; the items are created in this order
		// but added below as new, delete, convert.
		mKundeloeschen = KlmMenuItem.createMenu(kdm, launcher, kdm.getTree(),
				2, kdm.tr("Kunden löschen"));

		mKundeneu = KlmMenuItem.createMenu(kdm, launcher, kdm.getTree(),
				1, kdm.tr("Neuer Kunde"));

		mConvertKunde = KlmMenuItem.createMenu(kdm, launcher, kdm.getTree(),
				4, kdm.tr("Kunden konvertieren"));

		mKunde.add(mKundeneu);
		mKunde.add(mKundeloeschen);
		mKunde.add(mConvertKunde);
	}

	public JMenu getMKunde() {
		return mKunde;
	}
}
