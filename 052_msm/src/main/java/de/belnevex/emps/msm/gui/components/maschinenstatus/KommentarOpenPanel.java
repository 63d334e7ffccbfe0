/*
 * Shows and edits the kommentar text of a machine status in a description editor, keeping the
 * editor and the model in step. Text changes reported by the editor are written into the bound
 * status, and attributeChanged reloads the editor when the status reports "kommentar". setObject
 * either binds a status and registers this panel as its listener, or clears and disables the
 * editor for any other input. removeAllEMPSObjectListener detaches the panel from the bound
 * status. Both the width and the height of the single cell fill the panel.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

/**
 * Dieses Panel wird verwendet um einen Editor für die
 * Beschreibung darzustellen
 *
 */
public class KommentarOpenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when no status is bound; the editor listener checks it before writing.
	 */
	private IMaschinenstatus maschinenstatus;

	private AdmileoBeschreibungsPanel kommentarPanel;

	public KommentarOpenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Column and row both use FILL, so the editor grows with the panel in both directions.
		TableLayout layout = new TableLayout(new double[][]{
				{ TableLayout.FILL, },
				{ TableLayout.FILL }});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		add(getKommentarEditorPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		// Passes the same id and args on to the editor so it carries the same setting as the form.
		getKommentarEditorPanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Creates the editor and its listener on the first call and returns the same instance later,
	 * so there is only ever one listener.
	 */
	private AdmileoBeschreibungsPanel getKommentarEditorPanel() {
		if(kommentarPanel == null) {
			kommentarPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			kommentarPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));

			kommentarPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Writes only when a status is bound and the text differs from the stored
					// kommentar, so text loaded from the model is not written back as a change.
					if(maschinenstatus != null && !ObjectUtils.equals(text, maschinenstatus.getKommentar())) {
						maschinenstatus.setKommentar(text);
					}
				}
			});
		}
		return kommentarPanel;
	}

	public void setKommentar(String kommentar) {
		getKommentarEditorPanel().setText(kommentar);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject modelElement) {
		if(!(modelElement instanceof IMaschinenstatus)) {
			// Dropping the binding before clearing the text means any text change fired by the
			// clearing finds no status and writes nothing.
			maschinenstatus = null;
			setKommentar(null);
			setEnabled(false);
		} else {
			maschinenstatus = (IMaschinenstatus)modelElement;
			// Registers for change events so that attributeChanged can copy later kommentar
			// changes into the editor.
			maschinenstatus.addEMPSObjectListener(this);

			// Loads the stored kommentar; if the editor reports this as a text change, the
			// equality check in the listener stops a write-back.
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
