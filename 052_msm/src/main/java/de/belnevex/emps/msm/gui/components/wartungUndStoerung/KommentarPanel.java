/*
 * Edits the comment text of one bound IServiceTermin through a single editor in a one-cell form.
 * setObject binds the object, registers this panel as its listener and loads its comment into the
 * editor, which is built lazily on first use. User edits flow back to the object through
 * textChanged and focusLost. attributeChanged pushes outside changes of "kommentar" back into the
 * editor. Passing anything that is not an IServiceTermin unbinds, clears the editor and disables
 * the panel, and removeAllEMPSObjectListener detaches the panel from the bound object's
 * notifications.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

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
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class KommentarPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IServiceTermin serviceTermin;
	
	private AdmileoEditorPanel kommentarEditorPanel;
	
	/**
	 * Create the panel.
	 * @param parentWindow 
	 * @param moduleInterface 
	 * @param launcherInterface 
	 */
	public KommentarPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The layout has one column that fills the width and one row at preferred height, so the
		// editor placed at "0,0" is the only cell.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		this.add(getKommentarEditorPanel(),"0,0");
		
		// The panel starts unbound, so it is cleared and disabled until a real IServiceTermin is
		// passed in.
		setObject(null);
	}
	
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... mas) {
		super.setEMPSModulAbbildId(id, mas);
		getKommentarEditorPanel().setEMPSModulAbbildId(id, mas);
	}
	
	/**
	 * Creates the editor once, on the first call. The constructor, the setters and setEnabled all
	 * go through this method, so the two listeners are attached only once.
	 */
	private AdmileoEditorPanel getKommentarEditorPanel() {
		if(kommentarEditorPanel == null) {
			kommentarEditorPanel = new AdmileoEditorPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			kommentarEditorPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));
			kommentarEditorPanel.addEditorListener(new EditorListener() {
				
				@Override
				public void textChanged(String string) {
					// Writes only while an object is bound and only when the text differs from the
					// stored comment, so an unchanged text causes no set call on the object.
					if(serviceTermin != null) {
						if(!ObjectUtils.equals(string, serviceTermin.getKommentar())) {
							serviceTermin.setKommentar(string);
						}
					}
				}
			});
			// When focus leaves, the object is brought in line with the editor's final text, read
			// through getTextOrNull.
			kommentarEditorPanel.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
					// Like textChanged, this writes only while an object is bound.
					if(serviceTermin != null && !ObjectUtils.equals(kommentarEditorPanel.getTextOrNull(), serviceTermin.getKommentar())) {
						serviceTermin.setKommentar(kommentarEditorPanel.getTextOrNull());
					}
				}
				
				@Override
				public void focusGained(FocusEvent e) {}
			});
		}
		
		return kommentarEditorPanel;
	}
	
	public void setKommentar(String kommentar) {
		getKommentarEditorPanel().setText(kommentar);
	}

	/**
	 * Accepts any persistent object, but only an IServiceTermin is bound; null or any other type
	 * unbinds.
	 */
	public void setObject(IAbstractPersistentEMPSObject theJavaType) {
		if(!(theJavaType instanceof IServiceTermin)) {
			serviceTermin = null;
			setKommentar(null);
			setEnabled(false);
			return;
		}
		serviceTermin = (IServiceTermin) theJavaType;
		// Registers for attribute events, so changes made elsewhere to the comment reach the
		// editor through attributeChanged.
		serviceTermin.addEMPSObjectListener(this);
		
		setKommentar(serviceTermin.getKommentar());
		setEnabled(true);
	}

	/**
	 * Detaches only the currently bound object; when nothing is bound this does nothing.
	 */
	public void removeAllEMPSObjectListener() {
		if(serviceTermin != null) serviceTermin.removeEMPSObjectListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
		if(theObject instanceof IServiceTermin) {
			IServiceTermin serviceTermin = (IServiceTermin) theObject;
			
			// Reacts only to the "kommentar" attribute of an object equal to the bound one; events
			// for other objects or attributes are ignored.
			if(serviceTermin.equals(this.serviceTermin) && "kommentar".equals(attributeName)) {
				setKommentar(this.serviceTermin.getKommentar());
			}
		}	
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// The required-field flag, its query and hasValue are all delegated to the editor.
		getKommentarEditorPanel().setIsPflichtFeld(isPflichtFeld);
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
		// The editor is switched explicitly, because enabling or disabling a Swing container does
		// not pass the state on to its children.
		getKommentarEditorPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
