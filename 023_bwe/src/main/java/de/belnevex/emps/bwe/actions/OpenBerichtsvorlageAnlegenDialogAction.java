/*
 * Swing action that opens BerichtsvorlageAnlegenDialog. When the user confirms with OK,
 * ReportEngineBIRT generates a report design in the launcher's temp folder. The design uses the
 * name entered in the dialog, the BIRT file extension and the database URL of a HibernateUtil
 * built over all data container entity classes. The dialog reports its outcome through a
 * DoActionListener, which hides and disposes it for every command.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.berichtswesen.HibernateUtil;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngineBIRT;
import de.belnevex.emps.bwe.gui.dialoge.BerichtsvorlageAnlegenDialog;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenBerichtsvorlageAnlegenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getHibernateUtil, not in the constructor.
	 */
	private HibernateUtil hibernateUtil;

	public OpenBerichtsvorlageAnlegenDialogAction(ModuleInterface m,	LauncherInterface launcher) {
		super(m.getFrame(), m, launcher);

		this.putValue(AbstractAction.NAME, TranslatorTexteBwe.BERICHTSVORLAGE_ERSTELLEN(true));
		this.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForBerichtswesen().getBerichtsvorlage().getIconAdd());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteBwe.BERICHTSVORLAGE_ERSTELLEN_BESCHREIBUNG(true));
	}

	private HibernateUtil getHibernateUtil() {
		if(hibernateUtil == null) {
			// Built on first use; later calls return this same instance, including after
			// closeSessionFactory has been called on it.
			hibernateUtil = new HibernateUtil(DatencontainerEnum.getAllDatencontainerEntityClass());
		}
		return hibernateUtil;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final BerichtsvorlageAnlegenDialog datencontainerZuordnenDialog = new BerichtsvorlageAnlegenDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		datencontainerZuordnenDialog.setBeschriftung(TranslatorTexteBwe.BERICHTSVORLAGE_ERSTELLEN(true));

		datencontainerZuordnenDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK generates a design; any other command goes straight to hiding and
				// disposing the dialog.
				if (CommandActions.OK.equals(commandAction)) {

					ReportEngineBIRT rptGenerator = new ReportEngineBIRT();
					// Erzeugt Report Design in dem angegebenen Pfad
					rptGenerator.generateReportDesign(getLauncherInterface().getTempOrdnerPfad(), datencontainerZuordnenDialog.getBerichtsvorlagenName(), ReportEngine.BIRT.getFileExtension(), getHibernateUtil().getDatabaseUrl());

					// Closes the session factory after its database URL has been passed to the
					// design generator.
					getHibernateUtil().closeSessionFactory();
				}

				datencontainerZuordnenDialog.setVisible(false);
				datencontainerZuordnenDialog.dispose();
			}
		});

		datencontainerZuordnenDialog.setVisible(true);
	}
}
