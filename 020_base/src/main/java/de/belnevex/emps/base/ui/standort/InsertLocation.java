/*
 * Collects the type, name, number, country, postal code, city and state for a new location in a
 * document-modal dialog, and creates the location with the data server when OK passes its checks.
 * Typing a postal code looks it up in the chosen country. One match, or one the user picks from a
 * list, fills city and state and locks them. No match unlocks them, so that OK can create a new
 * postal code, and the add button opens CreateStateDialog to extend the state list. The country
 * comes from the current user's location, from setCountry or from the country combo, and changing
 * it in the combo reloads the states and clears the resolved postal code. Callers read the created
 * location through getTheLocation after the dialog closes.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayPlz;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Das Panel dient zum neu erzeugen eines Standortes.
 */
public class InsertLocation extends JDialog {
	private Country country = null;
	private final Translator dict;
	private MeisGraphic graphic = null;

	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JxButton jBState;
	private JxComboBoxPanel<Country> jCBCountry;
	private JxTextField jCBPLZ;
	private JxComboBoxPanel<State> jCBState;
	private JPanel jContentPane = null;
	private JxComboBoxPanel<LocationType> jCType;
	private JPanel jPCenter = null;
	private JPanel jPSouth = null;
	private JxTextField jTCity;
	private JxTextField jTNumber = null;
	private JxTextField jTTitle = null;
	private final LauncherInterface launcher;
	private JFrame parent = null;
	/**
	 * The 3-pixel gap used between the columns of the center layout.
	 */
	private final double s = 3;
	/**
	 * Null until OK creates the location; callers read null as cancelled.
	 */
	private Location theLocation;
	/**
	 * The postal code resolved by lookup or picked from a list; null means OK must create a new
	 * one from the typed code and city.
	 */
	private Plz thePLZ;
	private final ModuleInterface moduleInterface;

	public InsertLocation(JFrame gui, ModuleInterface moduleInterface, LauncherInterface li) {
		// DOCUMENT_MODAL blocks input to the windows of the owning frame's document while this
		// dialog is open.
		super(gui, li.getTranslator().translate("Standort einfügen"), Dialog.ModalityType.DOCUMENT_MODAL);
		parent = gui;
		this.moduleInterface = moduleInterface;
		dict = li.getTranslator();
		graphic = li.getGraphic();
		launcher = li;

		// initialize builds every field, so it must run before the country is applied below.
		initialize();

		this.setResizable(false);

		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(final java.awt.event.WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// The default country is that of the logged-in user's valid location; any exception along
		// that chain of getters falls back to the country with token "de".
		try {
			this.country = launcher.getRechteUser().getGueltigeLocation()
					.getPlz().getState().getCountry();
		} catch (Exception e) {
			this.country = launcher.getDataserver().getCountryByToken2("de");
		}

		// Only with a known country does postal code entry open and the state list fill; otherwise
		// the PLZ field stays non-editable, as getJTPLZ set it.
		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBPLZ.setEditable(true);
			jCBState.removeAllItems();
			jCBState.addAllItems(country.getStates());
		}
		// pack sizes the dialog from the fixed TableLayout rows and columns before centering it on
		// the parent.
		this.pack();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * This method initializes jBCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBAbbruch() {
		if (jBCancel == null) {
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new java.awt.Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Cancel leaves theLocation null.
					InsertLocation.this.setVisible(false);
					InsertLocation.this.dispose();
				}
			});
		}
		return jBCancel;
	}

	/**
	 * This method initializes jBOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
			jBOk.setSize(new java.awt.Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Each failed check appends a translated line plus "<br>", and all lines are
					// shown together as HTML.
					String message = "";

					// A null number counts as missing; otherwise the number is rejected when it
					// already appears among all Location identifiers from the data server, the
					// same check the number field runs while typing.
					if (jTNumber.getText() == null) {
						message += dict.translate("Die Standortnummer fehlt")
								+ "<br>";
					} else {
						Collection col = launcher.getDataserver()
								.getAllIdentifier(Location.class);
						if (col.contains(jTNumber.getText())) {
							message += dict
									.translate("Die vorhandene Standortnummer wird im System schon verwendet")
									+ "<br>";
						}
					}

					// The name must be non-null and non-empty, while postal code and city are
					// checked only for null.
					if (jTTitle.getText() == null
							|| jTTitle.getText().equals("")) {
						message += dict
								.translate("Es wurde kein Standortname eingegeben")
								+ "<br>";
					}

					if (jCBPLZ.getText() == null) {
						message += dict.translate("Es wurde keine PLZ eingegeben")
								+ "<br>";
					}

					if (jTCity.getText() == null) {
						message += dict.translate("Es wurde keine Stadt eingegeben")
								+ "<br>";
					}

					// Every failed check adds at least the four characters of "<br>", so a length
					// below 2 means no check failed and the message is still "".
					if (message.length() < 2) {
						// With no postal code resolved, a new one is created under the selected
						// state from the typed city and code; with no state selected, thePLZ stays
						// null and the failure message below appears.
						if (thePLZ == null) {
							// PLZ muss noch erzeugt werden
							if (jCBState.getSelectedItem() != null) {
								State state = jCBState
										.getSelectedItem();
								thePLZ = state.createPlz(jTCity.getText(), jCBPLZ
										.getText());
							}
						}

						theLocation = null;
						String name = jTTitle.getText();
						String number = jTNumber.getText();

						// Creating the location needs both a postal code and a type; if either is
						// missing, the postal code failure message is shown and the dialog stays
						// open.
						if (thePLZ != null && jCType.getSelectedItem() != null) {
							theLocation = launcher.getDataserver()
									.createLocation(name, number, thePLZ,
											jCType
													.getSelectedItem());
							// Alle Feiertage des Bundeslandes am Standort
							// setzen
							Collection collection = theLocation.getPlz()
									.getState().getBankHolidays();
							Iterator iter = collection.iterator();
							while (iter.hasNext()) {
								theLocation.createBankholiday(
										(Bankholiday) iter.next(), 1);
							}
							// The dialog closes only after the location and its holidays exist, so
							// getTheLocation is non-null for the caller.
							InsertLocation.this.setVisible(false);
							InsertLocation.this.dispose();

						} else {
							showMessage("<html>"
									+ dict
											.translate("Das automatische Erzeugen der PLZ ist fehlgeschlagen!")
									+ "</html>");
						}
					} else {
						showMessage("<html>" + message + "</html>");
					}

				}
			});
		}
		return jBOk;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// A header picture with the location icon at 210 by 70 goes north, the buttons south
			// and the fields in the center.
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForLocation().getLocation(),
					new Dimension(210, 70), null,
					JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(jpanel, BorderLayout.NORTH);

			jContentPane.add(getJPCenter(), BorderLayout.CENTER);

		}
		return jContentPane;
	}

	/**
	 * This method initializes jPCenter
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();

			jTTitle = new JxTextField(launcher, dict
					.translate("Standortname"), dict, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTNumber = new JxTextField(launcher, dict.translate("Nr"),
					dict, 10, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			// Number uniqueness is also checked on every change: a number already used by a
			// location clears the field and opens AlleStandorteAufEineBlickDialog for the owner.
			jTNumber.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
					Collection collection = launcher.getDataserver()
							.getAllIdentifier(Location.class);
					if (collection.contains(jTNumber.getText())) {
						jTNumber.setText("");
						AlleStandorteAufEineBlickDialog alleStandorteAufEineBlickDialog = new AlleStandorteAufEineBlickDialog(
								InsertLocation.this.getOwner(),
								moduleInterface, launcher);
						alleStandorteAufEineBlickDialog.setVisible(true);
					}
				}
			});

			// The state combo starts empty and disabled; it is filled once a country is known and
			// enabled only when a postal code lookup finds nothing.
			jCBState = new JxComboBoxPanel<State>(launcher,
					"Bundesland", Collections.<State>emptyList(), null);
			jCBState.setEnabled(false);
			jCBState.addSelectionListener(new SelectionListener<State>() {
				@Override
				public void itemGotSelected(State o) {

				}
			});
			jTCity = new JxTextField(launcher, "Stadt", dict, 50,
					JxTextField.TYPE_ALL_CHARACTER_ALLOWED);

			jCBCountry = new JxComboBoxPanel<Country>(launcher,
					"Land", Country.class, null, "name", false, null);
			jCBCountry
					.addSelectionListener(new SelectionListener<Country>() {
						@Override
						public void itemGotSelected(final Country o) {

							// Changing the country reloads the state list to that country's
							// states. thePLZ is reset here, so a postal code resolved earlier
							// is not kept.
							country = o;
							thePLZ = null;
							jCBState.removeAllItems();
							jCBState.addAllItems(country.getStates());

						}
					});

			// The add button starts disabled and is enabled together with the state combo when a
			// typed postal code has no match.
			jBState = new JxButton(launcher, launcher.getGraphic()
					.getIconsForNavigation().getAdd(), true);
			jBState.setEnabled(false);
			jBState
					.setToolTipText(dict.translate("Bundesland hinzufügen"));
			jBState.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {

					// CreateStateDialog is modal, so the lines below run only after it closes; a
					// non-null result is merged into the current items, sorted with
					// ComparatorPersistentEMPSObject and selected. Passing a non-null country
					// locks it in that dialog.
					CreateStateDialog csd = new CreateStateDialog(
							InsertLocation.this, launcher, country);
					csd.setVisible(true);
					State state = csd.getState();
					if (state != null) {

						List<State> list = new LinkedList<State>();
						list.addAll(jCBState.getAllItems());
						list.add(state);
						Collections.sort(list,
								new ComparatorPersistentEMPSObject());
						jCBState.removeAllItems();
						jCBState.addAllItems(list);
						jCBState.setSelectedItem(state);
					}
				}
			});

			jCType = new JxComboBoxPanel<LocationType>(launcher,
					"Typ", LocationType.class, null, null, false, null);

			// Columns alternate a 3-pixel gap with content widths 50, 150, 50, 30 and 30, so the
			// odd indices 1 to 9 hold content; row 0 is a 3-pixel top gap and rows 1 to 5 are 46
			// high.
			double[][] size = { { s, 50, s, 150, s, 50, s, 30, s, 30, s },
					{ s, 46, 46, 46, 46, 46 } };
			jPCenter.setLayout(new TableLayout(size));
			// A constraint "c1,r1, c2,r2" spans columns c1 to c2; for example the title covers
			// columns 1 to 3, 50 + 3 + 150 = 203 pixels, and the number covers columns 5 to 9, 50
			// + 3 + 30 + 3 + 30 = 116.
			jPCenter.add(jCType, "1,1, 9,1");
			jPCenter.add(jTTitle, "1,2, 3,2");
			jPCenter.add(jTNumber, "5,2, 9,2");
			jPCenter.add(jCBCountry, "1,3, 9,3");
			jPCenter.add(getJTPLZ(), "1,4");
			jPCenter.add(jTCity, "3,4, 9,4");
			// The state combo spans columns 1 to 7, and the add button takes the last 30-pixel
			// column 9 on the same row.
			jPCenter.add(jCBState, "1,5, 7,5");
			jPCenter.add(jBState, "9,5");
		}
		return jPCenter;
	}

	/**
	 * This method initializes jPSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jPSouth.add(getJBOK(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	/**
	 * This method initializes jCBPLZ
	 * 
	 * @return JxTextField
	 */
	private JxTextField getJTPLZ() {
		if (jCBPLZ == null) {
			// The postal code field stays non-editable until a country is known, either through
			// the constructor or through setCountry.
			jCBPLZ = new JxTextField(launcher, "Plz", dict, 100,
					JxTextField.TYPE_ALPHA_NUMERIC);
			jCBPLZ.setEditable(false);

			jCBPLZ.addTextChangedListener(new TextChangedListener() {
				// Listener für die PLZ im Standort.
				@Override
				public void textChanged(final String str) {
					// Each text change triggers a lookup in the current country.
					if (country == null) {
						showMessage(dict
								.translate("Es wurde kein Land ausgewählt!"));
					} else {
						// Hole die PLZ für eingetragenen Eintrag
						Collection collection = country.getPlz(str);

						// Copies the matches into a map keyed 0, 1, 2 and so on in iteration
						// order, so the single-match case below finds its element under key 0.
						HashMap hm = new HashMap();
						int i = 0;
						if (collection != null) {
							Iterator iter = collection.iterator();
							while (iter.hasNext()) {
								hm.put(i++, iter.next());
							}
						}

						// es wurden passende Einträge gefunden
						if (collection != null && collection.size() == 1) {
							// Exactly one match fills city and state from it, and locks city,
							// state and the add button so they cannot disagree with the postal
							// code.
							thePLZ = (Plz) hm.get(0);
							jTCity.setText(thePLZ.getCity());
							jCBState.setSelectedItem(thePLZ.getState());
							jTCity.setEditable(false);
							jCBState.setEnabled(false);
							jBState.setEnabled(false);
						} else if (collection != null && collection.size() > 1) {
							// Es gibt mehr als eine Auswahl
							final ListSelectionDialog lpd = new ListSelectionDialog(InsertLocation.this,
									true, new ListSelectionDisplayPlz(),
									launcher);
							// With several matches the user picks one from a list, and the
							// selection is read once setVisible returns; if nothing is picked,
							// thePLZ is null and the other fields keep their previous state.
							lpd.setElements(collection);
							lpd.setVisible(true);
							thePLZ = (Plz) lpd.getSelection();
							if (thePLZ != null) {
								jTCity.setText(thePLZ.getCity());
								jCBState.setSelectedItem(thePLZ.getState());
								jTCity.setEditable(false);
								jCBState.setEnabled(false);
								jBState.setEnabled(false);
							}
						} else {
							// With no match, or a null result, the postal code is treated as new:
							// city, state combo and add button open for manual entry, and OK will
							// create it.
							thePLZ = null;
							jTCity.setEditable(true);
							jCBState.setEnabled(true);
							jBState.setEnabled(true);
						}
					}
				}
			});
		}
		return jCBPLZ;
	}

	/**
	 * Liefert den erzeugen Standort zurück.
	 * @return der erzeugte Standort
	 */
	public Location getTheLocation() {
		// Null until OK created a location.
		return theLocation;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		// City and state start locked; only a postal code lookup without a match unlocks them.
		jCBState.setEditable(false);
		jTCity.setEditable(false);
	}

	/**
	 * Setze das Land des neuen Standortes.
	 * 
	 * @param country
	 *            das Land das übergeben werden soll
	 */
	public void setCountry(Country country) {
		// Fixes the country for the new location: the combo is locked, the state list is reloaded
		// and postal code entry is opened. These are the constructor's steps for a default
		// country, plus the lock. Expects a non-null country.
		this.country = country;
		jCBCountry.setSelectedItem(country);
		jCBCountry.setEnabled(false);
		jCBState.removeAllItems();
		jCBState.addAllItems(country.getStates());
		jCBPLZ.setEditable(true);
	}

	/**
	 * Zeigt eine Nachricht.
	 * 
	 * @param text
	 *            Die anzuzeigende Nachricht
	 */
	private void showMessage(final String text) {
		// JOptionPane renders text starting with "<html>" as HTML, so the "<br>" separators in
		// OK's messages become line breaks.
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(InsertLocation.this, text, title,
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}
}
