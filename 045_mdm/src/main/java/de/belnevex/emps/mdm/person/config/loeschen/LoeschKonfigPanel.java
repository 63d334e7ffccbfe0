/*
 * Swing panel for choosing how reports in one MeldeStatus are deleted: manually, or automatically
 * in one of four modes with a day limit and a report-count limit. User input travels through item
 * and text listeners into LoeschKonfigPanelModel, which writes it to its XMeldestatusPerson.
 * Stored values come back through the LoeschData setters, which select buttons, fill fields and
 * enable only the controls the current mode uses. Each listener compares against the model before
 * writing, so selections made by those setters do not write the same value back.
 */
package de.belnevex.emps.mdm.person.config.loeschen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class LoeschKonfigPanel extends JMABPanel implements LoeschData {

	private static final long serialVersionUID = 1L;

	private final JMABRadioButton rbManuellesLoeschen;
	private final JMABRadioButton rbAutoLoeschen;

	// Optionen die Archivierte Nachrichten automatisch löschen sollen
	private JMABRadioButton rb1;
	private JMABRadioButton rb2;
	private JMABRadioButton rb3;
	private JMABRadioButton rb4;
	private JxTextField tfAnzahlTage;
	private JxTextField tfAnzahlMelungen;

	private final LauncherInterface launcherInterface;
	private final MeldeStatus meldeStatus;
	private final LoeschKonfigPanelModel model;

	public LoeschKonfigPanel(LauncherInterface launcherInterface, MeldeStatus ms, LoeschKonfigPanelModel m) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.meldeStatus = ms;
		this.model = m;
		// Three columns (margin, 500 px content, margin). The content sits in rows 2, 4 and 6,
		// with 3 px gaps between them.
		double[][] layoutOrder = { { 10, 500, 10 }, { 10, 3, 23, 3, 23, 3, TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(layoutOrder));

		// RadioButtons
		rbManuellesLoeschen = new JMABRadioButton(launcherInterface, "Meldungen manuell löschen");
		// Manual starts selected; setManuellesLoeschen later replaces this with the stored state.
		rbManuellesLoeschen.setSelected(true);
		// Only the manual button needs a listener: because of the ButtonGroup, selecting auto
		// deselects manual, and the resulting DESELECTED event stores false.
		rbManuellesLoeschen.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// The guard stops a selection made by setManuellesLoeschen from writing the
					// unchanged value back to the model.
					if (!model.getManuellesLoeschen()) {
						model.setManuellesLoeschen(true);
					}
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					if (model.getManuellesLoeschen()) {
						model.setManuellesLoeschen(false);
					}
				}
			}
		});
		rbAutoLoeschen = new JMABRadioButton(launcherInterface, "Archivierte Meldungen automatisch löschen");

		ButtonGroup group = new ButtonGroup();
		group.add(rbManuellesLoeschen);
		group.add(rbAutoLoeschen);

		this.add(rbManuellesLoeschen, "1,2");
		this.add(rbAutoLoeschen, "1,4");
		this.add(getAutoLoeschenPanel(), "1,6");
	}

	private JMABPanel getAutoLoeschenPanel() {
		JMABPanel autoLoeschenpanel = new JMABPanel(launcherInterface);
		double[][] layoutOrder = { { 30, TableLayout.FILL, 10 }, { 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED,
				3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED } };
		autoLoeschenpanel.setLayout(new TableLayout(layoutOrder));

		// RadioButtons
		rb1 = new JMABRadioButton(launcherInterface, String.format(
				"<html>Meldungen löschen, wenn sie X Tage in dem Status '%1$s' liegen</html>", meldeStatus.getName()));
		rb2 = new JMABRadioButton(launcherInterface, String.format(
				"<html>Meldungen löschen, sodass sich max. X Meldungen in dem Status '%1$s' befinden.</html>",
				meldeStatus.getName()));
		rb3 = new JMABRadioButton(launcherInterface, String.format(
				"<html>Meldungen löschen, wenn sie X Tage in dem Status '%1$s' liegen ODER sodass sich max. X "
						+ "Meldungen in dem Status '%1$s' befinden</html>", meldeStatus.getName(), meldeStatus.getName()));
		rb4 = new JMABRadioButton(launcherInterface, String.format(
				"<html>Meldungen löschen, wenn sie X Tage in dem Status '%1$s' liegen UND sodass sich max. X Meldungen in dem Status '%1$s' befinden.</html>",
				meldeStatus.getName(), meldeStatus.getName()));
		// The default selection happens before addListenerToRBs, so it does not write mode 1 into
		// the model.
		rb1.setSelected(true);
		addListenerToRBs();
		ButtonGroup group = new ButtonGroup();
		group.add(rb1);
		group.add(rb2);
		group.add(rb3);
		group.add(rb4);

		// Textfelder
		JMABPanel konfigAnzahlPanel = new JMABPanel(launcherInterface);
		konfigAnzahlPanel.setLayout(new GridLayout(1, 2, 3, 3));
		// Day limit accepted between 1 and 99.
		tfAnzahlTage = new JxTextField(launcherInterface, "Anzahl der Tage: ", launcherInterface.getTranslator(), 2, 3);
		tfAnzahlTage.setZahl(0);
		tfAnzahlTage.setMinValue(1.0);
		tfAnzahlTage.setMaxValue(99.0);
		// Report-count limit accepted between 1 and 999.
		tfAnzahlMelungen = new JxTextField(launcherInterface, "Anzahl der Meldungen: ",
				launcherInterface.getTranslator(), 3, 3);
		tfAnzahlMelungen.setZahl(0);
		tfAnzahlMelungen.setMinValue(1.0);
		tfAnzahlMelungen.setMaxValue(999.0);
		addListenerToTFs();

		konfigAnzahlPanel.add(tfAnzahlTage);
		konfigAnzahlPanel.add(tfAnzahlMelungen);

		// Panel zusammensetzen
		autoLoeschenpanel.add(rb1, "1,1");
		autoLoeschenpanel.add(rb2, "1,3");
		autoLoeschenpanel.add(rb3, "1,5");
		autoLoeschenpanel.add(rb4, "1,7");
		autoLoeschenpanel.add(konfigAnzahlPanel, "1,9");

		return autoLoeschenpanel;
	}

	private void addListenerToTFs() {
        tfAnzahlMelungen.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                // Empty or null text is stored as 0. Text that does not parse, such as "abc",
                // leaves the model unchanged.
                if (text == null || text.equals("")) {
                    text = "0";
                }
                try {
                    int anzahl = Integer.parseInt(text);
                    model.setAnzahlMeldungen(anzahl);
                } catch (NumberFormatException e) {
                    // Ignore and default, JX-Fields provides input validation
				}
            }
        });
		tfAnzahlTage.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                // Same handling as the count field: empty means 0, and unparsable text is ignored.
                if (text == null || text.equals("")) {
                    text = "0";
                }
                try {
                    int anzahl = Integer.parseInt(text);
                    model.setAnzahlTage(anzahl);
                } catch (NumberFormatException e) {
                    // Ignore and default, JX-Fields provides input validation
				}
            }
        });
	}

	private void addListenerToRBs() {
		// Each button writes its mode only on SELECTED; the DESELECTED event from the previously
		// chosen button is ignored. The mode check avoids a redundant write when setAutoLoeschMode
		// made the selection.
		rb1.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (model.getAutoLoeschMode() != 1) {
						model.setAutoLoeschMode(1);
					}
				}

			}
		});
		rb2.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (model.getAutoLoeschMode() != 2) {
						model.setAutoLoeschMode(2);
					}
				}

			}
		});
		rb3.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (model.getAutoLoeschMode() != 3) {
						model.setAutoLoeschMode(3);
					}
				}

			}
		});
		rb4.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (model.getAutoLoeschMode() != 4) {
						model.setAutoLoeschMode(4);
					}
				}

			}
		});
	}

	public MeldeStatus getMeldeStatus() {
		return meldeStatus;
	}

	/**
	 * Enables or disables every automatic-mode control together, then fills any field that is now
	 * enabled but empty.
	 */
	private void setAutoLoeschencomponentsEnabled(boolean b) {
		rb1.setEnabled(b);
		rb2.setEnabled(b);
		rb3.setEnabled(b);
		rb4.setEnabled(b);
		tfAnzahlMelungen.setEnabled(b);
		tfAnzahlTage.setEnabled(b);
		checkContentOfTextfields();
	}

	@Override
    public void setManuellesLoeschen(boolean manuellesLoeschen) {
		// The buttons change only when they differ from the requested state. The call then
		// re-applies the model's mode, because which controls are enabled depends on the manual
		// flag.
		if (manuellesLoeschen && !rbManuellesLoeschen.isSelected()) {
			rbManuellesLoeschen.setSelected(true);
			rbAutoLoeschen.setSelected(false);
		} else if (!manuellesLoeschen && rbManuellesLoeschen.isSelected()) {
			rbManuellesLoeschen.setSelected(false);
			rbAutoLoeschen.setSelected(true);
		}
		setAutoLoeschMode(model.getAutoLoeschMode());
	}

	@Override
    public void setAnzahlMeldungen(Integer anzahlMeldungen) {
		// A null count shows as an empty field.
		if (anzahlMeldungen == null) {
			tfAnzahlMelungen.setText("");
		} else {
			tfAnzahlMelungen.setText("" + anzahlMeldungen);
		}
	}

	@Override
    public void setAnzahlTage(Integer anzahlTage) {
		if (anzahlTage == null) {
			tfAnzahlTage.setText("");
		} else {
			tfAnzahlTage.setText("" + anzahlTage);
		}
	}

	@Override
    public void setAutoLoeschMode(int autoLoeschMode) {
		// In manual mode every automatic control is disabled and no mode button is selected.
		// Otherwise mode 1 enables only days, mode 2 only the count, and modes 3 and 4 both. An
		// unknown mode leaves everything enabled and the selection unchanged.
		if (model.getManuellesLoeschen()) {
			setAutoLoeschencomponentsEnabled(false);
			return;
		} else {
			setAutoLoeschencomponentsEnabled(true);
		}
		switch (autoLoeschMode) {
		case 1:
			rb1.setSelected(true);
			tfAnzahlTage.setEnabled(true);
			tfAnzahlMelungen.setEnabled(false);
			break;
		case 2:
			rb2.setSelected(true);
			tfAnzahlTage.setEnabled(false);
			tfAnzahlMelungen.setEnabled(true);
			break;
		case 3:
			rb3.setSelected(true);
			tfAnzahlTage.setEnabled(true);
			tfAnzahlMelungen.setEnabled(true);
			break;
		case 4:
			rb4.setSelected(true);
			tfAnzahlTage.setEnabled(true);
			tfAnzahlMelungen.setEnabled(true);
			break;
		default:
			break;
		}
		checkContentOfTextfields();
	}

	private void checkContentOfTextfields() {
		// An enabled, empty day field is filled from the model. If the model has no value, 1 is
		// written to the model instead, and this method does not set the field itself.
		if (tfAnzahlTage.isEnabled() && ((tfAnzahlTage.getText() == null) || tfAnzahlTage.getText().equals(""))) {
			if (model.getAnzahlTage() != null) {
				tfAnzahlTage.setText(model.getAnzahlTage().toString());
			} else {
				// default
				model.setAnzahlTage(1);
			}
		}
		// Same rule for the report count: copy the stored value, or write the default 1 to the
		// model.
		if (tfAnzahlMelungen.isEnabled()
				&& ((tfAnzahlMelungen.getText() == null) || tfAnzahlMelungen.getText().equals(""))) {
			if (model.getAnzahlMeldungen() != null) {
				tfAnzahlMelungen.setText(model.getAnzahlMeldungen().toString());
			} else {
				// default
				model.setAnzahlMeldungen(1);
			}
		}
	}

	@Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		rbManuellesLoeschen.setEMPSModulAbbildId(id, args);
		rbAutoLoeschen.setEMPSModulAbbildId(id, args);
		rb1.setEMPSModulAbbildId(id, args);
		rb2.setEMPSModulAbbildId(id, args);
		rb3.setEMPSModulAbbildId(id, args);
		rb4.setEMPSModulAbbildId(id, args);
		tfAnzahlTage.setEMPSModulAbbildId(id, args);
		tfAnzahlMelungen.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

}
