/*
 * Wraps a single date-entry panel in a form so report filter panels can embed it and read the
 * picked date back. The constructor builds the panel at once through the lazy getter, so getDate
 * and setCaption find it already present.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class DateChooser extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private JxPanelSingleDate singleDate;

	public DateChooser(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		setBorder(null);
		setLayout(new BorderLayout());
		add(getDatePanel(), BorderLayout.CENTER);
	}

	/**
	 * Lazy getter: the first call builds the panel with a translated caption border and seeds it
	 * with a newly constructed DateUtil; later calls return the same instance.
	 */
	private JxPanelSingleDate getDatePanel() {
		if (singleDate == null) {
			singleDate = new JxPanelSingleDate(super.getLauncherInterface());
			singleDate.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(super.translate("Datum")), null));
			singleDate.setDate(new DateUtil());
		}

		return singleDate;
	}
	
	public DateUtil getDate() {
		return getDatePanel().getDate().getOnlyDate();
	}
	
	/**
	 * The caption is used as given, not passed through translate, so callers hand in text that is
	 * already translated; it replaces the default caption border.
	 */
	public void setCaption(String caption) {
		getDatePanel().setBorder(BorderFactory.createCompoundBorder(
				new CaptionBorder(caption), null));
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject dataBean) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
