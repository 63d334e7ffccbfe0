/*
 * Swing action labelled with the translated "wählbar" text. It opens a week calendar preset to the
 * gui's current period, with the first selectable day set to the data server's system start time
 * when one exists. It applies the chosen range to the gui.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.text.DateFormat;

import javax.swing.AbstractAction;

public class ChangeLaufzeitKalenderAction extends AbstractAction {
	private final RSMGui gui;
	
	public ChangeLaufzeitKalenderAction(RSMGui gui) {
		super(gui.getLauncher().getTranslator().translate("w\u00e4hlbar"));
		this.gui = gui;
	}

	public void actionPerformed(ActionEvent e) {
		// The login person is cast to Person, so any other type throws ClassCastException here.
		WochenKalender kalender = new WochenKalender(gui.getLauncher().getTranslator(),
													 gui.getLauncher().getGraphic(),
													 gui.getLauncher().getColors(),
													 (Person) gui.getLauncher().getLoginPerson(),
													 gui, true,
													 gui.getLauncher().getTranslator().translate("Zeitraum \u00e4ndern"),
													 DateFormat.getDateInstance(DateFormat.MEDIUM));
		
		// The current start and end are wrapped in new DateUtil objects before they are handed to
		// the calendar.
		kalender.setDate(new DateUtil(gui.getLaufzeitStart()), new DateUtil(gui.getLaufzeitEnde()));
		if (gui.getLauncher().getDataserver().getSystemStartZeit() != null) {
			kalender.getKalenderAuswahlModel().setFirstSelectableDate(gui.getLauncher().getDataserver().getSystemStartZeit());
		}
		
		kalender.setVisible();
		
		// The period stays unchanged unless both ends of the selection are set.
		if (kalender.getStartSelection() != null && kalender.getEndSelection() != null) {
			gui.setLaufzeit(kalender.getStartSelection(), kalender.getEndSelection());
		}
	}
}
