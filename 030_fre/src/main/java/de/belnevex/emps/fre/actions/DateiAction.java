/*
 * Action carrying the translated DATEI label and mnemonic D. Its constructor stores neither
 * argument, and triggering it only writes a log entry with its class name.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateiAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(DateiAction.class);
	
	public DateiAction(FreController freController, MeisGraphic meisGraphic) {
		putValue(NAME, TranslatorTexteFre.DATEI(true));
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
	}
	
	public void actionPerformed(ActionEvent e) {
		log.info("DateiAction");
	}
}
