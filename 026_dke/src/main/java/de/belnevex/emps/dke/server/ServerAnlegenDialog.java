/*
 * Collects the name, description, primary-server flag, host and port for a new document server,
 * and creates the server through the data model on OK. The constructor builds three bordered
 * sections, wraps them in a borderless scroll pane, packs the dialog and shows it. A shared
 * document listener re-runs checkEingaben on every edit of name, host or port, so OK is enabled
 * only while all three have values. doActionAndDispose rejects a name already in use and leaves
 * the dialog open in that case.
 */
package de.belnevex.emps.dke.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ServerAnlegenDialog extends AdmileoDialog implements DoActionListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private final JMABPanel mainPanel;
	private AscTextField<String> textfieldName;
	private AdmileoEditorPanel beschreibungsPanel;
	private JMABCheckBox checkboxPrimaerserver;
	private AscTextField<String> textfieldHostname;
	private AscTextField<Long> textfieldPort;

	private final DkeController controller;

	private final Translator translator;

	public ServerAnlegenDialog(final DkeController controller) {
		super(controller.getFrame(), controller.getModuleInterface(), controller.getLauncherInterface());

		this.controller = controller;
		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		setTitle(translator.translate("Server anlegen"));

		// Three sections of preferred height stacked in column 1, with zero-size margin rows and
		// columns around them.
		mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));

		mainPanel.add(getPanelServerdaten(), "1,1");
		mainPanel.add(getPanelServertyp(), "1,2");
		mainPanel.add(getPanelVerbindungsdaten(), "1,3");


		final JxScrollPane scrollPane = new JxScrollPane(launcher, mainPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		getMainPanel().add(scrollPane);

		// OK and cancel buttons; registering this dialog routes their commands to
		// doActionAndDispose.
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);


		pack();

		// Runs after all fields exist, so the still-empty dialog opens with OK disabled and the
		// mandatory-field tooltip.
		checkEingaben();

		setVisible(true);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * panel getters attach it.
	 */
	private final DocumentListener documentListener = new DocumentListener() {

        @Override
        public void changedUpdate(final DocumentEvent e) {
            checkEingaben();
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            checkEingaben();
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            checkEingaben();
        }
    };

	private JPanel getPanelServerdaten() {
		final JPanel panel = new JPanel(new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Serverdaten")));

		this.textfieldName = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Name"))
				.mandatory()
				.get();
		textfieldName.getDocument().addDocumentListener(documentListener);

		beschreibungsPanel = new AdmileoEditorPanel(this, controller.getModuleInterface(), launcher);
		beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));

		panel.add(textfieldName, "1,1");
		panel.add(beschreibungsPanel, "1,2");

		return panel;
	}

	private JPanel getPanelServertyp() {
		final JPanel panel = new JPanel(new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, 0.0}}));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Servertyp")));

		checkboxPrimaerserver = new JMABCheckBox(launcher, launcher.getTranslator().translate("Als Primärserver freigeben"));
		// A new server is not a primary server unless the user ticks this box.
		checkboxPrimaerserver.setSelected(false);

		panel.add(checkboxPrimaerserver, "1,1");

		return panel;
	}

	private JPanel getPanelVerbindungsdaten() {
		final JPanel panel = new JPanel(new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Verbindungsdaten")));

		textfieldHostname = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Hostname/IP-Adresse"))
				.mandatory()
				.get();
		textfieldHostname.getDocument().addDocumentListener(documentListener);

		// The builder limits the port to 1 through 65535, the range of TCP and UDP port numbers.
		textfieldPort = new TextFieldBuilderLong(launcher, translator)
				.minValue(1l)
				.maxValue(65535l)
				.caption(translator.translate("Port"))
				.mandatory()
				.get();
		textfieldPort.getDocument().addDocumentListener(documentListener);

		panel.add(textfieldHostname, "1,1");
		panel.add(textfieldPort, "1,2");

		return panel;
	}

	public boolean checkEingaben() {
		// Only name, host and port are required; the description and the checkbox never block OK.
		// For example, a filled name and host with an empty port keep OK disabled.
		if (textfieldName.getValue() == null ||
				textfieldHostname.getValue() == null ||
				textfieldPort.getValue() == null) {

			setEnabledAndTooltipByCommand(CommandActions.OK, false, translate("Es sind nicht alle Pflichtfelder ausgefüllt."));
			return false;
		}

		setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		return true;
	}

	@Override
	public void doActionAndDispose(final CommandActions commandAction) {
		// Cancel and any other command skip creation and go straight to dispose.
		if (commandAction.equals(CommandActions.OK)) {
			final String name = textfieldName.getValue() == null ? null : textfieldName.getValue();
			final String beschreibung = beschreibungsPanel.getTextOrNull();
			final boolean primaerserver = checkboxPrimaerserver.isSelected();
			final String hostname = textfieldHostname.getValue() == null ? null : textfieldHostname.getValue();
			// OK is enabled only while the port has a value, and 65535 fits in an int.
			final Integer port = textfieldPort.getValue().intValue();

			// On a duplicate name an error message appears, and the return skips dispose so the
			// user can correct the entry.
			if (DokumentenServer.isNameUsed(launcher.getDataserver(), name)) {
				UiUtils.showMessageDialog(this, translator.translate("Der Name wird bereits für einen anderen Dokumentenserver verwendet!"), JOptionPane.ERROR_MESSAGE, translator);
				return;
			} else {
				launcher.getDataserver().getDM().createDokumentenserver(name, beschreibung, primaerserver, hostname, port);
			}

		}

		// Reached after a successful creation or for any non-OK command.
		dispose();

	}

}
