/*
 * Swing action that acknowledges the information message of the selected person assignments in an
 * InfoMailGui. The constructor registers selectionChanged as tree-selection listener by method
 * reference and runs it once, so enabled state, icon and tooltip follow the current selection.
 * actionPerformed asks for confirmation, then calls quitInformationsMeldung on each selected
 * APZuordnungPerson and skips other assignment types.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuitInformationsMailAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(QuitInformationsMailAction.class);

	private final InfoMailGui gui;

	/**
	 * Diese Action dient zur quittierung der Information einer Zuordnung
	 * 
	 * @param gui
	 */
	public QuitInformationsMailAction(final InfoMailGui gui) {
		super(gui.getLauncher().getTranslator().translate("Informationsmeldung quittieren"),
				getIcon(gui));
		this.gui = gui;
		this.putValue(SHORT_DESCRIPTION, this.getValue(NAME));
		gui.addTreeSelectionListener(this::selectionChanged);
		selectionChanged();
	}

	private static JxImageIcon getIcon(final InfoMailGui gui) {
		return gui.getLauncher().getGraphic().getIconsForNavigation().getInformation().getIconDelete();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (JOptionPane.showConfirmDialog(
				gui.getParentWindow(),
				tr("M?chten Sie die Informationsmeldungen f?r die selektierten Zuordnungen wirklich quittieren?"),
				getValue(NAME).toString(),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// parallelStream may call quitInformationsMeldung on several threads at once for
			// different assignments.
			gui
					.getSelectedZuordnungen()
					.parallelStream()
					.filter(z -> z instanceof APZuordnungPerson)
					.forEach(z -> ((APZuordnungPerson) z).quitInformationsMeldung());
		}
	}

	/**
	 * Translates through the launcher's translator; the tooltip code below also passes already
	 * translated text through it.
	 */
	private String tr(final String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	public void selectionChanged() {
		final List<IAbstractAPZuordnung> selectedZuordnung = gui.getSelectedZuordnungen();
		// True when at least one selected assignment is an APZuordnungPerson.
		final boolean mapSelected = selectedZuordnung.stream().filter(z -> (z instanceof APZuordnungPerson))
				.findAny().isPresent();
		// Each check looks only at person assignments. It is forced to false when there are none,
		// because allMatch on an empty stream would return true.
		final boolean infoPflichtig = !mapSelected ? false : selectedZuordnung
				.stream()
				.filter(z -> (z instanceof APZuordnungPerson))
				.allMatch(z -> z.isInformationspflichtig());
		final boolean mailGesendet = !mapSelected ? false : selectedZuordnung
				.stream()
				.filter(z -> (z instanceof APZuordnungPerson))
				.allMatch(z -> z.isInformationsMailGesendet());
		final boolean mailQuittiert = !mapSelected ? false : selectedZuordnung
				.stream()
				.filter(z -> (z instanceof APZuordnungPerson))
				.allMatch(z -> z.isInformationsMailQuittiert());

		// For example, with two person assignments of which one was sent and one not, mailGesendet
		// is false; if both need information, the action is enabled.
		setEnabled(mapSelected && infoPflichtig && (!mailGesendet & !mailQuittiert));

		if (isEnabled()) {
			setToolTipText(tr(getValue(NAME).toString()));
			putValue(SMALL_ICON, getIcon(gui));
		} else {
			putValue(SMALL_ICON, getIcon(gui).getIconDisabled());
			// Reasons are checked in order: no person assignment, all sent, all acknowledged. Any
			// other disabled case falls to the last text.
			if (!mapSelected) {
				setToolTipText(tr((getValue(NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert"))));
			} else if (mailGesendet) {
				// The date and person come from the first element of the whole selection list.
				setToolTipText(tr((getValue(NAME) + " - " + String.format(
						tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> gesendet"),
						DateFormat.getDateInstance(DateFormat.MEDIUM).format(
								((IAbstractAPZuordnung) selectedZuordnung.iterator().next())
										.getInformationsMailGesendetDatum()),
						((IAbstractAPZuordnung) selectedZuordnung.iterator().next())
								.getInformationsMailGesendetPerson().toString()))));
			} else if (mailQuittiert) {
				setToolTipText(tr((getValue(NAME) + " - " + String.format(
						tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> quittiert"),
						DateFormat.getDateInstance(DateFormat.MEDIUM).format(
								((IAbstractAPZuordnung) selectedZuordnung.iterator().next())
										.getInformationsMailQuittiert()),
						((IAbstractAPZuordnung) selectedZuordnung.iterator().next())
								.getInformationsMailGesendetPerson().toString()))));
			}else {
				setToolTipText(tr((getValue(NAME) + " - " + tr("Es wurde noch keine Informationsmeldung gesendet"))));
			}
		}
	}

	/**
	 * Sets both descriptions; Swing buttons bound to this action show SHORT_DESCRIPTION as their
	 * tooltip.
	 */
	protected void setToolTipText(String ttt) {
		putValue(LONG_DESCRIPTION, ttt);
		putValue(SHORT_DESCRIPTION, ttt);
	}
}
