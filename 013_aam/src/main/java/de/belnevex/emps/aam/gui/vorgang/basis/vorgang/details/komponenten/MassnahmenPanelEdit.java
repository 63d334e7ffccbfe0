/*
 * Massnahmen field for editing in place, built on a description panel instead of the editor panel
 * the other variants use. fill loads the text and enablement from the controller's basis data and
 * sets visibility. Each text change goes straight to the controller's current query. isComplete is
 * always true, so the required-field rule is kept in the text listener instead.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.awt.Dimension;

public class MassnahmenPanelEdit extends MassnahmenPanel {

	private AdmileoBeschreibungsPanel jxBeschreibungsPanel;
	
	public MassnahmenPanelEdit(DetailPanel panel) {
		super(panel);
		
		jxBeschreibungsPanel = new AdmileoBeschreibungsPanel(panel.getController().getGui(), panel.getController().getAam(), panel.getController().getLauncher());
		jxBeschreibungsPanel.setCaptionTranslated(panel.getController().tr(AAMFeld.MASSNAHMEN.getName()));
		jxBeschreibungsPanel.setPreferredSize(new Dimension(100, 100));
		jxBeschreibungsPanel.setToolTipText(controller.tr(AAMFeld.MASSNAHMEN.getTooltip()));

		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Massnahmen");
		jxBeschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			public void textChanged(String text) {
				String inhalt = jxBeschreibungsPanel.getTextOrNull();
				// Non-empty text, or any text when the field is optional, is stored. A required
				// field emptied to null or "" shows the warning and reloads the text from basis
				// data.
				if ((inhalt != null && !inhalt.isEmpty()) || !getIsPflichtfeld()) {
					// With no current query, the change stays only in the panel.
					if (controller.getCurrentQuery() != null) {
						controller.getCurrentQuery().setSolutions(inhalt);
					}
				} else {
					showWarningNotNull();
					jxBeschreibungsPanel.setText(getCurrentText());
				}
			}
		});
		
		add(jxBeschreibungsPanel, "0,0");
	}
	
	@Override
	protected String getCurrentText() {		
		return controller.getBasisData().getString(11);
	}

	@Override
	public boolean isComplete() {
		return true;
	}
	
	@Override
	protected boolean getIsEnabled() {
		// Enablement is a boolean taken from the basis data; fill passes it to the description
		// panel.
		return controller.getBasisData().getBool(34);
	}

	@Override
	public void fill() {
		jxBeschreibungsPanel.setText(getCurrentText());
		jxBeschreibungsPanel.setEnabled(getIsEnabled());
		setVisible(getIsSichtbar());
	}

	@Override
	public String getValue() {
		return jxBeschreibungsPanel.getTextOrNull();
	}
}
