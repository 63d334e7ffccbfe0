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
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.IAdresse;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Diese Klasse fasst die Felder zum Festlegen des Ortes in einer
 * Landesspezifischen Art und Weise zusammen. Landesspezifisch bedeutet in
 * diesem Zusammenhang das Bestimmen des Landes und der Postleitzahl, aus denen
 * anschließend der Ort bestimmt werden kann.
 * 
 * 
 */
public class PanelOrt extends AbstractPanelAdresse implements DocumentListener {

	private static final long serialVersionUID = 1L;

	/** Angemeldete DocumentListener, die ueber Aenderungen informiert werden */
	private final List<DocumentListener> listener = new LinkedList<DocumentListener>();
	/** Textfeld fuer den Stadtteil. Unabhaengig vom Land */
	private AscTextField<String> textStadtteil;
	/** Panel fuer die Auswahl einer Stadt. Anzeige nur wenn in Datenbank. */
	private JxComboBoxPanel<Plz> comboStadt;
	/** Cardlayout zum Umschalten der Anzeige des Ortes */
	private CardLayoutOrt cardLayout;
	/** Panel auf dem der Cardlayout liegt */
	private JPanel cardPanelStadt;

	/**
	 * Konstruktor
	 * 
	 * 
	 * @param moduleInterface
	 * @param launcher
	 * @param parent
	 */
	public PanelOrt(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent) {
		super(moduleInterface, launcher, parent);

		// Fills the city part once after construction; a null postcode still needs a selected
		// country, or update shows a warning.
		update((String) null);
	}

	@Override
	void init() {
		super.init();

		// The login person's location country replaces the preselection of the base class init,
		// but the base constructor's locale country is applied after init and wins if it exists.
		Location location = launcher.getLoginPerson().getGueltigeLocation();
		if (location != null) {
			Country country = location.getCountry();
			if (country != null) {
				comboCountry.setSelectedItem(country);
			}
		}

		// Ereignisbehandlung
		comboCountry.addSelectionListener(new SelectionListener<Country>() {

			@Override
			public void itemGotSelected(Country obj) {
				update(textPlz.getValue());
			}
		});

		comboCountry.addSelectionListener(new SelectionListener<Country>() {

			/** Selektiertes Land */
			private final Country selectedCountry = comboCountry.getSelectedItem();

			@Override
			public void itemGotSelected(Country obj) {

				if (selectedCountry == null) {
					if (obj != null) {
						PanelOrt.this.insertUpdate(null);
					}
				}
				else {
					if (obj == null) {
						PanelOrt.this.removeUpdate(null);
					}
					else {
						PanelOrt.this.changedUpdate(null);
					}
				}
			}
		});

		textPlz.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> tf) {
				update(tf.getValue());
			}
		});
		textPlz.getDocument().addDocumentListener(this);

		String captionStadt = dict.translate(CAPTION_ORT);
		comboStadt = new JxComboBoxPanel<Plz>(launcher, captionStadt, Collections.<Plz>emptyList(), null, Plz.class, "getCity");
		comboStadt.setIsPflichtFeld(true);
		comboStadt.setToolTipText(captionStadt, dict.translate("Setzen Sie hier den Ort."));

		cardLayout = new CardLayoutOrt();
		cardPanelStadt = new JPanel(cardLayout);
		// Card names are the CARD enum names; CardLayoutOrt.show relies on the same toString
		// names.
		cardPanelStadt.add(textStadt, CARD.TEXT.toString());
		cardPanelStadt.add(comboStadt, CARD.COMBO.toString());
		textStadt.getDocument().addDocumentListener(this);
		comboStadt.addSelectionListener(new SelectionListener<Plz>() {

			/** Selektierte Stadt */
			private final Plz selectedPlz = comboStadt.getSelectedItem();

			@Override
			public void itemGotSelected(Plz obj) {
				if (selectedPlz == null) {
					if (obj != null) {
						PanelOrt.this.insertUpdate(null);
					}
				}
				else {
					if (obj == null) {
						PanelOrt.this.removeUpdate(null);
					}
					else {
						PanelOrt.this.changedUpdate(null);
					}
				}
			}
		});
		// Text card is the start state so getCard is never null after init.
		changeCardPanel(CARD.TEXT);

		// Hinzufuegen des TextFeldes fuer den Stadtteil
		String captionStadtteil = dict.translate("Stadtteil");
		textStadtteil = new TextFieldBuilderText(launcher, launcher.getTranslator(), 30).caption(captionStadtteil).get();
		textStadtteil.setToolTipText(captionStadtteil, dict.translate("Hier können Sie den Stadtteil hinzufügen."));
		textStadtteil.getDocument().addDocumentListener(this);

		double[][] sizes = { { JxTableLayout.PREFERRED, 0.25, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(sizes));
		add(comboCountry, "0,0");
		add(textPlz, "1,0");
		add(cardPanelStadt, "2,0");
		add(textStadtteil, "3,0");
	}

	/**
	 * Diese Methode aendert der Card Layout in cardPanelStadt auf die geforderte
	 * Card.
	 * 
	 * 
	 * @param card
	 */
	private void changeCardPanel(CARD card) {
		cardLayout.show(cardPanelStadt, card);
	}

	/**
	 * Schreibt die hier gespeicherten Daten in die uebergebene Adresse.
	 * 
	 * 
	 * @param adresse
	 */
	public void schreibeInAdresse(IAdresse adresse) {

		// In the COMBO card only the Plz object is written; its country and city come with it, so
		// text fields are ignored.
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
		default:
			break;
		}
		adresse.setStadtteil(textStadtteil.getValue());
	}

	/**
	 * Uebernimmt Land, Postleitzahl, Ort und Stadtteil aus der uebergebenen
	 * Adresse.
	 * 
	 * 
	 * @param ad
	 */
	public void leseVonAdresse(Adresse ad) {
		if (ad == null) {
			update((String) null);
			return;
		}
		Plz plz = ad.getPlz();
		textStadtteil.setText(ad.getStadtteil());
		final String ort;
		final CARD card;
		if (plz != null) {
			State state = plz.getState();
			// Assumes every stored Plz has a State; a null state would throw here.
			comboCountry.setSelectedItem(state.getCountry());
			textPlz.setText(plz.getPlz());
			ort = plz.getCity();
			// update may replace the combo contents, so the city is chosen from the refreshed list
			// below.
			card = update(plz.getPlz());
		}
		else {
			if (ad.getCountry() != null) {
				comboCountry.setSelectedItem(ad.getCountry());
			}
			textPlz.setText(ad.getPlzText());
			ort = ad.getOrt();
			card = update(ad.getPlzText());
		}

		if (card != null) {
			switch (card) {
			case TEXT:
				textStadt.setText(ort);
				break;
			case COMBO:
				Collection<Plz> allPLZ = comboStadt.getAllItems();
				Plz plzOrt = null;
				for (Plz _plz : allPLZ) {
					// The first entry with the exact same city name is chosen; if none matches,
					// the user is warned and the preselected first entry stays.
					if (_plz.getCity().equals(ort)) {
						plzOrt = _plz;
						break;
					}
				}

				if (plzOrt != null) {
					comboStadt.setSelectedItem(plzOrt);
				}
				else {
					UiUtils.showMessageDialog(
							moduleInterface.getFrame(),
							String.format(
									dict.translate("<html>Die Postleitzahl <b>%s</b> wurde gefunden. Allerdings nicht mit dem Ort bisher der Adresse zugewiesenden Ort <b>%s</b>.</html>"),
									ad.getPlzText(), ort), JOptionPane.WARNING_MESSAGE,
							dict);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Aktualisiert die Stadt basierend auf der Postleitzahl und dem Land. Werden
	 * zu der Postleitzahl Orte gefunden, so wird die Auswahl der Orte angezeigt,
	 * andernfalls das Textfeld.
	 * 
	 * @param plz
	 *            Postleitzahl, nach der gesucht wird.
	 * @return Die Card die gerade angzeigt wird oder null, wenn kein Land
	 *         ausgewaehlt ist.
	 */
	protected CARD update(String plz) {
		// Without a country nothing is looked up and null is returned, and callers must handle the
		// missing card.
		Country country = comboCountry.getSelectedItem();
		if (country == null) {
			UiUtils.showMessageDialog(parent, dict.translate("Es wurde kein Land ausgewählt!"), dict);
			return null;
		}
		Collection<Plz> collection = country.getPlz(plz);
		// Unknown postcodes fall back to free text and keep any typed city.
		if (collection.isEmpty()) {
			changeCardPanel(CARD.TEXT);
			return CARD.TEXT;
		}
		comboStadt.removeAllItems();
		comboStadt.addAllItems(collection);
		// The first found city is preselected, so the COMBO card always has a selection and the
		// getters below can dereference it.
		comboStadt.setSelectedItem(collection.iterator().next());

		changeCardPanel(CARD.COMBO);
		// Selection changes made here are reported to listeners as a change.
		changedUpdate(null);
		return CARD.COMBO;
	}

	/**
	 * Eine beliebige Klasse kann sich hier melden um ueber Veraenderungen der hier
	 * gespeicherten Daten informiert zu werden.
	 * 
	 * @param documentListener
	 */
	public void addDocumentListener(DocumentListener documentListener) {
		listener.add(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		listener.remove(documentListener);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		for (Iterator<DocumentListener> it = listener.iterator(); it.hasNext();) {
			it.next().insertUpdate(e);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		for (Iterator<DocumentListener> it = listener.iterator(); it.hasNext();) {
			it.next().removeUpdate(e);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Change events are passed on as insertUpdate, so listeners see any change as an
		// insertion.
		for (Iterator<DocumentListener> it = listener.iterator(); it.hasNext();) {
			it.next().insertUpdate(e);
		}
	}

	/**
	 * Gibt das Country zurueck
	 * 
	 * @return
	 */
	public Country getCountry() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return comboCountry.getSelectedItem();
		case COMBO:
			// In COMBO the country comes from the selected Plz, not from the country combo.
			return comboStadt.getSelectedItem().getCountry();
		default:
			break;
		}
		return null;
	}

	/**
	 * Gibt die PLZ zurueck, je nach angezeigter Card aus dem Textfeld oder der
	 * Auswahl.
	 * 
	 * @return
	 */
	public String getPlz() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return textPlz.getValue();
		case COMBO:
			return comboStadt.getSelectedItem().getPlz();
		default:
			break;
		}
		return null;
	}

	/**
	 * Gibt die Stadt zurueck, je nach angezeigter Card aus dem Textfeld oder der
	 * Auswahl.
	 * 
	 * @return
	 */
	public String getOrt() {
		CARD card = cardLayout.getCard();
		switch (card) {
		case TEXT:
			return textStadt.getValue();
		case COMBO:
			return comboStadt.getSelectedItem().getCity();
		default:
			break;
		}
		return null;
	}

	/**
	 * gibt den Stadtteil zurueck
	 * 
	 * @return
	 */
	public String getStadtteil() {
		return textStadtteil.getValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling also drops the mandatory marks so an inactive panel does not count as
		// incomplete.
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

	class CardLayoutOrt extends CardLayout {

		private static final long serialVersionUID = 1L;

		private CARD card;

		public CardLayoutOrt() {
			super();
		}

		public void show(Container container, CARD card) {
			this.card = card;
			super.show(container, card.toString());
		}

		/**
		 * gibt die aktuelle angezeigte Card zurueck
		 * 
		 * @return
		 */
		public CARD getCard() {
			return card;
		}
	}

	/**
	 * Moegliche Anzeigen fuer den Ort.
	 */
	enum CARD {
		/** Freitextfeld fuer den Ort */
		TEXT,
		/** Auswahl aus den zur Postleitzahl gefundenen Orten */
		COMBO;
	}
}
