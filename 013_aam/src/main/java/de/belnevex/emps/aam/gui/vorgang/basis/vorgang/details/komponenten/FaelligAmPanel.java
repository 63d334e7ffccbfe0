/*
 * Abstract date field for the due date of a Vorgang. fill limits the selectable date to the range
 * from the server date up to the project element's end of term, and labels the field as due or as
 * completed depending on getIsEnabled. It then lets the subclass set the date and applies
 * editability and visibility. Subclasses supply the project element, the selected date and the
 * enabled state; visibility defaults to the panel's Vorgangstyp.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public abstract class FaelligAmPanel extends AscSingleDatePanel implements IDetailPanelKomponente {

	protected final AamController controller;
	protected final DetailPanel panel;

	public FaelligAmPanel(DetailPanel panel) {
		super(panel.getController().getLauncher(), panel.getController().getTranslator(), panel
				.getController().getGraphic(), panel.getController().getLauncher().getColors(),
				panel.getController().tr(AAMFeld.FAELLIG_AM.getName()));
		this.panel = panel;
		this.controller = panel.getController();
	}

	@Override	
	public void fill() {
		setMinValue(controller.getDataServer().getServerDate());
		// Without an end date, no maximum is set in this call.
		DateUtil obere_grenze = getProjektElement().getLaufzeitEnde();
		if (obere_grenze != null) {
			setMaxValue(obere_grenze);
		}
		if (getIsEnabled()) {
			setToolTipText(panel.getController().tr(AAMFeld.FAELLIG_AM.getName()),
					controller.tr(AAMFeld.FAELLIG_AM.getTooltip()));
		} else {
			setToolTipText(panel.getController().tr(AAMFeld.ABGESCHLOSSEN_AM.getName()),
					controller.tr(AAMFeld.ABGESCHLOSSEN_AM.getTooltip()));
		}
		// A disabled field shows the ABGESCHLOSSEN_AM caption and tooltip instead, so getIsEnabled
		// returning false turns the label from due to completed.
		setCaption(getIsEnabled() ? controller.tr(AAMFeld.FAELLIG_AM.getName()) : controller
				.tr(AAMFeld.ABGESCHLOSSEN_AM.getName()));
		setSelectedDate();
		setEditable(getIsEnabled());
		setVisible(getIsSichtbar());
	}
	
	protected abstract ProjektElement getProjektElement();

	protected abstract void setSelectedDate();

	protected abstract boolean getIsEnabled();
	
	public DateUtil getValue(){
		return getDate();
	}
	
	protected boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.FAELLIG_AM);
	}
	
	@Override
	public boolean changes() {
		return false;
	}
	
	@Override
	public void update() {};
	
	@Override
	public boolean isActivatable() {
		return true;
	}
}
