/*
 * Shows a dialog for changing a planned value: the current plan and the actual value are shown as
 * reference, and three linked fields hold the new total, the extra over the current plan and the
 * remainder over the actual value. When the user types in one of the three linked fields, its
 * listener recomputes newPlan and updateValues rewrites the other two. The shared inhibit counter
 * keeps those writes from firing the listeners again. Subclasses supply the five fields and
 * plus/minus for the value type, and getNewPlan reports the total only if the dialog was closed
 * with OK.
 */
package de.belnevex.emps.pjp.gui.dialog.changePlan;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class ChangePlanDialog<T>
		extends AdmileoDialog {

	/**
	 * Set only by the action listener; true only when the dialog was closed with OK, and
	 * getNewPlan returns null otherwise.
	 */
	private boolean isOK;

	private JPanel valuesPanel;
	private AdmileoEditorPanel editorPanel;

	// prevents the listeners from reacting to the updates they trigger themselves
	private int inhibit = 0;

	/**
	 * The total being edited, replaced on each valid keystroke; oldPlan and istWert stay fixed as
	 * the bases for the extra and remainder fields.
	 */
	private T newPlan;
	private final T oldPlan;
	private final T istWert;

	public ChangePlanDialog(final Window parent, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final String elementName, final T newPlan,
			final T oldPlan, final T istWert) {
		super(parent, moduleInterface, launcherInterface);
		this.newPlan = newPlan;
		this.oldPlan = oldPlan;
		this.istWert = istWert;


		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getValuesPanel(), BorderLayout.NORTH);
		getMainPanel().add(getEditorPanel(), BorderLayout.CENTER);

		// Reference values are written once; no listener is attached to these two fields.
		getTextFieldIst().setValue(istWert);
		getTextFieldAktuell().setValue(oldPlan);

		setTitle(translate("Plan ändern"), elementName);

		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				// Any other command, such as cancel, leaves isOK false.
				isOK = commandAction == CommandActions.OK;
				dispose();
			}
		});

		// Null skips no field, so all three are filled from the initial newPlan; with new 10000,
		// old 5000, actual 3500 this gives total 10000, extra 5000, rest 6500. The listeners are
		// added only after this, so these writes trigger nothing.
		updateValues(null);
		// Runs later on the event thread, after the constructor has returned, so the total field
		// is focused and selected once the dialog exists.
		SwingUtilities.invokeLater( () -> {
			getTextFieldGesamt().requestFocusInWindow();
			getTextFieldGesamt().selectAll();
		});

		getTextFieldGesamt().getDocument().addDocumentListener(new MyDocumentListener(() -> {
			@SuppressWarnings("unchecked")
			T value = getTextFieldGesamt().getValue();
			// When the field yields no value, the plan and the other fields stay as they were.
			if(value != null) {
				ChangePlanDialog.this.newPlan = value;
				updateValues(getTextFieldGesamt());
			}
		}));

		getTextFieldMehr().getDocument().addDocumentListener(new MyDocumentListener(() -> {
			@SuppressWarnings("unchecked")
			T value = getTextFieldMehr().getValue();
			if(value != null) {
				// The extra is relative to the old plan: old 5000 plus extra 2000 gives a new plan
				// of 7000.
				ChangePlanDialog.this.newPlan = plus(ChangePlanDialog.this.oldPlan, value);
				updateValues(getTextFieldMehr());
			}
		}));

		getTextFieldRest().getDocument().addDocumentListener(new MyDocumentListener(() -> {
			@SuppressWarnings("unchecked")
			T value = getTextFieldRest().getValue();
			if(value != null) {
				// The remainder is relative to the actual value: actual 3500 plus rest 4000 gives
				// a new plan of 7500.
				ChangePlanDialog.this.newPlan = plus(ChangePlanDialog.this.istWert, value);
				updateValues(getTextFieldRest());
			}
		}));

	}

    /**
     * The field being typed in is skipped so its text is not overwritten mid-edit; the other two
     * are recomputed from newPlan.
     */
    private void updateValues(Component notToBeUpdated) {
        if(notToBeUpdated != getTextFieldGesamt()) {
            getTextFieldGesamt().setValue(newPlan);
        }
        if(notToBeUpdated != getTextFieldMehr()) {
            getTextFieldMehr().setValue(minus(newPlan, oldPlan));
        }
        if(notToBeUpdated != getTextFieldRest()) {
            getTextFieldRest().setValue(minus(newPlan, istWert));
        }
    }

    class MyDocumentListener implements DocumentListener {

        private final Runnable updater;

        MyDocumentListener(final Runnable updater) {
            this.updater = updater;
        }

        protected void doUpdate() {
            // The updater's setValue calls change other fields' documents and re-enter here; with
            // inhibit above zero those nested calls do nothing. The finally block restores the
            // counter even if the updater throws.
            if(inhibit == 0) {
                inhibit++;
                try {
                    updater.run();
                } finally {
                    inhibit--;
                }
            }
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            doUpdate();
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            doUpdate();
        }

        @Override
        public void changedUpdate(final DocumentEvent e) {
            doUpdate();
        }
    }

	/**
	 * Created once; with gridx fixed at 0, each field is placed below the previous one in the
	 * order added.
	 */
	private Component getValuesPanel() {
		if(valuesPanel == null) {

			valuesPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			gbc.weightx = 1.0;
			gbc.gridx = 0;
			gbc.insets = UIKonstanten.SPACE_INSETS;

			valuesPanel.add(getTextFieldAktuell(), gbc);
			valuesPanel.add(getTextFieldIst(), gbc);
			valuesPanel.add(getTextFieldMehr(), gbc);
			valuesPanel.add(getTextFieldRest(), gbc);
			valuesPanel.add(getTextFieldGesamt(), gbc);

		}

		return valuesPanel;
	}

	private AdmileoEditorPanel getEditorPanel() {
		if(editorPanel == null) {
			editorPanel = new AdmileoEditorPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return editorPanel;
	}

	/**
	 * Each getter must return the same instance on every call, because listeners are attached once
	 * and updateValues compares fields by identity.
	 */
	protected abstract AscTextField<T> getTextFieldMehr();
	protected abstract AscTextField<T> getTextFieldIst();
	protected abstract AscTextField<T> getTextFieldAktuell();
	protected abstract AscTextField<T> getTextFieldRest();
	protected abstract AscTextField<T> getTextFieldGesamt();


	/**
	 * Called with oldPlan or istWert as the first operand and a field value as the second.
	 */
	protected abstract T plus(T a, T b);
	protected abstract T minus(T a, T b);


	/**
	 * Reads the total field rather than newPlan, so it returns whatever that field holds when the
	 * dialog closes.
	 */
	@SuppressWarnings("unchecked")
	public T getNewPlan() {
		if(isOK) {
			return getTextFieldGesamt().getValue();
		}
		return null;
	}

	public String getKommentar() {
		return getEditorPanel().getText();
	}

	public void setKommentar(String kommentar) {
		// A null comment is shown as an empty editor.
		if(kommentar == null) {
			kommentar = "";
		}
		getEditorPanel().setText(kommentar);
	}
}
