/*
 * Menu action that ends the import/export tool by calling close on the shared IesController. The
 * constructor sets the translated label and tooltip, a Ctrl+X shortcut and the logout icon from
 * the navigation icon set. The controller reference is the only state the action holds.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.emps.sre.importExport.IesController;
import de.belnevex.emps.sre.importExport.util.TranslatorTexteIes;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CloseIesAction extends AbstractAction{

	private static final long serialVersionUID = 4994848993377686992L;

	private final IesController iesController;
	
	public CloseIesAction (final IesController iesController, final MeisGraphic meisGraphic){
		super();
		this.iesController = iesController;
		putValue(NAME, TranslatorTexteIes.BEENDEN(true));
		// CTRL_MASK combined with VK_X makes Ctrl+X fire this action wherever the action is bound
		// to a menu item.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, meisGraphic.getIconsForNavigation().getLogout());
		putValue(SHORT_DESCRIPTION, TranslatorTexteIes.BEENDET_DEN_IES(true));
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
			// All shutdown work is delegated to the controller; the event itself is ignored.
			iesController.close();
	} 
}
