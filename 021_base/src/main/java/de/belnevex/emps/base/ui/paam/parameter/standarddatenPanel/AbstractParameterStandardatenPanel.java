/*
 * Shows one parameter value of a PaamBaumelement as an intern and an extern value, with the two
 * formula panels that convert between them and a read-only field holding the result of the
 * intern-to-extern formula. Subclasses choose the value pair by supplying both value panels, both
 * value getters and both formula reference attributes. setObject binds the element to every child
 * panel and registers this form as listener, and removeAllEMPSObjectListener undoes that. Element
 * and formula events reach a subclass's attributeChanged, which calls updateLabel and
 * updateErgebnisFormelInternNachExtern to refresh the display.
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

import javax.swing.SwingConstants;

public abstract class AbstractParameterStandardatenPanel
		extends AbstractDefaultForm
		implements
			EMPSObjectListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Prefix of both value labels; its nine characters count toward the 50-character wrap limit in
	 * updateLabel.
	 */
	protected static final String WERT = "#VALUE = ";

	private TableLayout tableLayout;
	private ParameterFormelInternNachExternPanel parameterFormelInternNachExternPanel;
	private ParameterFormelExternNachInternPanel parameterFormelExternNachInternPanel;
	private AscTextField<String> ergebnisFormelInternNachExtern;
	private JMABLabel wertInternNachExternLabel;
	private JMABLabel wertExternNachInternLabel;
	/**
	 * Element currently shown, or null after setObject received anything else; the subclass value
	 * getters read from it.
	 */
	protected PaamBaumelement paamBaumelement;

	/**
	 * Konstruktor
	 * 
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public AbstractParameterStandardatenPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		// Grid with five columns and four rows: columns 0, 2 and 4 hold panels, the 16-pixel
		// columns 1 and 3 hold arrow icons; the extern panel spans rows 0 and 1 of column 0, row 1
		// holds the extern-to-intern formula and the result field, row 2 the value labels, row 3
		// the intern panel and the intern-to-extern formula.
		this.setLayout(getTableLayout());
		// getParameterExternPanel and getParameterInternPanel are subclass overrides that run
		// before the subclass constructor body, so the subclass fields holding their lazily
		// created panels must have no initializer, or Java would reset them after this call.
		this.add(getParameterExternPanel(), "0,0,0,1");
		this.add(new JMABLabel(getRRMHandler(), super.getGraphic().getIconsForNavigation().getArrowRight()), "1,1");
		this.add(getParameterFormelExternNachInternPanel(), "2,1");
		this.add(getErgebnisFormelInternNachExtern(), "4,1");
		this.add(getWertExternNachInternLabel(), "2,2");
		this.add(getWertInternNachExternLabel(), "4,2");
		this.add(getParameterFormelInternNachExternPanel(), "4,3");
		this.add(new JMABLabel(getRRMHandler(), super.getGraphic().getIconsForNavigation().getArrowRight()), "3,3");
		this.add(getParameterInternPanel(), "2,3");
	}

	private TableLayout getTableLayout()
	{
		if (tableLayout == null)
		{
			double[][] size = {
					{ TableLayout.FILL, 16, TableLayout.FILL, 16, TableLayout.FILL }, // Columns
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }; // Rows

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * @return the wertInternNachExternLabel
	 */
	protected JMABLabel getWertExternNachInternLabel()
	{
		// Returns the field wertInternNachExternLabel, the down-arrow label in column 2, into
		// which updateLabel writes the extern value.
		if (wertInternNachExternLabel == null)
		{
			wertInternNachExternLabel = new JMABLabel(getRRMHandler(), WERT,
					super.getGraphic().getIconsForNavigation().getArrowDown(), SwingConstants.CENTER);
		}
		return wertInternNachExternLabel;
	}

	/**
	 * @return the wertExternNachInternLabel
	 */
	protected JMABLabel getWertInternNachExternLabel()
	{
		// Returns the field wertExternNachInternLabel, the up-arrow label in column 4, into which
		// updateLabel writes the intern value.
		if (wertExternNachInternLabel == null)
		{
			wertExternNachInternLabel = new JMABLabel(getRRMHandler(), WERT,
					super.getGraphic().getIconsForNavigation().getArrowUp(), SwingConstants.CENTER);
		}
		return wertExternNachInternLabel;
	}

	/**
	 * Forwards the id and arguments to both value labels, both value panels, both formula panels
	 * and the result field; the two arrow labels from the constructor do not receive them.
	 */
	@Override
	public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(mabId, args);
		getWertExternNachInternLabel().setEMPSModulAbbildId(mabId, args);
		getWertInternNachExternLabel().setEMPSModulAbbildId(mabId, args);
		getParameterInternPanel().setEMPSModulAbbildId(mabId, args);
		getParameterExternPanel().setEMPSModulAbbildId(mabId, args);
		getParameterFormelInternNachExternPanel().setEMPSModulAbbildId(mabId, args);
		getParameterFormelExternNachInternPanel().setEMPSModulAbbildId(mabId, args);
		getErgebnisFormelInternNachExtern().setEMPSModulAbbildId(mabId, args);
	}

	/**
	 * Only the extern panel and the two formula panels receive the undo stack; the intern panel
	 * does not.
	 */
	public void setUndoStack(UndoStack undoStack)
	{
		getParameterExternPanel().setUndoStack(undoStack);
		getParameterFormelInternNachExternPanel().setUndoStack(undoStack);
		getParameterFormelExternNachInternPanel().setUndoStack(undoStack);
	}

	/**
	 * Subclass hooks: the two value panels, the two current values read from paamBaumelement, and
	 * the reference attributes used by the formula panels and by the formula evaluation.
	 */
	abstract public AbstractDefaultForm getParameterInternPanel();

	abstract public AbstractParameterValueExternPanel getParameterExternPanel();

	abstract protected Object getParameterValueExtern();

	abstract protected Object getParameterValueIntern();

	abstract protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern();

	abstract protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern();

	/**
	 * @return the parameterFormelInternNachExternPanel
	 */
	protected ParameterFormelInternNachExternPanel getParameterFormelInternNachExternPanel()
	{
		if (parameterFormelInternNachExternPanel == null)
		{
			// Paired crosswise: this panel gets the extern reference attribute and the intern
			// value as its VALUE, matching updateErgebnisFormelInternNachExtern, which evaluates
			// the same formula on the intern value with the extern attribute.
			parameterFormelInternNachExternPanel = new ParameterFormelInternNachExternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), null)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute()
				{
					return getReferenzFormelparameterAttributeExtern();
				}

				@Override
				protected Object getVALUE()
				{
					return getParameterValueIntern();
				}
			};
		}
		return parameterFormelInternNachExternPanel;
	}

	/**
	 * @return the parameterFormelExternNachInternPanel
	 */
	protected ParameterFormelExternNachInternPanel getParameterFormelExternNachInternPanel()
	{
		if (parameterFormelExternNachInternPanel == null)
		{
			// Mirror of the panel above: it gets the intern reference attribute and the extern
			// value.
			parameterFormelExternNachInternPanel = new ParameterFormelExternNachInternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), null)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute()
				{
					return getReferenzFormelparameterAttributeIntern();
				}

				@Override
				protected Object getVALUE()
				{
					return getParameterValueExtern();
				}
			};
		}
		return parameterFormelExternNachInternPanel;
	}

	/**
	 * @return the ergebnisFormelInternNachExtern
	 */
	protected AscTextField<String> getErgebnisFormelInternNachExtern()
	{
		if (ergebnisFormelInternNachExtern == null)
		{
			ergebnisFormelInternNachExtern = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(
					TranslatorTextePaam.AUSGABE_KUNDENEXPORT(true)).editable(false).get();
			ergebnisFormelInternNachExtern.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return ergebnisFormelInternNachExtern;
	}

	/**
	 * Any object that is not a PaamBaumelement, null included, clears the element, so every child
	 * panel then gets null. Listeners added for a previous element stay registered until
	 * removeAllEMPSObjectListener runs.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject)
	{
		if (abstractPersistentEMPSObject instanceof PaamBaumelement)
		{
			this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
			this.paamBaumelement.addEMPSObjectListener(this);
			if (this.paamBaumelement.getParameterFormelInternNachExtern() != null)
			{
				this.paamBaumelement.getParameterFormelInternNachExtern().addEMPSObjectListener(this);
			}
		}
		else
		{
			this.paamBaumelement = null;
		}

		getParameterInternPanel().setObject(paamBaumelement);
		getParameterExternPanel().setObject(paamBaumelement);

		if (getParameterExternPanel().getParameterFormel() != null)
		{
			getParameterExternPanel().getParameterFormel().addEMPSObjectListener(this);
		}

		getParameterFormelInternNachExternPanel().setObject(paamBaumelement);
		getParameterFormelExternNachInternPanel().setObject(paamBaumelement);
		// The formula panels are display-only here: disabled after every setObject, and setEnabled
		// keeps them disabled as well.
		getParameterFormelInternNachExternPanel().setEnabled(false);
		getParameterFormelExternNachInternPanel().setEnabled(false);
	}

	/**
	 * Undoes the registrations of setObject by reading the formulas from the current element and
	 * the extern panel, so it has to run while these still refer to the objects setObject
	 * registered on.
	 */
	@Override
	public void removeAllEMPSObjectListener()
	{
		if (this.paamBaumelement != null)
		{
			this.paamBaumelement.removeEMPSObjectListener(this);
			if (this.paamBaumelement.getParameterFormelInternNachExtern() != null)
			{
				this.paamBaumelement.getParameterFormelInternNachExtern().removeEMPSObjectListener(this);
			}
		}

		getParameterInternPanel().removeAllEMPSObjectListener();
		getParameterExternPanel().removeAllEMPSObjectListener();
		if (getParameterExternPanel().getParameterFormel() != null)
		{
			getParameterExternPanel().getParameterFormel().removeEMPSObjectListener(this);
		}
		getParameterFormelInternNachExternPanel().removeAllEMPSObjectListener();
		getParameterFormelExternNachInternPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean isEnable)
	{
		super.setEnabled(isEnable);

		getParameterInternPanel().setEnabled(isEnable);
		getParameterExternPanel().setEnabled(isEnable);
		// Only the two value panels follow isEnable; the formula panels stay disabled whatever is
		// passed.
		getParameterFormelInternNachExternPanel().setEnabled(false);
		getParameterFormelExternNachInternPanel().setEnabled(false);
	}

	/**
	 * Evaluates the element's intern-to-extern formula on the intern value with the extern
	 * reference attribute and shows the result's toString; with no element, or a null result, the
	 * field is emptied. Afterwards both formula panels are rebound to the element and disabled
	 * again, as in setObject.
	 */
	protected void updateErgebnisFormelInternNachExtern()
	{
		if (this.paamBaumelement == null)
		{
			getErgebnisFormelInternNachExtern().setValue(null);
		}
		else
		{
			Formel formel = paamBaumelement.getParameterFormelInternNachExtern();
			Object value = paamBaumelement.getValueOfFormel(formel, getParameterValueIntern(), true,
					getReferenzFormelparameterAttributeExtern()); // extern
			if (value != null)
			{
				getErgebnisFormelInternNachExtern().setValue(value.toString());
			}
			else
			{
				getErgebnisFormelInternNachExtern().setValue(null);
			}
		}

		getParameterFormelExternNachInternPanel().setObject(paamBaumelement);
		getParameterFormelExternNachInternPanel().setEnabled(false);

		getParameterFormelInternNachExternPanel().setObject(paamBaumelement);
		getParameterFormelInternNachExternPanel().setEnabled(false);
	}

	/**
	 * Writes both current values into their labels: strings get quotes, null becomes empty text,
	 * other values are appended via string concatenation. Example: extern value abc gives #VALUE =
	 * "abc", 14 characters, shown unchanged; texts over 50 characters are wrapped into HTML lines.
	 */
	protected void updateLabel()
	{
		int maxLength = 50;

		Object intern = getParameterValueIntern();
		Object extern = getParameterValueExtern();

		if (extern instanceof String)
		{
			extern = "\"" + extern + "\"";
		}
		else if (extern == null)
		{
			extern = "";
		}
		String wertExtern = WERT + extern;
		if (wertExtern != null && wertExtern.length() > maxLength)
		{
			// Wert mit <html><body>...</body></html> versehen und Zeilenumbrüche ergänzen
			wertExtern = mitZeilenumbruch(wertExtern, maxLength);
		}
		getWertExternNachInternLabel().setText(wertExtern);

		if (intern instanceof String)
		{
			intern = "\"" + intern + "\"";
		}
		else if (intern == null)
		{
			intern = "";
		}
		String wertIntern = WERT + intern;
		if (wertIntern != null && wertIntern.length() > maxLength)
		{
			// Wert mit <html><body>...</body></html> versehen und Zeilenumbrüche ergänzen
			wertIntern = mitZeilenumbruch(wertIntern, maxLength);
		}
		getWertInternNachExternLabel().setText(wertIntern);
	}

	/**
	 * Cuts the text into pieces of maxLength characters, each followed by <br />, and wraps
	 * everything in <html><body> so the Swing label renders the breaks. Example: 120 characters
	 * with maxLength 50 give 120 / 50 = 2, so the loop runs for i = 0, 1, 2 and takes 0-50, 50-100
	 * and 100-120, the end index being clamped to the text length.
	 */
	private String mitZeilenumbruch(String wert, int maxLength)
	{
		if (wert == null)
		{
			return null;
		}

		int start;
		int ende;
		int modulo;

		modulo = wert.length() / maxLength;
		start = 0;
		String text = "";

		for (int i = 0; i <= modulo; i++)
		{
			start = 0 + i * maxLength;
			ende = start + maxLength;

			text += wert.substring(start, ende < wert.length() ? ende : wert.length()) + "<br />";
		}

		return "<html><body>" + text + "</body></html>";
	}

	/**
	 * Creating or deleting a PaamMehrfachauswahl whose getPaamBaumelement equals the shown element
	 * refreshes both labels and the result field; objects of other elements are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof PaamMehrfachauswahl)
		{
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;
			if (paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement))
			{
				updateLabel();
				updateErgebnisFormelInternNachExtern();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof PaamMehrfachauswahl)
		{
			PaamMehrfachauswahl paamMehrfachauswahl = (PaamMehrfachauswahl) theObject;
			if (paamMehrfachauswahl.getPaamBaumelement().equals(paamBaumelement))
			{
				updateLabel();
				updateErgebnisFormelInternNachExtern();
			}
		}
	}
}
