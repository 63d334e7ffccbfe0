/*
 * Shows a project in two tabs, an order list and an editable description, and keeps both in step
 * with the project set through setProjektElement. The tabbed pane and both child panels are built
 * lazily by their getters. The constructor builds the tabs, and updatePanel then refills them
 * whenever the project changes. Edits in the description editor are written straight back into the
 * current project.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Collections;

public class ProjektBeschreibungUndAuftragsListPanel  extends JMABPanel {
	/**
	 * Tab indices must match the order in which getTabbedPane adds the tabs: the order list first,
	 * then the description.
	 */
	private static final int TAB_AUFTRAG = 0;
	private static final int TAB_BESCHREIBUNG = 1;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	
	private JxTabbedPane tabbedPane;
	
	private ProjektAuftragPanel auftragPanel;
	private AdmileoBeschreibungsPanel beschreibungPanel;
	
	private ProjektElement projektElement;

	public ProjektBeschreibungUndAuftragsListPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		
		setEMPSModulAbbildId("$ProjektBeschrUndAuftragsListPanel");
		
		setLayout(new BorderLayout());
		add(getTabbedPane(), BorderLayout.CENTER);
	}
	
	public ProjektElement getProjektElement() {
		return projektElement;
	}
	
	/**
	 * Stores the project and refreshes both tabs at once; passing null clears them.
	 */
	public void setProjektElement(ProjektElement projektElement) {
		this.projektElement = projektElement;
		updatePanel();
	}
	
	/**
	 * The order tab is shown only for a non-null project whose type reports isExtern; otherwise
	 * its panel gets an empty list instead of the project's documents. With a null project, the
	 * description shows an empty text and is disabled.
	 */
	private void updatePanel() {
		final boolean auftragPanelVisible = getProjektElement() != null && getProjektElement().getProjektTyp().isExtern();
		
		getTabbedPane().setVisibleAt(TAB_AUFTRAG, auftragPanelVisible);
		
		getAuftragPanel().setProjektElement(getProjektElement(), auftragPanelVisible ? getProjektElement().getAllSDBelege() : Collections.emptyList()); 

		getBeschreibungPanel().setText(getProjektElement() != null ? getProjektElement().getBeschreibung() : "");
		getBeschreibungPanel().setEnabled(getProjektElement() != null);
		
	}
	public JxTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.addTab(launcher.getTranslator().translate("Auftragsliste"), getAuftragPanel());
			tabbedPane.addTab(launcher.getTranslator().translate("Beschreibung"), getBeschreibungPanel());
		}
		return tabbedPane;
	}
	
	private ProjektAuftragPanel getAuftragPanel() {
		if(auftragPanel == null) {
			auftragPanel = new ProjektAuftragPanel(launcher);
			auftragPanel.setEMPSModulAbbildId("$ProjektBeschrUndAuftragsListPanel.D_AuftragUebersichtPanel");
		}
		return auftragPanel;
	}
	
	private AdmileoBeschreibungsPanel getBeschreibungPanel() {
		if(beschreibungPanel == null) {
			beschreibungPanel = new AdmileoBeschreibungsPanel(window, module, launcher);
			beschreibungPanel.setEMPSModulAbbildId("$ProjektBeschrUndAuftragsListPanel.D_ProjektBeschreibungsPanel");
			beschreibungPanel.setCaptionTranslated(" ");
			
			// Writes each text change into the current project; when no project is set, the change
			// is dropped.
			beschreibungPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					if(getProjektElement() != null) {
						getProjektElement().setBeschreibung(text);
					}
				}
			});
		}
		return beschreibungPanel;
	}
}
