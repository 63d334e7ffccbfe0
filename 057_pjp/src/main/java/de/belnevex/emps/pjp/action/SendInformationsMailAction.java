/*
 * Sends an Informationsmeldung to the person assignments selected in an InfoMailGui, with a
 * comment and optional CC addresses typed into a dialog. selectionChanged runs on each selection
 * change and once from the constructor; it enables the action only when the selection holds at
 * least one APZuordnungPerson and every one of them is informationspflichtig, not yet sent and not
 * yet acknowledged, and otherwise writes a tooltip giving the reason. actionPerformed builds the
 * dialog; on OK an AscSwingWorker calls sendInformationsMeldung off the event thread and then
 * shows a success or error message.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendInformationsMailAction extends AbstractAction {

	private final static Logger log = LoggerFactory.getLogger(SendInformationsMailAction.class);

	private final InfoMailGui gui;

	public SendInformationsMailAction(InfoMailGui gui) {
		// The icon is the navigation information icon combined through getAddImage with the email
		// icon.
		super(gui.getLauncher().getTranslator().translate("Informationsmeldung senden"), getIcon(gui));
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		// The callback takes no event, so selectionChanged always reads the current selection from
		// the GUI.
		gui.addTreeSelectionListener(() -> selectionChanged());
		selectionChanged();
	}

	private static JxImageIcon getIcon(final InfoMailGui gui) {
		return gui.getLauncher().getGraphic().getIconsForNavigation().getInformation().getAddImage(gui.getLauncher().getGraphic().getIconsForAnything().getEmail());
	}

	@Override
	public void actionPerformed(ActionEvent e) {


		final AdmileoDialog dlg = new AdmileoDialog(gui.getParentWindow(), gui.getModuleInterface(), gui.getLauncher());
		// The dialog title's second part lists every selected assignment, comma-joined; two
		// assignments A and B give "A,B".
		dlg.setTitle(getValue(NAME).toString(), gui.getSelectedZuordnungen().stream().map(z -> z.toString()).collect(Collectors.joining(",")));
		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().setBorder(UIKonstanten.SPACE_BORDER);
		// The builder result is cast to AscTextField<String>; its value is passed as the CC
		// argument of each send.
		final AscTextField<String> ccTextField = (AscTextField<String>) new TextFieldBuilderText(gui.getLauncher(), gui.getLauncher().getTranslator()).caption(tr("CC E-Mail-Adressen")).get();
		final AdmileoEditorPanel kommentarTextField = new AdmileoEditorPanel(gui.getParentWindow(), gui.getModuleInterface(), gui.getLauncher());
		// The caption border wraps the panel's existing border instead of replacing it.
		kommentarTextField.setBorder(new CompoundBorder(new CaptionBorder(tr("Kommentar")),kommentarTextField.getBorder()));
		dlg.getMainPanel().add(ccTextField, BorderLayout.NORTH);
		dlg.getMainPanel().add(kommentarTextField, BorderLayout.CENTER);
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Only OK starts sending; the dialog is disposed for every command.
		dlg.addDoActionListenerList(commandAction -> {
			if (commandAction == CommandActions.OK) {

				new AscSwingWorker<Boolean, Void>(gui.getParentWindow(), gui.getLauncher().getTranslator(), tr("Information wird gesendet")) {

					@Override
					protected Boolean doInBackground() throws Exception {
						boolean success = false;
						try {

							// Non-person assignments are filtered out; the result is true only if
							// every call returns true, and allMatch may stop evaluating after the
							// first false.
							success = gui.getSelectedZuordnungen().parallelStream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> (((APZuordnungPerson) z).sendInformationsMeldung(kommentarTextField.getText(), ccTextField.getValue())));
						} catch (Exception e) {
							log.error("Error", e);
						}
						return success;
					}

					@Override
					protected void done() {
						super.done();
						try {
							// done runs on the event thread; get() returns the Boolean computed in
							// doInBackground.
							if (get()) {
								JOptionPane.showMessageDialog(gui.getParentWindow(), tr("Die Information wurde erfolgreich gesendet."), tr("Information"), JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(gui.getParentWindow(), tr("Die Information konnte nicht gesendet werden."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
							}
						} catch (HeadlessException | InterruptedException | ExecutionException e) {
							log.error("Error", e);
						}
					}

				}.start();
			}
			dlg.dispose();
		});
		dlg.pack();
		// Set before setVisible, so the dialog opens with document-modal behaviour.
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setVisible(true);
	}

	private String tr(String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	public void selectionChanged() {
		final List<IAbstractAPZuordnung> selectedZuordnung = gui.getSelectedZuordnungen();

		// True when at least one person assignment is selected; the following flags look only at
		// person assignments.
		boolean mapSelected = selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).findAny().isPresent();
		// Each flag is forced false when no person assignment is selected, because allMatch on an
		// empty stream would return true. Example: persons A (sent) and B (not sent), both
		// informationspflichtig and unacknowledged, give mailGesendet false and mailQuittiert
		// false, so the action is enabled.
		boolean infoPflichtig = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationspflichtig());
		boolean mailGesendet = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationsMailGesendet());
		boolean mailQuittiert = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationsMailQuittiert());
		setEnabled(mapSelected && infoPflichtig && !mailGesendet && !mailQuittiert);

		if (isEnabled()) {
			// The enabled tooltip is just the action name.
			setToolTipText(tr(getValue(NAME).toString()));
			putValue(SMALL_ICON, getIcon(gui));
		} else {
			putValue(SMALL_ICON, getIcon(gui).getIconDisabled());
			// The disabled reasons are checked in order: no person assignment, already sent,
			// already acknowledged, and finally the case where not all selected persons are
			// informationspflichtig.
			if (!mapSelected) {
				setToolTipText(tr(getValue(NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert")));
			} else if (mailGesendet) {
				// The date and sender shown come from the first person assignment of the selection.
				final IAbstractAPZuordnung ersteMap = selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).findFirst().get();
				// The date is formatted as a medium-length date in the default locale and inserted
				// with the sender into the bold-marked message.
				setToolTipText(tr(getValue(NAME) + " - " + String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> gesendet"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(ersteMap.getInformationsMailGesendetDatum()),
						ersteMap.getInformationsMailGesendetPerson().toString())));
			} else if (mailQuittiert) {
				// Date and person here are read from the first element of the whole selection.
				setToolTipText(tr(getValue(NAME) + " - " + String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> quittiert"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedZuordnung.iterator().next().getInformationsMailQuittiert()),
						selectedZuordnung.iterator().next().getInformationsMailGesendetPerson().toString())));
			} else {
				setToolTipText(tr(getValue(NAME) + " - " + tr("Es wurde noch keine Informationsmeldung gesendet")));
			}
		}
	}

	/**
	 * Writes both descriptions, so the SHORT_DESCRIPTION set in the constructor is replaced on
	 * every selection change.
	 */
	protected void setToolTipText(String ttt) {
		this.putValue(LONG_DESCRIPTION, ttt);
		this.putValue(SHORT_DESCRIPTION, ttt);
	}

}
