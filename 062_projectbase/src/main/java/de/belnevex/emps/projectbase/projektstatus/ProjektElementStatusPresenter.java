/*
 * Drives a combo box that shows the status of one project element and lets the user change it
 * through confirmation dialogs. setProjektElement moves one shared attribute listener onto the
 * element and rebuilds the combo box items from the element's current and next available statuses.
 * A later change of the attribute status_string on that element triggers the same rebuild. When
 * the user commits a selection, setProjektElementStatus opens the dialog for the chosen status and
 * calls setStatus on the element only after that dialog reports OK; otherwise the selection is
 * reset to the element's stored status. The combo box, its model and the listener are built lazily
 * on first access and then reused.
 */
package de.belnevex.emps.projectbase.projektstatus;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.projektstatus.model.NichtErledigteArbeitspaketeTableModel;
import de.belnevex.emps.projectbase.projektstatus.model.OffeneObligoBuchungenTableModel;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SKostenBuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

/**
 * One instance serves one combo box. The element it shows can be swapped through
 * setProjektElement, which carries the shared listener over to the new element.
 */
public class ProjektElementStatusPresenter {
	/**
	 * Source of the data server, translator, graphics and colors used by every dialog and by the
	 * combo box model.
	 */
	private final LauncherInterface launcher;
	/**
	 * Owning module. Its name decides in part whether the combo box may be edited, and its frame
	 * hosts the error messages of the project number check.
	 */
	private final ModuleInterface module;
	/**
	 * Parent window for each confirmation dialog built in getBasicAdmileoDialog.
	 */
	private final Window window;
	/**
	 * Created on the first call to getComboBoxModel. updateComboBox clears and refills it on every
	 * rebuild.
	 */
	private ListComboBoxModel<ProjektElementStatus> comboBoxModel;
	/**
	 * A single instance for the whole life of the presenter, so the object removed from the old
	 * element is the same one that was added to it.
	 */
	private EMPSObjectListener empsObjectListener;
	/**
	 * May be null. In that case the combo box is disabled and setProjektElementStatus returns
	 * false without opening a dialog.
	 */
	private ProjektElement projektElement;
	/**
	 * Built lazily by getComboBox. updateComboBox also reaches it through that getter.
	 */
	private AscComboBox comboBox;

	/**
	 * Only stores the collaborators. No UI is built until getComboBox or setProjektElement is
	 * first called.
	 */
	public ProjektElementStatusPresenter(LauncherInterface launcher, ModuleInterface module, Window window) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	/**
	 * Ein TableModel aller nicht erledigten Arbeitspakete unterhalb von
	 * {@link #projektElement}.
	 *
	 * @return {@link NichtErledigteArbeitspaketeTableModel}
	 */
	private NichtErledigteArbeitspaketeTableModel createNichtErledigteArbeitspaketeTableModel() {
		// The model is returned even when no element is set, so callers can test isEmpty without a
		// null check.
		NichtErledigteArbeitspaketeTableModel model = new NichtErledigteArbeitspaketeTableModel(launcher);
		if (getProjektElement() != null) {
			// Fills the model with the open work packages of the element and of all its
			// descendants, collected recursively by the element.
			model.addAll(getProjektElement().getNichtErledigteArbeitspaketeRekursiv());
		}
		return model;
	}

	/**
	 * Ein TableModel aller offenen Obligo-Buchungen unterhalb von
	 * {@link #projektElement}.
	 *
	 * @return {@link OffeneObligoBuchungenTableModel}
	 */
	private OffeneObligoBuchungenTableModel createOffeneObligoBuchungenTableModel() {
		// Returns an empty model when no element is set. The dialogs then skip their obligo
		// section and leave its flag true.
		OffeneObligoBuchungenTableModel model = new OffeneObligoBuchungenTableModel(launcher);
		if (getProjektElement() != null) {
			model.addAll(getProjektElement().getAlleOffenenObligoBuchungen());
		}
		return model;
	}

	/**
	 * Setzt den übergebenen {@link ProjektElementStatus} an
	 * {@link #projektElement}. Der Status wird erst nach Bestätigung durch den
	 * User über einen Dialog gesetzt. Unter bestimmten Bedingungen ist das Setzen
	 * des Status nicht möglich, dann erfolgt keine Rückmeldung an den User.
	 *
	 * @param nextStatus Der zu setzende {@link ProjektElementStatus}.
	 * @return <code>true</code>, wenn der Status erfolgreich gesetzt wurde oder<br>
	 *         <code>false</code>, wenn der Status nicht/nicht sinnvoll gesetzt
	 *         werden konnte.
	 */
	private boolean setProjektElementStatus(ProjektElementStatus nextStatus) {
		// Without an element, no dialog is opened. The commit listener treats the false result as
		// a refusal.
		if (getProjektElement() == null) {
			return false;
		}

		// Stays false for any status that has no case below, so such a status falls through to
		// return false without touching the element.
		boolean setStatus = false;
		// Each case opens a status-specific dialog that returns whether the user confirmed it. For
		// ERLEDIGT_GEWONNEN, confirming can also create an operative project before true comes
		// back.
		switch (nextStatus) {
		case IN_BEARBEITUNG: {
			setStatus = showDialogForStatusInBearbeitung();
			break;
		}
		case TECHN_ABGESCHLOSSEN: {
			setStatus = showDialogForStatusTechnAbgeschlossen();
			break;
		}
		case KAUFM_ABGESCHLOSSEN: {
			setStatus = showDialogForStatusKaufmAbgeschlossen();
			break;
		}
		case IN_PLANUNG: {
			setStatus = showDialogForStatusInPlanung();
			break;
		}
		case AKTIV: {
			setStatus = showDialogForStatusAktiv();
			break;
		}
		case RUHT: {
			setStatus = showDialogForStatusRuht();
			break;
		}
		case ERLEDIGT_GEWONNEN: {
			setStatus = showDialogForStatusErledigtGewonnen();
			break;
		}
		case ERLEDIGT_VERLOHREN: {
			setStatus = showDialogForStatusErledigtVerlohren();
			break;
		}
		default: {
			break;
		}
		}
		// Returns the element's own setStatus result, so a confirmed dialog still yields false if
		// setStatus returns false.
		if (setStatus) {
			return getProjektElement().setStatus(nextStatus);
		}
		return false;
	}

	/**
	 * Builds the frame shared by every status dialog: a translated title carrying the status name,
	 * the edit icon, an OK/Cancel panel and spacing around the main panel.
	 */
	private AdmileoDialog getBasicAdmileoDialog(ProjektElementStatus status, AtomicBoolean dialogSuccessObject) {
		String statusName = status.getName(launcher.getDataserver());
		AdmileoDialog dialog = new AdmileoDialog(window, module, launcher);
		dialog.setTitle(String.format(launcher.getTranslator().translate("Setze Status '%1$s'"), statusName,
				getProjektElement().getNummerUndName()));
		dialog.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// A BoxLayout on PAGE_AXIS stacks children in the order they are added. Each dialog
		// therefore adds its explanation first and its tables and check boxes after it.
		dialog.getMainPanel().setLayout(new BoxLayout(dialog.getMainPanel(), BoxLayout.PAGE_AXIS));
		dialog.setSpaceArroundMainPanel(true);

		return dialog;
	}

	/**
	 * Shows explanatory text only. Nothing in this method disables OK, so the user can always
	 * confirm or cancel.
	 */
	private boolean showDialogForStatusInBearbeitung() {
		// Starts false, so any close that never reaches the OK branch of the listener yields
		// false.
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.IN_BEARBEITUNG;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		JMABLabel label = new JMABLabel(launcher);
		// The translated template is filled with the status name twice, once for each placeholder.
		label.setText(String.format(
				launcher.getTranslator().translate(
						"<html>Wenn der Status auf '%1s' gesetzt wird, werden die folgenden Aktionen "
								+ "durchgeführt:<ul><li>Der Status des Projektelements inklusive aller Unterelemente wird auf"
								+ " '%s' gesetzt.</li><li>Das Projekt wird ggf. aus dem Archiv in den Produktivbereich verschoben.</li>"
								+ "<li>An den Arbeitspaketen und deren Status werden keine Änderungen vorgenommen.</li></ul></html>"),
				statusName, statusName));

		dialog.getMainPanel().add(label);

		// Preferred and minimum size are both 800 by 230, so the dialog cannot be shrunk below
		// that.
		Dimension dimension = new Dimension(800, 230);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		// The listener writes the outcome into the shared flag before disposing. The flag is how
		// the anonymous class hands the result back to this method.
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		dialog.setVisible(true);

		// Read after setVisible returns. It holds true only if the listener received the OK
		// command.
		return dialogSuccessObject.get();
	}

	/**
	 * Adds acknowledgment gates to the confirmation. Each non-empty list of open work packages or
	 * open obligo bookings adds a table and a check box, and OK is enabled only when every list
	 * that is shown has been ticked.
	 */
	private boolean showDialogForStatusTechnAbgeschlossen() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.TECHN_ABGESCHLOSSEN;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		// Base height for the explanation. Each table section shown adds 160, so with both lists
		// non-empty the height is 300 + 160 + 160 = 620.
		int dialogHeight = 300;

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(
				launcher.getTranslator().translate(
						"<html>Wenn der Status auf '%1s' gesetzt wird, werden die folgenden Aktionen "
								+ "durchgeführt:<ul><li>Der Status des Projektelements und aller Unterelemente bis auf Garantieelemente"
								+ " wird auf '%2s' gesetzt.</li><li>Der Status des Projektelements und aller Unterelemente wird auf '"
								+ "nicht buchbar' gesetzt.</li><li>Alle unterhalb liegenden Arbeitspakete werden auf erledigt gesetzt oder gelöscht</li>"
								+ "<li>Das Projekt wird ggf. aus dem Archiv in den Produktivbereich verschoben.</li></ul>"
								+ "Anmerkung: Das Setzen dieses Status bedeutet, dass keine weiteren Änderungen auf dem gewählten "
								+ "(Teil-)Projekt mehr möglich sind. Auch das Buchen von Stunden auf untergeordnete Arbeitspakete "
								+ "ist nicht mehr möglich. Das Anlegen und Bearbeiten von Kostenbuchungen ist hiervon nicht betroffen.</html>"),
				statusName, statusName));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		dialog.getMainPanel().add(label);

		// Each flag starts true and is set to false only when its section is shown, so a section
		// that is absent never blocks OK.
		AtomicBoolean arbeitpaketeOK = new AtomicBoolean(true);
		AtomicBoolean obligoBuchungenOK = new AtomicBoolean(true);

		// TableModel mit Arbeitspaketen, die vor dem Setzen des Status zur Kenntnis genommen werden sollten
		NichtErledigteArbeitspaketeTableModel arbeitspaketetableModel = createNichtErledigteArbeitspaketeTableModel();
		if (!arbeitspaketetableModel.isEmpty()) {

			// Grows the dialog by 160 to make room for the extra label, table and check box.
			dialogHeight += 160;

			// Left unacknowledged until the user ticks the check box added below.
			arbeitpaketeOK.set(false);

			JMABLabel topLabel = new JMABLabel(launcher);
			topLabel.setText(String.format(launcher.getTranslator()
							.translate("<html><br>Es liegen noch nicht abgeschlossene Arbeitspakete vor. "
									+ "Arbeitspakete mit Stundenbuchungen werden durch das Setzen des Status abgeschlossen. "
									+ "Arbeitspakete ohne Stundenbuchungen werden durch das Setzen des Status gelöscht.</html>"), statusName));
			topLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(topLabel);

			AscTable<Arbeitspaket> table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.considerRendererHeight().model(arbeitspaketetableModel).get();
			// A viewport of 400 by 100 limits the visible height of the table. The scroll pane
			// covers any further rows.
			table.setPreferredScrollableViewportSize(new Dimension(400, 100));

			// KontextMenü zur Tabelle
			new AbstractKontextMenueEMPS<Arbeitspaket>(dialog, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			}.setParent(table);

			JMABScrollPane scrollPane = new JMABScrollPane(launcher, table);
			scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(scrollPane);

			AscCheckBox checkBox = new AscCheckBox(launcher);
			checkBox.setText(launcher.getTranslator().translate("Zur Kenntnis genommen"));
			// Recomputes OK from both flags on every click. Unticking either box disables OK
			// again, even if the other box stays ticked.
			checkBox.addActionListener(evt -> {
				arbeitpaketeOK.set(checkBox.isSelected());
				dialog.setEnabledByCommand(CommandActions.OK, arbeitpaketeOK.get() && obligoBuchungenOK.get());
			});

			checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(checkBox);
		}

		OffeneObligoBuchungenTableModel obligoTableModel = createOffeneObligoBuchungenTableModel();
		// The obligo section mirrors the work package section. Here the message states that the
		// status is set regardless, but the bookings still have to be acknowledged.
		if (!obligoTableModel.isEmpty()) {

			dialogHeight += 160;

			// Blocks OK until the obligo check box is ticked.
			obligoBuchungenOK.set(false);

			JMABLabel topLabel = new JMABLabel(launcher);
			topLabel.setText(launcher.getTranslator().translate("<html>Es liegen noch nicht abgeschlossene Obligobuchungen vor. "
					+ "Das Setzen des Status wird davon nicht beeinflusst. Die Buchungen müssen von Ihnen jedoch an dieser Stelle zur Kenntnis genommen werden."));
			topLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(topLabel);

			AscTable<SKostenBuchung> table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.considerRendererHeight().model(obligoTableModel).get();
			// Gives this table a narrower preferred viewport of 200 by 100.
			table.setPreferredScrollableViewportSize(new Dimension(200, 100));

			// KontextMenü zur Tabelle
			new AbstractKontextMenueEMPS<SKostenBuchung>(dialog, module, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}

				// Maps a booking row to the object the data server returns for its id. Any other
				// object is passed through unchanged.
				@Override
				public Object transform(Object obj) {
					if (obj instanceof SKostenBuchung) {
						SKostenBuchung sKostenBuchung = (SKostenBuchung) obj;
						return launcher.getDataserver().getObject(sKostenBuchung.getId());
					}
					return obj;
				}
			}.setParent(table);

			JMABScrollPane scollPane = new JMABScrollPane(launcher, table);
			scollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(scollPane);

			AscCheckBox checkBox = new AscCheckBox(launcher);
			checkBox.setText(launcher.getTranslator().translate("Zur Kenntnis genommen"));
			// Uses the same rule as the work package box: OK requires both flags to be true.
			checkBox.addActionListener(evt -> {
				obligoBuchungenOK.set(checkBox.isSelected());
				dialog.setEnabledByCommand(CommandActions.OK, arbeitpaketeOK.get() && obligoBuchungenOK.get());
			});

			checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(checkBox);
		}

		// The final height is the base plus the increments collected above. The width stays at
		// 800.
		Dimension dimension = new Dimension(800, dialogHeight);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		// Same OK/cancel handling as the other dialogs. The check boxes only decide whether OK can
		// be pressed at all.
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		// The initial OK state has to be set after the sections are built. If either list is
		// shown, its flag is false and OK starts disabled; if neither is shown, both flags are
		// true and OK starts enabled.
		dialog.setEnabledByCommand(CommandActions.OK, arbeitpaketeOK.get() && obligoBuchungenOK.get());
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * Like the technical close dialog, except that open obligo bookings block the status entirely.
	 * Their section has no check box, so obligoBuchungenOK stays false and OK cannot be enabled.
	 */
	private boolean showDialogForStatusKaufmAbgeschlossen() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.KAUFM_ABGESCHLOSSEN;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		// Base 300 plus 150 for each section shown, so the height tops out at 600.
		int dialogHeight = 300;

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(
				launcher.getTranslator().translate(
						"<html>Wenn der Status auf '%1s' gesetzt wird, werden die folgenden Aktionen durchgeführt:"
								+ "<ul><li>Der Status des Projektelements und aller "
								+ "Unterelemente wird auf '%2s' gesetzt.</li>"
								+ "<li>Der Status des Projektelements und aller Unterelemente wird auf 'nicht buchbar' gesetzt.</li>"
								+ "<li>Das Projekt wird in das Archiv verschoben.</li>"
								+ "<li>Alle unterhalb liegenden Arbeitspakete werden auf erledigt gesetzt oder gelöscht</li></ul></html>"),
				statusName, statusName));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		dialog.getMainPanel().add(label);

		AtomicBoolean arbeitpaketeOK = new AtomicBoolean(true);
		AtomicBoolean obligoBuchungenOK = new AtomicBoolean(true);

		// TableModel mit Arbeitspaketen, die vor dem Setzen des Status zur Kenntnis genommen werden sollten
		NichtErledigteArbeitspaketeTableModel arbeitspaketetableModel = createNichtErledigteArbeitspaketeTableModel();
		if (!arbeitspaketetableModel.isEmpty()) {

			// Released only by ticking the check box in this section.
			arbeitpaketeOK.set(false);

			dialogHeight += 150;

			JMABLabel topLabel = new JMABLabel(launcher);
			topLabel.setText(String.format(launcher.getTranslator()
							.translate("<html><br>Es liegen noch nicht abgeschlossene Arbeitspakete vor. "
									+ "Arbeitspakete mit Stundenbuchungen werden durch das Setzen des Status abgeschlossen. "
									+ "Arbeitspakete ohne Stundenbuchungen werden durch das Setzen des Status gelöscht.</html>"), statusName));
			topLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(topLabel);

			AscTable<Arbeitspaket> table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.considerRendererHeight().model(arbeitspaketetableModel).get();
			// The work package table here uses a 200 by 100 viewport, narrower than in the
			// technical close dialog.
			table.setPreferredScrollableViewportSize(new Dimension(200, 100));

			// KontextMenü zur Tabelle
			new AbstractKontextMenueEMPS<Arbeitspaket>(dialog, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			}.setParent(table);

			JMABScrollPane scrollPane = new JMABScrollPane(launcher, table);
			scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(scrollPane);

			AscCheckBox checkBox = new AscCheckBox(launcher);
			checkBox.setText(launcher.getTranslator().translate("Zur Kenntnis genommen"));
			// Rechecks both flags on each click. If obligo bookings exist, the result stays false
			// regardless of this box.
			checkBox.addActionListener(evt -> {
				arbeitpaketeOK.set(checkBox.isSelected());
				dialog.setEnabledByCommand(CommandActions.OK, arbeitpaketeOK.get() && obligoBuchungenOK.get());
			});
			checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(checkBox);
		}

		OffeneObligoBuchungenTableModel obligoTableModel = createOffeneObligoBuchungenTableModel();
		// No check box is added in this branch, so once it runs the flag is never set true again.
		// Ticking the work package box still leaves OK disabled, because the AND with this flag is
		// false.
		if(!obligoTableModel.isEmpty()) {

			obligoBuchungenOK.set(false);

			dialogHeight += 150;

			JMABLabel topLabel = new JMABLabel(launcher);
			// Tells the user that the bookings have to be closed before this status can be chosen,
			// which matches OK staying disabled.
			topLabel.setText(String.format(
					launcher.getTranslator().translate(
							"<html>Es liegen noch nicht abgeschlossene Obligobuchungen vor. Diese müssen zunächst abgeschlossen werden, um den Status '%1$s' setzen zu können."), statusName));
			topLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(topLabel);

			AscTable<SKostenBuchung> table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.considerRendererHeight().model(obligoTableModel).get();
			table.setPreferredScrollableViewportSize(new Dimension(200, 100));

			// KontextMenü zur Tabelle
			new AbstractKontextMenueEMPS<SKostenBuchung>(dialog, module, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}

				@Override
				public Object transform(Object obj) {
					if (obj instanceof SKostenBuchung) {
						SKostenBuchung sKostenBuchung = (SKostenBuchung) obj;
						return launcher.getDataserver().getObject(sKostenBuchung.getId());
					}
					return obj;
				}
			}.setParent(table);

			JMABScrollPane scrollPane = new JMABScrollPane(launcher, table);
			scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			dialog.getMainPanel().add(scrollPane);
		}

		// Height is 300, 450 or 600 depending on how many sections are shown.
		Dimension dimension = new Dimension(800, dialogHeight);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		// With neither list shown, both flags are true and OK is enabled. Otherwise OK starts
		// disabled.
		dialog.setEnabledByCommand(CommandActions.OK, arbeitpaketeOK.get() && obligoBuchungenOK.get());
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * A plain confirmation dialog with no preconditions beyond the null check in the caller.
	 */
	private boolean showDialogForStatusInPlanung() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.IN_PLANUNG;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		JMABLabel label = new JMABLabel(launcher);
		// The status description is concatenated before translation, so the translator receives
		// the sentence and the description as one text.
		label.setText(String.format(
				launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
						+ status.getBeschreibung()), statusName));
		dialog.getMainPanel().add(label);

		// A small fixed size of 380 by 200, used as both preferred and minimum.
		Dimension dimension = new Dimension(380, 200);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * Same structure as the other plain confirmations, with a size of 450 by 220.
	 */
	private boolean showDialogForStatusAktiv() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.AKTIV;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(
				launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
						+ status.getBeschreibung()), statusName));
		dialog.getMainPanel().add(label);

		Dimension dimension = new Dimension(450, 220);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * A plain confirmation dialog for the status RUHT, sized 380 by 200.
	 */
	private boolean showDialogForStatusRuht() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.RUHT;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(
				launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
						+ status.getBeschreibung()), statusName));
		dialog.getMainPanel().add(label);

		Dimension dimension = new Dimension(380, 200);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * A plain confirmation dialog for the status ERLEDIGT_VERLOHREN. Accepting it only sets the
	 * status and starts no other action.
	 */
	private boolean showDialogForStatusErledigtVerlohren() {
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.ERLEDIGT_VERLOHREN;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(
				launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
						+ status.getBeschreibung()), statusName));
		dialog.getMainPanel().add(label);

		Dimension dimension = new Dimension(380, 200);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					dialogSuccessObject.set(true);
				} else {
					dialogSuccessObject.set(false);
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});

		dialog.pack();
		dialog.setVisible(true);

		return dialogSuccessObject.get();
	}

	/**
	 * Picks one of three dialogs. It shows a plain confirmation when ProjektUtils reports that the
	 * ERP system leads the project structure, a blocking notice when some delivery and service
	 * types lack accounts, and otherwise a form that creates an operative copy of the project
	 * under a new project number.
	 */
	private boolean showDialogForStatusErledigtGewonnen() {
		// In this branch, neither the account check nor the project number form applies.
		if (ProjektUtils.getErpFuehrtProjektStruktur(launcher.getDataserver())){
			final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

			ProjektElementStatus status = ProjektElementStatus.ERLEDIGT_GEWONNEN;
			final String statusName = status.getName(launcher.getDataserver());
			final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

			JMABLabel label = new JMABLabel(launcher);
			label.setText(String.format(launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
					+ status.getBeschreibung()), statusName));
			dialog.getMainPanel().add(label);

			Dimension dimension = new Dimension(380, 200);
			dialog.setPreferredSize(dimension);
			dialog.setMinimumSize(dimension);

			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {

					if (CommandActions.OK.equals(commandAction)) {
						dialogSuccessObject.set(true);
					} else {
						dialogSuccessObject.set(false);
					}
					dialog.dispose();
					dialog.setVisible(false);
				}
			});

			dialog.pack();
			dialog.setVisible(true);

			return dialogSuccessObject.get();
		}

		// Reached only when the ERP check is false. Each type without accounts becomes one HTML
		// list item in the message.
		HashSet<LieferUndLeistungsart> llTsOhneKonten = getProjektElement().getLLTsOhneKonten();
		if(!llTsOhneKonten.isEmpty()){
			final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

			ProjektElementStatus status = ProjektElementStatus.ERLEDIGT_GEWONNEN;
			final String statusName = status.getName(launcher.getDataserver());
			final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

			// For example, two types named A and B give the text <li>A</li><li>B</li>, which is
			// inserted into the ul element of the message.
			String llTsOhneKontenAsString = llTsOhneKonten.stream()
														  .map(lla -> "<li>" + lla.getName() + "</li>")
														  .collect(Collectors.joining());
			JMABLabel label = new JMABLabel(launcher);
			label.setText(String.format(launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>"
					+ "%2s<br><br>Achtung: Nicht allen dem Projekt zugeordneten Liefer- und Leistungstypen sind<br>"
					+ "Konten zugewiesen. Bitte prüfen Sie die Konfiguration der folgenden <br>"
					+ "Liefer- und Leistungtypen:<ul>%3s</ul></html>"), statusName, status.getBeschreibung(),
					llTsOhneKontenAsString));

			// Ohne Konten an allen Liefer- und Leistungstypen kann der Status nicht bestätigt werden
			dialog.setEnabledByCommand(CommandActions.OK, false);
			dialog.getMainPanel().add(label);

			// Taller than the plain dialogs, at 380 by 350, to fit the list of types.
			Dimension dimension = new Dimension(380, 350);
			dialog.setPreferredSize(dimension);
			dialog.setMinimumSize(dimension);

			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {

					if (CommandActions.OK.equals(commandAction)) {
						dialogSuccessObject.set(true);
					} else {
						dialogSuccessObject.set(false);
					}
					dialog.dispose();
					dialog.setVisible(false);
				}
			});

			dialog.pack();
			dialog.setVisible(true);

			// Nothing in this branch enables OK again. A later attempt reaches the project number
			// form only once getLLTsOhneKonten returns an empty set.
			return dialogSuccessObject.get();
		}

		// Default path: the user has to supply a project number for the operative copy before the
		// status is applied.
		final AtomicBoolean dialogSuccessObject = new AtomicBoolean(false);

		ProjektElementStatus status = ProjektElementStatus.ERLEDIGT_GEWONNEN;
		final String statusName = status.getName(launcher.getDataserver());
		final AdmileoDialog dialog = getBasicAdmileoDialog(status, dialogSuccessObject);

		AscTextField<String> projektnummerTextField = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption("Projektnummer").get();

		JMABLabel label = new JMABLabel(launcher);
		label.setText(String.format(launcher.getTranslator().translate("<html>Das Projekt wird in den Status '%1s' versetzt.<br>" +
				"%2s<br>Dies bedeutet, dass eine Kopie dieses Projektes als operatives Projekt angelegt wird." +
				" Pläne und zugeordnete Ressourcen bleiben dabei erhalten. Das Zukunftsprojekt selbst wird in das Archiv verschoben." +
				" Handelt es sich bei dem zugewiesenen Auftraggeber um einen Angebotskunden wird dieser automatisch in einen echten Kunden konvertiert.<br>" +
				"Bitte geben Sie eine Projektnummer für das anzulegende operative Projekt an."), statusName, status.getBeschreibung()));
		// The third row fills any spare height, which keeps the label and the text field at the
		// top of the panel.
		JMABPanel panel = new JMABPanel(launcher);
		// Spalte: FILL; Zeilen: PREFERRED, PREFERRED, FILL
		panel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		panel.add(label, "0,0");
		panel.add(projektnummerTextField, "0,1");
		dialog.getMainPanel().add(panel);

		// Unlike the other dialogs, OK does not always close this one. The number is validated
		// first, and the dialog stays open on problems so the user can correct the input.
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					// Checks the entered number together with the element's business area and
					// project type. An empty issue list means the project may be created.
					List<SetProjektnummerIssue> issues = launcher.getDataserver().getPM().canCreateProjekt(
							getProjektElement().getGeschaeftsbereich(), getProjektElement().getProjektTyp(), projektnummerTextField.getValue(), false);
					if(issues.isEmpty()) {
						// The operative copy is created here, before the caller calls setStatus.
						// The export has already happened if setStatus later returns false, and
						// nothing in this class reverts it.
						getProjektElement().exportAsActiveProject(projektnummerTextField.getValue());
						dialogSuccessObject.set(true);
						dialog.dispose();
						dialog.setVisible(false);
					} else {
						// Each issue's toString becomes one entry of the HTML error list shown
						// over the module frame. The flag stays false and the dialog remains
						// visible.
						FehlerList fehlerList = new FehlerList(launcher.getTranslator());
						fehlerList.addAll(issues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.toList()));
						UiUtils.showMessageDialog(module.getFrame(), fehlerList.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					}
				} else {
					// Any command other than OK closes without exporting, and the method returns
					// false.
					dialogSuccessObject.set(false);
					dialog.dispose();
					dialog.setVisible(false);
				}
			}
		});

		Dimension dimension = new Dimension(380, 350);
		dialog.setPreferredSize(dimension);
		dialog.setMinimumSize(dimension);

		dialog.pack();
		dialog.setVisible(true);

		// Reflects whether the export branch ran. The value is false after a cancel.
		return dialogSuccessObject.get();
	}

	/**
	 * Setzt das übergebene {@link ProjektElement} als zu betrachtendes
	 * {@link ProjektElement}. {@link #getComboBox()} wird entsprechend aktualisiert.
	 * @see #updateComboBox()
	 *
	 * @param projektElement Das zu betrachtende {@link ProjektElement}.
	 */
	public void setProjektElement(ProjektElement projektElement) {
		// An equal element returns early, which avoids registering the listener twice and
		// rebuilding the box needlessly.
		if (Objects.equals(getProjektElement(), projektElement)) {
			return;
		}

		// Detaches from the old element first, so its status changes no longer rebuild this combo
		// box.
		if (getProjektElement() != null) {
			getProjektElement().removeEMPSObjectListener(getEMPSObjectListener());
		}

		this.projektElement = projektElement;

		// Null is allowed. In that case no listener is attached and updateComboBox disables the
		// box.
		if (getProjektElement() != null) {
			getProjektElement().addEMPSObjectListener(getEMPSObjectListener());
		}

		// Creates the combo box and its model on first use through their getters, even before a
		// caller has asked for getComboBox.
		updateComboBox();
	}

	/**
	 * Aktualisiert die {@link #getComboBox()} und die verfügbaren
	 * {@link ProjektElementStatus} entsprechend (neu) an {@link ProjektElement}.
	 */
	private void updateComboBox() {
		// Cleared first, so a null element leaves the box empty as well as disabled.
		getComboBoxModel().clear();

		if (getProjektElement() == null) {
			getComboBox().setEnabled(false);
			return;
		}

		// Read before the list is built, so it can be appended and selected even if it is not
		// among the next statuses.
		ProjektElementStatus currentProjektElementStatus = getProjektElement().getStatus();

		List<ProjektElementStatus> nextAvailableStatus = getProjektElement().getNextAvailableStatus();

		// Editing is allowed in the module named APM, or for projects of type KST or portfolio in
		// any module, and only when a next status exists. For example, a KST project with an empty
		// next-status list stays disabled.
		boolean isModuleAPM = "APM".equals(module.getModuleName());
		boolean isPortfolio = getProjektElement().getProjektTyp().isPortfolio();
		boolean isKostenstellenProjekt = Projekttyp.KST.equals(getProjektElement().getProjektTyp());
		boolean hasNextAvailableStatus = !nextAvailableStatus.isEmpty();

		getComboBox().setEnabled((isModuleAPM || isKostenstellenProjekt || isPortfolio) && hasNextAvailableStatus);

		// KST projects get their own module image id. All other project types share the
		// ProjektBasis id.
		if (Projekttyp.KST.equals(getProjektElement().getProjektTyp())) {
			getComboBox().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_Inbearbeitung", new ModulabbildArgs[]{});
		} else {
			getComboBox().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Inbearbeitung", new ModulabbildArgs[]{});
		}

		// Works on a copy, so the list returned by getNextAvailableStatus is left as it was.
		List<ProjektElementStatus> statusList = new ArrayList<ProjektElementStatus>(nextAvailableStatus);

		// Der aktuelle Status wird ergänzt, falls er nicht unter den verfügbaren ist
		if (!statusList.contains(currentProjektElementStatus)) {
			statusList.add(currentProjektElementStatus);
		}

		// Enum constants sort by declaration order. The current status therefore lands in its
		// declared position rather than at the end where it was appended.
		Collections.sort(statusList);
		// Fills the model cleared at the start of this method, so items from an earlier element do
		// not remain.
		getComboBoxModel().addAll(statusList);

		// Selektiere den derzeitigen Status
		getComboBox().setSelectedItem(currentProjektElementStatus);
	}

	/**
	 * Display text, tooltip and background all come from the status itself. Null items get null
	 * text and tooltip and the default background.
	 */
	private ListComboBoxModel<ProjektElementStatus> getComboBoxModel() {
		if (comboBoxModel == null) {
			comboBoxModel = new ListComboBoxModel<ProjektElementStatus>() {
				@Override
				protected String getTooltipForItem(ProjektElementStatus item) {
					// The tooltip is the status description, the same text the plain confirmation
					// dialogs append.
					return item == null ? null : item.getBeschreibung();
				};

				@Override
				protected String getDisplayStringForItem(ProjektElementStatus item) {
					// The shown name is resolved through the data server, as in the dialog titles.
					return item == null ? null : item.getName(launcher.getDataserver());
				};

				@Override
				protected Color getBackgroundColorForItem(ProjektElementStatus item) {
					if (item == null) {
						return super.getBackgroundColorForItem(item);
					}
					// Colors three statuses: IN_BEARBEITUNG yellow, TECHN_ABGESCHLOSSEN green and
					// KAUFM_ABGESCHLOSSEN a darker green. Every other status uses the default
					// background.
					switch (item) {
					case IN_BEARBEITUNG:
						return ProjektElementStatusPresenter.this.launcher.getColors().getYellow();
					case TECHN_ABGESCHLOSSEN:
						return ProjektElementStatusPresenter.this.launcher.getColors().getGreen();
					case KAUFM_ABGESCHLOSSEN:
						return ProjektElementStatusPresenter.this.launcher.getColors().getGreen().darker();
					default:
						return super.getBackgroundColorForItem(item);
					}
				};
			};
		}
		return comboBoxModel;
	}

	/**
	 * Eine JComboBox mit allen möglichen {@link ProjektElementStatus} für
	 * {@link ProjektElement}.
	 *
	 * @return {@link AscComboBox}
	 */
	public AscComboBox getComboBox() {
		// Built once. The commit listener ties each user selection to the dialog flow in
		// setProjektElementStatus.
		if (comboBox == null) {
			comboBox = new AscComboBox(launcher, getComboBoxModel());
			// A single space is set as the caption.
			comboBox.setCaption(" ");
			comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// The cast relies on the model holding only ProjektElementStatus items, as
					// filled by updateComboBox.
					boolean success = ProjektElementStatusPresenter.this.setProjektElementStatus((ProjektElementStatus) comboBox.getSelectedItem());
					// On cancel, refusal or failed validation, the box returns to the element's
					// stored status, so it does not keep showing a choice that was not applied.
					if (!success) {
						getComboBox().setSelectedItem(ProjektElementStatusPresenter.this.getProjektElement().getStatus());
					}
				}
			});
		}
		return comboBox;
	}

	/**
	 * Ein {@link EMPSObjectListener} für {@link ProjektElement}.
	 *
	 * @return {@link EMPSObjectListener}
	 */
	private EMPSObjectListener getEMPSObjectListener() {
		// Created once and reused, so removeEMPSObjectListener receives the same instance that was
		// added earlier.
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					// Ignores events from other objects and other attributes. Only a change of
					// status_string on the current element rebuilds the combo box.
					if (Objects.equals(getProjektElement(), theObject)) {
						if ("status_string".equals(attribute)) {
							updateComboBox();
						}
					}
				}
			};
		}
		return empsObjectListener;
	}

}
