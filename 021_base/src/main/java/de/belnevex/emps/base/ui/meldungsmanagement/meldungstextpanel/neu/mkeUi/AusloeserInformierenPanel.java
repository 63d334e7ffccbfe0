/*
 * Shows a captioned row of four mutually exclusive radio buttons that choose an InformierenEnum
 * value for the Ausloeser setting, and keeps that choice in sync with a bound MdmActionTempObject
 * or MdmMeldungskonfigurationsdaten. setObject reads the object's stored value and selects the
 * matching button. Selecting a button, whether by the user or through setSelected, fires its item
 * listener, which writes the value back through setAusloeserInformierenEnum. The private getters
 * create the buttons lazily, so the constructor must call them before it adds the fields to the
 * layout. getSelectedValue and setSelectedValue work on the buttons alone, whether or not an
 * object is bound.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.Border;

public class AusloeserInformierenPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;


	/* Gui */
	private JMABRadioButton neinAusloeserInformierenRadio;
	/**
	 * The bound object, which is only ever an MdmActionTempObject, an
	 * MdmMeldungskonfigurationsdaten or null, because setObject clears it for any other type.
	 */
	private IAbstractPersistentEMPSObject object;

	private JMABRadioButton empfaengerAusloeserInformierenRadio;
	private JMABRadioButton ccAusloeserInformierenRadio;
	private JMABRadioButton bccAusloeserInformierenRadio;

	/**
	 * Captured once in the constructor, so it is the compound border with the default translated
	 * caption; setCaptionTranslated falls back to it.
	 */
	private final Border defaultBorder;
	private String captionTranslated;

	public AusloeserInformierenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Each getter call here creates its button; grouping them means that selecting one
		// deselects the previously selected one.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getNeinAusloeserInformierenRadio());
		buttonGroup.add(getEmpfaengerAusloeserInformierenRadio());
		buttonGroup.add(getCcAusloeserInformierenRadio());
		buttonGroup.add(getBccAusloeserInformierenRadio());

		// Four columns, each taking a quarter of the width, and one row at preferred height; the
		// add constraints below read column,row, so "2,0" puts CC in the third column.
		double tableCol[][] = { { 0.25, 0.25, 0.25, 0.25 }, { TableLayout.PREFERRED } };

		this.setLayout(new TableLayout(tableCol));
		this.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteBase.translate("Meldung an den Auslöser senden", true)), BorderFactory.createLineBorder(Color.LIGHT_GRAY)));

		defaultBorder = getBorder();

		// The fields are read directly, which works only because the getter calls above have
		// already created the buttons; moving these adds before the group calls would add null.
		this.add(neinAusloeserInformierenRadio, "0,0");
		this.add(empfaengerAusloeserInformierenRadio, "1,0");
		this.add(ccAusloeserInformierenRadio, "2,0");
		this.add(bccAusloeserInformierenRadio, "3,0");
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	/**
	 * A null or empty caption restores the constructor's border; any other text builds a new
	 * caption border with the same light-gray line inside it.
	 */
	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;

		if (getCaptionTranslated() == null || getCaptionTranslated().isEmpty() ) {
			setBorder(getDefaultBorder());
		} else {
			CaptionBorder captionBorder = new CaptionBorder(getCaptionTranslated());
			setBorder(BorderFactory.createCompoundBorder(captionBorder, BorderFactory.createLineBorder(Color.LIGHT_GRAY)));
		}
	}

	private JMABRadioButton getNeinAusloeserInformierenRadio() {
		if (neinAusloeserInformierenRadio == null) {
			neinAusloeserInformierenRadio = new JMABRadioButton(getLauncherInterface(),TranslatorTexteBase.translate("Nein", true));
			// Only SELECTED is handled, so a change of selection writes just the newly chosen
			// value, and the DESELECTED event of the old button is ignored.
			neinAusloeserInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						setAusloeserInformierenEnum(InformierenEnum.NEIN);
					}
				}
			});
		}
		return neinAusloeserInformierenRadio;
	}

	private JMABRadioButton getEmpfaengerAusloeserInformierenRadio() {
		if (empfaengerAusloeserInformierenRadio == null) {
			empfaengerAusloeserInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("Empfänger", true));
			empfaengerAusloeserInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setAusloeserInformierenEnum(InformierenEnum.EMPFAENGER);
					}
				}
			});
		}
		return empfaengerAusloeserInformierenRadio;
	}

	private JMABRadioButton getCcAusloeserInformierenRadio() {
		if (ccAusloeserInformierenRadio == null) {
			ccAusloeserInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("CC", true));
			ccAusloeserInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setAusloeserInformierenEnum(InformierenEnum.CC);
					}
				}
			});
		}
		return ccAusloeserInformierenRadio;
	}

	private JMABRadioButton getBccAusloeserInformierenRadio() {
		if (bccAusloeserInformierenRadio == null) {
			bccAusloeserInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("BCC", true));
			bccAusloeserInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setAusloeserInformierenEnum(InformierenEnum.BCC);
					}
				}
			});
		}
		return bccAusloeserInformierenRadio;
	}

	protected void setAusloeserInformierenEnum(InformierenEnum informierenEnum) {
		// Writes to whichever of the two known types is bound; with no object bound, the choice
		// lives only in the buttons and can be read with getSelectedValue.
		if (object instanceof MdmActionTempObject) {
			((MdmActionTempObject)object).setAusloeserInformierenEnum(informierenEnum);
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			((MdmMeldungskonfigurationsdaten)object).setAusloeserInformierenEnum(informierenEnum);
		}
	}

	/**
	 * Returns the bound object, which may also be an MdmMeldungskonfigurationsdaten, or null.
	 */
	public IAbstractPersistentEMPSObject getMdmActionTempObject() {
		return object;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// The field is assigned before any button is selected, so a listener fired by setSelected
		// writes into this object rather than into the previous one, and it writes the very value
		// just read.
		this.object = object;

		if (object instanceof MdmActionTempObject) {
			InformierenEnum informierenEnum = ((MdmActionTempObject)this.object).getAusloeserInformierenEnum();
			// A null value from the getter makes this switch throw NullPointerException, with the
			// object already stored.
			switch (informierenEnum) {
			case NEIN:
				getNeinAusloeserInformierenRadio().setSelected(true);
				break;
			case EMPFAENGER:
				getEmpfaengerAusloeserInformierenRadio().setSelected(true);
				break;
			case CC:
				getCcAusloeserInformierenRadio().setSelected(true);
				break;
			case BCC:
				getBccAusloeserInformierenRadio().setSelected(true);
				break;
			default:
				// Ups das sollte nicht passieren
				break;
			}
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			InformierenEnum informierenEnum = ((MdmMeldungskonfigurationsdaten)this.object).getAusloeserInformierenEnum();
			switch (informierenEnum) {
			case NEIN:
				getNeinAusloeserInformierenRadio().setSelected(true);
				break;
			case EMPFAENGER:
				getEmpfaengerAusloeserInformierenRadio().setSelected(true);
				break;
			case CC:
				getCcAusloeserInformierenRadio().setSelected(true);
				break;
			case BCC:
				getBccAusloeserInformierenRadio().setSelected(true);
				break;
			default:
				// Ups das sollte nicht passieren
				break;
			}
		} else {
			// For null or any other type the object is dropped, but the buttons keep their last
			// selection.
			this.object = null;
		}
	}

	/**
	 * No listeners are registered on the bound object, so there is nothing to remove.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		// Nichts
	}

	/**
	 * Returns null while no button is selected, which is the case after construction until
	 * setObject or setSelectedValue selects one.
	 */
	public InformierenEnum getSelectedValue() {
		if (getNeinAusloeserInformierenRadio().isSelected()) {
			return InformierenEnum.NEIN;
		} else if (getEmpfaengerAusloeserInformierenRadio().isSelected()) {
			return InformierenEnum.EMPFAENGER;
		} else if (getCcAusloeserInformierenRadio().isSelected()) {
			return InformierenEnum.CC;
		} else if (getBccAusloeserInformierenRadio().isSelected()) {
			return InformierenEnum.BCC;
		}
		return null;
	}

	/**
	 * A null value leaves the current selection unchanged; selecting a button also runs its
	 * listener and so updates the bound object.
	 */
	public void setSelectedValue(InformierenEnum informierenEnum) {
		if (InformierenEnum.NEIN.equals(informierenEnum)) {
			getNeinAusloeserInformierenRadio().setSelected(true);
		} else if (InformierenEnum.EMPFAENGER.equals(informierenEnum)) {
			getEmpfaengerAusloeserInformierenRadio().setSelected(true);
		} else if (InformierenEnum.CC.equals(informierenEnum)) {
			getCcAusloeserInformierenRadio().setSelected(true);
		} else if (InformierenEnum.BCC.equals(informierenEnum)) {
			getBccAusloeserInformierenRadio().setSelected(true);
		}
	}

	/**
	 * Each button is disabled separately because setEnabled on a Swing container does not reach
	 * its children.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		getNeinAusloeserInformierenRadio().setEnabled(enabled);
		getEmpfaengerAusloeserInformierenRadio().setEnabled(enabled);
		getCcAusloeserInformierenRadio().setEnabled(enabled);
		getBccAusloeserInformierenRadio().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
