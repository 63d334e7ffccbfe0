/*
 * Runs the server cleanup for the document server of the row selected in a server table, then
 * reports how many documents or versions it removes. It is kept as one shared instance:
 * getInstance builds it on the first call and binds that call's controller and table. The
 * constructor registers the action as selection listener on that table. The cleanup itself is
 * delegated to the server object together with the row's category; the action only reads the
 * selection and shows the returned count in a dialog.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServerbereinigungAction extends AbstractMabAction implements ListSelectionListener  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolved once at class load, so the label and tooltip use the language in effect at that
	 * moment.
	 */
	private static String NAME = new TranslatableString("Serverbereinigung").toString();
	private static String SHORT_DESCRIPTION = UiUtils.getToolTipText(NAME, new TranslatableString("Löscht alle Dokumente vom Server die bereits sicher auf anderen Servern liegen").toString());
	
	private final LauncherInterface launcher;
	private final Translator translator;
	private final DkeController controller;
	private final AscTable<XDokumentenkategorieDokumentenserver> table;
	private static ServerbereinigungAction instance;
	
	public static ServerbereinigungAction getInstance(DkeController controller, AscTable<XDokumentenkategorieDokumentenserver> table) {
		// Later calls return the existing instance and ignore their arguments, so the table passed
		// first stays the one the action reads.
		if(instance == null) {
			instance = new ServerbereinigungAction(controller, table);
		}
		return instance;
	}
	
	private ServerbereinigungAction(DkeController controller, AscTable<XDokumentenkategorieDokumentenserver> table) {
		super(controller.getLauncherInterface());
		this.table = table;
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;
		this.translator = launcher.getTranslator();
		
		table.getSelectionModel().addListSelectionListener(this);
		
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_Serverbereinigung");
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());
		// NAME und SHORT_DESCRIPTION verdecken hier die Schlüssel aus Action
		putValue("Name", NAME);
		putValue("ShortDescription", SHORT_DESCRIPTION);
		
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		XDokumentenkategorieDokumentenserver xdk_ds = table.getSelectedObject();
		// Without a selected row nothing happens and no dialog appears.
		if(xdk_ds != null) {
			DokumentenServer ds = xdk_ds.getDokumentenserver();
			int geloeschteDokumente = ds.serverbereinigung(xdk_ds.getDokumentenkategorie());
			// The translated pattern takes the count through %s, and String.format renders the int
			// in decimal.
			UiUtils.showMessageDialog(controller.getFrame(), String.format(translator.translate("<html>%s Dokumente/Versionen werden vom Server entfernt.</html>"), geloeschteDokumente), translator);
		}
	}
	
	public boolean hasEllipsis() {

		return true;
	}

}
