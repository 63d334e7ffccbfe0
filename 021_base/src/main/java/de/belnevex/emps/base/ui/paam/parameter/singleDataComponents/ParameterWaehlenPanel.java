/*
 * Shows the parameter tree element that a PaamParameterAuswahlelement points to, in one row: a
 * read-only text field and three icon buttons to jump to that parameter, pick a new one in
 * ParameterWaehlenDialog, or remove it after a confirmation. setObject binds the element,
 * registers the panel as its listener, fills the text and enables the form. The pick and remove
 * actions only write the new reference into the bound element. Text, jump target and button states
 * are updated in attributeChanged when the element reports "paam_baumelement_parameter_id". Button
 * states are set in one place, updateEnable, which setEnabled calls after the form's own state has
 * been changed.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ParameterWaehlenPanel
extends AbstractDefaultForm
implements EMPSObjectListener{


	private static final long serialVersionUID = 1L;

	/**
	 * Passed unchanged to both the jump action and the selection dialog.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Currently bound element; null until setObject receives a PaamParameterAuswahlelement, and
	 * reset to null when it receives anything else. The actions, updateEnable and getValue all
	 * read it.
	 */
	private PaamParameterAuswahlelement paamParameterAuswahlliste;
	@SuppressWarnings("unused")
	private UndoStack undoStack;


	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	private JMABButtonLesendGleichKeinRecht parameterWaehlenButton;
	private DefaultMabAction parameterWaehlenAction;

	private JMABButtonLesendGleichKeinRecht parametervorlageEntfernenButton;
	private DefaultMabAction parametervorlageEntfernenAction;

	private AscTextField<String> parameterPanel;

	/**
	 * Handed to ParameterWaehlenDialog unchanged through isVorlagenParameterAnzeigen.
	 */
	private final boolean vorlagenParameterAnzeigen;

	public ParameterWaehlenPanel(final Window windowsInterface//
			, final ModuleInterface abstractApplicationModuleInterface//
			, final LauncherInterface logInterface//
			, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface
			, final boolean vorlagenParameterAnzeigen) {

		super(windowsInterface, abstractApplicationModuleInterface, logInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.vorlagenParameterAnzeigen = vorlagenParameterAnzeigen;

		// Column widths are a filling column for the text field, then three 23-pixel button
		// columns, all in one 23-pixel row. The "column,row" strings in the add calls index this
		// grid, so "3,0" is the fourth column, the remove button.
		final TableLayout tableLayout = new TableLayout(new double[][] {// Spalten
			{TableLayout.FILL, 23, 23, 23},//
				{23} // Zeilen
		});
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		this.add(getParameterPanel(), "0,0");
		this.add(getZumOriginalSpringenButton(), "1,0");
		this.add(getParameterWaehlenButton(), "2,0");
		this.add(getParametervorlageEntfernenButton(), "3,0");

	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}


	public boolean isVorlagenParameterAnzeigen() {
		return this.vorlagenParameterAnzeigen;
	}

    @Override
    public void setEMPSModulAbbildId(String eclId, ModulabbildArgs... object)
    {
        super.setEMPSModulAbbildId(eclId, object);
        this.getParameterPanel().setEMPSModulAbbildId(eclId, object);
    }


	/**
	 * setEnabled consults this; while it returns null, no modifiability check is made.
	 */
	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	/**
	 * Each getter creates its component on first use, so the constructor and all later calls share
	 * one instance. The field is built read-only.
	 */
	private AscTextField<String> getParameterPanel() {
		if(this.parameterPanel == null) {
			this.parameterPanel = new TextFieldBuilderText(this.getLauncherInterface(), TranslatorTextePaam.getTranslator()).editable(false).get();
			this.parameterPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
		}
		return this.parameterPanel;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (this.zumOriginalSpringenButton == null) {
			this.zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(this.getLauncherInterface(), getZumOriginalSpringenAction());
			this.zumOriginalSpringenButton.setHideActionText(true);
		}
		return this.zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if(this.zumOriginalSpringenAction == null) {
			// Starts disabled; updateEnable turns it on once the bound element has a parameter.
			this.zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(), this.getDefaultPaamBaumelementInfoInterface());
			this.zumOriginalSpringenAction.setEnabled(false);
			this.zumOriginalSpringenAction.updateActionDesign();
		}
		return this.zumOriginalSpringenAction;
	}

	private JMABButtonLesendGleichKeinRecht getParameterWaehlenButton() {
		if(this.parameterWaehlenButton == null) {
			this.parameterWaehlenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getParameterWaehlenAction());
			this.parameterWaehlenButton.setHideActionText(true);
		}
		return this.parameterWaehlenButton;
	}

	private DefaultMabAction getParameterWaehlenAction() {
		if(this.parameterWaehlenAction == null) {
			this.parameterWaehlenAction = new DefaultMabAction(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent actionEvent) {

					// The dialog is opened on the group node of the container that holds the bound
					// element, so this needs a bound element. The action is only enabled by
					// updateEnable when one exists.
					final ParameterWaehlenDialog dialog = new ParameterWaehlenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface()
							, ParameterWaehlenPanel.this.paamParameterAuswahlliste.getPaamParameterAuswahllistencontainer().getPaamGruppenknoten()
							, getDefaultPaamBaumelementInfoInterface()
							, isVorlagenParameterAnzeigen());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions commandAction) {
							// Only OK writes the selected object into the model; every other
							// command just closes the dialog. The text field is not touched here;
							// it follows through attributeChanged.
							if(CommandActions.OK.equals(commandAction)) {
								ParameterWaehlenPanel.this.paamParameterAuswahlliste.setPaamBaumelementParameter(dialog.getSelectedObject());
							}
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
					super.actionPerformed(actionEvent);
				}
			};
			// Disabled until updateEnable sees an enabled form with a bound element.
			this.parameterWaehlenAction.setEnabled(false);
			this.parameterWaehlenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.PARAMETER(true)));
			this.parameterWaehlenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getParameter().getIconArrowFromExtern());

		}
		return this.parameterWaehlenAction;
	}

	private JMABButtonLesendGleichKeinRecht getParametervorlageEntfernenButton() {
		if(this.parametervorlageEntfernenButton == null) {
			this.parametervorlageEntfernenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getParameterEntfernenAction());
			this.parametervorlageEntfernenButton.setHideActionText(true);
		}
		return this.parametervorlageEntfernenButton;
	}

	private DefaultMabAction getParameterEntfernenAction() {

		if(this.parametervorlageEntfernenAction == null) {
			this.parametervorlageEntfernenAction = new DefaultMabAction(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent actionEvent) {

					// Any answer but "yes" returns without change, including closing the dialog,
					// which yields CLOSED_OPTION (-1) and so differs from YES_OPTION.
					final int result = JOptionPane.showConfirmDialog(
							getParentWindow(),//
							TranslatorTextePaam.WOLLEN_SIE_DEN_PARAMETER_ENTFERNEN(true),
							TranslatorTextePaam.FRAGE(true),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					// Setting null clears the reference; the display and the buttons follow
					// through attributeChanged. super.actionPerformed runs only when something was
					// removed.
					ParameterWaehlenPanel.this.paamParameterAuswahlliste.setPaamBaumelementParameter(null);

					super.actionPerformed(actionEvent);
				}

			};
			this.parametervorlageEntfernenAction.setEnabled(false);
			this.parametervorlageEntfernenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.PARAMETER(true)));
			this.parametervorlageEntfernenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getParameter().getIconDelete());
		}
		return this.parametervorlageEntfernenAction;
	}


	/**
	 * Builds "number  short code  name" with two spaces after each of the first two parts; a
	 * missing short code or name is left out. For example, number 12 with short code "TMP" and no
	 * name gives "12  TMP  ". A null parameter clears the field.
	 */
	public void setParameter(final PaamBaumelement paamBaumelementParameter) {
		if(paamBaumelementParameter != null) {
			String name = paamBaumelementParameter.getNummer().toString() + "  ";
			if(paamBaumelementParameter.getKurzzeichen() != null) {
				name += paamBaumelementParameter.getKurzzeichen() + "  ";
			}
			if(paamBaumelementParameter.getName() != null) {
				name += paamBaumelementParameter.getName();
			}
			this.getParameterPanel().setValue(name);
		}
		else {
			this.getParameterPanel().setValue(null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {

		// Any other type, null included, unbinds the panel and disables it.
		if(!(object instanceof PaamParameterAuswahlelement)) {
			this.paamParameterAuswahlliste = null;
			this.setEnabled(false);
			return;
		}

		this.paamParameterAuswahlliste = (PaamParameterAuswahlelement)object;

		// Registers so that later changes reach attributeChanged.
		this.paamParameterAuswahlliste.addEMPSObjectListener(this);

		final PaamBaumelement paamBaumelementParameter = this.paamParameterAuswahlliste.getPaamBaumelementParameter();

		// The jump target is only replaced when a parameter exists. Otherwise the old target
		// stays, but updateEnable keeps the jump action disabled.
		if(paamBaumelementParameter != null) {
			getZumOriginalSpringenAction().setObject(paamBaumelementParameter);
		}

		this.getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));

		this.getParameterWaehlenAction().putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.PARAMETER_WAEHLEN_TOOLTIP(true));
		this.getParameterEntfernenAction().putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.PARAMETER_ENTFERNEN_TOOLTIP(true));

		this.setParameter(this.paamParameterAuswahlliste.getPaamBaumelementParameter());

		// This goes through the overridden setEnabled, so an undo stack that cannot be modified
		// can still turn the panel off, and the action states are recomputed.
		this.setEnabled(true);

	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		// Detaches only from the element that is bound right now.
		if(this.paamParameterAuswahlliste != null) {
			this.paamParameterAuswahlliste.removeEMPSObjectListener(this);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {

		if(theObject instanceof PaamParameterAuswahlelement) {
			final PaamParameterAuswahlelement paamParameterAuswahlliste = (PaamParameterAuswahlelement) theObject;
			// Events from other selection elements of the same type are ignored.
			if(paamParameterAuswahlliste.equals(this.paamParameterAuswahlliste)) {
				// Only a change of the parameter reference matters. The jump target, text and
				// button states are refreshed in the same order as in setObject.
				if("paam_baumelement_parameter_id".equals(attribute)) {
					if(this.paamParameterAuswahlliste.getPaamBaumelementParameter() != null) {
						this.getZumOriginalSpringenAction().setObject(this.paamParameterAuswahlliste.getPaamBaumelementParameter());
					}
					this.setParameter(this.paamParameterAuswahlliste.getPaamBaumelementParameter());
					this.updateEnable();
				}
			}
		}
	}

	/**
	 * Creation and deletion events are not used by this panel.
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(boolean newEnabled) {

		// An undo stack that reports it cannot be modified overrides a request for true.
		if(this.getUndoStack() != null) {
			if(!this.getUndoStack().checkIfModifiable()) {
				newEnabled = false;
			}
		}

		// The text field stays read-only whatever the enabled state is.
		this.getParameterPanel().setEditable(false);

		super.setEnabled(newEnabled);
		// Must come after super.setEnabled, because updateEnable reads super.isEnabled().
		this.updateEnable();
	}

	public void updateEnable() {

		// The jump action depends only on a parameter being set, not on the form being enabled, so
		// navigation still works while editing is off.
		this.getZumOriginalSpringenAction().setEnabled(false);
		if(this.paamParameterAuswahlliste != null) {
			final PaamBaumelement paamBaumelementParameter = this.paamParameterAuswahlliste.getPaamBaumelementParameter();
			if(paamBaumelementParameter != null) {
				this.getZumOriginalSpringenAction().setEnabled(true);
			}
		}

		// Pick and remove are reset first and come back only for an enabled form. Pick needs a
		// bound element; remove also needs a parameter to be set.
		this.getParameterWaehlenAction().setEnabled(false);
		this.getParameterEntfernenAction().setEnabled(false);
		if(!super.isEnabled()) {
			return;
		}
		if(this.paamParameterAuswahlliste != null) {
			this.getParameterWaehlenAction().setEnabled(true);

			final PaamBaumelement paamBaumelementParameter = this.paamParameterAuswahlliste.getPaamBaumelementParameter();
			if(paamBaumelementParameter != null) {
				this.getParameterEntfernenAction().setEnabled(true);
			}
		}
	}

	/**
	 * Returns the parameter currently referenced; it needs a bound element.
	 */
	public Object getValue() {
		return this.paamParameterAuswahlliste.getPaamBaumelementParameter();
	}

}
