/*
 * Builds the documents tab as a vertically split panel. The top panel sits above, and the bottom
 * panel sits below inside a scroll pane without horizontal scrolling. Both child panels are
 * created lazily, and the bottom one is built around the top one. Outside calls pass through to
 * the top panel or to the DokumentenManagementRichClient. The tab also hands its client, launcher
 * and module interface to the panels that ask for them.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class RegisterkarteDokumente extends JMABPanel {
    private static final long serialVersionUID = -6315708107123388555L;
	/**
	 * Holds the same object as topPanel, fetched through getTopPanel in the constructor.
	 */
	private final RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien; /// TopPanel als Instanzvariable
    private RegisterkarteDokumenteTopPanel topPanel;
	private final JSplitPane splitPane;
	
	private final DokumentenManagementRichClient dokumentenMangement;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private DokumentVersionHinzufuegenDialog dokumentVersionHinzufuegenDialog;
	private RegisterkarteDokumenteBottomPanel bottomPanel;
	/**
	 * Passed unchanged to the top panel when it is created.
	 */
	private final boolean ohneCheckboxUntegeordneteObjekte;
	
	public RegisterkarteDokumente(DokumentenManagementRichClient dokumentenManagement, LauncherInterface launcher, ModuleInterface moduleInterface, boolean ohneCheckboxUntegeordneteObjekte) {
        super(launcher);
		this.launcher = launcher;
		this.dokumentenMangement = dokumentenManagement;
		this.moduleInterface = moduleInterface;
		this.ohneCheckboxUntegeordneteObjekte = ohneCheckboxUntegeordneteObjekte;

		setLayout(new BorderLayout());
		
		splitPane = new JSplitPane();
		splitPane.setPreferredSize(new Dimension(100, 100));
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		
		// getTopPanel reads ohneCheckboxUntegeordneteObjekte, so the field assignments above must
		// come first.
		registerkartenDokumentenkategorien = getTopPanel();
		registerkartenDokumentenkategorien.setAutoscrolls(true);
		splitPane.setTopComponent(registerkartenDokumentenkategorien);

		JxScrollPane scrollPane = new JxScrollPane(launcher, getBottomPanel());
		scrollPane.setMinimumSize(new Dimension(100, 120));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		splitPane.setBottomComponent(scrollPane);
		
		// Minimum and preferred size get the same value. Its height is both panels' minimum
		// heights plus the divider, e.g. 200 + 120 + 5 = 325 pixels.
		setMinimumSize(new Dimension(getTopPanel().getMinimumSize().width + getBottomPanel().getMinimumSize().width,
					getTopPanel().getMinimumSize().height + getBottomPanel().getMinimumSize().height + splitPane.getDividerSize()));
		setPreferredSize(new Dimension(getTopPanel().getMinimumSize().width + getBottomPanel().getMinimumSize().width,
				getTopPanel().getMinimumSize().height + getBottomPanel().getMinimumSize().height + splitPane.getDividerSize()));
		add(splitPane, BorderLayout.CENTER);
		
		// Places the divider 250 pixels from the top, once the split pane has been added.
		splitPane.setDividerLocation(250);
	}	

	 private RegisterkarteDokumenteBottomPanel getBottomPanel() {
		 // The bottom panel receives the top panel, so this call also creates the top panel if
		 // needed.
		 if(bottomPanel ==  null) bottomPanel = new RegisterkarteDokumenteBottomPanel(getTopPanel());
		 return bottomPanel;
	 }
	
	
	 protected RegisterkarteDokumenteTopPanel getTopPanel() {
		 // Created on first use. The constructor relies on this to give the same instance to
		 // registerkartenDokumentenkategorien, the split pane and the bottom panel.
		 if(topPanel == null) topPanel = new RegisterkarteDokumenteTopPanel(this, ohneCheckboxUntegeordneteObjekte);
		 return topPanel;
	 }
	 
    /**
     * Delegates with true and passes the top panel's answer back unchanged.
     */
    public boolean setReferenzobjekt(PersistentEMPSObject object) {
		return registerkartenDokumentenkategorien.setReferenzobjekt(object, true);
	}
    
    public boolean isVisibleFor(PersistentAdmileoObject object) {
    	// With module "DKE" inactive, the answer is false without calling the top panel. Otherwise
    	// the top panel gets the object with false, and its answer is returned.
    	if(!launcher.isModuleActive("DKE")) return false;
    	return this.registerkartenDokumentenkategorien.setReferenzobjekt(object, false);
    }

	public static JxImageIcon getRegisterkartenIcon(de.belnevex.images.ui.MeisGraphic graphic) {
		return graphic.getIconsForDokumentenmanagement().getRegisterkarte();
	}

	public static String getRegisterkartenname() {
		return new TranslatableString("Dokumente").toString();
	}

	DokumentVersionHinzufuegenDialog showDokumentVersionHinzufuegenDialog(Dokument dokument, File file) {
		// The cached dialog is reused while it reports isValid(). dokument and file are only used
		// when a new dialog is built.
		if (dokumentVersionHinzufuegenDialog == null || !dokumentVersionHinzufuegenDialog.isValid()) {
			dokumentVersionHinzufuegenDialog = new DokumentVersionHinzufuegenDialog(dokumentenMangement, dokument, file, moduleInterface);
		}
		return dokumentVersionHinzufuegenDialog;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public DokumentenManagementRichClient getDokumentenManagement() {
		return dokumentenMangement;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void selectDokument(Dokument dokument) {
		getTopPanel().selectDokument(dokument);
	}

	RechteContainer getRechteForKategorie(Dokumentenkategorie kategorie, PersistentEMPSObject referenzobjekt) {
		// Rights are looked up for the category, the reference object and this tab's module name.
		return dokumentenMangement.getRechteForKategorie(kategorie, referenzobjekt, moduleInterface.getModuleName());
	}
}
