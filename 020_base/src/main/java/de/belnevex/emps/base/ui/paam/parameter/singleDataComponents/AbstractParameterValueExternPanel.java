/*
 * Abstract form for editing the external value of a PaamBaumelement parameter. A processing-type
 * combobox switches a card panel between an empty card, a free-input card and the formula panel
 * supplied by the subclass. The free-input card pairs a datatype combobox with one value editor
 * per datatype. Subclasses supply storage through the abstract getters and setters. setObject
 * loads stored values into both comboboxes and cards, and the commit and value listeners write
 * user edits back. Widgets are built lazily by their getters, and the constructor builds the whole
 * tree at once.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.ui.datentypPanel.AbstractDatatypeValuePanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValueDummyPanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.formel.ui.datentypPanel.DezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.GanzeZahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.TextPanel;
import de.belnevex.base.formel.ui.datentypPanel.WahrheitswertPanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.datentypPanel.FarbePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.CardLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the loaded element and its PaamElement through the EMPSObjectListener registrations
 * made in setObject.
 */
public abstract class AbstractParameterValueExternPanel extends AbstractDefaultForm implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	private UndoStack undoStack;

	private AscComboBox parameterVerarbeitungstypCombobox;
	/**
	 * Last committed or loaded processing type. The commit listener compares against it so that
	 * re-committing the same selection does not write the value again.
	 */
	private ParameterVerarbeitungstyp oldValueVerarbeitungstyp;

	private CardLayout verarbeitungstypCardLayout;
	private JMABPanel verarbeitungstypCardPanel;


	private JMABPanel datatypeValuePanel;
	private AscComboBox parameterDatentypCombobox;
	/**
	 * Last committed or loaded datatype dummy. It plays the same role for the datatype combobox,
	 * where a real change clears the stored external value.
	 */
	private DatatypeObjectInterface oldValueDatatype;
	private CardLayout datatypeCardLayout;
	private JMABPanel datatypeCardPanel;
	/**
	 * Keyed by datatype identifier. The same strings serve as card names in datatypeCardPanel and
	 * as lookup keys in updateDatatypePanel, so all three must stay in sync.
	 */
	private Map<String, AbstractDatatypeValuePanel<?>> datatypeMap;

	/**
	 * Stays null until setObject receives a PaamBaumelement. The update methods show the empty
	 * cards while it is null.
	 */
	protected PaamBaumelement paamBaumelement;

	private ListComboBoxModel<ParameterVerarbeitungstyp> parameterVerarbeitungstypComboboxModel;




	public AbstractParameterValueExternPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);


		// One filling column and two rows: the processing-type combobox above the card panel.
		// Building the card panel here also calls the abstract getParameterFormelPanel during
		// superclass construction, before any subclass constructor body has run.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

		this.add(getParameterVerarbeitungstypCombobox(),	"0,0");
		this.add(getVerarbeitungstypCardPanel(),			"0,1");
	}

	/**
	 * Stays empty until getDatatypeCardPanel fills it. The constructor reaches that method through
	 * getVerarbeitungstypCardPanel and getDatatypeValuePanel, so the map is filled once
	 * construction ends.
	 */
	private Map<String, AbstractDatatypeValuePanel<?>> getDatatypeMap()
	{
		if(datatypeMap == null) {
			datatypeMap = new HashMap<String, AbstractDatatypeValuePanel<?>>();
		}
		return datatypeMap;
	}


	/**
	 * 	@return der DatatypeValueExtern
	 */
	protected abstract Object getParameterValueExtern();

	/**
	 * setzt DatatypeValueExtern
	 */
	protected abstract void setParameterValueExtern(Object datatypeValueExtern);

	/**
	 * @return der DatatypeValueIntern
	 */
	protected abstract Object getParameterValueIntern();

	/**
	 *	@return der Enum des Verarbeitungstyps
	 */
	protected abstract ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum();

	/**
	 *	setzt den Enum des Verarbeitungstyps
	 */
	protected abstract void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp dokumentenvorlageParameterVerarbeitungstypXXX);

	/**
	 * 	@return der ParameterFormelPanel
	 */
	protected abstract AbstractParameterFormelPanel getParameterFormelPanel();

	/**
	 * 	@return des ReferenzFormelparameterAttributeInterface
	 */
	protected abstract ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute();


	/**
	 * Passes the module image id to every child widget, including each per-datatype value panel in
	 * the map, so they are all bound to the same id as this form.
	 */
	@Override
	public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... argv)
	{
		super.setEMPSModulAbbildId(mabId, argv);

		this.getParameterVerarbeitungstypCombobox()								.setEMPSModulAbbildId(mabId, argv);
		this.getVerarbeitungstypCardPanel()										.setEMPSModulAbbildId(mabId, argv);
		this.getParameterFormelPanel()											.setEMPSModulAbbildId(mabId, argv);

		this.getDatatypeValuePanel()											.setEMPSModulAbbildId(mabId, argv);
		this.getDatatypeCardPanel()												.setEMPSModulAbbildId(mabId, argv);
		for(AbstractDatatypeValuePanel<?> abstractDatatypeValuePanel : this.getDatatypeMap().values())
		{
			abstractDatatypeValuePanel.setEMPSModulAbbildId(mabId, argv);
		}
		this.getParameterDatentypCombobox()										.setEMPSModulAbbildId(mabId, argv);
	}


	protected UndoStack getUndoStack()
	{
		return undoStack;
	}

	/**
	 * The formula panel gets the same undo stack. setEnabled consults that stack to decide whether
	 * editing is allowed.
	 */
	public void setUndoStack(UndoStack undoStack)
	{
		this.undoStack = undoStack;
		this.getParameterFormelPanel().setUndoStack(undoStack);
	}

	/**
	 * Choice fuer den Verarbeitungstyp
	 */
	protected AscComboBox getParameterVerarbeitungstypCombobox()
	{
		if(parameterVerarbeitungstypCombobox == null)
		{
			// Index 0 of the model is the null entry, so the combobox starts with no processing
			// type, and oldValueVerarbeitungstyp therefore starts as null.
			parameterVerarbeitungstypCombobox = new AscComboBox(super.getRRMHandler(), getParameterVerarbeitungstypComboboxModel());
			parameterVerarbeitungstypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterVerarbeitungstypCombobox.setCaption(TranslatorTextePdm.VERARBEITUNGSTYP(true));
			parameterVerarbeitungstypCombobox.setSelectedIndex(0);
			oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp) parameterVerarbeitungstypCombobox.getItemAt(0);
			parameterVerarbeitungstypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// On a real change, a ParameterVerarbeitungstyp selection is written to the subclass
			// and anything else writes null. The card is then switched with
			// withoutDatatypeComboboxChange set to true, so the combobox the user just changed is
			// not reset. For example, choosing FORMEL shows the formula panel.
			parameterVerarbeitungstypCombobox.addCommitListener(new ComboBoxCommitListener()
			{
				public void valueCommited(AscComboBox combobox)
				{
					Object newValue = combobox.getSelectedItem();

					if(!ObjectUtils.equals(oldValueVerarbeitungstyp, newValue))
					{
						if(newValue instanceof ParameterVerarbeitungstyp)
						{
							ParameterVerarbeitungstyp parameterVerarbeitungstyp = (ParameterVerarbeitungstyp) newValue;

							AbstractParameterValueExternPanel.this.setParameterVerarbeitungstypEnum(parameterVerarbeitungstyp);
						}
						else
						{
							AbstractParameterValueExternPanel.this.setParameterVerarbeitungstypEnum(null);
						}

						AbstractParameterValueExternPanel.this.updateVerarbeitungstypPanel(true, (ParameterVerarbeitungstyp) newValue);
					}

					// Updated after every commit, even an unchanged one, so the next comparison
					// uses the latest selection.
					oldValueVerarbeitungstyp = (ParameterVerarbeitungstyp) newValue;
				}
			});
		}

		return parameterVerarbeitungstypCombobox;
	}

	protected ListComboBoxModel<ParameterVerarbeitungstyp> getParameterVerarbeitungstypComboboxModel()
	{
		if(parameterVerarbeitungstypComboboxModel == null)
		{
			parameterVerarbeitungstypComboboxModel = new ListComboBoxModel<ParameterVerarbeitungstyp>()
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterVerarbeitungstyp item)
				{
					// The null entry falls back to the superclass display string, while real types
					// show their name.
					if(item != null)
					{
						return item.getName();
					}

					return super.getDisplayStringForItem(item);
				}
			};

			// The null entry is added first because the combobox selects index 0 as its initial
			// value. The entry order fixes the display order: none, free input, formula.
			parameterVerarbeitungstypComboboxModel.add(null);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FREIE_EINGABE);
			parameterVerarbeitungstypComboboxModel.add(ParameterVerarbeitungstyp.FORMEL);
		}

		return parameterVerarbeitungstypComboboxModel;
	}




	/**
	 * CardLayout fuer das CardPanel
	 */
	protected CardLayout getVerarbeitungstypCardLayout()
	{
		if(verarbeitungstypCardLayout == null)
		{
			verarbeitungstypCardLayout = new CardLayout();
		}

		return verarbeitungstypCardLayout;
	}

	/**
	 * Panel in das je nach Verarbeitungstyp das anzuzeigende Panel eingefuegt wird
	 */
	protected JMABPanel getVerarbeitungstypCardPanel()
	{
		if(verarbeitungstypCardPanel == null)
		{
			verarbeitungstypCardPanel = new JMABPanel(getRRMHandler());
			// Card names are "Leer" for the empty card and the enum name() for the others.
			// updateVerarbeitungstypPanel shows cards by exactly these strings.
			verarbeitungstypCardPanel.setLayout(getVerarbeitungstypCardLayout());

			verarbeitungstypCardPanel.add(new JMABPanel(getRRMHandler()),				"Leer");
			verarbeitungstypCardPanel.add(getDatatypeValuePanel(),						ParameterVerarbeitungstyp.FREIE_EINGABE.name());
			verarbeitungstypCardPanel.add(getParameterFormelPanel(),			ParameterVerarbeitungstyp.FORMEL.name());
		}

		return verarbeitungstypCardPanel;
	}

	/**
	 * Choice fuer den Datentyp und Panel fuer die Eingabe des Wertes
	 */
	protected JMABPanel getDatatypeValuePanel()
	{
		if(datatypeValuePanel == null)
		{
			datatypeValuePanel = new JMABPanel(getRRMHandler());
			// A fixed 70-pixel column for the datatype combobox, with the rest of the width for
			// the value editor card.
			TableLayout tableLayout = new TableLayout(new double[][]{{70, TableLayout.FILL}, {TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			datatypeValuePanel.setLayout(tableLayout);

			datatypeValuePanel.add(getParameterDatentypCombobox(),	"0,0");
			datatypeValuePanel.add(getDatatypeCardPanel(),		"1,0");
		}

		return datatypeValuePanel;
	}

	/**
	 * Choice fuer den Datentyp
	 */
	protected AscComboBox getParameterDatentypCombobox()
	{
		if(parameterDatentypCombobox == null)
		{
			ListComboBoxModel<DatatypeObjectInterface> parameterComboboxModel = new ListComboBoxModel<DatatypeObjectInterface>()
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(DatatypeObjectInterface item)
				{
					if(item != null)
					{
						return item.getName();
					}

					return super.getDisplayStringForItem(item);
				}
			};

			// Every datatype dummy from the controller is offered except those with the three
			// excluded identifiers. The first remaining dummy is selected initially and becomes
			// the starting oldValueDatatype.
			List<DatatypeObjectInterface> allDatatypeDummys = AdmileoFormeleditorController.getInstance().getAllDatatypeDummies();
			for(DatatypeObjectInterface datatypeObjectInterface : allDatatypeDummys)
			{
				if( !datatypeObjectInterface.getIdentifier().equals("HEXADEZIMALZAHL") &&
					!datatypeObjectInterface.getIdentifier().equals("OKTALZAHL")&&
				    !datatypeObjectInterface.getIdentifier().equals("MENGE"))
				{
					parameterComboboxModel.add(datatypeObjectInterface);
				}
			}

			parameterDatentypCombobox = new AscComboBox(super.getRRMHandler(), parameterComboboxModel);
			parameterDatentypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterDatentypCombobox.setCaption(TranslatorTextePdm.DATENTYP(true));
			parameterDatentypCombobox.setSelectedIndex(0);
			oldValueDatatype = (DatatypeObjectInterface) parameterDatentypCombobox.getItemAt(0);
			parameterDatentypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// When the datatype really changes, the stored external value is cleared before the
			// card is redrawn. The value editor then receives whatever the subclass now returns.
			// Passing true keeps the user's combobox choice unchanged.
			parameterDatentypCombobox.addCommitListener(new ComboBoxCommitListener()
			{
				public void valueCommited(AscComboBox combobox)
				{
					if(!ObjectUtils.equals(oldValueDatatype, combobox.getSelectedItem()))
					{
						AbstractParameterValueExternPanel.this.setParameterValueExtern(null);

						AbstractParameterValueExternPanel.this.updateDatatypePanel(true, getParameterValueExtern());
					}

					oldValueDatatype = (DatatypeObjectInterface) combobox.getSelectedItem();
				}
			});
		}

		return parameterDatentypCombobox;
	}


	/**
	 * CardLayout fuer das CardPanel
	 */
	protected CardLayout getDatatypeCardLayout()
	{
		if(datatypeCardLayout == null)
		{
			datatypeCardLayout = new CardLayout();
		}

		return datatypeCardLayout;
	}

	/**
	 * Panel in das je nach Datatyp das anzuzeigende Panel eingefuegt wird
	 */
	protected JMABPanel getDatatypeCardPanel()
	{
		if(datatypeCardPanel == null)
		{
			datatypeCardPanel = new JMABPanel(getRRMHandler());
			datatypeCardPanel.setLayout(getDatatypeCardLayout());

			// The "Leer" card holds a dummy panel and is shown while no element is loaded.
			datatypeCardPanel.add(new DatatypeValueDummyPanel(getRRMHandler(), getTranslator(), getGraphic()), "Leer");
			// Map keys are the identifiers of fresh datatype instances. updateDatatypePanel shows
			// the card named by the selected dummy's identifier, so these keys must match the
			// identifiers the controller's dummies return.
			getDatatypeMap().put(new Dezimalzahl().getIdentifier(),			new DezimalzahlPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Farbe().getIdentifier(),				new FarbePanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Ganzzahl().getIdentifier(),			new GanzeZahlPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Text().getIdentifier(),				new TextPanel(getRRMHandler(), getTranslator(), getGraphic()));
			getDatatypeMap().put(new Wahrheitswert().getIdentifier(),		new WahrheitswertPanel(getRRMHandler(), getTranslator(), getGraphic()));

			for(String mapKey : getDatatypeMap().keySet())
			{
				final AbstractDatatypeValuePanel<?> abstractDatatypeValuePanel = getDatatypeMap().get(mapKey);
				datatypeCardPanel.add(abstractDatatypeValuePanel, mapKey);

				// Each user edit in a value editor is written to the subclass as the external
				// value. This listener dereferences paamBaumelement, so it relies on setObject
				// having loaded an element.
				abstractDatatypeValuePanel.addValueChangedListener(new DatatypeValuePanelInterface.ValueChangedListener()
				{
					@Override
					public void valueChanged(Object value)
					{
						AbstractParameterValueExternPanel.this.setParameterValueExtern(value);
						value = paamBaumelement.getValueOfFormel(paamBaumelement.getParameterFormelExternNachIntern(), value, true, getReferenzFormelparameterAttribute());
					}
				});
			}
		}

		return datatypeCardPanel;
	}









	/**
	 * An object that is not a PaamBaumelement disables the form and leaves paamBaumelement
	 * unchanged. Otherwise the form registers on the element and its PaamElement and hands the
	 * object to the formula panel. It then syncs both comboboxes from stored values with the flag
	 * set to false. The final enable can still be forced off by the undo stack.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject dokumentenvorlageParameter)
	{
		if (!(dokumentenvorlageParameter instanceof PaamBaumelement))
		{
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) dokumentenvorlageParameter;

		this.paamBaumelement.addEMPSObjectListener(this);
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		this.getParameterFormelPanel()	.setObject(dokumentenvorlageParameter);

		updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
		updateDatatypePanel(false, getParameterValueExtern());

		this.setEnabled(true);
	}

	/**
	 * The PaamElement is null-checked here, whereas setObject dereferences it directly.
	 */
	@Override
	public void removeAllEMPSObjectListener()
	{
		if(paamBaumelement != null)
		{
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null)
			{
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}

		this.getParameterFormelPanel()	.removeAllEMPSObjectListener();
	}



	/**
	 * Aktualisiert das Panel je nach VErarbeitungsTyp
	 */
	protected void updateVerarbeitungstypPanel(boolean withoutDatatypeComboboxChange, ParameterVerarbeitungstyp parameterVerarbeitungstypEnum)
	{
		if(!withoutDatatypeComboboxChange)
		{
			getParameterVerarbeitungstypCombobox().setSelectedItem(getParameterVerarbeitungstypXxxEnum());
			oldValueVerarbeitungstyp = getParameterVerarbeitungstypXxxEnum();
		}

		if (paamBaumelement != null && parameterVerarbeitungstypEnum != null)
		{
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), parameterVerarbeitungstypEnum.name());
		}
		else
		{
			getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), "Leer");
		}
	}

	/**
	 * Aktualisiert das Panel je nach Datatyp
	 */
	protected void updateDatatypePanel(boolean withoutDatatypeComboboxChange, Object value)
	{
		if(!withoutDatatypeComboboxChange)
		{
			if(value instanceof String)
			{
				String colorString = (String) value;
				if( new Farbe(colorString).getColor() != null)
				{
					getParameterDatentypCombobox().setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("FARBE"));
				}
				else
				{
					getParameterDatentypCombobox().setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("TEXT"));
				}
			}
			else if(value instanceof Double)
			{
				getParameterDatentypCombobox().setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("DEZIMALZAHL"));
			}
			else if(value instanceof Boolean)
			{
				getParameterDatentypCombobox().setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("WAHRHEITSWERT"));
			}
			else if(value instanceof Long)
			{
				getParameterDatentypCombobox().setSelectedItem(AdmileoFormeleditorController.getInstance().getDatatypeDummy("GANZE_ZAHL"));
			}

			oldValueDatatype = (DatatypeObjectInterface) getParameterDatentypCombobox().getSelectedItem();
		}

		if (paamBaumelement == null)
		{
			getDatatypeCardLayout().show(getDatatypeCardPanel(), "Leer");
		}
		else
		{
			// The card shown and the value editor looked up both use the selected dummy's
			// identifier.
			DatatypeObjectInterface datatypeObjectInterface = (DatatypeObjectInterface) getParameterDatentypCombobox().getSelectedItem();
			getDatatypeCardLayout().show(getDatatypeCardPanel(), datatypeObjectInterface.getIdentifier());

			AbstractDatatypeValuePanel<?> abstractDatatypeValuePanel = getDatatypeMap().get(datatypeObjectInterface.getIdentifier());

			// Each value is passed with setValueWithoutListener, so loading a value does not fire
			// the value listener and write it back. If value does not match the editor's type, for
			// example a Double while TEXT is selected, the cast throws and the editor is cleared
			// instead.
			try
			{
				if(abstractDatatypeValuePanel instanceof DezimalzahlPanel)
				{
					((DezimalzahlPanel) abstractDatatypeValuePanel).setValueWithoutListener((Double) value);
				}
				else if(abstractDatatypeValuePanel instanceof FarbePanel)
				{
					((FarbePanel) abstractDatatypeValuePanel).setValueWithoutListener((String) value);
				}
				else if(abstractDatatypeValuePanel instanceof GanzeZahlPanel)
				{
					((GanzeZahlPanel) abstractDatatypeValuePanel).setValueWithoutListener((Long) value);
				}
				else if(abstractDatatypeValuePanel instanceof TextPanel)
				{
					((TextPanel) abstractDatatypeValuePanel).setValueWithoutListener((String) value);
				}
				else if(abstractDatatypeValuePanel instanceof WahrheitswertPanel)
				{
					((WahrheitswertPanel) abstractDatatypeValuePanel).setValueWithoutListener((Boolean) value);
				}
			}
			catch(Exception e)
			{
				abstractDatatypeValuePanel.setValueWithoutListener(null);
			}
		}
	}


	/**
	 * Creation and deletion events of the listened objects cause no update in this form.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject)
	{
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject)
	{
	}

	/**
	 * A non-null undo stack that reports itself not modifiable forces every widget disabled,
	 * whatever the caller asked for. The resulting state is then applied to each child, including
	 * every per-datatype editor, before the form itself.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		if ((getUndoStack() != null) && (!getUndoStack().checkIfModifiable()))
		{
			enabled = false;
		}

		this.getParameterVerarbeitungstypCombobox()								.setEnabled(enabled);
		this.getVerarbeitungstypCardPanel()										.setEnabled(enabled);
		this.getParameterFormelPanel()											.setEnabled(enabled);

		this.getDatatypeValuePanel()											.setEnabled(enabled);
		this.getDatatypeCardPanel()												.setEnabled(enabled);
		for(String mapKey : getDatatypeMap().keySet())
		{
			getDatatypeMap().get(mapKey).setEnabled(enabled);
		}
		this.getParameterDatentypCombobox()										.setEnabled(enabled);

		super.setEnabled(enabled);
	}


	/**
	 * Delegates to the subclass's formula panel, which holds the formula for the FORMEL processing
	 * type.
	 */
	public Formel getParameterFormel()
	{
		return getParameterFormelPanel().getParameterFormel();
	}

}
