/*
 * Lays out a parameter's value panels, the two conversion formula panels (extern to intern and
 * intern to extern), two value labels and a read-only formula result field in a five-column,
 * four-row TableLayout. Subclasses supply the intern and extern panels, both parameter values and
 * both reference attributes. The anonymous formula panels read these through the abstract hooks,
 * so the formula panels always show the subclass's current values. setObject stores the shown
 * PaamBaumelement, registers this form as a listener on the element, on its intern-to-extern
 * formula and on the extern panel's formula, and passes the element to every child panel;
 * removeAllEMPSObjectListener reverses these registrations. Creating or deleting a
 * PaamMehrfachauswahl of the shown element triggers updateLabel and
 * updateErgebnisFormelInternNachExtern.
 */
package de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.AbstractParameterValueExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterFormelExternNachInternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterFormelInternNachExternPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl;

import java.awt.Window;

public abstract class AbstractParameterStandardatenPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Prefix shared by both value labels, as their initial text and in front of every value that
	 * updateLabel writes.
	 */
	protected static final String WERT = "#VALUE = ";

	private TableLayout tableLayout;

	private ParameterFormelInternNachExternPanel parameterFormelInternNachExternPanel;

	private ParameterFormelExternNachInternPanel parameterFormelExternNachInternPanel;

	private AscTextField<String> ergebnisFormelInternNachExtern;

	private JMABLabel wertInternNachExternLabel;

	private JMABLabel wertExternNachInternLabel;
	/**
	 * Das aktuell angezeigte PAAMBaumelement
	 */
	protected PaamBaumelement paamBaumelement;

	/**
	 * Constraints are "column,row" or "column1,row1,column2,row2". The extern panel spans rows 0
	 * to 1 in column 0, and the arrow labels sit in the 16-pixel columns 1 and 3. Subclass
	 * overrides of the abstract panel getters run here, before the subclass's own field
	 * initializers, so they have to build their panels lazily.
	 */
	public AbstractParameterStandardatenPanel(final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setLayout(getTableLayout());

		add(getParameterExternPanel(), 			"0,0,0,1");
		add(new JMABLabel(getRRMHandler(), super.getGraphic().getIconsForNavigation().getArrowRight()),		"1,1");
		add(getParameterFormelExternNachInternPanel(), 	"2,1");
		add(getErgebnisFormelInternNachExtern(), 		"4,1");

		add(getWertExternNachInternLabel(), 			"2,2");
		add(getWertInternNachExternLabel(), 			"4,2");
		add(getParameterFormelInternNachExternPanel(), 	"4,3");
		add(new JMABLabel(getRRMHandler(), super.getGraphic().getIconsForNavigation().getArrowRight()),		"3,3");
		add(getParameterInternPanel(), 					"2,3");

	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Three filling columns for content, separated by two fixed 16-pixel columns for the
			// arrow icons; all four rows take their preferred height.
			tableLayout = new TableLayout(new double[][] {
					{TableLayout.FILL, 16, TableLayout.FILL, 16, TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * Created once with the WERT prefix and a down arrow. updateLabel replaces its text with the
	 * external value.
	 */
	protected JMABLabel getWertExternNachInternLabel() {
		if (wertInternNachExternLabel == null) {
			wertInternNachExternLabel = new JMABLabel(getRRMHandler(), WERT, super.getGraphic().getIconsForNavigation().getArrowDown(), 0);
		}
		return wertInternNachExternLabel;
	}

	/**
	 * Created once with the WERT prefix and an up arrow. updateLabel replaces its text with the
	 * internal value.
	 */
	protected JMABLabel getWertInternNachExternLabel() {
		if (wertExternNachInternLabel == null) {
			wertExternNachInternLabel = new JMABLabel(getRRMHandler(), WERT, super.getGraphic().getIconsForNavigation().getArrowUp(), 0);
		}
		return wertExternNachInternLabel;
	}

	@Override
	public void setEMPSModulAbbildId(String id,
			ModulabbildArgs... argsForRRMHandler) {
		// The id and arguments are passed to the value labels, both value panels, both formula
		// panels and the result field, but not to the two arrow labels created in the constructor.
		super.setEMPSModulAbbildId(id, argsForRRMHandler);
		getWertExternNachInternLabel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getWertInternNachExternLabel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getParameterInternPanel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getParameterExternPanel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getParameterFormelInternNachExternPanel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getParameterFormelExternNachInternPanel().setEMPSModulAbbildId(id, argsForRRMHandler);
		getErgebnisFormelInternNachExtern().setEMPSModulAbbildId(id, argsForRRMHandler);
	}

	/**
	 * Setzt einen aktuellen Undostack
	 * @param undoStack der Undostack
	 */
	public void setUndoStack(UndoStack undoStack) {
		// The stack goes only to the extern panel and the two formula panels; the intern panel
		// gets none.
		getParameterExternPanel().setUndoStack(undoStack);
		getParameterFormelInternNachExternPanel().setUndoStack(undoStack);
		getParameterFormelExternNachInternPanel().setUndoStack(undoStack);
	}


	/**
	 * Liefert das Panel, welches die internen Werte ausgibt
	 * @return Das Panel
	 */
	public abstract AbstractDefaultForm getParameterInternPanel();

	/**
	 * Liefert das Panel, welches die externen Werte ausgibt
	 * @return Das Panel
	 */
	public abstract AbstractParameterValueExternPanel getParameterExternPanel();

	/**
	 * Liefert den externen Wert des Parameters
	 * @return Der externe Wert
	 */
	protected abstract Object getParameterValueExtern();

	/**
	 * Liefert den internen Wert des Parameters
	 * @return Der interne Wert
	 */
	protected abstract Object getParameterValueIntern();

	/**
	 * Liefert wenn die vergebene Referenz direkt etwas wiedergibt ggf. das Attribute, welches als
	 * Formelreferenz genutzt werden kann
	 *
	 * z.B. Parameter-Objekt --> Modulabbild mit Type Parameter --> es ist nur ein Attribut vorhanden, es kann also der Referenzattribte herauslaufen
	 *
	 * @return
	 */
	protected abstract ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern();

	/**
	 * Liefert wenn die vergebene Referenz direkt etwas wiedergibt ggf. das Attribute, welches als
	 * Formelreferenz genutzt werden kann
	 *
	 * z.B. Parameter-Objekt --> Modulabbild mit Type Parameter --> es ist nur ein Attribut vorhanden, es kann also der Referenzattribte herauslaufen
	 *
	 * @return
	 */
	protected abstract ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern();


	/**
	 * Liefert das Panel, welches die Formel wiedergibt, wandelt also Werte von intern nach extern
	 * @return Das Panel
	 */
	protected ParameterFormelInternNachExternPanel getParameterFormelInternNachExternPanel() {
		if(parameterFormelInternNachExternPanel == null) {
			// Converts intern to extern, so its VALUE is the internal parameter value and its
			// reference attribute is the extern one.
			parameterFormelInternNachExternPanel = new ParameterFormelInternNachExternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), null) {
				private static final long serialVersionUID = 1L;

				@Override
				protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
					return AbstractParameterStandardatenPanel.this.getReferenzFormelparameterAttributeExtern();
				};

				@Override
				protected Object getVALUE() {
					return AbstractParameterStandardatenPanel.this.getParameterValueIntern();
				}

			};
		}
		return parameterFormelInternNachExternPanel;
	}
	/**
	 * Liefert das Panel, welches die Formel wiedergibt, wandelt also Werte von extern nach intern
	 * @return Das Panel
	 */
	protected ParameterFormelExternNachInternPanel getParameterFormelExternNachInternPanel() {
		if(parameterFormelExternNachInternPanel == null) {
			// Converts extern to intern, so its VALUE is the external value and its reference
			// attribute is the intern one.
			parameterFormelExternNachInternPanel = new ParameterFormelExternNachInternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), null) {

				private static final long serialVersionUID = 1L;

				@Override
				protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
					return AbstractParameterStandardatenPanel.this.getReferenzFormelparameterAttributeIntern();
				};

				@Override
				protected Object getVALUE() {
					return AbstractParameterStandardatenPanel.this.getParameterValueExtern();
				}
			};
		}
		return parameterFormelExternNachInternPanel;
	}
	/**
	 * Liefert das Textfeld, welches die Formelausgabe wiedergibt, wandelt also von intern nach extern und gibt das Ergebnis aus.
	 * @return Das Textfeld
	 */
	protected AscTextField<String> getErgebnisFormelInternNachExtern() {
		if(ergebnisFormelInternNachExtern == null) {
			// Read-only; its text is set only by updateErgebnisFormelInternNachExtern.
			ergebnisFormelInternNachExtern = new TextFieldBuilderText(getRRMHandler(), getTranslator())
			.caption(TranslatorTextePaam.AUSGABE_KUNDENEXPORT(true))
			.editable(false)
			.get();
			ergebnisFormelInternNachExtern.setColumns(COLUMNS_FOR_TEXTFIELD);
		}

		return ergebnisFormelInternNachExtern;
	}


	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, clears the shown element, and every child panel then
		// receives null. Registrations on an element shown earlier are not removed here;
		// removeAllEMPSObjectListener does that.
		if (object instanceof PaamBaumelement) {
			this.paamBaumelement = (PaamBaumelement)object;
			this.paamBaumelement.addEMPSObjectListener(this);
			if (this.paamBaumelement.getParameterFormelInternNachExtern() != null) {
				this.paamBaumelement.getParameterFormelInternNachExtern().addEMPSObjectListener(this);
			}


		}
		else {
			this.paamBaumelement = null;
		}

		getParameterInternPanel().setObject(this.paamBaumelement);
		getParameterExternPanel().setObject(this.paamBaumelement);
		// Read after the extern panel's setObject, so the listener is attached to the formula of
		// the element just set.
		if (getParameterExternPanel().getParameterFormel() != null) {
			getParameterExternPanel().getParameterFormel().addEMPSObjectListener(this);
		}

		getParameterFormelInternNachExternPanel().setObject(this.paamBaumelement);
		getParameterFormelExternNachInternPanel().setObject(this.paamBaumelement);

		// The formula panels are kept display-only whatever state their setObject leaves them in.
		getParameterFormelInternNachExternPanel().setEnabled(false);
		getParameterFormelExternNachInternPanel().setEnabled(false);

	}


	@Override
	public void removeAllEMPSObjectListener() {
		// Mirrors setObject. The formulas are fetched again here, so the listener is removed from
		// whichever formula the element and the extern panel hold now.
		if (this.paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
			if (this.paamBaumelement.getParameterFormelInternNachExtern() != null) {
				this.paamBaumelement.getParameterFormelInternNachExtern().removeEMPSObjectListener(this);
			}
		}
		getParameterInternPanel().removeAllEMPSObjectListener();
		getParameterExternPanel().removeAllEMPSObjectListener();
		if (getParameterExternPanel().getParameterFormel() != null) {
			getParameterExternPanel().getParameterFormel().removeEMPSObjectListener(this);
		}
		getParameterFormelInternNachExternPanel().removeAllEMPSObjectListener();
		getParameterFormelExternNachInternPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the value panels follow the requested state; the formula panels stay disabled even
		// when the form is enabled.
		super.setEnabled(enabled);
		getParameterInternPanel().setEnabled(enabled);
		getParameterExternPanel().setEnabled(enabled);
		getParameterFormelInternNachExternPanel().setEnabled(false);
		getParameterFormelExternNachInternPanel().setEnabled(false);
	}

	/**
	 * Aktualisiert das Ergebnis der Formel von intern nach extern und die Formel-Panels
	 */
	protected void updateErgebnisFormelInternNachExtern() {
		if (this.paamBaumelement != null) {
			Formel formel = this.paamBaumelement.getParameterFormelInternNachExtern();
			// Runs the element's intern-to-extern formula on the internal value, with the extern
			// reference attribute and the flag true. A null result or a missing element clears the
			// field instead of showing "null".
			Object value = this.paamBaumelement.getValueOfFormel(formel, getParameterValueIntern(), true, getReferenzFormelparameterAttributeExtern());
			if (value != null) {
				getErgebnisFormelInternNachExtern().setValue(value.toString());
			}
			else {
				getErgebnisFormelInternNachExtern().setValue(null);
			}
		}
		else {
			getErgebnisFormelInternNachExtern().setValue(null);
		}

		// The formula panels get the element again and are disabled again, so they reflect its
		// current formula after the change.
		getParameterFormelExternNachInternPanel().setObject(this.paamBaumelement);
		getParameterFormelExternNachInternPanel().setEnabled(false);

		getParameterFormelInternNachExternPanel().setObject(this.paamBaumelement);
		getParameterFormelInternNachExternPanel().setEnabled(false);
	}

	protected void updateLabel() {
		int maxLength = 50;


		// Both values come from the subclass hooks. Strings are wrapped in double quotes, null
		// becomes empty, and other objects are appended through their toString.
		Object intern = getParameterValueIntern();
		Object extern = getParameterValueExtern();


		if(extern instanceof String) {
			extern = "\"" + extern + "\"";
		}
		else if(extern == null) {
			extern = "";
		}
		// For example, an extern value of "abc" gives #VALUE = "abc" at 15 characters, which stays
		// plain text. Only text over 50 characters is turned into wrapped HTML.
		String wertExtern = WERT + extern;
		if (wertExtern != null && wertExtern.length() > maxLength) {
			wertExtern = mitZeilenumbruch(wertExtern, maxLength);
		}

		getWertExternNachInternLabel().setText(wertExtern);

		if(intern instanceof String) {
			intern = "\"" + intern + "\"";
		}
		else if(intern == null) {
			intern = "";
		}
		String wertIntern = WERT + intern;
		if (wertIntern != null && wertIntern.length() > maxLength) {
			wertIntern = mitZeilenumbruch(wertIntern, maxLength);
		}

		getWertInternNachExternLabel().setText(wertIntern);
	}

	/**
	 * Fügt einen HTML-Zeilenumbruch nach der angegebenen Anzahl von Zeichen ein.
	 *
	 * @param wert der umzubrechende Text
	 * @param maxLength die maximale Zeilenlänge
	 * @return der Text als HTML
	 */
	private String mitZeilenumbruch(String wert, int maxLength) {
		if (wert == null) {
			return null;
		}

		// Cuts the text into chunks of maxLength, each followed by a br tag. For a length of 120
		// and a maxLength of 50, modulo is 2, so the chunks are 0-50, 50-100 and 100-120. For an
		// exact multiple such as 100, the last pass takes an empty substring and adds one more
		// trailing break.
		int modulo = wert.length() / maxLength;
		int start = 0;
		String text = "";

		for (int i = 0; i <= modulo; i++) {
			start = i * maxLength;
			int ende = start + maxLength;

			// Clamping the end to the string length keeps substring from throwing on the last,
			// shorter chunk.
			text += wert.substring(start, ende < wert.length() ? ende : wert.length()) + "<br />";
		}

		return "<html><body>" + text + "</body></html>";
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only multiple-choice entries whose element equals the shown one cause a refresh; other
		// created objects are ignored.
		if (theObject instanceof PaamMehrfachauswahl) {
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;

			if (paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement)) {
				updateLabel();
				updateErgebnisFormelInternNachExtern();

			}
		}

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same filter as objectCreated, so deleting a choice of the shown element refreshes the
		// value labels and the formula result.
		if (theObject instanceof PaamMehrfachauswahl) {
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;

			if (paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement)) {
				updateLabel();
				updateErgebnisFormelInternNachExtern();

			}
		}

	}
}
