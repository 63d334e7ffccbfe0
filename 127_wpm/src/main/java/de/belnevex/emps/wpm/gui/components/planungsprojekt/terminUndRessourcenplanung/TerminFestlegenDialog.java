/*
 * Settings dialog for fixing a schedule entry. It offers an offset on the start day and four
 * mutually exclusive ways to take the daily capacity: the resource's target time, the capacity per
 * part, averaging the load, or a freely entered value. Only the free choice enables the
 * working-time-per-day field. Components are created lazily by their getters and filled from the
 * data collection and capacity object passed to the constructor. After the dialog closes, the
 * caller reads the choices through the public getters.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class TerminFestlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private JMABRadioButton kapazitaetProEinzelteilVerwenden;
	private JMABRadioButton kapazitaetProRessourceVerwenden;
	private JMABRadioButton auslastungMitteln;
	private JMABRadioButton kapazitaetFreiWaehlen;
	private ButtonGroup buttonGroup;
	private AscTextField<Duration> arbeitszeitProTag;
	private AscTextField<Duration> offsetAmStarttag;
	private final SimulationsPlanungsDataCollection simulationsPlanungsDataCollection;
	/**
	 * May be null; every read substitutes a zero duration, so the labels and the field then show
	 * zero.
	 */
	private final KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject;

	public TerminFestlegenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			SimulationsPlanungsDataCollection simulationsPlanungsDataCollection,
			KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject) {
		super(parent, moduleInterface, launcherInterface);
		this.simulationsPlanungsDataCollection = simulationsPlanungsDataCollection;
		this.kapazitaetenProTagProElementObject = kapazitaetenProTagProElementObject;

		setTitle(TranslatorTexteMsm.EINSTELLUNGEN(true));
		setSpaceArroundMainPanel(true);
		// Two columns, a 15-pixel indent and a filling column, and six rows. The offset field and
		// the four radio buttons span both columns, and the working-time field sits only in the
		// second column, indented below the free-choice button.
		TableLayout tableLayout = new TableLayout(new double[][] { { 15.0, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		getMainPanel().setLayout(tableLayout);
		// Each getter creates its component on first call, so the order of these calls decides
		// which components exist first.
		getMainPanel().add(getOffsetAmStarttag(), "0,0,1,0");
		getMainPanel().add(getKapazitaetProRessourceVerwenden(), "0,1,1,1");
		getMainPanel().add(getKapazitaetProEinzelteilVerwenden(), "0,2,1,2");
		getMainPanel().add(getAuslastungMitteln(), "0,3,1,3");
		getMainPanel().add(getKapazitaetFreiWaehlen(), "0,4,1,4");
		getMainPanel().add(getArbeitszeitProTag(), "1,5");
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Called only for its side effect: ButtonGroup lets just one of the four buttons be
		// selected at a time.
		getButtonGroup();
		pack();
	}

	private AscTextField<Duration> getOffsetAmStarttag() {
		if (offsetAmStarttag == null) {
			offsetAmStarttag = new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).nullAllowed(true)
					.caption(TranslatorTexteMsm.OFFSET_AM_STARTTAG(true)).get();
			// The offset field starts with the collection's current offset and accepts null.
			offsetAmStarttag.setValue(new Duration(simulationsPlanungsDataCollection.getOffsetAmStarttag()));
		}
		return offsetAmStarttag;
	}

	private JMABRadioButton getKapazitaetProRessourceVerwenden() {
		if (kapazitaetProRessourceVerwenden == null) {
			kapazitaetProRessourceVerwenden = new JMABRadioButton(getRRMHandler(),
					TranslatorTexteMsm.SOLLZEIT_DER_RESSOURCE(true, new Duration(
							kapazitaetenProTagProElementObject == null ? 0L : kapazitaetenProTagProElementObject.getSollAmTag())));
			kapazitaetProRessourceVerwenden.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events are handled. A deselected button needs no action,
					// because the newly selected button's own listener sets the field's state.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getArbeitszeitProTag().setEnabled(false);
					}
				}
			});
			// The resource target time is the default choice, set before the group exists.
			kapazitaetProRessourceVerwenden.setSelected(true);
		}
		return kapazitaetProRessourceVerwenden;
	}

	private JMABRadioButton getKapazitaetProEinzelteilVerwenden() {
		if (kapazitaetProEinzelteilVerwenden == null) {
			kapazitaetProEinzelteilVerwenden = new JMABRadioButton(getRRMHandler(),
					TranslatorTexteMsm.KAPAZITAET_PRO_EINZELTEIL(true, new Duration(
							kapazitaetenProTagProElementObject == null ? 0L : kapazitaetenProTagProElementObject.getKapazitaet())));
			kapazitaetProEinzelteilVerwenden.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getArbeitszeitProTag().setEnabled(false);
					}
				}
			});
		}
		return kapazitaetProEinzelteilVerwenden;
	}

	private JMABRadioButton getAuslastungMitteln() {
		if (auslastungMitteln == null) {
			auslastungMitteln = new JMABRadioButton(getRRMHandler(), TranslatorTexteMsm.AUSLASTUNG_MITTELN(true));
			auslastungMitteln.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getArbeitszeitProTag().setEnabled(false);
					}
				}
			});
		}
		return auslastungMitteln;
	}

	private JMABRadioButton getKapazitaetFreiWaehlen() {
		if (kapazitaetFreiWaehlen == null) {
			kapazitaetFreiWaehlen = new JMABRadioButton(getRRMHandler(),
					TranslatorTexteMsm.KAPAZITAET_FREI_WAEHLEN(true));
			kapazitaetFreiWaehlen.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// The free choice is the only one that enables the working-time field; the
						// other three disable it.
						getArbeitszeitProTag().setEnabled(true);
					}
				}
			});
		}
		return kapazitaetFreiWaehlen;
	}

	private ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
			buttonGroup.add(getKapazitaetProEinzelteilVerwenden());
			buttonGroup.add(getKapazitaetProRessourceVerwenden());
			buttonGroup.add(getAuslastungMitteln());
			buttonGroup.add(getKapazitaetFreiWaehlen());
		}
		return buttonGroup;
	}

	private AscTextField<Duration> getArbeitszeitProTag() {
		if (arbeitszeitProTag == null) {
			arbeitszeitProTag = new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).nullAllowed(true)
					.get();
			arbeitszeitProTag.setValue(
					new Duration(kapazitaetenProTagProElementObject == null ? 0L : kapazitaetenProTagProElementObject.getKapazitaet()));
			// Starts disabled to match the default choice, in which the field is not used.
			arbeitszeitProTag.setEnabled(false);
		}
		return arbeitszeitProTag;
	}

	/**
	 * Returns the field's current value, which may be null because the field allows null.
	 */
	public Duration getOffsetAmStarttagValue() {
		return getOffsetAmStarttag().getValue();
	}

	public boolean isKapazitaetProEinzelteilVerwenden() {
		return getKapazitaetProEinzelteilVerwenden().isSelected();
	}

	public boolean isKapazitaetProRessourceVerwenden() {
		return getKapazitaetProRessourceVerwenden().isSelected();
	}

	public boolean isAuslastungMitteln() {
		return getAuslastungMitteln().isSelected();
	}

	/**
	 * Returns the value whatever button is selected. The free choice is the case in which the
	 * three boolean getters all return false.
	 */
	public Duration getArbeitszeitProTagValue() {
		return getArbeitszeitProTag().getValue();
	}
}
