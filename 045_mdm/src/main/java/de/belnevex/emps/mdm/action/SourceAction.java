/*
 * Swing action that jumps to the source object of the current message. When the controller's
 * getModuleToCall returns an empty string for that object, it only calls changeQuelle. Otherwise
 * it first launches the OMM module with a parameter map carrying the object, then calls
 * changeQuelle.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SourceAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(SourceAction.class);
	private static final long serialVersionUID = 2393484943559945076L;
	/** Instanz des Controllers */
	private final AbstractMessageController instance;
	
	
	public SourceAction(final AbstractMessageController instance, final Translator t, final MeisGraphic g) {
		this.instance = instance;
		
		putValue(Action.NAME, t.translate("Quellobjekt anwählen"));
		putValue(Action.SHORT_DESCRIPTION, t.translate("Quellobjekt anwählen"));
		putValue(Action.SMALL_ICON, instance.getLauncher().getEmptyModulIcon(2).scaleIcon16x16());
	}
	
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		PersistentEMPSObject obj = instance.getSource();
		// Always true here; it fills parameter 5 of the launch map.
		boolean openNewObjectMdm = true;

		// Without a source object, only an error is logged.
		if (obj != null) {
			// Calling equals on the result requires getModuleToCall to return non-null.
			if (instance.getModuleToCall(obj).equals("")) {
				instance.changeQuelle(instance.getSource());
			}
			else {
				// module parameters: 5 = open new object, 1 = object to select, 2 = opened from the message manager
				Map<Integer, Object> map = new HashMap<Integer, Object>();
				map.put(5, openNewObjectMdm);
				map.put(ModuleInterface.OBJECT, obj);
				map.put(2, "true");
				instance.getLauncher().launchModule("OMM", map);
				// changeQuelle runs after launchModule returns, with getSource read again.
				instance.changeQuelle(instance.getSource());
			}
		}		
		else {
			log.error("error: sourceAction");
		}
				
	}

}
