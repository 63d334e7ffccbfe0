/*
 * Edits the start date of one bound IServiceTermin through a single date panel. setObject binds
 * the object, registers this panel as its listener and shows the stored start date. A picked date
 * is written back through the date listener, and attributeChanged refreshes the panel when "start"
 * changes. Passing something other than an IServiceTermin only makes the panel read-only; the
 * earlier binding and the shown date remain.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;

import java.awt.Window;

public class StartDatumPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {
	private static final long serialVersionUID = 1L;

	private IServiceTermin serviceTermin;

	private AscSingleDatePanel startTextField;

	/**
	 * Create the panel.
	 * @param parentWindow 
	 * @param moduleInterface 
	 * @param launcherInterface 
	 */
	public StartDatumPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		// The layout has one column that fills the width and one row at preferred height, holding
		// only the date panel.
		setLayout(tableLayout);

		this.add(getStartTextField(),"0,0");
		
		setObject(null);
	}
	
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... mas) {
		super.setEMPSModulAbbildId(id, mas);
		getStartTextField().setEMPSModulAbbildId(id, mas);
	}
	
	private AscSingleDatePanel getStartTextField() {
		if(startTextField == null) {
			// The date panel is built once and gets its graphic and colors from the form and the
			// launcher.
			startTextField = new AscSingleDatePanel(getLauncherInterface(), TranslatorTexteMsm.getTranslator(), getGraphic(), getLauncherInterface().getColors());
			startTextField.setCaption(TranslatorTexteMsm.STARTET_AM(true));
			// This listener reads serviceTermin without a null check, so it requires an object to
			// have been bound through setObject before a date is picked. It writes only a date
			// that differs from the stored start.
			startTextField.addSingleDateListener(date -> {
				if(!ObjectUtils.equals(date, serviceTermin.getStart())) {
					serviceTermin.setStart(date);
				}
			});
		}
		
		return startTextField;
	}
	
	public void setStartOfObject(DateUtil start) {
		getStartTextField().setDate(start);
	}

	public void setObject(IAbstractPersistentEMPSObject theJavaType) {
		// Here null or a foreign type only sets the panel read-only; serviceTermin is not reset
		// and the date is not cleared.
		if(!(theJavaType instanceof IServiceTermin)) {
			setEnabled(false);
			return;
		}
		serviceTermin = (IServiceTermin) theJavaType;
		serviceTermin.addEMPSObjectListener(this);
		
		setStartOfObject(serviceTermin.getStart());
		setEnabled(true);
	}
	
	public void removeAllEMPSObjectListener() {
		if(serviceTermin != null) serviceTermin.removeEMPSObjectListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
		if(theObject instanceof IServiceTermin) {
			IServiceTermin serviceTermin = (IServiceTermin) theObject;
			
			// Reacts only to the "start" attribute of an object equal to the bound one, and reads
			// the date from that event object.
			if(serviceTermin.equals(this.serviceTermin) && "start".equals(attributeName)) {
				setStartOfObject(serviceTermin.getStart());
			}
		}	
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getStartTextField().setIsPflichtFeld(isPflichtFeld);	
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getStartTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getStartTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean b) {
		// Uses setEditable, so while disabled the date panel stays enabled but cannot be edited.
		getStartTextField().setEditable(b);
		super.setEnabled(b);
	}
}
