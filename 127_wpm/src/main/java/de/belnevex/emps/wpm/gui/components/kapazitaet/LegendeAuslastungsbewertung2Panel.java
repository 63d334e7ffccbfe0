/*
 * Shows a captioned legend: four read-only text fields in a single row, one for each utilisation
 * rating (OK, warning, overloaded, hopelessly overloaded). Each field's text and background colour
 * come from the matching `AuslastungsbewertungTyp` constant, so the legend does not depend on any
 * displayed object. The caption is drawn as a `CaptionBorder` around the border the panel had
 * after the base-class constructor.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.AuslastungsbewertungTyp;

import java.awt.Color;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class LegendeAuslastungsbewertung2Panel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the border present right after the superclass constructor, kept so the caption can
	 * be wrapped around it or removed again.
	 */
	private final Border defaultBorder;
	private String captionTranslated;
	private TableLayout tableLayout;
	private AscTextField<String> okLabel;
	private AscTextField<String> warnungLabel;
	private AscTextField<String> ueberlastLabel;
	private AscTextField<String> hoffnungslosUeberlastetLabel;
	
	/**
	 * Create the panel.
	 * 
	 * @param launcherInterface
	 */
	public LegendeAuslastungsbewertung2Panel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Must run before `setCaptionTranslated`, because reading the final field any earlier
		// returns null and the compound border would lose its inner part.
		this.defaultBorder = this.getBorder();
		setCaptionTranslated(TranslatorTexteMsm.LEGENDE(true));
		setLayout(this.getTableLayout());
		// Constraints are column,row: the layout has five columns and a single row, so "0,0"
		// through "3,0" put the four fields side by side.
		add(this.getOKLabel(), "0,0");
		add(this.getWarnungLabel(), "1,0");
		add(this.getUeberlastLabel(), "2,0");
		add(this.getHoffnungslosUeberlastetLabel(), "3,0");
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulabbildId, ModulabbildArgs... args) {
		// Passes the id to the superclass and to the OK, warning and overload fields.
		super.setEMPSModulAbbildId(EMPSModulabbildId, args);
		this.getOKLabel().setEMPSModulAbbildId(EMPSModulabbildId, args);
		this.getWarnungLabel().setEMPSModulAbbildId(EMPSModulabbildId, args);
		this.getUeberlastLabel().setEMPSModulAbbildId(EMPSModulabbildId, args);
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		// A null or empty caption restores the plain default border; any other text wraps a
		// `CaptionBorder` outside the default border.
		if (this.getCaptionTranslated() != null && !this.getCaptionTranslated().isEmpty()) {
			setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(this.getCaptionTranslated()), getDefaultBorder()));
		}else {
			setBorder(getDefaultBorder());
		}
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Four columns sized to their preferred width hold the fields, and the fifth column
			// takes any leftover width so the fields stay at their natural size on the left.
			tableLayout = new TableLayout(new double[][] {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
								{ TableLayout.PREFERRED }});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscTextField<String> getOKLabel() {
		if (okLabel == null) {
			okLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator()).editable(false).get();
			// The text is the translated name, then ": ", then the translated description, for
			// example "Name: Beschreibung".
			okLabel.setText(super.translate(AuslastungsbewertungTyp.OK.getName()) + ": " + super.translate(AuslastungsbewertungTyp.OK.getBeschreibung()));
			okLabel.setBackground(AuslastungsbewertungTyp.OK.getColor());
		}
		return okLabel;
	}

	public AscTextField<String> getWarnungLabel() {
		if (warnungLabel == null) {
			warnungLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator()).editable(false).get();
			warnungLabel
					.setText(super.translate(AuslastungsbewertungTyp.WARNUNG.getName()) + ": " + super.translate(AuslastungsbewertungTyp.WARNUNG.getBeschreibung()));
			warnungLabel.setBackground(AuslastungsbewertungTyp.WARNUNG.getColor());
		}
		return warnungLabel;
	}

	public AscTextField<String> getUeberlastLabel() {
		if (ueberlastLabel == null) {
			ueberlastLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator()).editable(false).get();
			ueberlastLabel.setText(super.translate(AuslastungsbewertungTyp.UEBERLASTET.getName()) + ": "
					+ super.translate(AuslastungsbewertungTyp.UEBERLASTET.getBeschreibung()));
			ueberlastLabel.setBackground(AuslastungsbewertungTyp.UEBERLASTET.getColor());
		}
		return ueberlastLabel;
	}

	public AscTextField<String> getHoffnungslosUeberlastetLabel() {
		if (hoffnungslosUeberlastetLabel == null) {
			hoffnungslosUeberlastetLabel = new TextFieldBuilderText(getRRMHandler(), getTranslator()).editable(false).get();
			hoffnungslosUeberlastetLabel.setText(super.translate(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getName()) + ": "
					+ super.translate(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getBeschreibung()));
			hoffnungslosUeberlastetLabel.setBackground(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET.getColor());
			// This field alone gets white text on top of its enum background colour.
			hoffnungslosUeberlastetLabel.setForeground(Color.WHITE);
		}
		return hoffnungslosUeberlastetLabel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject paramObject) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}
}
