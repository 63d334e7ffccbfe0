/*
 * Swing settings form that edits the web interface URL and reply e-mail address of an
 * MdmMeldungskonfigurationsdaten record and holds a multilanguage notice text panel for it.
 * setObject clears every field, then fills them and registers this form as the record's listener
 * only when the record's action type is WEBINTERFACE_BASE. Edits go from the text fields to the
 * record through commit listeners, which call a setter only when the value differs. Changes
 * reported by the record come back through attributeChanged and refresh the matching field.
 * removeAllEMPSObjectListener detaches from the current record.
 */
package de.belnevex.emps.avm.gui.dialogPanels.einstellungen;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderEmail;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Window;

import javax.swing.BorderFactory;

public class WebinterfacePanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private JMABPanel webinterfaceAdressePanel;
	private AscTextField<String> webinterfaceAdresseTextField;
	private AscTextField<String> antwortEmailAdresseTextField;
	private Text_Multilanguage meldungsPanel;

	private MdmMeldungskonfigurationsdaten paamWebinterfaceEinstellungen;

	/**
	 * Calling setEMPSModulAbbildId first also creates all four child components, because the
	 * override calls each lazy getter. The layout has one filling column and two rows, a
	 * preferred-height row and a filling row, and only row 0 gets the address panel.
	 */
	public WebinterfacePanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.A_AVM_Einstellungen.L_Webinterface");
		super.setBorder(null);
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);
		super.add(getWebinterfaceAdressePanel(), "0, 0");
	}

	/**
	 * Passes the same key and arguments to the address panel, both text fields and the notice
	 * panel before the superclass. Since each getter creates its component on first use, this call
	 * is where those components come into being when the constructor runs.
	 */
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		getWebinterfaceAdressePanel().setEMPSModulAbbildId(key, args);
		getWebinterfaceAdresseTextField().setEMPSModulAbbildId(key, args);
		getAntwortEmailAdresseTextField().setEMPSModulAbbildId(key, args);
		getMeldungsPanel().setEMPSModulAbbildId(key, args);
		super.setEMPSModulAbbildId(key, args);
	}

	/**
	 * Created once, then reused. It has a translated titled border and two preferred-height rows,
	 * with the URL field stacked above the reply e-mail field.
	 */
	private JMABPanel getWebinterfaceAdressePanel() {
		if (webinterfaceAdressePanel == null) {
			webinterfaceAdressePanel = new JMABPanel(getRRMHandler());
			webinterfaceAdressePanel.setBorder(BorderFactory.createTitledBorder(translate("Webseiten-Adressen und E-Mail-Adressen")));
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			webinterfaceAdressePanel.setLayout(tableLayout);

			webinterfaceAdressePanel.add(getWebinterfaceAdresseTextField(), "0, 0");
			webinterfaceAdressePanel.add(getAntwortEmailAdresseTextField(), "0, 1");
		}
		return webinterfaceAdressePanel;
	}

	/**
	 * The commit listener writes into whatever getObject returns at commit time. It compares the
	 * committed value with the stored one first, so committing an unchanged value makes no setter
	 * call on the record.
	 */
	private AscTextField<String> getWebinterfaceAdresseTextField() {
		if (webinterfaceAdresseTextField == null) {
			String constraints = translate("URL f\u00fcr das Webinterface in der Form http://host.domain (ohne abschlie\u00dfenden /)");
			webinterfaceAdresseTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(constraints).get();
			webinterfaceAdresseTextField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> source) {
					if (!ObjectUtils.equals(source.getValue(), getObject().getWebinterfaceAdresse())) {
						getObject().setWebinterfaceAdresse(source.getValue());
					}
				}
			});
		}
		return webinterfaceAdresseTextField;
	}

	/**
	 * Built with the e-mail builder instead of the plain text builder. Its commit listener follows
	 * the same compare-then-set rule, against getAntwortEmailAdresse.
	 */
	private AscTextField<String> getAntwortEmailAdresseTextField() {
		if (antwortEmailAdresseTextField == null) {
			String constraints = translate("E-Mail-Adresse auf die der Benutzer antworten kann");
			antwortEmailAdresseTextField = new TextFieldBuilderEmail(getRRMHandler(), getTranslator()).caption(constraints).get();
			antwortEmailAdresseTextField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> source) {
					if (!ObjectUtils.equals(source.getValue(), getObject().getAntwortEmailAdresse())) {
						getObject().setAntwortEmailAdresse(source.getValue());
					}
				}
			});
		}
		return antwortEmailAdresseTextField;
	}

	/**
	 * The border caption says this text replaces the default notice when registration is disabled.
	 * The number of languages it allows comes from the languages the data server reports as
	 * released.
	 */
	private Text_Multilanguage getMeldungsPanel() {
		if (meldungsPanel == null) {
			meldungsPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), false, true);
			meldungsPanel.setBorder(new CaptionBorder(translate("Hinweis bei deaktivierter Registrierung (ersetzt Standardhinweis)")));
			meldungsPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			meldungsPanel.setMaxErlaubteSprachen(super.getDataServer().getSprachenFreigegeben());
		}
		return meldungsPanel;
	}

	public MdmMeldungskonfigurationsdaten getObject() {
		return paamWebinterfaceEinstellungen;
	}

	/**
	 * Every call blanks both fields, empties the notice panel and disables its add and delete
	 * buttons before the type checks. Input that does not qualify therefore shows an empty, locked
	 * form. With null, the fields stay blank and getObject still returns the previous record,
	 * because the field is only assigned for a matching type.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		getWebinterfaceAdresseTextField().setValue(null);
		getAntwortEmailAdresseTextField().setValue(null);
		getMeldungsPanel().setObject(null);
		getMeldungsPanel().setEnabledAddDeleteButton(false);

		if (abstractPersistentEMPSObject instanceof MdmMeldungskonfigurationsdaten) {
			paamWebinterfaceEinstellungen = (MdmMeldungskonfigurationsdaten) abstractPersistentEMPSObject;

			// For a record of the right class but another action type, the record is kept as
			// getObject's value, but the fields stay empty and no listener is added.
			if (!MdmActionType.WEBINTERFACE_BASE.equals(paamWebinterfaceEinstellungen.getMdmActionTypeEnum())) {
				return;
			}

			paamWebinterfaceEinstellungen.addEMPSObjectListener(this);
			getWebinterfaceAdresseTextField().setValue(paamWebinterfaceEinstellungen.getWebinterfaceAdresse());
			getAntwortEmailAdresseTextField().setValue(paamWebinterfaceEinstellungen.getAntwortEmailAdresse());
			getMeldungsPanel().setObject(paamWebinterfaceEinstellungen);
			getMeldungsPanel().setEnabledAddDeleteButton(true);
		}

	}

	/**
	 * Does nothing when no record has been set.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (getObject() != null) {
			getObject().removeEMPSObjectListener(this);
		}
	}

	/**
	 * Only events from the record currently returned by getObject are handled. The address and
	 * reply e-mail attributes reload their field from the record's getter, not from the passed
	 * value. is_registrierung_aktiviert and every other attribute name leave the form unchanged.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
		if (theObject.equals(getObject())) {
			if ("is_registrierung_aktiviert".equals(attributeName)) {
				return;
			}

			if ("webinterface_adresse".equals(attributeName)) {
				getWebinterfaceAdresseTextField().setValue(getObject().getWebinterfaceAdresse());
				return;
			}
			if ("antwort_email_adresse".equals(attributeName)) {
				getAntwortEmailAdresseTextField().setValue(getObject().getAntwortEmailAdresse());
				return;
			}
		}
	}

	/**
	 * Creation and deletion events are received but cause no change in the form.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject all) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject all) {

	}

}
