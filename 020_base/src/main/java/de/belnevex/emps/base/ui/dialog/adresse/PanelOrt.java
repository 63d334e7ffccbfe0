/*
 * Address panel for country, postal code, city and district. The city is either free text or a
 * choice among postal-code entries known for the selected country. Committing a postal code or
 * changing the country calls update(), which looks up matching Plz records and switches a card
 * layout between the city text field and a combo box. The visible card decides how an address is
 * read and written and what the getters return. Edits and selections in the fields are forwarded
 * to DocumentListeners registered on the panel, so a surrounding dialog can react to changes.
 */
package de.belnevex.emps.base.ui.dialog.adresse;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.IAdresse;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PanelOrt extends AbstractPanelAdresse implements DocumentListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The two cards of the city area; toString() gives the key under which each component is added
	 * to the card panel.
	 */
	enum CARD {
		TEXT, COMBO;
	}

	/**
	 * CardLayout does not report which card is visible, so this subclass records the last card
	 * shown. schreibeInAdresse and the getters switch on it.
	 */
	class CardLayoutOrt extends CardLayout {
		private static final long serialVersionUID = 1L;
		/**
		 * Null until show is first called; init shows TEXT, so it is set once the panel is built.
		 */
		private CARD card;

		public void show(Container parent, CARD card) {
			this.card = card;
			super.show(parent, card.toString());
		}

		public CARD getCard() {
			return card;
		}
	}

	/**
	 * Outside listeners; the panel's own document events and selection changes are passed to them
	 * in registration order.
	 */
	private final List<DocumentListener> listener = new LinkedList<>();

	private AscTextField<String> textStadtteil;
	private JxComboBoxPanel<Plz> comboStadt;

	private CardLayoutOrt cardLayout;
	private JPanel cardPanelStadt;

	public PanelOrt(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent) {
		super(moduleInterface, launcher, parent);
		// With no postal code, the lookup depends only on the country selected by default. If none
		// is selected, update shows a message and returns without switching cards.
		update((String) null);
	}

	@Override
	void init() {
		super.init();

		// A new country re-runs the lookup with the postal code already typed, so the city area
		// can change card for that country.
		comboCountry.addSelectionListener(new SelectionListener<Country>() {
			@Override
			public void itemGotSelected(Country o) {
				update((String) textPlz.getValue());
			}
		});
		// Turns country selections into insert, remove or change notifications for the outside
		// listeners. selectedCountry holds the item that was selected when this listener was
		// built.
		comboCountry.addSelectionListener(new SelectionListener<Country>() {
			private final Country selectedCountry = comboCountry.getSelectedItem();

			@Override
			public void itemGotSelected(Country country) {
				if (selectedCountry == null) {
					if (country != null) {
						insertUpdate(null);
					}
				} else if (country == null) {
					removeUpdate(null);
				} else {
					changedUpdate(null);
				}
			}
		});
		// The lookup runs on commit, not on every keystroke. Keystrokes in the postal-code field
		// reach the outside listeners only through the document listener added next.
		textPlz.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				update((String) textField.getValue());
			}
		});

		textPlz.getDocument().addDocumentListener(this);

		String captionStadt = dict.translate(CAPTION_ORT);
		// Starts empty and shows each Plz by its getCity value; update fills it.
		comboStadt = new JxComboBoxPanel<>(launcher, captionStadt, Collections.<Plz>emptyList(), null, Plz.class, "getCity");
		comboStadt.setIsPflichtFeld(true);
		comboStadt.setToolTipText(captionStadt, dict.translate("Setzen Sie hier den Ort."));

		cardLayout = new CardLayoutOrt();
		cardPanelStadt = new JPanel(cardLayout);
		cardPanelStadt.add(textStadt, CARD.TEXT.toString());
		cardPanelStadt.add(comboStadt, CARD.COMBO.toString());

		textStadt.getDocument().addDocumentListener(this);
		// Same notification mapping as for the country, keyed on the Plz selected when this
		// listener was built.
		comboStadt.addSelectionListener(new SelectionListener<Plz>() {
			private final Plz selectedPlz = (Plz) PanelOrt.this.comboStadt.getSelectedItem();
			@Override
			public void itemGotSelected(Plz plz) {
				if (selectedPlz == null) {
					if (plz != null) {
						insertUpdate(null);
					}
				} else if (plz == null) {
					removeUpdate(null);
				} else {
					changedUpdate(null);
				}
			}
		});

		// Showing the text card here means cardLayout.getCard() is no longer null once init
		// returns.
		changeCardPanel(CARD.TEXT);

		String captionStadtteil = dict.translate("Stadtteil");
		textStadtteil = new TextFieldBuilderText(launcher, launcher.getTranslator(), 30).caption(captionStadtteil).get();
		textStadtteil.setToolTipText(captionStadtteil, dict.translate("Hier können Sie den Stadtteil hinzufügen."));
		textStadtteil.getDocument().addDocumentListener(this);

		// Column sizes: preferred width for the country, 0.25 for the postal code, FILL for both
		// the city area and the district.
		double[][] sizes = { { JxTableLayout.PREFERRED, 0.25, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(sizes));
		add(comboCountry, "0,0");
		add(textPlz, "1,0");
		add(cardPanelStadt, "2,0");
		add(textStadtteil, "3,0");
	}

	private void changeCardPanel(CARD card) {
		this.cardLayout.show(cardPanelStadt, card);
	}

	/**
	 * On the text card, the postal code text, city text and country are stored and any Plz link is
	 * cleared. On the combo card, only the selected Plz is set. The district is written in both
	 * cases.
	 */
	public void schreibeInAdresse(IAdresse adresse) {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			adresse.setPlz(null);
			adresse.setPlzText(textPlz.getValue());
			adresse.setOrt(textStadt.getValue());
			adresse.setCountry(comboCountry.getSelectedItem());
			break;
		case COMBO:
			adresse.setPlz(comboStadt.getSelectedItem());
			break;
		}
		adresse.setStadtteil(textStadtteil.getValue());

	}

	/**
	 * A null address resets the panel with a lookup for no code. With a linked Plz, country, code
	 * and city come from that Plz; otherwise they come from the stored text fields, and the
	 * current country is kept if the address has none.
	 */
	public void leseVonAdresse(Adresse ad) {
		if (ad == null) {
			update((String) null);
		} else {
			Plz plz = ad.getPlz();

			textStadtteil.setText(ad.getStadtteil());
			String ort;
			CARD card;

			if (plz != null) {
				State state = plz.getState();
				comboCountry.setSelectedItem(state.getCountry());
				textPlz.setText(plz.getPlz());
				ort = plz.getCity();
				card = update(plz.getPlz());
			} else {
				if (ad.getCountry() != null) {
					comboCountry.setSelectedItem(ad.getCountry());
				}
				textPlz.setText(ad.getPlzText());
				ort = ad.getOrt();
				card = update(ad.getPlzText());
			}

			// Null means no country was selected, so the city is not filled in.
			if (card != null) {
				switch (card) {
				case TEXT:
					textStadt.setText(ort);
					break;
				case COMBO:
					// update preselects the first entry, so the entry whose city equals the stored
					// city is searched for here. Example: the code has two entries and the stored
					// city matches the second, so the second is selected. If none matches, a
					// warning shows the code and the stored city, and the first entry stays
					// selected.
					Collection<Plz> allItems = comboStadt.getAllItems();
					Plz plz3 = null;
					for (Plz plz2 : allItems) {
						if (plz2.getCity().equals(ort)) {
							plz3 = plz2;
							break;
						}
					}

					if (plz3 != null) {
						comboStadt.setSelectedItem(plz3);
					} else {
						UiUtils.showMessageDialog(moduleInterface.getFrame(), String.format(dict.translate("<html>Die Postleitzahl <b>%s</b> wurde gefunden. "
								+ "Allerdings nicht mit dem Ort bisher der Adresse zugewiesenden Ort <b>%s</b>.</html>"), ad.getPlzText(), ort), 2, dict);
					}
				}
			}
		}
	}

	/**
	 * Returns the card now visible, or null without a country. If the country has entries for the
	 * code, the combo is refilled with them, the first is selected, the combo card is shown and
	 * listeners get a change event. With no entries the text card is shown and the city text is
	 * left as it is.
	 */
	protected CARD update(String plz) {
		Country country = comboCountry.getSelectedItem();

		if (country == null) {
			UiUtils.showMessageDialog(parent, dict.translate("Es wurde kein Land ausgewählt!"), dict);
			return null;
		}

		Collection<Plz> collection = country.getPlz(plz);

		if (collection.isEmpty()) {
			changeCardPanel(CARD.TEXT);
			return CARD.TEXT;
		} else {
			comboStadt.removeAllItems();
			comboStadt.addAllItems(collection);
			comboStadt.setSelectedItem(collection.iterator().next());
			changeCardPanel(CARD.COMBO);
			changedUpdate(null);
			return CARD.COMBO;
		}
	}


	public void addDocumentListener(DocumentListener documentListener) {
		listener.add(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		listener.remove(documentListener);
	}

	/**
	 * Events come from the postal-code, city and district documents and from the selection
	 * listeners, which pass a null event.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.insertUpdate(e);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.removeUpdate(e);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		for (DocumentListener element : listener) {
			element.insertUpdate(e);
		}
	}


	/**
	 * Each getter follows the visible card: the text fields and country combo on the text card,
	 * the selected Plz on the combo card.
	 */
	public Country getCountry() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return comboCountry.getSelectedItem();
		case COMBO:
			return comboStadt.getSelectedItem().getCountry();
		}
		return null;
	}

	public String getPlz() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return textPlz.getValue();
		case COMBO:
			return comboStadt.getSelectedItem().getPlz();
		}
		return null;
	}

	public String getOrt() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return textStadt.getValue();
		case COMBO:
			return comboStadt.getSelectedItem().getCity();
		}
		return null;
	}

	public String getStadtteil() {
		return textStadtteil.getValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Mandatory marks follow the enabled state of country, code and both city fields; the
		// district is never marked mandatory here.
		super.setEnabled(enabled);
		comboCountry.setIsPflichtFeld(enabled);
		textPlz.setIsPflichtFeld(enabled);
		textStadt.setIsPflichtFeld(enabled);
		comboStadt.setIsPflichtFeld(enabled);

		comboCountry.setEnabled(enabled);
		textPlz.setEnabled(enabled);
		textStadt.setEnabled(enabled);
		comboStadt.setEnabled(enabled);
		textStadtteil.setEnabled(enabled);
	}
}
