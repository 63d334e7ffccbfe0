/*
 * Shows a modeless window with the cost chart for one project element and a list of account
 * classes. update sets the title, refreshes a UebersichtTableModel and passes it to the
 * DiagramPanel, which rebuilds its chart. showDialog places the panel and makes the window
 * visible. Panel and model are created on first use, so update may run before or after showDialog.
 */
package de.belnevex.emps.kap.view.dialog.diagram;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableModel;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagramDialog extends AdmileoDialog {

	private static final Logger log = LoggerFactory.getLogger(DiagramDialog.class);

	public DiagramPanel diagramPanel;
	public UebersichtTableModel model;

	public DiagramDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window parent) {
		super(parent, moduleInterface, launcherInterface);
	}

	/**
	 * Builds the subtitle from the class names joined by ", ", so classes named A and B give "A,
	 * B". A null list leaves the subtitle empty. kvProjektElement must not be null, because its
	 * name becomes the title.
	 */
	public void update(SKvProjektElement kvProjektElement, List<SKontoKlasse> sKontoKlassen) {
		String subTitle = "";
		if (sKontoKlassen != null)
			subTitle =  sKontoKlassen.stream()
					.map(elem -> elem.getName())
					.collect(Collectors.joining(", "));
		setTitle(kvProjektElement.getName(), subTitle);
		this.revalidate();
		// The model is refreshed first and then handed to the panel, whose setTableModel
		// recomputes the chart from it, so dialog and panel hold the same model.
		getModel().update(kvProjektElement, sKontoKlassen);
		getDiagramPanel().setTableModel(getModel());
	}

	public void showDialog() {
		this.setIcon(getLauncherInterface().getGraphic().getIconsForAnything().getSaeulenDiagramm());
		this.getMainPanel().setLayout(new BorderLayout());
		this.getMainPanel().add(getDiagramPanel(), BorderLayout.CENTER);
		this.setModalityType(ModalityType.MODELESS);
		this.setPreferredSize(new Dimension(1000, 400));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The listener added here hides and disposes the dialog.
		this.addDoActionListenerList(e -> closeDialog());
		this.setSpaceArroundMainPanel(true);
		this.pack();
		this.setVisible(true);
	}

	private void closeDialog() {
		this.setVisible(false);
		this.dispose();
	}
	
	
	public DiagramPanel getDiagramPanel() {
		if (diagramPanel == null) {
			diagramPanel = new DiagramPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return diagramPanel;
	}

	public UebersichtTableModel getModel() {
		if (model == null) {
			model = new UebersichtTableModel(getLauncherInterface());
		}
		return model;
	}
}
