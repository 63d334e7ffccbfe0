/*
 * Represents one rights choice as a menu action. It stores an inheritance type and rights type at
 * construction, and on click passes both to SreController.changeRechte.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RechtAction extends AbstractAction {
	private static final long serialVersionUID = -1909787092299589714L;

	private final SreController sreController;
	/**
	 * Both ints are fixed per instance. Several RechtAction objects differ only in these values
	 * and their label.
	 */
	private final int vererbungsArt;
	private final int rechteTyp;

	public RechtAction(SreController sreController, String translatedName,
			int vererbungsArt, int rechteTyp) {
		this.sreController = sreController;
		this.vererbungsArt = vererbungsArt;
		this.rechteTyp = rechteTyp;

		this.putValue(AbstractAction.NAME, translatedName);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		sreController.changeRechte(vererbungsArt, rechteTyp);
	}
}
