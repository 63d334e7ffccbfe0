/*
 * Tabbed editor form for one document category, with the tabs Basis, Server, Modulfreigabe, Rechte
 * and Dokumente filling the whole form. setObject forwards the shown object to every tab and
 * ignores anything that is not a Dokumentenkategorie. removeAllEMPSObjectListener forwards to the
 * basis and server tabs.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.dokumente.TabDokumente;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.ModulfreigabeForm;
import de.belnevex.emps.dke.dokumentenkategorien.rechte.Rechte;
import de.belnevex.emps.dke.dokumentenkategorien.server.Server;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.images.ui.MeisGraphic;

public class DokumentenkategorieForm extends AbstractForm {

	private static final long serialVersionUID = 1L;

	private final JxTabbedPane tabbedPane;
	private final Basis basisTab;
	private final Server serverTab;
	private final Rechte rechteTab;
	private final ModulfreigabeForm modulfreigabeTab;
	private final TabDokumente tabDokumente;

	public DokumentenkategorieForm(DkeController controller) {

		super(controller.getLauncherInterface());

		LauncherInterface launcher = controller.getLauncherInterface();
		MeisGraphic graphic = launcher.getGraphic();

		// A single FILL cell, so the tabbed pane takes all the available space.
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));

		this.tabbedPane = new JxTabbedPane(launcher);

		this.basisTab = new Basis(launcher);
		// Tabs appear in the order they are added.
		tabbedPane.addTab(launcher.getTranslator().translate("Basis"), graphic.getIconsForDokumentenmanagement().getDokumentenkategorie(), basisTab);
		this.serverTab = new Server(controller);
		tabbedPane.addTab(launcher.getTranslator().translate("Server"), graphic.getIconsForDokumentenmanagement().getDokumentenserver(), serverTab);

		this.modulfreigabeTab = new ModulfreigabeForm(controller);
		tabbedPane.addTab(launcher.getTranslator().translate("Modulfreigabe"), graphic.getIconsForSKM().getModul(), modulfreigabeTab);
		this.rechteTab = new Rechte(launcher);
		tabbedPane.addTab(launcher.getTranslator().translate("Rechte"), graphic.getIconsForAnything().getKeys(), rechteTab);
		this.tabDokumente = new TabDokumente(controller);
		tabbedPane.addTab(launcher.getTranslator().translate("Dokumente"), graphic.getIconsForDokumentenmanagement().getDokument(), tabDokumente);

		add(tabbedPane, "0,0");
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// For an object of any other type, all tabs keep showing their previous object.
		if (!(object instanceof Dokumentenkategorie)) {
			return;
		}

		basisTab.setObject(object);
		serverTab.setObject(object);
		rechteTab.setObject(object);
		modulfreigabeTab.setObject(object);
		// The documents tab takes the category through its own typed setter; the cast is valid
		// because of the instanceof check above.
		tabDokumente.setDokumentenkategorie((Dokumentenkategorie) object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only the basis and server tabs are asked to drop their listeners here.
		basisTab.removeAllEMPSObjectListener();
		serverTab.removeAllEMPSObjectListener();
	}
}
