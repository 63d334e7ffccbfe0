/*
 * Shows one document server in four tabs (base data, document categories, jobs,
 * documents/versions) inside a tabbed pane that fills the whole form. The constructor builds each
 * tab from the shared controller and adds it with a translated title and an icon; the last three
 * tabs also get a translated tooltip. setObject later hands the same server object to all four
 * tabs. Any object that is not a DokumentenServer is ignored, so the tabs keep showing whatever
 * server they had before.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.images.ui.MeisGraphic;

public class DokumentenServerForm extends AbstractForm {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final JxTabbedPane tabbedPane;
	private final TabBasis basisTab;
	private final TabJobs jobsTab;
	private final Translator translator;
	private final TabDokumentenkategorien kategorienTab;
	private final TabDokumente dokumenteTab;

	public DokumentenServerForm(DkeController dkeController) {
		super(dkeController.getLauncherInterface());
		this.launcher = dkeController.getLauncherInterface();
		this.translator = launcher.getTranslator();
		final MeisGraphic graphic = launcher.getGraphic();

		// A single FILL column and a single FILL row, so the tabbed pane placed at cell "0,0"
		// takes up the entire form.
		setLayout(new TableLayout(new double[][] {
				{TableLayout.FILL},
				{TableLayout.FILL}
		}));

		tabbedPane = new JxTabbedPane(launcher);

		basisTab = new TabBasis(dkeController);
		tabbedPane.addTab(
				translator.translate("Basis"),
				graphic.getIconsForDokumentenmanagement().getDokumentenserver(),
				basisTab
		);

		kategorienTab = new TabDokumentenkategorien(dkeController);
		tabbedPane.addTab(
				translator.translate("Dokumentenkategorien"),
				graphic.getIconsForDokumentenmanagement().getDokumentenkategorie(),
				kategorienTab,
				translator.translate("Zeigt alle Dokumentenkategorien an die diesem Server zugewiesen sind.")
		);

		jobsTab = new TabJobs(dkeController);
		// The jobs tab reuses the document server icon with a clock image added on top, so it
		// differs from the Basis tab icon.
		tabbedPane.addTab(
				translator.translate("Jobs"),
				graphic.getIconsForDokumentenmanagement().getDokumentenserver().getAddImage(graphic.getIconsForAnything().getClock()),
				jobsTab,
				translator.translate("Zeigt alle Jobs für diesen Dokumentenserver an.")
		);

		dokumenteTab = new TabDokumente(dkeController);
		tabbedPane.addTab(
				translator.translate("Dokumente/Versionen"),
				graphic.getIconsForDokumentenmanagement().getDokument(),
				dokumenteTab,
				translator.translate("Zeigt alle Dokumente bzw. Dokumentenversionen (bei versionierten Dokumenten) die auf diesem Dokumentenserver liegen.")
		);

		add(tabbedPane, "0,0");
	}

	/**
	 * Intentionally empty: the form registers no object listeners of its own that would need
	 * removing.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof DokumentenServer)) {
			return;
		}

		final DokumentenServer dokumentenServer = (DokumentenServer) object;

		// Each tab only keeps the server and refills its own controls, so the four calls do not
		// depend on each other's order.
		basisTab.setDokumentenServer(dokumentenServer);
		kategorienTab.setDokumentenServer(dokumentenServer);
		jobsTab.setDokumentenServer(dokumentenServer);
		dokumenteTab.setDokumentenServer(dokumentenServer);
	}
}
