/*
 * Lets the user pick, from four radio buttons in one row, the InformierenEnum value for the
 * BetroffenePerson setting, and mirrors that choice into a bound MdmActionTempObject or
 * MdmMeldungskonfigurationsdaten. Data flows both ways: setObject copies the object's stored value
 * into the button group, and each button's item listener copies a new selection back through
 * setBetroffenePersonInformierenEnum. The private getters build the buttons on their first call,
 * so the constructor calls all four before placing the fields. Without a bound object the panel
 * still works as a plain chooser through getSelectedValue and setSelectedValue, and
 * setCaptionTranslated swaps the titled border.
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

public class BetroffenePersonInformierenPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;


	/* Gui */
	private JMABRadioButton neinBetroffenePersonInformierenRadio;
	/**
	 * Either an MdmActionTempObject, an MdmMeldungskonfigurationsdaten or null; setObject stores
	 * nothing else.
	 */
	private IAbstractPersistentEMPSObject object;

	private JMABRadioButton empfaengerBetroffenePersonInformierenRadio;
	private JMABRadioButton ccBetroffenePersonInformierenRadio;
	private JMABRadioButton bccBetroffenePersonInformierenRadio;

	/**
	 * Holds the border built in the constructor from the translated default caption, kept so that
	 * an empty caption can restore it.
	 */
	private final Border defaultBorder;
	/**
	 * The last value passed to setCaptionTranslated; it is null until then, while the default
	 * caption shows.
	 */
	private String captionTranslated;

	public BetroffenePersonInformierenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Putting the four buttons in one ButtonGroup allows at most one of them to be selected;
		// each getter call here also creates its button.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getNeinBetroffenePersonInformierenRadio());
		buttonGroup.add(getEmpfaengerBetroffenePersonInformierenRadio());
		buttonGroup.add(getCcBetroffenePersonInformierenRadio());
		buttonGroup.add(getBccBetroffenePersonInformierenRadio());

		// The fractions of 0.25 split the width evenly into four columns; TableLayout.PREFERRED
		// sizes the single row to its content.
		double tableCol[][] = { { 0.25, 0.25, 0.25, 0.25 }, { TableLayout.PREFERRED } };

		this.setLayout(new TableLayout(tableCol));
		this.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteBase.translate("Meldung an die betroffene Person senden", true)), BorderFactory.createLineBorder(Color.LIGHT_GRAY)));

		defaultBorder = getBorder();

		// This relies on the group calls above having created the buttons; the constraint string
		// gives column then row, so NEIN sits at "0,0" and BCC at "3,0".
		this.add(neinBetroffenePersonInformierenRadio, "0,0");
		this.add(empfaengerBetroffenePersonInformierenRadio, "1,0");
		this.add(ccBetroffenePersonInformierenRadio, "2,0");
		this.add(bccBetroffenePersonInformierenRadio, "3,0");
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	/**
	 * A null or empty caption puts defaultBorder back, while any text wraps a new CaptionBorder
	 * around the same LIGHT_GRAY line border.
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

	private JMABRadioButton getNeinBetroffenePersonInformierenRadio() {
		if (neinBetroffenePersonInformierenRadio == null) {
			neinBetroffenePersonInformierenRadio = new JMABRadioButton(getLauncherInterface(),TranslatorTexteBase.translate("Nein", true));
			// Reacting only to SELECTED avoids a second call for the button that loses its
			// selection when another button in the group is chosen.
			neinBetroffenePersonInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED) {
						setBetroffenePersonInformierenEnum(InformierenEnum.NEIN);
					}
				}
			});
		}
		return neinBetroffenePersonInformierenRadio;
	}

	private JMABRadioButton getEmpfaengerBetroffenePersonInformierenRadio() {
		if (empfaengerBetroffenePersonInformierenRadio == null) {
			empfaengerBetroffenePersonInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("Empfänger", true));
			empfaengerBetroffenePersonInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setBetroffenePersonInformierenEnum(InformierenEnum.EMPFAENGER);
					}
				}
			});
		}
		return empfaengerBetroffenePersonInformierenRadio;
	}

	private JMABRadioButton getCcBetroffenePersonInformierenRadio() {
		if (ccBetroffenePersonInformierenRadio == null) {
			ccBetroffenePersonInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("CC", true));
			ccBetroffenePersonInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setBetroffenePersonInformierenEnum(InformierenEnum.CC);
					}
				}
			});
		}
		return ccBetroffenePersonInformierenRadio;
	}

	private JMABRadioButton getBccBetroffenePersonInformierenRadio() {
		if (bccBetroffenePersonInformierenRadio == null) {
			bccBetroffenePersonInformierenRadio = new JMABRadioButton(getLauncherInterface(), TranslatorTexteBase.translate("BCC", true));
			bccBetroffenePersonInformierenRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setBetroffenePersonInformierenEnum(InformierenEnum.BCC);
					}
				}
			});
		}
		return bccBetroffenePersonInformierenRadio;
	}

	protected void setBetroffenePersonInformierenEnum(InformierenEnum informierenEnum) {
		// An object of another type, or none at all, makes this do nothing, so clicks before
		// setObject change only the buttons.
		if (object instanceof MdmActionTempObject) {
			((MdmActionTempObject)object).setBetroffenePersonInformierenEnum(informierenEnum);
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			((MdmMeldungskonfigurationsdaten)object).setBetroffenePersonInformierenEnum(informierenEnum);
		}
	}

	/**
	 * Hands back the object given to setObject, of either accepted type, or null.
	 */
	public IAbstractPersistentEMPSObject getMdmActionTempObject() {
		return object;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Assigned first so that selecting the matching button below, which fires its listener,
		// writes back to this object; the value written equals the one just read.
		this.object = object;

		if (object instanceof MdmActionTempObject) {
			InformierenEnum informierenEnum = ((MdmActionTempObject)this.object).getBetroffenePersonInformierenEnum();
			// The switch needs a non-null value: a null enum throws NullPointerException after the
			// object has already been stored.
			switch (informierenEnum) {
			case NEIN:
				getNeinBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case EMPFAENGER:
				getEmpfaengerBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case CC:
				getCcBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case BCC:
				getBccBetroffenePersonInformierenRadio().setSelected(true);
				break;
			default:
				// Ups das sollte nicht passieren
				break;
			}
		} else if (object instanceof MdmMeldungskonfigurationsdaten) {
			InformierenEnum informierenEnum = ((MdmMeldungskonfigurationsdaten)this.object).getBetroffenePersonInformierenEnum();
			switch (informierenEnum) {
			case NEIN:
				getNeinBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case EMPFAENGER:
				getEmpfaengerBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case CC:
				getCcBetroffenePersonInformierenRadio().setSelected(true);
				break;
			case BCC:
				getBccBetroffenePersonInformierenRadio().setSelected(true);
				break;
			default:
				// Ups das sollte nicht passieren
				break;
			}
		} else {
			// An unknown type leaves no object bound, while the radio selection from the previous
			// object stays visible.
			this.object = null;
		}
	}

	/**
	 * There is nothing to undo, because this panel adds no listeners to the object.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		// Nichts
	}

	/**
	 * Checks the buttons in NEIN, EMPFAENGER, CC, BCC order; the group allows at most one match,
	 * and no match yields null.
	 */
	public InformierenEnum getSelectedValue() {
		if (getNeinBetroffenePersonInformierenRadio().isSelected()) {
			return InformierenEnum.NEIN;
		} else if (getEmpfaengerBetroffenePersonInformierenRadio().isSelected()) {
			return InformierenEnum.EMPFAENGER;
		} else if (getCcBetroffenePersonInformierenRadio().isSelected()) {
			return InformierenEnum.CC;
		} else if (getBccBetroffenePersonInformierenRadio().isSelected()) {
			return InformierenEnum.BCC;
		}
		return null;
	}

	/**
	 * Only the four known constants change the selection, and null leaves it as it is; the chosen
	 * button's listener then stores the value in the bound object, if there is one.
	 */
	public void setSelectedValue(InformierenEnum informierenEnum) {
		if (InformierenEnum.NEIN.equals(informierenEnum)) {
			getNeinBetroffenePersonInformierenRadio().setSelected(true);
		} else if (InformierenEnum.EMPFAENGER.equals(informierenEnum)) {
			getEmpfaengerBetroffenePersonInformierenRadio().setSelected(true);
		} else if (InformierenEnum.CC.equals(informierenEnum)) {
			getCcBetroffenePersonInformierenRadio().setSelected(true);
		} else if (InformierenEnum.BCC.equals(informierenEnum)) {
			getBccBetroffenePersonInformierenRadio().setSelected(true);
		}
	}

	/**
	 * Forwards the flag to every button, since Swing does not pass enabled on to child components,
	 * and then to the panel itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		getNeinBetroffenePersonInformierenRadio().setEnabled(enabled);
		getEmpfaengerBetroffenePersonInformierenRadio().setEnabled(enabled);
		getCcBetroffenePersonInformierenRadio().setEnabled(enabled);
		getBccBetroffenePersonInformierenRadio().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
