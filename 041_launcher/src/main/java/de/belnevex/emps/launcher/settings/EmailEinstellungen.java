/*
 * Builds a scrollable settings page with three radio buttons for the mail client and two text
 * fields for the Lotus Notes server and user, laid out in a TableLayout grid. Each control comes
 * from a helper that attaches a listener copying its value into the shared Properties object, so
 * there is no separate save step. The Lotus Notes radio also enables or disables the two text
 * fields.
 */
package de.belnevex.emps.launcher.settings;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.EmpsLotusNotes;

import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings page for the e-mail client the launcher hands mails to (LauncherInterface.EMAIL_CLIENT), with the Lotus Notes
 * server and user. Every change is written straight into the SETTINGS properties.
 */
public class EmailEinstellungen extends JMABScrollPane {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Properties properties;
	private final Translator translator;
	private final JMABTextField textLotusNotesServer;
	private final JMABTextField textLotusNotesUser;

	public EmailEinstellungen(final LauncherInterface launcher, final Properties properties) {
		super(launcher);
		this.launcher = launcher;
		this.properties = properties;
		this.translator = launcher.getTranslator();

		// A missing key counts as EMAIL_NO. Radios are matched by a case-insensitive compare, so a
		// stored value that matches none of the three leaves every radio unselected.
		final String client = properties.getProperty(LauncherInterface.EMAIL_CLIENT, LauncherInterface.EMAIL_NO);
		final JMABRadioButton radioKein = createRadio("Standard-E-Mail-Programm des Systems", LauncherInterface.EMAIL_NO, client);
		final JMABRadioButton radioOutlook = createRadio("Outlook", LauncherInterface.EMAIL_OUTLOOK, client);
		final JMABRadioButton radioLotusNotes = createRadio("Lotus Notes", LauncherInterface.EMAIL_LOTUSNOTES, client);
		// The group keeps a single radio selected. Switching also fires deselect events, but only
		// the newly selected radio writes its value.
		final ButtonGroup group = new ButtonGroup();
		group.add(radioKein);
		group.add(radioOutlook);
		group.add(radioLotusNotes);

		textLotusNotesServer = createTextField(EmpsLotusNotes.LOTUSNOTES_SERVER);
		textLotusNotesUser = createTextField(EmpsLotusNotes.LOTUSNOTES_USER);
		radioLotusNotes.addItemListener(e -> updateLotusNotesFields(radioLotusNotes.isSelected()));
		// The listener added above does not see the selection made at construction, so the fields
		// get their first enabled state here.
		updateLotusNotesFields(radioLotusNotes.isSelected());

		final double p = TableLayout.PREFERRED;
		// The columns are a 3 px margin, a 20 px indent, the label, the stretching field and a 3
		// px margin. The rows are a margin, three radios, two field rows and a margin. Radios span
		// columns 1 to 3 and labels sit in column 2, which indents them.
		final TableLayout layout = new TableLayout(new double[][] { { 3, 20, p, TableLayout.FILL, 3 }, { 3, p, p, p, p, p, 3 } });
		layout.setHGap(3);
		layout.setVGap(3);
		final JPanel panel = new JPanel(layout);
		panel.add(radioKein, "1,1,3,1");
		panel.add(radioOutlook, "1,2,3,2");
		panel.add(radioLotusNotes, "1,3,3,3");
		panel.add(new JMABLabel(launcher, translator.translate("Lotus Notes Server")), "2,4");
		panel.add(textLotusNotesServer, "3,4");
		panel.add(new JMABLabel(launcher, translator.translate("Lotus Notes Benutzer")), "2,5");
		panel.add(textLotusNotesUser, "3,5");
		setViewportView(panel);
	}

	/**
	 * The selection passed in at construction writes nothing; the key is set only when this radio
	 * later becomes selected.
	 */
	private JMABRadioButton createRadio(final String text, final String client, final String selectedClient) {
		final JMABRadioButton radio = new JMABRadioButton(launcher, translator.translate(text), client.equalsIgnoreCase(selectedClient));
		radio.addItemListener(e -> {
			if (radio.isSelected()) {
				properties.setProperty(LauncherInterface.EMAIL_CLIENT, client);
			}
		});
		return radio;
	}

	/**
	 * The field starts from the stored value or empty text. Every kind of document change copies
	 * the whole text back, so the property mirrors the field after each edit; nothing is written
	 * before the first edit.
	 */
	private JMABTextField createTextField(final String key) {
		final JMABTextField field = new JMABTextField(launcher, properties.getProperty(key, ""));
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(final DocumentEvent e) {
				properties.setProperty(key, field.getText());
			}

			@Override
			public void removeUpdate(final DocumentEvent e) {
				properties.setProperty(key, field.getText());
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				properties.setProperty(key, field.getText());
			}
		});
		return field;
	}

	/**
	 * Only the enabled state changes; the server and user values stay in the properties while
	 * Lotus Notes is not chosen.
	 */
	private void updateLotusNotesFields(final boolean enabled) {
		textLotusNotesServer.setEnabled(enabled);
		textLotusNotesUser.setEnabled(enabled);
	}
}
