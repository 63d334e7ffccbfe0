package de.belnevex.emps.base.ui.dialog.adresse;

import java.awt.CardLayout;
import java.awt.Container;

/**
 * Hilfsklasse
 */
public class CardLayoutAdressePostfach extends CardLayout {

	public static enum CARD {
		/** vollständig ausgebaut Adresse */
		ADRESSE,
		/** Postfach Ansicht */
		POSTFACH;
	}

	private CARD card;

	public CardLayoutAdressePostfach() {
		super();
	}

	/**
	 * The card must be remembered here, because CardLayout offers no way to ask which card is
	 * visible. Calling show(Container, String) directly would bypass this and leave getCard stale.
	 */
	public void show(Container container, CARD card) {
		this.card = card;
		super.show(container, card.toString());
	}

	/**
	 * gibt die aktuelle angezeigte Card zurück
	 * 
	 * @return
	 */
	public CARD getCard() {
		return card;
	}
}
