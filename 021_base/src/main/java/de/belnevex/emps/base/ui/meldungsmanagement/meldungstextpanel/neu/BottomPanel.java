/*
 * Builds a one-row strip of optional sub-panels under a text editor: change-mode radio buttons, a
 * placeholder picker, a standard-text button and a save button. All four are always created and
 * receive the enable state and the module mapping id, but only those whose constructor flag is
 * true are added to the layout. Clicks and placeholder choices become calls on each registered
 * BottomPanelListener, in list order. The owning panel controls the save button through
 * setSpeicherActionEnabled, and change-mode queries are delegated to the AenderungsModusPanel.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterEinfuegenListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterEinfuegenPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.BottomPanelListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BottomPanel extends JMABPanel {

	private static final long serialVersionUID = 4291529643243091087L;

	private final Translator translator;
	
	private final AenderungsModusPanel aenderungsPanel;
	private final PlatzhalterEinfuegenPanel platzhalterEinfuegenPanel;
	private final ButtonPanel standardtextEinfuegenPanel;
	private final AbstractAction standardtextEinfuegenUndSpeicherAction;
	private final ButtonPanel speichernPanel;
	
	/**
	 * Listeners are called in registration order; a listener added twice is called twice, and
	 * remove drops only its first occurrence.
	 */
	private final List<BottomPanelListener> bottomPanelListenerList = new LinkedList<BottomPanelListener>();
	
	public BottomPanel(final LauncherInterface launcher, final boolean showAenderungsmodus, final boolean showPlatzhalter, 
			final boolean showStandardtext, final boolean showSpeichern) {
		super(launcher);
		this.translator = launcher.getTranslator();
		
		// One row with as many equal columns as sub-panels are added, so leaving one out widens
		// the others.
		setLayout(new GridLayout(1, 0));		
		
		aenderungsPanel = new AenderungsModusPanel(launcher);
		
		platzhalterEinfuegenPanel = new PlatzhalterEinfuegenPanel(launcher);
		platzhalterEinfuegenPanel.addPlatzhalterEinfuegenListener(new PlatzhalterEinfuegenListener() {
			@Override
			public void platzhalterEinfuegen(String text) {
				for (BottomPanelListener bottomPanelListener : bottomPanelListenerList) {
					bottomPanelListener.platzhalterEinfuegen(text);
				}
			}
		});
		
		standardtextEinfuegenPanel = new ButtonPanel(launcher);
		standardtextEinfuegenPanel.setBorderLabelText(translator.translate("Standardtext einfügen"));
		standardtextEinfuegenPanel.setButtonIcon(
				launcher.getGraphic().getIconsForNavigation().getPaste());
		standardtextEinfuegenPanel.setToolTipText(translator.translate("Standardtext einfügen"));
		standardtextEinfuegenPanel.setButtonText(null);
		standardtextEinfuegenPanel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				for (BottomPanelListener bottomPanelListener : bottomPanelListenerList) {
					bottomPanelListener.standardtextEinfuegen();
				}
			}
		});
		// Each listener gets standardtextEinfuegen and then speichern before the next listener is
		// called, so the two calls are paired per listener rather than run as two separate rounds.
		standardtextEinfuegenUndSpeicherAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				for (BottomPanelListener bottomPanelListener : bottomPanelListenerList) {
					bottomPanelListener.standardtextEinfuegen();
					bottomPanelListener.speichern();
				}
			}
		};
		standardtextEinfuegenUndSpeicherAction
				.putValue(Action.SMALL_ICON, launcher
						.getGraphic()
						.getIconsForNavigation()
						.getPaste()
						.getIconSave());
		standardtextEinfuegenUndSpeicherAction
				.putValue(Action.SHORT_DESCRIPTION,
						translator.translate("Standardtext einfügen und speichern"));
		standardtextEinfuegenPanel
				.addButtonRightAction(standardtextEinfuegenUndSpeicherAction);
		
		speichernPanel = new ButtonPanel(launcher);
		speichernPanel.setBorderLabelText(translator.translate("Text speichern"));
		speichernPanel.setToolTipText(translator.translate("Text speichern"));
		speichernPanel.setButtonText(translator.translate("Speichern"));
		speichernPanel.setButtonIcon(
				launcher.getGraphic().getIconsForNavigation().getSave());
		speichernPanel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				for (BottomPanelListener bottomPanelListener : bottomPanelListenerList) {
					bottomPanelListener.speichern();
				}
			}
		});
		
		// Each sub-panel is added only if its flag is set, in this fixed left-to-right order; the
		// hidden ones still exist and still respond to the setters.
		if (showAenderungsmodus) {
			add(aenderungsPanel);
		}
		if (showPlatzhalter) {
			add(platzhalterEinfuegenPanel);
		}
		if (showStandardtext) {
			add(standardtextEinfuegenPanel);
		}
		if (showSpeichern) {
			add(speichernPanel);
		}
	}
	
	
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		
		// Every sub-panel follows the flag, hidden ones included.
		aenderungsPanel.setEnabled(enabled);
		platzhalterEinfuegenPanel.setEnabled(enabled);
		speichernPanel.setEnabled(enabled);
		standardtextEinfuegenPanel.setEnabled(enabled);
		standardtextEinfuegenUndSpeicherAction.setEnabled(enabled);
		
		// Enabling also enables the save button and shows its caption in red whether or not there
		// are unsaved changes; a later setSpeicherActionEnabled call replaces that state.
		if (enabled) {
			speichernPanel.setButtonText(
					"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">" 
							+ translator.translate("Speichern") 
							+ "</font></p></body></html>");
		} else {
			speichernPanel.setButtonText(translator.translate("Speichern"));
		}
	}
	
	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId,
			final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		
		aenderungsPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		platzhalterEinfuegenPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		speichernPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		standardtextEinfuegenPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
	}
	
	
	public void addBottomPanelListener(final BottomPanelListener listener) {
		bottomPanelListenerList.add(listener);
	}
	
	public void removeBottomPanelListener(final BottomPanelListener listener) {
		bottomPanelListenerList.remove(listener);
	}
	
	
	public boolean isKorrektur() {
		return aenderungsPanel.isKorrektur();
	}
	
	public void setKorrektur(final boolean isKorrektur) {
		aenderungsPanel.setKorrektur(isKorrektur);
	}
	
	public boolean isNeu() {
		return aenderungsPanel.isNeu();
	}
	
	public void setNeu(final boolean isNeu) {
		aenderungsPanel.setNeu(isNeu);
	}
	
	
	public void setPlatzhalter(final List<MdmPlatzhalterInterface> platzhalter) {
		platzhalterEinfuegenPanel.setPlatzhalter(platzhalter);
	}
	
	
	/**
	 * A red HTML caption marks save as available, and the plain translated caption is used when it
	 * is off. Only the save button changes here, not the combined insert-and-save action.
	 */
	public void setSpeicherActionEnabled(final boolean isSpeicherActionEnabled) {
		speichernPanel.setEnabled(isSpeicherActionEnabled);
		
		if (isSpeicherActionEnabled) {
			speichernPanel.setButtonText(
					"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">" 
							+ translator.translate("Speichern") 
							+ "</font></p></body></html>");
		} else {
			speichernPanel.setButtonText(translator.translate("Speichern"));		
		}
	}
}
