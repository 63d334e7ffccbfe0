/*
 * Builds a popup menu of seven fixed choices, each passing one priority value to a
 * ChangePriorityInterface callback: -1 for no forwarding, 2 through 6 as a limit, and -2 for all.
 * These values match the encoding EmailTableModel displays, where -1 appears as "-", -2 as "Alle"
 * and N as "< N". The menu also holds a selected forwarding and message class set from outside,
 * but its own listeners do not read them, so the callback receives only the number and the target
 * has to come from elsewhere, such as these getters.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PriorityContextMenu extends JMABPopupMenu{

	private static final long serialVersionUID = 4729457064165111183L;
	private final JMABMenuItem keineMailVersenden;
	private final JMABMenuItem mailPrioKleinerZweiVersenden;
	private final JMABMenuItem mailPrioKleinerDreiVersenden;
	private final JMABMenuItem mailPrioKleinerVierVersenden;
	private final JMABMenuItem mailPrioKleinerFuenfVersenden;
	private final JMABMenuItem mailPrioKleinerSechsVersenden;
	private final JMABMenuItem allesVersenden;
	/**
	 * Receives every menu choice; each listener below calls it with one constant.
	 */
	private final ChangePriorityInterface changePriorityInterface;
	/**
	 * Set by whoever opens the menu; the value stays until overwritten, so it keeps the previous
	 * selection if the caller does not set it again.
	 */
	private EmailWeiterleitung selectedEmailWeiterleitung;
	private MeldeKlasse selectedMeldeklasse;

	public PriorityContextMenu(Frame owner, LauncherInterface launcherInterface, ChangePriorityInterface cpi) {
		super(launcherInterface);
		changePriorityInterface = cpi;
		// The label "-" is the same text the table cell shows for -1, so menu and cells use
		// matching symbols.
		keineMailVersenden = new JMABMenuItem(launcherInterface, "-");
		keineMailVersenden.setToolTipText(launcherInterface.getTranslator().translate("Keine Meldung weiterleiten"));
		keineMailVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(-1);
			}
		});

		// Each limit item sends its upper bound N, which the table shows as "< N"; the tooltip
		// describes it as forwarding only messages with a priority below N.
		mailPrioKleinerZweiVersenden = new JMABMenuItem(launcherInterface, "< 2");
		mailPrioKleinerZweiVersenden.setToolTipText(launcherInterface.getTranslator().translate("Nur Meldungen weiterleiten, deren Priorität kleiner als zwei ist"));
		mailPrioKleinerZweiVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(2);
			}
		} );

		mailPrioKleinerDreiVersenden = new JMABMenuItem(launcherInterface, "< 3");
		mailPrioKleinerDreiVersenden.setToolTipText(launcherInterface.getTranslator().translate("Nur Meldungen weiterleiten, deren Priorität kleiner als drei ist"));
		mailPrioKleinerDreiVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(3);
			}
		} );

		mailPrioKleinerVierVersenden = new JMABMenuItem(launcherInterface, "< 4");
		mailPrioKleinerVierVersenden.setToolTipText(launcherInterface.getTranslator().translate("Nur Meldungen weiterleiten, deren Priorität kleiner als vier ist"));
		mailPrioKleinerVierVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(4);
			}
		} );

		mailPrioKleinerFuenfVersenden = new JMABMenuItem(launcherInterface, "< 5");
		mailPrioKleinerFuenfVersenden.setToolTipText(launcherInterface.getTranslator().translate("Nur Meldungen weiterleiten, deren Priorität kleiner als fünf ist"));
		mailPrioKleinerFuenfVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(5);
			}
		} );

		mailPrioKleinerSechsVersenden = new JMABMenuItem(launcherInterface, "< 6");
		mailPrioKleinerSechsVersenden.setToolTipText(launcherInterface.getTranslator().translate("Nur Meldungen weiterleiten, deren Priorität kleiner als sechs ist"));
		mailPrioKleinerSechsVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(6);
			}
		} );

		// Unlike the other labels, this one is translated, while the table cell text "Alle" for -2
		// is not.
		allesVersenden = new JMABMenuItem(launcherInterface, launcherInterface.getTranslator().translate("Alle"));
		allesVersenden.setToolTipText(launcherInterface.getTranslator().translate("Alle Meldungen weiterleiten"));
		allesVersenden.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changePriorityInterface.changePriority(-2);
			}
		} );

		// Items are added from no forwarding through rising limits to all, which sets their
		// top-to-bottom order in the menu.
		this.add(keineMailVersenden);
		this.add(mailPrioKleinerZweiVersenden);
		this.add(mailPrioKleinerDreiVersenden);
		this.add(mailPrioKleinerVierVersenden);
		this.add(mailPrioKleinerFuenfVersenden);
		this.add(mailPrioKleinerSechsVersenden);
		this.add(allesVersenden);
	}

	/**
	 * Plain accessors; the menu's listeners do not use them, and they carry context for the code
	 * that handles the chosen priority.
	 */
	public EmailWeiterleitung getSelectedEmailWeiterleitung() {
		return selectedEmailWeiterleitung;
	}

	public void setSelectedEmailWeiterleitung(
			EmailWeiterleitung selectedEmailWeiterleitung) {
		this.selectedEmailWeiterleitung = selectedEmailWeiterleitung;
	}

	public MeldeKlasse getSelectedMeldeklasse() {
		return selectedMeldeklasse;
	}

	public void setSelectedMeldeklasse(MeldeKlasse selectedMeldeklasse) {
		this.selectedMeldeklasse = selectedMeldeklasse;
	}
}
