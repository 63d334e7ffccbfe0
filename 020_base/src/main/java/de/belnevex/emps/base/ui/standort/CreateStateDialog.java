/*
 * Collects a name, a token and an optional GMT offset for a new state of a country in a modal
 * dialog, and creates the state only when OK passes its checks. The constructors build the whole
 * widget tree through initialize, whose getters create each panel lazily; a constructor may then
 * fix the country, and otherwise the country combo's listener keeps theCountry in step. The OK
 * handler checks the name with dupliState, calls createAndGetState on the country and stores the
 * result. getState returns that result after the modal dialog closes, and cancel or closing the
 * window leaves it null.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.VectorGMT;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Die Klasse erzeugt ein Dialogfenster zum erzeugen eines neuen Bundeslandes.
 */
public class CreateStateDialog extends JDialog {
	private final Translator dict;
	private MeisGraphic graphic = null;

	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JxComboBoxPanel<Country>jCBCountry;
	private JPanel jContentPane = null;
	private JPanel jP2;
	private JPanel jPNewState;
	private JPanel jPSouth = null;
	private JxComboBoxPanel jTGmt;
	private JxTextField jTState;
	private JxTextField jTToken;
	private final LauncherInterface launcher;
	/**
	 * Holds the state created by OK; it stays null on cancel or close, which callers read as no
	 * new state.
	 */
	private State state = null;
	/**
	 * The country the new state goes into, set by a constructor or by the country combo; OK and
	 * the name listener refuse to work while it is null.
	 */
	private Country theCountry;

	/**
	 * initialize must run before the country is applied, because jCBCountry only exists once the
	 * panels are built; a given country is preselected and locked so the user cannot move the
	 * state to another country. The three constructors differ only in the owner type.
	 */
	public CreateStateDialog(InsertLocation gui, LauncherInterface lau,
			Country country) {
		// Modal (true), so setVisible(true) on this dialog blocks the caller until the dialog is
		// disposed.
		super(gui, lau.getTranslator().translate("Einfügen Bundesland"), true);
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		initialize();
		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);
			this.theCountry = country;
		}
		this.setLocationRelativeTo(gui);
	}

	/**
	 * Same steps as the constructor above, for a JDialog owner.
	 */
	public CreateStateDialog(JDialog gui, LauncherInterface lau, Country country) {
		super(gui, lau.getTranslator().translate("Einfügen Bundesland"), true);
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		initialize();
		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);
			this.theCountry = country;
		}
		this.setLocationRelativeTo(gui);
	}

	/**
	 * Same steps again, for a JFrame owner.
	 */
	public CreateStateDialog(JFrame gui, LauncherInterface lau, Country country) {
		super(gui, lau.getTranslator().translate("Einfügen Bundesland"), true);
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		initialize();
		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);
			this.theCountry = country;
		}
		this.setLocationRelativeTo(gui);
	}

	/**
	 * Die Methode prüft ob der neu eingegebene Bundesland schon im System
	 * vorhanden ist.
	 * 
	 * @return true, wenn das Bundesland vorhanden ist<br>
	 *         false, wenn es das Bundesland nicht gibt
	 */
	protected boolean dupliState() {
		// Compares the typed name case-insensitively against every existing state of theCountry
		// and stops at the first hit; for example "nord" matches an existing "NORD". Callers check
		// theCountry for null before calling.
		boolean dupli = false;
		Collection states = theCountry.getStates();
		Iterator iter = states.iterator();
		while (iter.hasNext()) {
			State state = (State) iter.next();
			if (this.jTState.getText().equalsIgnoreCase(state.getName())) {
				dupli = true;
				break;
			}
		}
		return dupli;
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
			jBCancel.setText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Cancel disposes without touching state, so getState stays null.
					CreateStateDialog.this.setVisible(false);
					CreateStateDialog.this.dispose();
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
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Checks run in order, first that a country is selected and then that the name
					// is unused; either failure shows a message and keeps the dialog open.
					if (theCountry != null) {
						if (!dupliState()) {
							// The GMT offset is optional: with no selection, or with text that
							// does not parse as an integer, i stays null and the state is created
							// without an offset.
							Integer i = null;
							if (jTGmt.getSelectedItem() != null) {
								String str = jTGmt.getSelectedItem()
										.toString();
								// Strips a plus sign, so a selected item whose text is "+2" parses
								// to 2, while "-3" keeps its sign.
								str = str.replace("+", "");
								try {
									i = Integer.parseInt(str);
								} catch (Exception e) {
								}
							}
							// The created state is kept in the field so getState can hand it to
							// the caller after this modal dialog returns.
							state = theCountry.createAndGetState(jTState
									.getText(), jTToken.getText(), i);
							CreateStateDialog.this.setVisible(false);
							CreateStateDialog.this.dispose();

						} else {
							String str = dict
									.translate("Das Bundesland %1$s gibt es im System!");
							showMessage(String.format(str, jTState.getText()));
						}
					} else {
						showMessage(dict
								.translate("Es wurde kein Land ausgewählt"));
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
			// A header picture with the state icon at 260 by 70 goes north, the button row south
			// and the input panels in the center.
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForLocation().getState(),
					new Dimension(260, 70), null,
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
	 * This method initializes jPNewState
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJNewState() {
		if (jPNewState == null) {
			jPNewState = new JPanel();
			jPNewState.setBorder(javax.swing.BorderFactory
					.createTitledBorder(dict.translate("Neues Bundesland")));
			// Column widths are 100 for labels, 3 as a gap, and FILL for the remaining width; the
			// three rows are 46 pixels each.
			final double s = 3;
			double[][] size = { { 100, s, TableLayout.FILL },
					{ 46, 46, 46 } };
			jPNewState.setLayout(new TableLayout(size));
			// The name field gets its own row spanning all three columns; token and GMT share the
			// second row, left and right of the gap.
			jTState = new JxTextField(launcher, "Name", dict, 50,
					JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			// Runs on every text change, so a duplicate name is reported while typing and not only
			// on OK; without a country it warns instead, because dupliState needs one.
			jTState.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
					if (theCountry != null) {
						if (dupliState()) {
							showMessage(String
									.format(dict
											.translate("Das Bundesland %1$s gibt es im System!"),
											jTState.getText()));
						}
					} else {
						showMessage(dict
								.translate("Es wurde kein Land ausgewählt"));
					}
				}
			});
			jTToken = new JxTextField(launcher, "Kurzzeichen", dict, 50,
					JxTextField.TYPE_ALL_CHARACTER_ALLOWED);

			VectorGMT vector = new VectorGMT();
			jTGmt = new JxComboBoxPanel(launcher, "GMT", vector, null);
			// "0,0, 2,0" spans columns 0 to 2 of row 0; the third layout row stays empty.
			jPNewState.add(jTState, "0,0, 2,0");
			jPNewState.add(jTToken, "0,1");
			jPNewState.add(jTGmt, "2,1");
		}
		return jPNewState;
	}

	/**
	 * This method initializes jP2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPCenter() {
		if (jP2 == null) {
			jP2 = new JPanel();
			double f = TableLayout.FILL;
			// The first row (46) holds the country box and the second row (f) gives the
			// new-state panel all remaining height.
			double[][] size = { { f }, { 46, f } };
			jP2.setLayout(new TableLayout(size));
			// The country combo loads Country objects shown by name; its listener is the only
			// place theCountry changes after construction.
			jCBCountry = new JxComboBoxPanel(launcher, "Land",
					Country.class, null, "name", true, null);
			jCBCountry
					.addSelectionListener(new SelectionListener<Country>() {
						@Override
						public void itemGotSelected(final Country o) {
							theCountry = o;
						}
					});

			jP2.add(jCBCountry, "0,0");
			jP2.add(getJNewState(), "0,1");
		}
		return jP2;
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
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 40));
			jPSouth.add(getJBOK(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	/**
	 * Die Methode liefert das fertige Bundesland zurück.
	 * 
	 * @return das Bundesland welches erzeugt wurde.
	 */
	public State getState() {
		// Null unless OK created a state; read it after setVisible(true) returns.
		return state;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The window gets a fixed 270 by 300 size and cannot be resized; closing it through the
		// title bar only disposes it, so state stays null.
		final int h = 300;
		final int w = 270;
		this.setContentPane(getJContentPane());
		this.setSize(w, h);
		setResizable(false);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(final java.awt.event.WindowEvent e) {
				e.getWindow().dispose();
			}
		});
	}

	/**
	 * Zeigt eine Nachricht.
	 * 
	 * @param text
	 *            Die anzuzeigende Nachricht
	 */
	private void showMessage(final String text) {
		// An informational popup owned by this dialog; JOptionPane.showMessageDialog blocks until
		// it is dismissed.
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(CreateStateDialog.this, text, title,
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}
}
