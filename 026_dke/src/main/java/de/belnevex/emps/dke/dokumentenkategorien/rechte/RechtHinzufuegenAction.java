/*
 * Button action for the add-rights dialog: pressing it asks AddRechteToDkDialog to add its current
 * choice, and the dialog stays open so more rights can be added. changeToolTipText picks a tooltip
 * to match the action's state. While the action is disabled, the tooltip names the kind of right
 * (company role, system role or person) that has no more candidates and suggests the other two
 * kinds. The action reads the dialog's radio-button state but does not enable or disable itself.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

class RechtHinzufuegenAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final AddRechteToDkDialog addRechteToDkDialog;

	public RechtHinzufuegenAction(LauncherInterface launcherInterface, AddRechteToDkDialog addRechteToDkDialog) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.addRechteToDkDialog = addRechteToDkDialog;
		// Label and tooltip strings go through the translator; the tooltip set here is the same
		// one changeToolTipText restores while the action is enabled.
		this.putValue(NAME, this.launcherInterface.getTranslator().translate("Hinzufügen"));
		this.putValue(SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das gew&#228;hlte Recht hinzu. </p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Der Dialog bleibt ge&#246;ffnet, um ggf. weitere Rechte hinzuzuf&#252;gen.</p><p style=\"margin-top: 0\" align=\"left\">Bet&#228;tigen Sie die Schaltfl&#228;che Schlie&#223;en, um den Dialog zu schlie&#223;en.</p></body></html>"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog decides which right is added; this action passes nothing along and leaves the
		// dialog open.
		this.addRechteToDkDialog.addToRechteList();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	/**
	 * Reflects only the state at call time, so it needs to be called after the enabled state or
	 * the radio selection changes. The checks run in order and the first match wins: for example,
	 * when the action is disabled and the system-role button is selected, the tooltip says no
	 * further system roles can be added. If the action is disabled and no radio button is
	 * selected, the previous tooltip stays.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das gew&#228;hlte Recht hinzu. </p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Der Dialog bleibt ge&#246;ffnet, um ggf. weitere Rechte hinzuzuf&#252;gen.</p><p style=\"margin-top: 0\" align=\"left\">Bet&#228;tigen Sie die Schaltfl&#228;che Schlie&#223;en, um den Dialog zu schlie&#223;en.</p></body></html>"));
		} else if (addRechteToDkDialog.isFirmenrolleRadioButtonSelected()) {
			putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das gew&#228;hlte Recht hinzu. </p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Es k&#246;nnen keine (weiteren) Firmenrollen hinzugefl&#252;gt werden.</p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie ein anderes Recht (Systemrolle oder Person) zum Hinzuf&#252;gen oder schlie&#223;en Sie den Dialog.</p></body></html>"));
		} else if (addRechteToDkDialog.isSystemrolleRadioButtonSelected()) {
			putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das gew&#228;hlte Recht hinzu. </p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Es k&#246;nnen keine (weiteren) Systemrollen hinzugefl&#252;gt werden.</p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie ein anderes Recht (Firmenrolle oder Person) zum Hinzuf&#252;gen oder schlie&#223;en Sie den Dialog.</p></body></html>"));
		} else if (addRechteToDkDialog.isPersonRadioButtonSelected()) {
			putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das gew&#228;hlte Recht hinzu. </p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Es k&#246;nnen keine (weiteren) Personen hinzugefl&#252;gt werden.</p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie ein anderes Recht (Firmenrolle oder Systemrolle) zum Hinzuf&#252;gen oder schlie&#223;en Sie den Dialog.</p></body></html>"));
		} 
	}
}
