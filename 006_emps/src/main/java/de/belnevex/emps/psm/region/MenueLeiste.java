/*
 * Menu bar for the region editor with one "Datei" menu whose only entry, "Beenden", closes the
 * RegionenEditor through its close method. The launcher and translator are stored in the
 * constructor before getBeenden runs, because creating the item uses both.
 */
package de.belnevex.emps.psm.region;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class MenueLeiste extends JMABMenuBar implements UIKonstanten
{

	private JMABMenuItem beenden;

	
	private final Translator dict;

	private final RegionenEditor gui;

	private final LauncherInterface launcher;

	/**
	 * Erzeugt die Menueleiste mit dem Datei-Menue
	 */
	public MenueLeiste(LauncherInterface lau, RegionenEditor g)
	{
		super(lau);
		this.launcher = lau;
		this.gui = g;
		this.dict = launcher.getTranslator();
		JMenu fileMenu = new JMenu(dict.translate("Datei"));
		// The mnemonic opens the menu with Alt+D.
		fileMenu.setMnemonic('D');
		fileMenu.add(getBeenden());
		super.add(fileMenu);
	}

	private JMenuItem getBeenden()
	{
		// Created on the first call only; later calls return the same item.
		if (beenden == null)
		{
			beenden = new JMABMenuItem(launcher, dict.translate("Beenden"));
			// Ctrl+E runs the same action as clicking the item, even while the menu is closed.
			beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
					InputEvent.CTRL_MASK));
			beenden.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					gui.close();
				}
			});
		}
		return beenden;
	}
}
