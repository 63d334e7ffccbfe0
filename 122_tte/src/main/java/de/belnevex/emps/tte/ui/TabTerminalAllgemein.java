/*
 * Edits one Terminal's general data in a scrollable panel: type, name, building, room and
 * description, plus read-only connection status and operating state. setTerminal swaps the edited
 * terminal, moves this panel's object listener from the old terminal to the new one, and fills the
 * fields later in a SwingWorker's done callback. Each editable control's listener writes its value
 * straight into the current terminal, so these listeners assume setTerminal has already supplied
 * one. Building choices come from the location of the terminal's control unit's connector, and
 * room choices come from the selected building. attributeChanged reloads the fields when the
 * terminal changes and rebuilds the building list when the connector's location changes.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabTerminalAllgemein extends JMABScrollPane implements EMPSObjectListener, JxPanel, ITerminalTab {

	private static final int GAP = 3;
	/**
	 * TableLayout size codes used in the size arrays below: a negative value picks a sizing mode,
	 * and a positive value such as 200 is a fixed pixel size.
	 */
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JMABPanel mainPanel;
	private Terminal thisTerminal;
	private JMABPanel groupTerminal;
	private JxComboBoxPanel<ATerminalTyp> comboTyp;
	private JxTextField textName;
	private AdmileoBeschreibungsPanel beschreibungZusatz;
	private JxComboBoxPanel<Raum> comboRaum;
	private JxComboBoxPanel<Gebaeude> comboGebaeude;
	private JMABPanel groupStatus;
	private JxTextField textStatus;
	private JxTextField textZustand;

	protected Gebaeude lastSelectedGebaude = null;

	public TabTerminalAllgemein(final ModuleInterface moduleInterface,
			final LauncherInterface launcher) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));

		setViewportView(getMainPanel());
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		mainPanel.setEMPSModulAbbildId(id, args);
		groupTerminal.setEMPSModulAbbildId(id, args);
		comboTyp.setEMPSModulAbbildId(id, args);
		textName.setEMPSModulAbbildId(id, args);
		comboGebaeude.setEMPSModulAbbildId(id, args);
		comboRaum.setEMPSModulAbbildId(id, args);
		beschreibungZusatz.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object obj) {

		// Any attribute change on the edited terminal reloads every field through setTerminal.
		// This also removes the listener and adds it again.
		if (theObject instanceof Terminal) {
			final Terminal terminal = (Terminal)theObject;

			if (terminal.equals(thisTerminal)) {
				setTerminal(thisTerminal);
			}
		}

		// Only a change of location_id on the edited terminal's connector is handled here. It
		// resets the building and room choices to match the new location.
		if (theObject instanceof ZeiKonnektor) {
			final ZeiKonnektor konnektor = (ZeiKonnektor)theObject;

			if (konnektor.equals(thisTerminal.getSteuereinheit().getKonnektor())) {
				if (attribute.equals("location_id")) {
					comboGebaeude.removeAllItems();
					comboRaum.removeAllItems();
					// The old room belongs to a building of the previous location, so the terminal
					// loses its room assignment.
					thisTerminal.setRaum(null);
					if (konnektor.getLocation() != null) {
						comboGebaeude.addAllItems(konnektor.getLocation().getGebaeude());
						comboGebaeude.addNullItem(true);
					}
					else {
						comboGebaeude.setEnabled(false);
						comboRaum.setEnabled(false);
					}
				}
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void close() {
	}

	/**
	 * Builds the whole component tree on the first call only. The constructor calls it, so every
	 * control field is non-null after construction.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JMABPanel(launcher);
			groupTerminal = new JMABPanel(launcher);
			groupTerminal.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Terminal")));

			comboTyp = new JxComboBoxPanel<ATerminalTyp>(launcher,
					"Terminaltyp",
					ATerminalTyp.class, null, "name", false, null);
			// A selection is written into the terminal immediately; there is no separate save step
			// in this panel.
			comboTyp.addSelectionListener(new SelectionListener<ATerminalTyp>() {

				@Override
				public void itemGotSelected(final ATerminalTyp typ) {
					thisTerminal.setTerminalTyp(typ);
				}
			});
			textName = new JxTextField(launcher, dict.translate("Name"), dict, -1,
					0);
			textName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(final String text) {
					thisTerminal.setName(text);
				}
			});
			beschreibungZusatz = new AdmileoBeschreibungsPanel(moduleInterface
					.getFrame(), moduleInterface, launcher);
			beschreibungZusatz.setCaptionTranslated(dict.translate("Beschreibung"));
			beschreibungZusatz.addBeschreibungsEditorListener(new EditorListener() {

				@Override
				public void textChanged(final String text) {
					thisTerminal.setNotizen(text);
				}
			});

			comboGebaeude = new JxComboBoxPanel<Gebaeude>(launcher,
					"Geb\u00e4ude", null) {
				@Override
				public void removeAllItems() {
					super.removeAllItems();
				}
			};

			comboGebaeude.addSelectionListener(new SelectionListener<Gebaeude>() {

				@Override
				public void itemGotSelected(final Gebaeude gebaeude) {
					// The room is dropped only when the chosen building differs by identity from
					// the room's building. Example: with room R in building A, picking B clears R,
					// but picking A again leaves R set.
					if (thisTerminal.getRaum() != null) {
						if (gebaeude != thisTerminal.getRaum().getGebaeude()) {
							thisTerminal.setRaum(null);
						}
					}

					comboRaum.removeAllItems();
					comboRaum.addNullItem(true);
					// The room list is rebuilt from the selected building. If the null item is
					// selected, gebaeude is null here and the list keeps only the null item.
					if (gebaeude != null) {
						comboRaum.addAllItems(gebaeude.getRaeume());
					}
				}
			});

			comboRaum = new JxComboBoxPanel<Raum>(launcher, "Raum", null) {
				@Override
				public void removeAllItems() {
					super.removeAllItems();
				}
			};
			comboRaum.addSelectionListener(new SelectionListener<Raum>() {

				@Override
				public void itemGotSelected(final Raum raum) {
					// Writes the chosen room into the terminal as soon as it is selected.
					thisTerminal.setRaum(raum);
				}
			});

			// One column filling the width. Rows are type, name, building and room at preferred
			// height, then the description at a fixed 200 pixels.
			final double[][] sizeSteuereineheitPanel = { { FILL },
					{ PREFERRED, PREFERRED, PREFERRED, PREFERRED, 200 } };
			final TableLayout tableLayoutSteuereinheitPanel = new TableLayout(sizeSteuereineheitPanel);
			tableLayoutSteuereinheitPanel.setVGap(GAP);
			tableLayoutSteuereinheitPanel.setHGap(GAP);

			groupTerminal.setLayout(tableLayoutSteuereinheitPanel);

			groupTerminal.add(comboTyp, "0,0");
			groupTerminal.add(textName, "0,1");
			groupTerminal.add(comboGebaeude, "0,2");
			groupTerminal.add(comboRaum, "0,3");
			groupTerminal.add(beschreibungZusatz, "0,4");

			groupStatus = new JMABPanel(launcher);
			groupStatus.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Terminal Status")));
			groupStatus.setLayout(new BoxLayout(groupStatus, BoxLayout.Y_AXIS));
			textStatus = new JxTextField(launcher, dict
					.translate("Verbindungsstatus des Terminals"), dict,
					-1, 0);
			textStatus.setEditable(false);
			groupStatus.add(textStatus);
			textZustand = new JxTextField(launcher, dict
					.translate("Betriebszustand des Terminals"), dict,
					-1, 0);
			textZustand.setEditable(false);
			groupStatus.add(textZustand);

			// The terminal group and status group take their preferred heights, and the empty
			// third row absorbs the remaining height so both groups stay at the top.
			final double[][] sizeMainPanel = { { FILL },
					{ PREFERRED, PREFERRED, FILL } };
			final TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);

			mainPanel.setLayout(tableLayoutMainPanel);

			mainPanel.add(groupTerminal, "0,0");
			mainPanel.add(groupStatus, "0,1");
		}
		return mainPanel;
	}

	@Override
	public void setTerminal(final Terminal terminal) {
		if (thisTerminal != null) {
			thisTerminal.removeEMPSObjectListener(this);
		}
		if (terminal != null) {
			if (!terminal.equals(thisTerminal)) {
				comboGebaeude.removeAllItems();
				comboRaum.removeAllItems();
			}
		}
		thisTerminal = terminal;

		// doInBackground does nothing, so done runs soon afterwards on the event dispatch thread.
		// done reads thisTerminal at that point, not the argument, so it always uses the latest
		// terminal.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if (thisTerminal != null) {
					thisTerminal.addEMPSObjectListener(TabTerminalAllgemein.this);

					comboTyp.setSelectedItem(thisTerminal.getTerminalTyp());
					textName.setText(thisTerminal.getName());
					beschreibungZusatz.setText(thisTerminal.getNotizen());

					if (thisTerminal.getSteuereinheit().getKonnektor().getLocation() != null) {
						// With a room set, both lists are rebuilt from scratch and the room's
						// building and the room itself are selected. Without a room, the lists are
						// rebuilt only if the building list is empty or the selected room lies at
						// another location than the connector's; otherwise the current choices
						// stay.
						if (thisTerminal.getRaum() != null) {
							comboGebaeude.removeAllItems();
							comboGebaeude.addNullItem(true);
							comboGebaeude.addAllItems(thisTerminal.getSteuereinheit()
									.getKonnektor().getLocation().getGebaeude());
							comboGebaeude.setSelectedItem(thisTerminal.getRaum().getGebaeude());
							comboRaum.removeAllItems();
							comboRaum.addNullItem(true);
							comboRaum.addAllItems(thisTerminal.getRaum().getGebaeude()
									.getRaeume());
							comboRaum.setSelectedItem(thisTerminal.getRaum());
						}
						else if (comboGebaeude.getItemCount() == 0
								|| (comboRaum.getSelectedItem() != null
										&& !comboRaum.getSelectedItem().getGebaeude()
										.getStandort()
										.equals(
												thisTerminal.getSteuereinheit()
												.getKonnektor().getLocation()))) {
							comboGebaeude.removeAllItems();
							comboGebaeude.addNullItem(true);
							comboGebaeude.addAllItems(thisTerminal.getSteuereinheit()
									.getKonnektor().getLocation().getGebaeude());
							comboRaum.removeAllItems();
							comboRaum.addNullItem(true);
						}

						// Building and room can be edited exactly when the connector has a
						// location, whichever branch above ran.
						comboGebaeude.setEnabled(true);
						comboRaum.setEnabled(true);
					}
					else {
						comboGebaeude.setEnabled(false);
						comboRaum.setEnabled(false);
					}

					// The terminal's status string is used as the translation key.
					textStatus.setText(dict
							.translate(thisTerminal.getStatus()));

					String text;
					// Both control unit and connector are tested before either alone, so the
					// combined message wins. Example: terminal active, control unit active,
					// connector inactive gives "Aktiviert (aber Konnektor deaktiviert)".
					if (thisTerminal.getIsAktiviert()) {
						text = dict.translate("Aktiviert");

						if (!thisTerminal.getSteuereinheit().getIsAktiviert()
								&& !thisTerminal.getSteuereinheit()
								.getKonnektor().getIsAktiviert()) {
							text = dict
							.translate("Aktiviert (aber Steuereinheit und Konnektor deaktiviert)");
						}
						else if (!thisTerminal.getSteuereinheit()
								.getIsAktiviert()) {
							text = dict
							.translate("Aktiviert (aber Steuereinheit deaktiviert)");
						}
						else if (!thisTerminal.getSteuereinheit().getKonnektor()
								.getIsAktiviert()) {
							text = dict
							.translate("Aktiviert (aber Konnektor deaktiviert)");
						}
					}
					else {
						text = dict.translate("Deaktiviert");
					}
					textZustand.setText(text);
				}
			}
		}.execute();
	}
}
