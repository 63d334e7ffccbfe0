/*
 * Provides a Swing action that sends an information mail for the person assignments selected in
 * the tree. The constructor registers selectionChanged as a tree selection listener and calls it
 * once. selectionChanged recomputes the enabled state, icon and tooltip from the current
 * selection. actionPerformed opens a document-modal dialog for CC addresses and a comment. On OK,
 * a background worker calls sendInformationsMeldung on every selected APZuordnungPerson, and
 * done() then reports the overall result. Selected assignments of any other type are ignored when
 * enabling and when sending, but they do appear in the dialog title.
 */
package de.belnevex.emps.pjp.action;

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
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendInformationsMailAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(SendInformationsMailAction.class);
	/**
	 * Supplies the launcher, translator, parent window and selection; the selection is read again
	 * on every call, so each method sees the live tree state.
	 */
	private final InfoMailGui gui;

	public SendInformationsMailAction(InfoMailGui gui) {
		// The icon comes from a static helper because no instance method may be called before
		// super returns.
		super(gui.getLauncher().getTranslator().translate("Informationsmeldung senden"), getIcon(gui));

		this.gui = gui;
		// Acts as the tooltip only until selectionChanged replaces it a few lines below.
		putValue(AbstractAction.SHORT_DESCRIPTION, getValue(AbstractAction.NAME));

		// Calling selectionChanged right after registering sets the initial enabled state and
		// tooltip before any selection event arrives.
		gui.addTreeSelectionListener(() -> selectionChanged());
		selectionChanged();
	}

	/**
	 * Overlays the e-mail icon onto the information icon via getAddImage; it is rebuilt on every
	 * selection change, and selectionChanged derives the disabled variant from it.
	 */
	private static JxImageIcon getIcon(InfoMailGui gui) {
		return gui.getLauncher().getGraphic().getIconsForNavigation().getInformation().getAddImage(gui.getLauncher().getGraphic().getIconsForAnything().getEmail());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AdmileoDialog dlg = new AdmileoDialog(gui.getParentWindow(), gui.getModuleInterface(), gui.getLauncher());
		// The subtitle joins every selected assignment with commas, so a selection of A and B
		// gives "A,B".
		dlg.setTitle(getValue(NAME).toString(), gui.getSelectedZuordnungen().stream().map(z -> z.toString()).collect(Collectors.joining(",")));
		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().setBorder(UIKonstanten.SPACE_BORDER);

		// The CC addresses are kept as one string and passed unsplit to sendInformationsMeldung.
		AscTextField<String> ccTextField = new TextFieldBuilderText(gui.getLauncher(), gui.getLauncher().getTranslator()).caption(tr("CC E-Mail-Adressen")).get();

		AdmileoEditorPanel kommentarTextField = new AdmileoEditorPanel(gui.getParentWindow(), gui.getModuleInterface(), gui.getLauncher());
		kommentarTextField.setBorder(new CompoundBorder(new CaptionBorder(tr("Kommentar")), kommentarTextField.getBorder()));

		dlg.getMainPanel().add(ccTextField, BorderLayout.NORTH);
		dlg.getMainPanel().add(kommentarTextField, BorderLayout.CENTER);
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The listener disposes the dialog for every command; on OK it first starts the worker,
		// which keeps references to both input fields.
		dlg.addDoActionListenerList(commandAction -> {
			if (commandAction == CommandActions.OK) {
				new AscSwingWorker<Boolean, Void>(gui.getParentWindow(), gui.getLauncher().getTranslator(), tr("Information wird gesendet")) {
					@Override
					protected Boolean doInBackground() throws Exception {
						boolean success = false;
						try {
							// The selection is read again on the worker thread at send time.
							// allMatch stops at the first false result, so some sends may not run,
							// and a selection with no person assignments yields true.
							success = gui.getSelectedZuordnungen().parallelStream()
									.filter(z -> z instanceof APZuordnungPerson)
									.allMatch(z -> ((APZuordnungPerson) z).sendInformationsMeldung(kommentarTextField.getText(), ccTextField.getValue()));
						} catch (Exception e) {
							// Any exception leaves success false, so done() shows an error message.
							log.error("Error", e);
						}
						return success;
					}

					@Override
					protected void done() {
						// done() runs on the event dispatch thread, so the message dialogs below
						// can be shown directly from here.
						super.done();
						try {
							// A confirmation is shown only when every send returned true, otherwise
							// an error message.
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
		// Packing before setVisible sizes the dialog to the CC field and editor; being modal,
		// setVisible blocks until the listener disposes the dialog.
		dlg.pack();
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setVisible(true);
	}

	private String tr(String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	/**
	 * Enables the action when at least one person assignment is selected, all of them require
	 * information, and the mail is neither sent nor acknowledged for all of them. For example,
	 * with two required assignments where only one is sent, mailGesendet is false and the action
	 * stays enabled.
	 */
	public void selectionChanged() {
		final List<IAbstractAPZuordnung> selectedZuordnung = gui.getSelectedZuordnungen();
		final boolean mapSelected = selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).findAny().isPresent();
		// The guard matters because allMatch on an empty stream returns true, which with no person
		// assignments would set all three flags.
		final boolean infoPflichtig = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationspflichtig());
		final boolean mailGesendet = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationsMailGesendet());
		final boolean mailQuittiert = !mapSelected ? false : selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).allMatch(z -> z.isInformationsMailQuittiert());

		setEnabled(mapSelected && infoPflichtig && !mailGesendet && !mailQuittiert);

		if (isEnabled()) {
			setToolTipText(tr(getValue(AbstractAction.NAME).toString()));
			putValue(Action.SMALL_ICON, getIcon(gui));
		} else {
			// The tooltip reason is chosen in this order: no person assignment, already sent,
			// already acknowledged, then the fallback.
			putValue(Action.SMALL_ICON, getIcon(gui).getIconDisabled());
			if (!mapSelected) {
				setToolTipText(tr(getValue(AbstractAction.NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert")));
			} else if (mailGesendet) {
				// The date and sender shown come from the first person assignment of the selection.
				final IAbstractAPZuordnung ersteMap = selectedZuordnung.stream().filter(z -> z instanceof APZuordnungPerson).findFirst().get();
				// The date is formatted in MEDIUM style with the default locale.
				setToolTipText(tr(getValue(AbstractAction.NAME) + " - "
						+ String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> gesendet"),
								DateFormat.getDateInstance(DateFormat.MEDIUM).format(ersteMap.getInformationsMailGesendetDatum()),
								ersteMap.getInformationsMailGesendetPerson().toString())));
			} else if (mailQuittiert) {
				// Both the acknowledgement date and the sender are read from the first element of
				// the whole selection.
				setToolTipText(tr(getValue(AbstractAction.NAME) + " - "
						+ String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> quittiert"),
								DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedZuordnung.iterator().next().getInformationsMailQuittiert()),
								selectedZuordnung.iterator().next().getInformationsMailGesendetPerson().toString())));
			} else {
				// Reached when person assignments are selected but not all of them require
				// information, and neither sent nor acknowledged holds for all of them.
				setToolTipText(tr(getValue(AbstractAction.NAME) + " - " + tr("Es wurde noch keine Informationsmeldung gesendet")));
			}
		}
	}

	/**
	 * Sets both descriptions, because Swing buttons show SHORT_DESCRIPTION as their tooltip.
	 */
	protected void setToolTipText(String ttt) {
		putValue(AbstractAction.LONG_DESCRIPTION, ttt);
		putValue(AbstractAction.SHORT_DESCRIPTION, ttt);
	}

}
