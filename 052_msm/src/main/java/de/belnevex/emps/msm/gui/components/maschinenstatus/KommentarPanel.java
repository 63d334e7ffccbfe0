/*
 * Shows and edits the kommentar text of a machine status in an editor panel at preferred height,
 * keeping the editor and the model in step. Edits reach the bound status on two paths: a
 * text-change listener and a focus-lost listener, each of which writes only when the text differs
 * from the stored kommentar. attributeChanged reloads the editor when the status reports
 * "kommentar". setObject either binds a status and registers this panel as its listener, or clears
 * and disables the editor for any other input. removeAllEMPSObjectListener detaches the panel from
 * the bound status.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Dieses Panel wird verwendet um einen Editor für die
 * Beschreibung darzustellen
 *
 */
public class KommentarPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when no status is bound; both editor listeners check it before writing.
	 */
	private IMaschinenstatus maschinenstatus;

	private AdmileoEditorPanel kommentarEditorPanel;

	public KommentarPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The single row uses its preferred height, so the editor does not stretch to the panel's
		// height.
		TableLayout layout = new TableLayout(new double[][]{
				{ TableLayout.FILL, },
				{ TableLayout.PREFERRED }});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		add(getKommentarEditorPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getKommentarEditorPanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Creates the editor and both listeners on the first call and returns the same instance later,
	 * so each listener is added only once.
	 */
	private AdmileoEditorPanel getKommentarEditorPanel() {
		if(kommentarEditorPanel == null) {
			kommentarEditorPanel = new AdmileoEditorPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			kommentarEditorPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));

			kommentarEditorPanel.addEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Writes only when a status is bound and the text differs from the stored
					// kommentar; setting "x" over a stored "x" makes no setKommentar call.
					if(maschinenstatus != null && !ObjectUtils.equals(text, maschinenstatus.getKommentar())) {
						maschinenstatus.setKommentar(text);
					}
				}
			});

			// A second write path: when focus leaves the editor, any text that still differs from
			// the stored kommentar is written then.
			kommentarEditorPanel.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					// Like the text listener, this writes only when a status is set.
					if(maschinenstatus != null && !ObjectUtils.equals(kommentarEditorPanel.getTextOrNull(), maschinenstatus.getKommentar())) {
						// Writes the editor's getTextOrNull result, the same value the comparison
						// above used.
						maschinenstatus.setKommentar(kommentarEditorPanel.getTextOrNull());
					}
				}

				@Override
				public void focusGained(FocusEvent e) {
				}
			});

		}
		return kommentarEditorPanel;
	}

	public void setKommentar(String kommentar) {
		getKommentarEditorPanel().setText(kommentar);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject modelElement) {
		if(!(modelElement instanceof IMaschinenstatus)) {
			// Dropping the binding before clearing the text means any change the clearing causes
			// finds no status and is not written.
			maschinenstatus = null;
			setKommentar(null);
			setEnabled(false);
		} else {
			maschinenstatus = (IMaschinenstatus)modelElement;
			// Registers for change events so that attributeChanged can copy later kommentar
			// changes into the editor.
			maschinenstatus.addEMPSObjectListener(this);

			// Loads the stored kommentar; both listeners compare with the same stored value, so
			// the loaded text is not written back.
			setKommentar(maschinenstatus.getKommentar());
			setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(maschinenstatus != null) {
			maschinenstatus.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theSender, String attribute, Object value) {
		// Only events from the bound status, matched with equals, and only the "kommentar"
		// attribute reload the editor.
		if((theSender instanceof IMaschinenstatus) && ((IMaschinenstatus)theSender).equals(maschinenstatus)) {
			if("kommentar".equals(attribute)) {
				// Reads the text from the status rather than from value.
				setKommentar(maschinenstatus.getKommentar());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflicht) {
		getKommentarEditorPanel().setIsPflichtFeld(isPflicht);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getKommentarEditorPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getKommentarEditorPanel().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disables the editor itself along with this form.
		getKommentarEditorPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}


}
