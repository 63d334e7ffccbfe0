/*
 * Builds the base-data tab that edits one DokumentenServer: its approval, active and primary
 * flags, name, description, location, hostname and port, plus the read-only status and ID. The
 * constructor builds three titled sub-panels, and each input gets a listener that writes its value
 * straight back to the server held in dokumentenServer. Those listeners dereference that field, so
 * setDokumentenServer has to run before the user can edit anything. setDokumentenServer refills
 * every control and uses the server's category assignments to decide which checkboxes stay
 * editable. setEMPSModulAbbildId passes a module-image id on to every control.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.IDokumentenServerTab;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class TabBasis extends JMABPanel implements IDokumentenServerTab, UIKonstanten {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final DkeController controller;
	/**
	 * The server currently shown; it is null until setDokumentenServer is first called and is
	 * replaced on each later call.
	 */
	private DokumentenServer dokumentenServer;
	private AscCheckBox checkboxFreigabe;
	private AscTextField<String> textfeldName;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private JxComboBoxPanel<Location> standort;
	private AscCheckBox checkboxPrimaerserver;
	private AscTextField<String> textfeldHostname;
	private AscTextField<Long> textfeldPort;
	private AscTextField<String> textfeldID;
	private AscTextField<String> textfeldAktuellerStatus;
	private AscCheckBox checkboxServerAktiv;

	public TabBasis(DkeController dkeController) {
		super(dkeController.getLauncherInterface());
		this.controller = dkeController;
		this.launcher = dkeController.getLauncherInterface();
		this.translator = launcher.getTranslator();


		// These calls go to super explicitly because the override at setEMPSModulAbbildId touches
		// every control, and the controls are still null at this point. The sub-panels built next
		// copy the id set here.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver", new ModulabbildArgs[0]);
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis", new ModulabbildArgs[0]);

		// Zero-width margin columns and rows surround one FILL column; the three sub-panels sit in
		// rows 1 to 3, and the fourth PREFERRED row stays empty.
		setLayout(new JxTableLayout(new double[][] {
				{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}
		}));

		add(getPanelFreigabeUndStatus(), "1, 1");
		add(getPanelServerdaten(), "1, 2");
		add(getPanelVerbindungsdaten(), "1, 3");

		// Only now are all controls built, so the override can safely push the id down to each of
		// them.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis");
	}

	@Override
	public void setEMPSModulAbbildId(String eMPSModulAbbildId, ModulabbildArgs... args) {
		checkboxFreigabe.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		checkboxPrimaerserver.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		checkboxServerAktiv.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		textfeldAktuellerStatus.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		textfeldName.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		beschreibungsPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		standort.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		textfeldHostname.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		textfeldPort.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		textfeldID.setEMPSModulAbbildId(eMPSModulAbbildId, args);

		// The panel's own id is set last, after every child control has received it.
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
	}

	private JMABPanel getPanelFreigabeUndStatus() {
		// Two half-width columns give a 2x2 grid: the approval and primary flags on top, the
		// active flag and status below.
		final JMABPanel panelServerdaten = new JMABPanel(launcher, new JxTableLayout(new double[][] {
				{0.0, 0.5, 0.5, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}
		}));
		panelServerdaten.setBorder(BorderFactory.createTitledBorder(translator.translate("Freigabe und Status")));
		panelServerdaten.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		checkboxFreigabe = new AscCheckBox(launcher, translator.translate("Server freigeben"));
		checkboxFreigabe.setToolTipText(translator.translate("Server freigeben"),
				translator.translate("Der Server kann Dokumentenkategorien zugewiesen werden, falls er freigeben ist. Eine Freigabe kann nur entfernt werden, wenn der Server keiner Dokumentenkategorie mehr zugewiesen ist."));
		// Writes the new state on every click. Whether the box may be cleared at all is controlled
		// only by enabling or disabling it in setDokumentenServer.
		checkboxFreigabe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenServer.setIsFreigegeben(checkboxFreigabe.isSelected());
			}
		});

		checkboxServerAktiv = new AscCheckBox(launcher, translator.translate("Server aktiviert"));
		checkboxServerAktiv.setToolTipText(translator.translate("Vorgegebener Betriebszustand des Servers"),
				translator.translate("Nur aktive Server liefern Dokumente aus oder nehmen diese an. Zu Wartungszwecken können Dokumentenserver deaktivert und damit außer Betrieb genommen werden."));
		checkboxServerAktiv.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenServer.setIsAktiviert(checkboxServerAktiv.isSelected());
			}
		});

		checkboxPrimaerserver = new AscCheckBox(launcher, translator.translate("Freigabe als Primärserver"));
		checkboxPrimaerserver.setToolTipText(translator.translate("Freigabe als Primärserver"),
				translator.translate("Primäre Dokumentenserver unterliegen im Bezug auf die Datensicherheit höheren Anforderungen. Die Freigabe als Primärserver lässt sich nur entfernen, wenn diese in keiner Dokumentenkategorie mehr verwendet wird."));
		checkboxPrimaerserver.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dokumentenServer.setIsPrimaerserver(checkboxPrimaerserver.isSelected());
			}
		});

		// Display only; its value comes from getAktuellerServerStatusString each time a server is
		// set.
		textfeldAktuellerStatus = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Aktueller Status"))
				.editable(false)
				.get();

		panelServerdaten.add(checkboxFreigabe, "1, 1");
		panelServerdaten.add(checkboxPrimaerserver, "2, 1");
		panelServerdaten.add(checkboxServerAktiv, "1, 2");
		panelServerdaten.add(textfeldAktuellerStatus,  "2, 2");

		return panelServerdaten;
	}

	private JMABPanel getPanelServerdaten() {
		final JMABPanel panelServerdaten = new JMABPanel(launcher, new JxTableLayout(new double[][] {
				{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));
		panelServerdaten.setBorder(BorderFactory.createTitledBorder(translator.translate("Serverdaten")));
		panelServerdaten.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		textfeldName = new TextFieldBuilderText(launcher, translator)
				.nullAllowed(false)
				.caption(translator.translate("Name"))
				.get();
		// setNameIfNotUsed returns false when another server already has this name. In that case
		// an error dialog appears and the field is reset to the stored name. For example, entering
		// a name that is already taken puts the previous name back in the field.
		textfeldName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> ascTextField) {
				final boolean success = dokumentenServer.setNameIfNotUsed(ascTextField.getValue());

				if (!success) {
					UiUtils.showMessageDialog(ascTextField, translator.translate("Der Name wird bereits für einen anderen Dokumentenserver verwendet!"), JOptionPane.ERROR_MESSAGE, translator);
					ascTextField.setValue(dokumentenServer.getName());
				}
			}
		});

		// Changes to the description go through the editor listener on every text change, not
		// through a commit.
		beschreibungsPanel = new AdmileoBeschreibungsPanel(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), launcher);
		beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				dokumentenServer.setBeschreibung(text);
			}
		});

		// The combo starts empty; its items are filled in each time setDokumentenServer runs.
		standort = new JxComboBoxPanel<Location>(launcher, translator.translate("Standort des Dokumentenservers"), null);
		standort.addSelectionListener(new SelectionListener<Location>() {
			@Override
			public void itemGotSelected(Location selectedItem) {
				dokumentenServer.setLocation(selectedItem);
			}
		});

		panelServerdaten.add(textfeldName, "1,1");
		panelServerdaten.add(beschreibungsPanel, "1,2");
		panelServerdaten.add(standort, "1,3");

		return panelServerdaten;
	}

	private JMABPanel getPanelVerbindungsdaten() {
		final JMABPanel panelServerdatenPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {
				{0.0, 0.5, 0.5, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}
		}));
		panelServerdatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Verbindungsdaten")));
		panelServerdatenPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		textfeldHostname = new TextFieldBuilderText(launcher, translator)
				.nullAllowed(false)
				.caption(translator.translate("Hostname oder IP-Adresse"))
				.get();
		textfeldHostname.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> ascTextField) {
				dokumentenServer.setHostname(ascTextField.getValue());
			}
		});

		// The port may not be null and is limited to 1 through 65535.
		textfeldPort = new TextFieldBuilderLong(launcher, translator)
				.nullAllowed(false)
				.minValue(1L).maxValue(65535L).format(null)
				.caption(translator.translate("Port"))
				.get();
		textfeldPort.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> ascTextField) {
				// The 1 to 65535 bounds keep the committed Long inside int range, so intValue()
				// loses nothing.
				dokumentenServer.setPort(ascTextField.getValue().intValue());
			}
		});

		textfeldID = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Server-ID"))
				.editable(false)
				.get();

		// The constraint "1,1,2,1" spans the hostname field across both columns; the port and ID
		// share the row below it.
		panelServerdatenPanel.add(textfeldHostname, "1,1,2,1");
		panelServerdatenPanel.add(textfeldPort, "1, 2");
		panelServerdatenPanel.add(textfeldID, "2, 2");

		return panelServerdatenPanel;
	}

	@Override
	public void setDokumentenServer(DokumentenServer dokumentenServer) {
		this.dokumentenServer = dokumentenServer;

		// The assignments are read once and used for both the approval lock and the primary-server
		// lock.
		final List<XDokumentenkategorieDokumentenserver> zuweisungen = dokumentenServer.getAllXDokumentenkategorieDokumentenserver();
		final boolean isFreigegeben = dokumentenServer.getIsFreigegeben();

		// The box is re-enabled first so that a lock set for a previously shown server does not
		// carry over.
		checkboxFreigabe.setEnabled(true);
		checkboxFreigabe.setSelected(isFreigegeben);
		// Approval is locked only when the server is approved and has at least one category
		// assignment. An approved server with two assignments gets a disabled box. An unapproved
		// server stays editable even with assignments, so it can still be approved.
		if (isFreigegeben && !zuweisungen.isEmpty()) {
			checkboxFreigabe.setEnabled(false);
		}

		checkboxServerAktiv.setSelected(dokumentenServer.getIsAktiviert());

		textfeldAktuellerStatus.setValue(dokumentenServer.getAktuellerServerStatusString());

		textfeldName.setValue(dokumentenServer.getName());

		beschreibungsPanel.setText(dokumentenServer.getBeschreibung());

		// The location list is rebuilt on every call: it is cleared, a null entry is added, then
		// all locations from the dataserver are added, and finally the server's own location is
		// selected.
		standort.removeAllItems();
		standort.addNullItem(true);
		standort.addAllItems(launcher.getDataserver().getAllLocations());
		standort.setSelectedItem(dokumentenServer.getLocation());

		checkboxPrimaerserver.setSelected(dokumentenServer.getIsPrimaerserver());

		// The primary checkbox is locked when any assignment uses this server as primary, and the
		// loop stops at the first match. For example, with three assignments where the second is
		// primary, the box is disabled. With no assignments it stays enabled.
		boolean isAlsPrimaerserverVergeben = false;
		for (XDokumentenkategorieDokumentenserver zuweisung : zuweisungen) {
			if (zuweisung.getIsPrimaerserver()) {
				isAlsPrimaerserverVergeben = true;
				break;
			}
		}
		checkboxPrimaerserver.setEnabled(!isAlsPrimaerserverVergeben);


		textfeldHostname.setValue(dokumentenServer.getHostname());

		// The int port is widened to long because the field holds Long values.
		textfeldPort.setValue((long) dokumentenServer.getPort());

		// The numeric ID is shown as decimal text in the read-only text field.
		textfeldID.setValue(Long.toString(dokumentenServer.getId()));
	}
}
