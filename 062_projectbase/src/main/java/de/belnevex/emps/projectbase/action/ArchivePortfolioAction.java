/*
 * Toggles the archive flag of the selected portfolio after an OK/Cancel confirmation whose text
 * depends on the current state. doUpdate enables the action only when a portfolio is selected and
 * switches its name, icon and tooltip between archiving and reactivating. Before asking,
 * actionPerformed attaches an object listener to the portfolio. An attribute change on that
 * portfolio, such as the flag being set, is then forwarded to the action's property change
 * listeners as an ARCHIVECHANGED event.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Portfolio;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

public class ArchivePortfolioAction extends ProjektAbstractAction {

	private final ArbitraryProjektIcon icon;
	/**
	 * Same portfolio icon marked as closed, shown while the action would archive.
	 */
	private final ArbitraryProjektIcon iconArchiviert;
	private final String textArchivieren;
	private final String textAktivieren;
	/**
	 * Listener that actionPerformed attaches to the portfolio; it turns attribute changes into
	 * ARCHIVECHANGED events.
	 */
	private final EMPSObjectAdapter listener;
	/**
	 * Portfolio the listener was attached to, kept so that the listener can remove itself from
	 * that object even after the selection has moved on.
	 */
	private Portfolio objectWithListener;
	private final String name = tr("Portfolio archivieren");
	private final String textArchivierenTT;
	private final String textAktivierenTT;
	/**
	 * Property name of the event fired when the watched portfolio changes.
	 */
	public static String ARCHIVECHANGED = "archivechanged";

	public ArchivePortfolioAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(NAME, name + '\u2026');
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconDelete());

		icon = new ArbitraryProjektIcon(graphic.getIconsForProject().getPortfolio());
		iconArchiviert = new ArbitraryProjektIcon(graphic.getIconsForProject().getPortfolio());
		iconArchiviert.setAbgeschlossen(true);

		textArchivieren = tr("<html>Das Portfolio wird archiviert und kann dann nicht weiter bearbeitet werden.<br>Weiter?</html>");
		textAktivieren = tr("<html>Das Portfolio wird aus dem Archiv entfernt <br>und kann dann wieder bearbeitet werden. <br>Weiter?<br></html>");
		textArchivierenTT = tr("Das Portfolio wird archiviert und kann dann nicht weiter bearbeitet werden.");
		textAktivierenTT = tr("Das Portfolio wird aus dem Archiv entfernt und kann dann wieder bearbeitet werden.");

		listener = new EMPSObjectAdapter() {

			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				for (PropertyChangeListener listener : getPropertyChangeListeners()) {
					// The event carries no old or new value, so receivers must read the
					// portfolio's state themselves; after notifying, the listener detaches itself
					// from the portfolio.
					listener.propertyChange(new PropertyChangeEvent(this, ARCHIVECHANGED, null, null));
					objectWithListener.removeEMPSObjectListener(ArchivePortfolioAction.this.listener);
				}
			}
		};
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int answer = 0;
		// Attached before the dialog, so the change made by setIsarchiv below is reported.
		selectedPortfolio.addEMPSObjectListener(listener);
		objectWithListener = selectedPortfolio;
		if(selectedPortfolio.getIsarchiv()) {
			// An archived portfolio gets the reactivation question, an active one the archiving
			// question.
			answer = UiUtils.showMessageDialog(modInterface.getFrame(), textAktivieren, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
			// Any answer other than OK leaves the flag unchanged.
			if(answer == JOptionPane.OK_OPTION) {
				selectedPortfolio.setIsarchiv(false);
			}

		} else {
			answer = UiUtils.showMessageDialog(modInterface.getFrame(), textArchivieren, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
			if(answer == JOptionPane.OK_OPTION) {
				selectedPortfolio.setIsarchiv(true);
			}
		}
	}

	@Override
	protected void doUpdate() {
		// Without a selected portfolio, the action is only disabled; its name and icon keep their
		// last values.
		setEnabled(selectedPortfolio != null);
		if(selectedPortfolio != null) {
			if(selectedPortfolio.getIsarchiv()) {
				putValue(NAME, tr("Portfolio aktivieren"));
				// The icon shows the state the action leads to: an archived portfolio gets the
				// plain icon for reactivation, while an active one gets the closed icon.
				putValue(SMALL_ICON, icon);
				setToolTipText(name, textAktivierenTT);
			} else {
				putValue(NAME, tr("Portfolio archivieren"));
				putValue(SMALL_ICON, iconArchiviert);
				setToolTipText(name, textArchivierenTT);
			}
		}
	}



}
