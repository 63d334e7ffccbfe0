/*
 * Edits one phone number as a telefon type, an international prefix, an area code, a number and an
 * extension, and keeps it in step with a VirtualTelefonnummer in both directions. Each field's
 * edits are written straight into that object, while a change listener on the object pushes its
 * values back into the fields. The international field filters every keystroke against a lookup of
 * country names and prefixes and offers matches in a popup menu. A country is committed on ENTER,
 * on TAB, on picking a menu item or on leaving the field. The telefon type combo box lists only
 * business types, only private types or both, per GeschaeftlichPrivat.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.document.SignalingDocument;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierRegExMeldung;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Reports as filled only when type, international prefix, area code and number are all non-null;
 * the extension is never required.
 */
public class RufnummerPanel extends JMABPanel implements IPflichtFeld {
	/**
	 * Negative lookahead: accepts any text that does not begin with the digit 0, so area codes
	 * must be entered without their leading zero.
	 */
	private static final String REGEXP_NICHT_0 = "^(?!0).*$";
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final LauncherInterface launcherInterface;

	public static enum GeschaeftlichPrivat {
		GESCHAEFTLICH, PRIVAT, BEIDE
	};

	private boolean isPflichtfeld = false;
	/**
	 * Keyed by Country, so the TreeMap orders the popup entries by the Country's natural ordering.
	 */
	protected TreeMap<Country, JMenuItem> resultMenuMap = new TreeMap<Country, JMenuItem>();
	/**
	 * Set while the arrow keys move focus into the country popup, so the resulting focusLost does
	 * not commit or clear the country; focusGained resets it.
	 */
	protected boolean dontFireFocusEvent;
	private VirtualTelefonnummer vTelefonnummer;
	private final AscComboBox comboBoxTelefonTyp;
	private final AscTextField<String> textFieldVorwahl;
	private final AscTextField<String> textFieldNummer;
	private final AscTextField<String> textFieldDurchwahl;
	private SignalingDocumentCountry signalingDocumentCountry;
	/**
	 * Maps every accepted spelling of a country, meaning its name and its prefix variants, to that
	 * Country; built lazily by createCountryMap.
	 */
	private HashMap<String, Country> countryMap;

	private JPanel panelInternational;
	private JMenu countryMenu;
	private AscTextField<String> textFieldInternational;
	private final TelefonTypModel telefonTypModel;
	private final boolean internalInWork = false;

	private IVirtualObjectChangeListener listener;

	public RufnummerPanel(LauncherInterface launcherInterface, GeschaeftlichPrivat teleTyp) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		// Five columns side by side in one row: the type column takes its preferred width and the
		// four text columns share the remaining width equally.
		double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
		this.setLayout(new JxTableLayout(size));

		telefonTypModel = new TelefonTypModel(launcherInterface.getDataserver(), teleTyp);
		comboBoxTelefonTyp = new AscComboBox(launcherInterface, telefonTypModel);
		String captionTyp = translator.translate("Typ");
		comboBoxTelefonTyp.setCaption(captionTyp);
		comboBoxTelefonTyp.setToolTipText(captionTyp, translator.translate("Wählen Sie hier den Telefontyp der Rufnummer."));

		comboBoxTelefonTyp.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// vTelefonnummer is assigned only at the end of the constructor; this and the
				// document listeners below dereference it only when they fire.
				vTelefonnummer.setTelefonTyp((TelefonTyp) comboBoxTelefonTyp.getSelectedItem());
			}
		});

		String captionVorwahl = translator.translate("Vorwahl");
		textFieldVorwahl = new TextFieldBuilderText(launcherInterface, translator).caption(captionVorwahl).get();
		AbstractInputVerifierRegExMeldung verifier = new AbstractInputVerifierRegExMeldung(translator) {

			@Override
			protected String getRegEx() {
				return REGEXP_NICHT_0;
			}
		};
		verifier.setMeldung(translator.translate("Bitte geben Sie eine Vorwahl ohne führende Null ein."));
		textFieldVorwahl.setInputVerifier(verifier);

		textFieldVorwahl.setToolTipText(captionVorwahl, translator.translate("Setzen Sie hier die Ortsvorwahl der Rufnummer ein."));
		// Each insert or remove copies the whole current field value into the model, so the model
		// tracks every keystroke rather than only committed values.
		textFieldVorwahl.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				vTelefonnummer.setOrtsVorwahl(textFieldVorwahl.getValue());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				vTelefonnummer.setOrtsVorwahl(textFieldVorwahl.getValue());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				vTelefonnummer.setOrtsVorwahl(textFieldVorwahl.getValue());
			}
		});

		String captionNummer = translator.translate("Nummer");
		textFieldNummer = new TextFieldBuilderText(launcherInterface, translator).caption(captionNummer).get();
		textFieldNummer.setToolTipText(captionNummer, translator.translate("Setzen Sie hier die Nummer der Rufnummer."));
		textFieldNummer.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				vTelefonnummer.setNummer(textFieldNummer.getValue());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				vTelefonnummer.setNummer(textFieldNummer.getValue());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				vTelefonnummer.setNummer(textFieldNummer.getValue());
			}
		});
		textFieldNummer.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
			};
		});

		String captionDurchwahl = translator.translate("Durchwahl");
		textFieldDurchwahl = new TextFieldBuilderText(launcherInterface, translator).caption(captionDurchwahl).get();
		textFieldDurchwahl.setToolTipText(captionDurchwahl, translator.translate("Hier können Sie die Durchwahl der Rufnummer hinzufügen."));
		textFieldDurchwahl.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				vTelefonnummer.setDurchwahl(textFieldDurchwahl.getValue());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				vTelefonnummer.setDurchwahl(textFieldDurchwahl.getValue());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				vTelefonnummer.setDurchwahl(textFieldDurchwahl.getValue());
			}
		});

		add(comboBoxTelefonTyp, "0,0");
		// Creating the international panel also builds the country lookup, the popup menu and
		// textFieldInternational, which fuelleTextLand and the change listener later use directly.
		add(getPanelInternational(), "1,0");
		add(textFieldVorwahl, "2,0");
		add(textFieldNummer, "3,0");
		add(textFieldDurchwahl, "4,0");

		// Runs last, so the combo box model already exists when an initial telefon type is taken
		// from its selection.
		setVTelefonnummer(new VirtualTelefonnummer());
	}

	private JPanel getPanelInternational() {
		if (panelInternational == null) {
			createCountryMap();
			final JMenuBar menuBar = new JMenuBar();
			// The bar and menu are sized to one pixel, so they take almost no room beside the text
			// field; the menu serves as the anchor for the popup list of matching countries.
			menuBar.setPreferredSize(new Dimension(1, 1));

			countryMenu = new JMenu();
			countryMenu.setIcon(null);
			countryMenu.setPreferredSize(new Dimension(1, 1));

			countryMenu.addMenuKeyListener(new MenuKeyListener() {

				@Override
				public void menuKeyTyped(MenuKeyEvent e) {
				}

				@Override
				public void menuKeyReleased(MenuKeyEvent e) {
				}

				@Override
				public void menuKeyPressed(MenuKeyEvent e) {
					// ESC-Taste 
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						countryMenu.setPopupMenuVisible(false);
						// Closing the popup with ESC hands focus back to the international field
						// so typing can continue.
						getTextFieldLandesVorwahl().grabFocus();
					}
				}
			});

			menuBar.add(countryMenu);
			double[][] size = {
					{ TableLayout.FILL, 1.0 },
					{ TableLayout.PREFERRED } };
			panelInternational = new JPanel(new TableLayout(size));
			panelInternational.add(getTextFieldLandesVorwahl(), "0,0");
			panelInternational.add(menuBar, "1,0, l, c");
		}
		return panelInternational;
	}

	public AscTextField<String> getTextFieldLandesVorwahl() {
		if (textFieldInternational == null) {
			String captionInt = translator.translate("Int.");
			textFieldInternational = new TextFieldBuilderText(launcherInterface, translator, 10).caption(captionInt).get();
			textFieldInternational.setToolTipText(captionInt, translator.translate("Setzen Sie hier die Internationale-Vorwahl der Rufnummer."));
			// With traversal keys disabled, TAB reaches the key listener below instead of moving
			// focus, so a country can be resolved before focus is moved by hand.
			textFieldInternational.setFocusTraversalKeysEnabled(false);

			textFieldInternational.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					vTelefonnummer.setCountry(getSignalingDocumentCountry().chosenCountry);
				}
			});

			textFieldInternational.addKeyListener(new KeyAdapter() {
				int lastKeyCode;

				@Override
				public void keyPressed(KeyEvent e) {
					lastKeyCode = e.getKeyCode();
					// ENTER oder TAB
					if (lastKeyCode == 10 || lastKeyCode == 9) {
						List<Country> countriesFromMap = getCountriesFromMap(textFieldInternational.getValue());
						Country landMitGenauerUebereinstimmung = getCountryFromMap(textFieldInternational.getValue());

						// A unique prefix match wins over an exact match. If typing "4" matches
						// only one country's keys, that country is taken; if several match but the
						// text equals one key exactly, the exact one is used.
						if (countriesFromMap.size() == 1 || landMitGenauerUebereinstimmung != null) {
							// PopUp-Menu ausblenden
							countryMenu.setPopupMenuVisible(false);
							if (countriesFromMap.size() == 1) {
								// Eindeutiges Land übernehmen
								fuelleTextLand(countriesFromMap.get(0));
							} else {
								fuelleTextLand(landMitGenauerUebereinstimmung);
							}

							// TAB-Taste 
							if (lastKeyCode == 9) {
								KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
								if (e.isShiftDown()) {
									manager.focusPreviousComponent();
								} else {
									manager.focusNextComponent();
								}
							}
						} else {
							// Enteraktion beenden, damit Element aus der Liste oder ein Field ausgewählt werden kann.
							e.consume();
						}
					}

					if (countryMenu.isPopupMenuVisible()) {
						// Pfeil runter oder Pfeil hoch
						if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
							dontFireFocusEvent = true;
							// Clicking the menu moves focus into its popup; the flag set just
							// before keeps focusLost from committing a country meanwhile.
							countryMenu.doClick();
						}
					}
				}

				@Override
				public void keyTyped(KeyEvent e) {
					// Any typed key other than one following ESC opens the popup, so the match
					// list appears while typing.
					if (lastKeyCode != 27) { // ESC-Taste
						countryMenu.setPopupMenuVisible(true);
					}

					if (lastKeyCode == 10 || lastKeyCode == 9) { // ENTER oder TAB
						List<Country> countriesFromMap = getCountriesFromMap(textFieldInternational.getValue());
						if (countriesFromMap.size() > 1) {
							countryMenu.setPopupMenuVisible(true);
						}

						// With exactly one match, TAB also moves focus here, honouring SHIFT for
						// the backward direction.
						if (countriesFromMap.size() == 1 && lastKeyCode == 9) { // TAB-Taste
							KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
							if (e.isShiftDown()) {
								manager.focusPreviousComponent();
							} else {
								manager.focusNextComponent();
							}
						}
					}
				}
			});

			textFieldInternational.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					dontFireFocusEvent = false;
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Leaving the field commits like ENTER does, but text that neither matches
					// exactly one country nor equals a key clears the country and the field via
					// fuelleTextLand(null).
					if (!dontFireFocusEvent) {
						countryMenu.setPopupMenuVisible(false);
						List<Country> countriesFromMap = getCountriesFromMap(textFieldInternational.getValue());
						Country landMitGenauerUebereinstimmung = getCountryFromMap(textFieldInternational.getValue());
						if (countriesFromMap.size() == 1 || landMitGenauerUebereinstimmung != null) {
							if (countriesFromMap.size() == 1) {
								fuelleTextLand(countriesFromMap.get(0));
							} else {
								fuelleTextLand(landMitGenauerUebereinstimmung);
							}
						} else {
							fuelleTextLand(null);
						}
					}
				}
			});
			// Installing this document makes every edit of the international field pass through
			// the country check and rebuild the popup.
			textFieldInternational.setDocument(getSignalingDocumentCountry());
		}
		return textFieldInternational;
	}

	public SignalingDocumentCountry getSignalingDocumentCountry() {
		if (signalingDocumentCountry == null) {
			signalingDocumentCountry = new SignalingDocumentCountry();
		}

		return signalingDocumentCountry;
	}

	/**
	 * Case-insensitive prefix search over all lookup keys. A country reached by several keys, such
	 * as its name and its prefix, is listed once. Null or empty input yields an empty list. The
	 * result is sorted by Country's natural order.
	 */
	private List<Country> getCountriesFromMap(final String searchString) {
		final List<Country> retList = new LinkedList<Country>();
		if (searchString != null && !searchString.equals("")) {
			for (final String key : countryMap.keySet()) {
				if (key.toLowerCase().startsWith(searchString.toLowerCase())) {
					final Country country = countryMap.get(key);
					if (!retList.contains(country)) {
						retList.add(country);
					}
				}
			}
		}
		Collections.sort(retList);
		return retList;
	}

	/**
	 * Case-insensitive exact match against the keys; if keys differ only in case, whichever the
	 * HashMap yields first is returned.
	 */
	private Country getCountryFromMap(final String searchString) {
		if (searchString != null && !searchString.equals("")) {
			for (final String key : countryMap.keySet()) {
				if (key.toLowerCase().equals(searchString.toLowerCase())) {
					return countryMap.get(key);
				}
			}
		}
		return null;
	}

	/**
	 * Order matters: chosenCountry and the model are updated before the text is replaced.
	 * Replacing the text then runs through SignalingDocumentCountry's check and popup rebuild. A
	 * null country clears the text and the tooltip.
	 */
	public void fuelleTextLand(final Country country) {
		getSignalingDocumentCountry().chosenCountry = country;
		vTelefonnummer.setCountry(country);
		if (country != null) {
			textFieldInternational.setText(country.getTelefonLandeskennzahlMitVAZ());
			textFieldInternational.setToolTipText(launcherInterface.getTranslator().translate("Internationale Vorwahl"), country.getToolTipText());
		} else {
			textFieldInternational.setText(null);
			textFieldInternational.setToolTipText(null, null);
		}
	}

	private void createCountryMap() {
		if (countryMap == null) {
			countryMap = new HashMap<String, Country>();
			for (Country country : launcherInterface.getDataserver().getAllCountries()) {
				String name = country.getName();
				String laenderVorwahl = country.getTelefonLandeskennzahlMitVAZ();
				// Countries lacking a name or a prefix are left out of the lookup entirely; a
				// later country with the same key overwrites an earlier one.
				if (name != null && !name.equals("") && laenderVorwahl != null && !laenderVorwahl.equals("")) {
					countryMap.put(laenderVorwahl, country);
					countryMap.put(name, country);
					if (laenderVorwahl.startsWith("+")) {
						// For a prefix such as "+49" this adds "0049" and, below, "49", so the
						// country can be found with "+", with "00" or with the bare digits.
						countryMap.put(laenderVorwahl.replaceAll("\\+", "00"), country);
					}
					if (laenderVorwahl.startsWith("+")) {
						countryMap.put(laenderVorwahl.replaceAll("\\+", ""), country);
					}
				}
			}
		}
	}

	public Country getChosenCountry() {
		// Reads the field directly; it is non-null after construction because the constructor
		// builds the international field and its document.
		return signalingDocumentCountry.chosenCountry;
	}

	public AscTextField<String> getTextFieldVorwahl() {
		return textFieldVorwahl;
	}

	public AscTextField<String> getTextFieldNummer() {
		return textFieldNummer;
	}

	public AscTextField<String> getTextFieldDurchwahl() {
		return textFieldDurchwahl;
	}

	public AscComboBox getComboBoxTelefonTyp() {
		return comboBoxTelefonTyp;
	}

	public void setTeleTyp(GeschaeftlichPrivat teleTyp) {
		telefonTypModel.setTeleTyp(teleTyp);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Enabling also marks type, international prefix, area code and number as mandatory and
		// disabling unmarks them; the stored isPflichtfeld flag is not touched here, so
		// getIsPflichtFeld keeps the last setIsPflichtFeld value.
		getComboBoxTelefonTyp().setIsPflichtFeld(enabled);
		getTextFieldLandesVorwahl().setIsPflichtFeld(enabled);
		getTextFieldVorwahl().setIsPflichtFeld(enabled);
		getTextFieldNummer().setIsPflichtFeld(enabled);

		getComboBoxTelefonTyp().setEnabled(enabled);
		getTextFieldLandesVorwahl().setEnabled(enabled);
		getTextFieldVorwahl().setEnabled(enabled);
		getTextFieldNummer().setEnabled(enabled);
		getTextFieldDurchwahl().setEnabled(enabled);
	}

	/**
	 * Marks the same four fields as setEnabled does; the extension is never mandatory.
	 */
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.comboBoxTelefonTyp.setIsPflichtFeld(isPflichtFeld);
		this.getTextFieldLandesVorwahl().setIsPflichtFeld(isPflichtFeld);
		this.textFieldVorwahl.setIsPflichtFeld(isPflichtFeld);
		this.textFieldNummer.setIsPflichtFeld(isPflichtFeld);
		this.isPflichtfeld = isPflichtFeld;
	}

	@Override
	public boolean getIsPflichtFeld() {
		return this.isPflichtfeld;
	}

	@Override
	public boolean hasValue() {
		return this.comboBoxTelefonTyp.getSelectedItem() != null
				&& this.textFieldInternational.getValue() != null
				&& this.textFieldVorwahl.getValue() != null
				&& this.textFieldNummer.getValue() != null;
	}

	/**
	 * Document for the international field. It refuses any insert or removal that would leave
	 * non-empty text matching no lookup key, signalling the refusal. After every edit attempt it
	 * rebuilds the popup of matching countries.
	 */
	private final class SignalingDocumentCountry extends SignalingDocument {
		private static final long serialVersionUID = 1L;
		protected Country chosenCountry;

		@Override
		public void insertString(int offs, String insertion,
				AttributeSet attributes) throws BadLocationException {
			// Builds the text as it would be after the insertion, so the check judges the result
			// and not just the inserted characters.
			String text = getText(0, getLength());
			text = text.substring(0, offs) + insertion + text.substring(offs);
			if (check(text)) {
				super.insertString(offs, insertion, attributes);
			}

			// The popup is rebuilt from the proposed text even when the edit was refused; refused
			// text matches no key, so the menu is then emptied.
			popup(text);
		}

		protected void popup(String text) {
			final List<Country> result = getCountriesFromMap(text);
			// Remembers whether the popup was open, so a rebuild refreshes an open list but never
			// opens a closed one.
			final boolean popupMenuVisible = countryMenu.isPopupMenuVisible();
			countryMenu.setPopupMenuVisible(false);
			countryMenu.removeAll();
			resultMenuMap.clear();
			for (final Country country : result) {
				final CountryMenuItem m = new CountryMenuItem(country.getTelefonLandeskennzahlMitVAZ() + " " + country.getName(), country);
				m.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						countryMenu.setPopupMenuVisible(false);
						fuelleTextLand(m.getCountry());
					}
				});

				// The check runs before the put, so the menu holds at most 21 countries; later
				// matches are left out.
				if (resultMenuMap.size() > 20) {
					break;
				}

				resultMenuMap.put(country, m);
			}

			for (Country country : resultMenuMap
					.keySet()) {
				countryMenu.add(resultMenuMap.get(country));
			}

			if (popupMenuVisible) {
				countryMenu.setPopupMenuVisible(true);
			}
		}

		private boolean check(String text) {
			boolean check = true;
			// Empty text always passes, so the field can always be cleared completely.
			if (!text.isEmpty() && getCountriesFromMap(text).isEmpty()) {
				check = false;
				signal();
			}

			return check;
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException {
			// Removal is checked the same way, so deleting characters can be refused when the
			// remaining text would match no key.
			String text = getText(0, getLength());
			text = text.substring(0, offs)
					+ text.substring(offs + len);
			if (check(text)) {
				super.remove(offs, len);
			}

			popup(text);
		}

		/**
		 * Sets the chosen country without touching the text; used when the model pushes a new
		 * number into the panel.
		 */
		public void setChoosenCountry(Country country) {
			this.chosenCountry = country;
		}
	}

	/**
	 * Menu entry that carries its Country, so the click handler can commit it without parsing the
	 * label.
	 */
	private class CountryMenuItem extends JMenuItem {
		private static final long serialVersionUID = 1L;
		private final Country country;

		public CountryMenuItem(String name, Country c) {
			super(name);
			this.country = c;
		}

		public Country getCountry() {
			return country;
		}
	}

	/**
	 * Combo box model holding the telefon types filtered by teleTyp. It is registered with the
	 * DataServer and resynchronizes on every create, delete or attribute change of any object it
	 * is told about, not only telefon types.
	 */
	private class TelefonTypModel extends PersistentEMPSObjectComboBoxModel<TelefonTyp> implements EMPSObjectListener {
		private static final long serialVersionUID = 1L;
		private GeschaeftlichPrivat teleTyp;
		private final DataServer server;

		private final List<TelefonTyp> listTelefonTyp;

		public TelefonTypModel(DataServer server, GeschaeftlichPrivat teleTyp) {
			super(false);
			this.teleTyp = teleTyp;
			this.server = server;
			this.server.addEMPSObjectListener(this);
			// The list is obtained once here; each later synchronize filters this same list again.
			this.listTelefonTyp = server.getAllTelefonTypen();
			synchronize();
		}

		@Override
		protected List<TelefonTyp> getPersistentEMPSObjects() {
			List<TelefonTyp> tempList = new LinkedList<TelefonTyp>();
			// While server is null the model offers no entries.
			if (server != null) {
				switch (teleTyp) {
				case PRIVAT:
					for (TelefonTyp telefonTyp : listTelefonTyp) {
						if (!telefonTyp.getGeschaeftlich()) {
							tempList.add(telefonTyp);
						}
					}
					break;

				case GESCHAEFTLICH:
					for (TelefonTyp telefonTyp : listTelefonTyp) {
						if (telefonTyp.getGeschaeftlich()) {
							tempList.add(telefonTyp);
						}
					}
					break;
				case BEIDE:
					// BEIDE hands over the fetched list itself, unfiltered.
					tempList = listTelefonTyp;
					break;
				default:
					break;
				}
				return tempList;
			}
			return Collections.emptyList();
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			synchronize();
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			synchronize();
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			synchronize();
		}

		/**
		 * Changing the filter resynchronizes at once, so the combo box's choices switch between
		 * business, private and both immediately.
		 */
		public void setTeleTyp(GeschaeftlichPrivat teleTyp) {
			this.teleTyp = teleTyp;
			synchronize();
		}

	}

	/**
	 * Moves the single change listener from the old number to the new one; null is replaced by an
	 * empty VirtualTelefonnummer, so the field is never null afterwards. The text fields are not
	 * filled here; they follow only change events fired by the object.
	 */
	public void setVTelefonnummer(VirtualTelefonnummer vTelefonnummer) {
		if (this.vTelefonnummer != null) {
			this.vTelefonnummer.removeIVirtualObjectChangeListener(getListener());
		}

		this.vTelefonnummer = vTelefonnummer;
		if (this.vTelefonnummer == null) {
			this.vTelefonnummer = new VirtualTelefonnummer();
		}

		this.vTelefonnummer.addIVirtualObjectChangeListener(getListener());

		// A number without a type adopts the combo box's current selection; otherwise the combo
		// box is set to the number's type.
		if (this.vTelefonnummer.getTelefonTyp() == null) {
			this.vTelefonnummer.setTelefonTyp((TelefonTyp) comboBoxTelefonTyp.getSelectedItem());
		} else {
			getComboBoxTelefonTyp().setSelectedItem(this.vTelefonnummer.getTelefonTyp());
		}
	}

	/**
	 * Created once and cached, so the same instance can be removed from one number and added to
	 * the next.
	 */
	private IVirtualObjectChangeListener getListener() {
		if (listener == null) {
			listener = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					// A whole-number change refreshes all text fields and then deliberately falls
					// through to the type case.
					case VTELEFONNUMMER_TELEFONNUMMER:
						getSignalingDocumentCountry().setChoosenCountry(vTelefonnummer.getCountry());
						textFieldInternational.setValue(vTelefonnummer.getLaenderVorwahl());
						textFieldVorwahl.setValue(vTelefonnummer.getOrtsVorwahl());
						textFieldNummer.setValue(vTelefonnummer.getNummer());
						textFieldDurchwahl.setValue(vTelefonnummer.getDurchwahl());
						// weiter mit dem Telefontyp
					case VTELEFONNUMMER_TELEFONTYP:
						comboBoxTelefonTyp.setSelectedItem(vTelefonnummer.getTelefonTyp());
						// Identity check: if the combo box did not accept the number's type, for
						// example because the current filter hides it, the combo box's selection
						// is written back into the number.
						if (comboBoxTelefonTyp.getSelectedItem() != vTelefonnummer.getTelefonTyp()) {
							vTelefonnummer.setTelefonTyp((TelefonTyp) comboBoxTelefonTyp.getSelectedItem());
						}

						break;

					case VTELEFONNUMMER_COUNTRY:
						// Only the displayed prefix is refreshed; chosenCountry stays as set by
						// fuelleTextLand or by the whole-number case.
						textFieldInternational.setValue(vTelefonnummer.getLaenderVorwahl());

						break;
					case VTELEFONNUMMER_ORTSVORWAHL:
						textFieldVorwahl.setValue(vTelefonnummer.getOrtsVorwahl());
						break;
					case VTELEFONNUMMER_DURCHWAHL:
						textFieldDurchwahl.setValue(vTelefonnummer.getDurchwahl());
						break;
					case VTELEFONNUMMER_NUMMER:
						textFieldNummer.setValue(vTelefonnummer.getNummer());
						break;
					default:
						break;
					}
				}
			};
		}

		return listener;
	}
}
