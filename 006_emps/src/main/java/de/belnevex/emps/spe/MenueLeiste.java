/*
 * Supplies the SPE frame's menu bar with a single file menu, which has the translated label
 * "Datei" and mnemonic D and holds one quit item. Choosing the item, or pressing Ctrl+E, calls
 * SPE.close(), the same path the window's close button takes.
 */
package de.belnevex.emps.spe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class MenueLeiste extends JMABMenuBar implements UIKonstanten {
	private final LauncherInterface launcher;
	private final Translator dict;
	private final SPE gui;
	private JMABMenuItem beenden;

	public MenueLeiste(LauncherInterface lau, SPE g) {
		super(lau);
		launcher = lau;
		gui = g;
		dict = launcher.getTranslator();
						
		final JMenu fileMenu = new JMenu(dict.translate("Datei"));		
		fileMenu.setMnemonic('D');
		fileMenu.add(getBeenden());
				
		super.add(fileMenu);
	}

	
	/**
	 * Created lazily and cached, so repeated calls return the same item and the listener is
	 * attached only once.
	 */
	private JMenuItem getBeenden() {
		if(beenden == null){
			beenden = new JMABMenuItem( launcher,  dict.translate("Beenden") );
	        beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
			beenden.addActionListener(new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					gui.close();
				}
			} );			
		}
		return beenden;
	}
	
}
