/*
 * Shared base for the editable description variants: the constructor places an AdmileoEditorPanel
 * in the single layout cell with a translated caption and tooltip. fill loads the subclass's
 * current text, enabled state and visibility into it. getValue reads the editor's getTextOrNull,
 * which the New and Change variants use for their completeness checks.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.awt.Dimension;

public abstract class BeschreibungPanelEditierbar extends BeschreibungPanel implements
		IDetailPanelKomponente {

	protected AdmileoEditorPanel jxEditorPanel;

	public BeschreibungPanelEditierbar(DetailPanel panel) {
		super(panel);
		jxEditorPanel = new AdmileoEditorPanel(null, panel.getController().getAam(),
				panel.getController().getLauncher());
		jxEditorPanel.setCaptionTranslated(panel.getController().tr(
				AAMFeld.BESCHREIBUNG.getName()));
		setPreferredSize(new Dimension(100, 150));
		setToolTipText(controller.tr(AAMFeld.BESCHREIBUNG.getTooltip()));
		add(jxEditorPanel, "0,0");
	}

	@Override
	public void fill() {
		jxEditorPanel.setText(getCurrentText());
		jxEditorPanel.setEnabled(getIsEnabled());
		setVisible(getIsSichtbar());
	}

	protected abstract boolean getIsEnabled();

	protected abstract String getCurrentText();

	@Override
	public String getValue() {
		return jxEditorPanel.getTextOrNull();
	}

}
