/*
 * Action that acknowledges information messages for the person assignments selected in the
 * info-mail GUI. It subscribes selectionChanged to tree selection and runs it once from the
 * constructor, so enablement, icon and tooltip follow the current selection. actionPerformed asks
 * for confirmation and then calls quitInformationsMeldung on each selected person assignment.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends AbstractAction directly, so it defines its own tr and tooltip helper.
 */
public class QuitInformationsMailAction extends AbstractAction {

	private final static Logger log = LoggerFactory.getLogger(QuitInformationsMailAction.class);

	private final InfoMailGui gui;

	public QuitInformationsMailAction(final InfoMailGui infoMailApGui) {
		super(infoMailApGui.getLauncher().getTranslator().translate("Informationsmeldung quittieren"), getIcon(infoMailApGui));

		gui = infoMailApGui;

		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		infoMailApGui.addTreeSelectionListener(this::selectionChanged);

		selectionChanged();
	}

	private static JxImageIcon getIcon(final InfoMailGui infoMailApGui) {
		return infoMailApGui.getLauncher().getGraphic().getIconsForNavigation().getInformation().getIconDelete();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (JOptionPane.showConfirmDialog(gui.getParentWindow(), tr("M?chten Sie die Informationsmeldungen f?r die selektierten Zuordnungen wirklich quittieren?"),
				getValue(Action.NAME).toString(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
			// Runs on a parallel stream, so the acknowledgements may execute concurrently and in
			// no fixed order; assignments of other types are skipped.
			gui.getSelectedZuordnungen().parallelStream()
				.filter(z -> z instanceof APZuordnungPerson)
				.forEach(z -> ((APZuordnungPerson) z).quitInformationsMeldung());
		}
	}

	private String tr(final String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	public void selectionChanged(){

		final List<IAbstractAPZuordnung> selectedZuordnung = gui.getSelectedZuordnungen();
		// Only person assignments count. The three allMatch checks below are guarded by
		// mapSelected because allMatch is true on an empty stream.
		final boolean mapSelected = selectedZuordnung.stream()
				.filter(z -> z instanceof APZuordnungPerson)
				.findAny().isPresent();
		final boolean infoPflichtig = mapSelected ? selectedZuordnung.stream()
				.filter(z -> z instanceof APZuordnungPerson)
				.allMatch(z -> z.isInformationspflichtig()) : false;

		final boolean mailGesendet = mapSelected ? selectedZuordnung.stream()
				.filter(z -> z instanceof APZuordnungPerson)
				.allMatch(z -> z.isInformationsMailGesendet()) : false;

		final boolean mailQuittiert = mapSelected ?  selectedZuordnung.stream()
				.filter(z -> z instanceof APZuordnungPerson)
				.allMatch(z -> z.isInformationsMailQuittiert()) : false;

		// Enabled when at least one person assignment is selected, all of them need information,
		// and they are neither all sent nor all acknowledged. Example: two required assignments,
		// one already sent, give mailGesendet false and enable the action.
		setEnabled(mapSelected && infoPflichtig && !mailGesendet & !mailQuittiert);

		if (isEnabled()) {
				setToolTipText(tr(getValue(Action.NAME).toString()));
				putValue(Action.SMALL_ICON, getIcon(gui));
		} else {
			putValue(Action.SMALL_ICON, getIcon(gui).getIconDisabled());
			if (!mapSelected) {
					setToolTipText(tr(getValue(Action.NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert")));
			} else {
				// The date and person come from the first selected assignment, whatever its type.
				if (mailGesendet) {
						setToolTipText(tr(getValue(Action.NAME) + " - " + String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> gesendet"),
								DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedZuordnung.iterator().next().getInformationsMailGesendetDatum()),
								selectedZuordnung.iterator().next().getInformationsMailGesendetPerson().toString())));
				} else {
					if (mailQuittiert) {
						setToolTipText(tr(getValue(Action.NAME) + " - "
								+ String.format(tr("Die Informationsmeldung wurde bereits am <b>%s</b> durch <b>%s</b> quittiert"),
								DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedZuordnung.iterator().next().getInformationsMailQuittiert()),
								selectedZuordnung.iterator().next().getInformationsMailGesendetPerson().toString())));
					} else {
						// Reached when person assignments are selected but not all of them need
						// information, while they are neither all sent nor all acknowledged.
						setToolTipText(tr(getValue(Action.NAME) + " - " + tr("Es wurde noch keine Informationsmeldung gesendet")));
					}
				}
			}
		}

	}

	/**
	 * Writes the same text to both description keys.
	 */
	protected void setToolTipText(final String ttt) {
		putValue(Action.LONG_DESCRIPTION, ttt);
		putValue(Action.SHORT_DESCRIPTION, ttt);
	}

}
