/*
 * Form that shows a task's PaamBaumelement name in a read-only field, next to a button that opens
 * ProduktauswahlDialog to choose another element. setObject binds the form to a PaamAufgabe,
 * registers the form as a listener on the task and on the element's PaamElement, and fills the
 * field. Any other input disables the form and blanks the field. On OK, the dialog's element and
 * version are written to the task. When the task then reports a change of paam_baumelement_id,
 * setObject runs again and refreshes the text.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.aufgabenumfeld;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ProduktauswahlPanel extends AbstractForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private AscTextField<String> baumelementTextfield;
	private JMABButtonLesendGleichKeinRecht baumelementAendernButton;
	private AbstractMabAction baumelementAendernAction;

	private PaamAufgabe paamAufgabe;

	public ProduktauswahlPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Columns are fill plus 23 px, and rows are preferred plus 23 px. The text field spans
		// both rows of column 0, and the button sits in the 23x23 bottom-right cell.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, 23}, {TableLayout.PREFERRED, 23}});
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getBaumelementTextfield(), "0,0,0,1");
		add(getBaumelementAendernButton(), "1,1");
	}

	public Window getParentWindow() {
		return this.parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return this.moduleInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}

	public AscTextField<String> getBaumelementTextfield() {
		if (this.baumelementTextfield == null) {
			this.baumelementTextfield = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteAsm.getTranslator())
					.caption(TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true))
					.editable(false)
					.get();
			this.baumelementTextfield.setToolTipText(TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true),
					TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE_TOOLTIP(true));
		}
		return this.baumelementTextfield;
	}

	public JMABButtonLesendGleichKeinRecht getBaumelementAendernButton() {
		if (this.baumelementAendernButton == null) {
			this.baumelementAendernButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getBaumelementAendernAction());
		}
		return this.baumelementAendernButton;
	}

	public AbstractMabAction getBaumelementAendernAction() {
		if (this.baumelementAendernAction == null) {
			this.baumelementAendernAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// A new dialog is built for every click. Its listener reads the selection only
					// on OK, and the task is updated only when both an element was chosen and a
					// task is bound; the version is written alongside even if it is null. The
					// dialog is hidden and disposed for every command, including cancel.
					final ProduktauswahlDialog dialog = new ProduktauswahlDialog(ProduktauswahlPanel.this.getParentWindow(),
							ProduktauswahlPanel.this.getModuleInterface(), ProduktauswahlPanel.this.getLauncherInterface(),
							ProduktauswahlPanel.this.getDefaultPaamBaumelementInfoInterface());
					dialog.addDoActionListenerList(new DoActionListener() {
						public void doActionAndDispose(CommandActions commandAction) {
							if (CommandActions.OK.equals(commandAction)) {
								PaamBaumelement baumelement = dialog.getBaumelement();
								PaamVersion version = dialog.getVersion();

								if (baumelement != null && paamAufgabe != null) {
									paamAufgabe.setPaamBaumelement(baumelement);
									paamAufgabe.setFestgestelltInPaamVersion(version);
								}
							}
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
					// The currently bound task, or null if none was ever bound, becomes the
					// dialog's object and is forwarded to its panels.
					dialog.setObject(paamAufgabe);

				}

				public boolean hasEllipsis() {
					return true;
				}
			};
			this.baumelementAendernAction.putValue(AbstractAction.SHORT_DESCRIPTION,
					TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true)));
			this.baumelementAendernAction.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForNavigation().getSearch());
		}
		return this.baumelementAendernAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything that is not a task, null included, disables the form and empties the field. The
		// previously bound task and its listener registrations are kept.
		if (!(object instanceof PaamAufgabe)) {
			setEnabled(false);
			getBaumelementTextfield().setValue("");
			return;
		}

		paamAufgabe = (PaamAufgabe) object;
		// Registration happens on every call, including the re-run that attributeChanged triggers
		// when the element id changes.
		paamAufgabe.addEMPSObjectListener(this);

		// Listening on the element lets changes of its free texts refresh the displayed name.
		if (paamAufgabe.getPaamBaumelement() != null && paamAufgabe.getPaamBaumelement().getPaamElement() != null) {
			paamAufgabe.getPaamBaumelement().getPaamElement().addEMPSObjectListener(this);
		}

		// With no element set, the field shows an empty string.
		getBaumelementTextfield().setValue(paamAufgabe.getPaamBaumelement() != null ? paamAufgabe.getPaamBaumelement().getName() : "");

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing when no task was ever bound. Otherwise it removes the form from the task
		// and from the task's current element.
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
			if (paamAufgabe.getPaamBaumelement() != null && paamAufgabe.getPaamBaumelement().getPaamElement() != null) {
				paamAufgabe.getPaamBaumelement().getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The action is switched together with the form, so the button also stops opening the
		// dialog when the form is disabled.
		super.setEnabled(enabled);
		getBaumelementAendernAction().setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		// The module-image id is propagated to the field, the button and the action so that all
		// three follow the same key.
		super.setEMPSModulAbbildId(key, args);
		getBaumelementTextfield().setEMPSModulAbbildId(key, args);
		getBaumelementAendernButton().setEMPSModulAbbildId(key, args);
		getBaumelementAendernAction().setEMPSModulAbbildId(key, args);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object modValue) {
		// For the bound task, only a change of paam_baumelement_id matters, and it reruns
		// setObject to re-register listeners and rewrite the field. For a PaamElement, a
		// freieTexte change refreshes the name only if that element belongs to the task's current
		// Baumelement.
		if (theObject.equals(paamAufgabe)) {
			if ("paam_baumelement_id".equals(attribute)) {
				setObject(paamAufgabe);
			}
		} else if (theObject instanceof PaamElement && attribute.equals("freieTexte")) {
			if (paamAufgabe.getPaamBaumelement() != null && paamAufgabe.getPaamBaumelement().getPaamElement() != null && paamAufgabe.getPaamBaumelement().getPaamElement().equals(theObject)) {
				getBaumelementTextfield().setValue(paamAufgabe.getPaamBaumelement().getName());
			}
		}
	}
}
