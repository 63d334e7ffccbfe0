/*
 * Edits the Betriebsmittelnummer text of an IWerkzeugProjektelement through one AscTextField in a
 * single layout cell. setObject binds the element, registers as its listener, fills the field and
 * enables it. Objects of another type disable the panel instead. Typed text reaches the element
 * only through the commit listener, and only when it differs from the stored value. Every document
 * edit before that calls valueChangedUncommitted, so a subclass can react while the user is still
 * typing. An attributeChanged for "betriebsmittelnummer" on the bound element refreshes the field.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BetriebsmittelnummerPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * Holds the bound element, which is null until setObject gets an IWerkzeugProjektelement.
	 */
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AscTextField<String> betriebsmittelnummerTextField;

	private TableLayout tableLayout;


	public BetriebsmittelnummerPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		add(getBetriebsmittelnummerTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String s, ModulabbildArgs... args) {
		// The same id and arguments go to both the form and the inner text field.
		super.setEMPSModulAbbildId(s, args);
		getBetriebsmittelnummerTextField().setEMPSModulAbbildId(s, args);
	}


	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One full-width column and one row at preferred height, with 3-pixel gaps.
			tableLayout = new TableLayout(new double[][] {
					{TableLayout.FILL},
					{TableLayout.PREFERRED},
			});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private AscTextField<String> getBetriebsmittelnummerTextField() {
		if (betriebsmittelnummerTextField == null) {
			betriebsmittelnummerTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
					.caption(TranslatorTexteMsm.BETRIEBSMITTELNUMMER(true))
					.get();
			// COLUMNS_FOR_TEXTFIELD is inherited from the form base class and sets the field's
			// preferred width in columns.
			betriebsmittelnummerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			// Commit is the only path that writes to the element. A committed value equal to the
			// stored one, for example an unchanged number confirmed again, causes no setter call.
			betriebsmittelnummerTextField.addCommitListener(source -> {
				if (!ObjectUtils.equals(source.getValue(), werkzeugeinzelteil.getBetriebsmittelnummer())) {
					werkzeugeinzelteil.setBetriebsmittelnummer(source.getValue());
				}
			});

			// The document listener fires on each text edit, independent of commit. All three
			// event kinds lead to the same hook.
			betriebsmittelnummerTextField.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}
			});
		}

		return betriebsmittelnummerTextField;
	}

	/**
	 * For example, typing one character raises one insert event and deleting one raises one remove
	 * event, so the hook runs once for each. The base version does nothing.
	 */
	public void valueChangedUncommitted() {
		// Hook for subclasses, called on every uncommitted text change
	}

	public void setBetriebsmittelnummer(String value) {
		getBetriebsmittelnummerTextField().setValue(value);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A null or non-matching object disables the panel and leaves any earlier binding and
		// listener in place.
		if(!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (IWerkzeugProjektelement) object;
		this.werkzeugeinzelteil.addEMPSObjectListener(this);

		setBetriebsmittelnummer(this.werkzeugeinzelteil.getBetriebsmittelnummer());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.werkzeugeinzelteil != null) {
			this.werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object objectValue) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement)theObject;
			// Refreshes only when the event is about the bound element and the attribute is
			// "betriebsmittelnummer". The text is read back from the element rather than from
			// objectValue.
			if (maschine.equals(this.werkzeugeinzelteil) && ("betriebsmittelnummer".equals(attributeName))) {
				setBetriebsmittelnummer(this.werkzeugeinzelteil.getBetriebsmittelnummer());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void setIsPflichtFeld(boolean value) {
		// Mandatory marking and the value check are answered by the text field.
		getBetriebsmittelnummerTextField().setIsPflichtFeld(value);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getBetriebsmittelnummerTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getBetriebsmittelnummerTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The text field is made non-editable together with the form, so the commit listener
		// cannot fire while disabled.
		getBetriebsmittelnummerTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}



}
