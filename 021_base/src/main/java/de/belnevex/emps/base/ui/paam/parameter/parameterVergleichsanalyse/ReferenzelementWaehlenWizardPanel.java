/*
 * Wizard page on which the user picks the reference element by dragging it onto the page. It shows
 * a hint text above a panel that displays the chosen element. A drop runs through the transfer
 * handler: accepted elements go to setReferenzSystem, which stores the element, notifies the
 * listener, refreshes the label panel and re-evaluates the Next button. Elements that do not allow
 * a parameter comparison are rejected with a short timed message, and the current choice stays as
 * it was. Next stays disabled until an element has been set.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme.GewaehltesSystemLabelPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ReferenzelementWaehlenWizardPanel extends AscWizardPanel
{
	/**
	 * Callback that receives the new reference element whenever one is set, both from
	 * setReferenzSystem and from an accepted drop.
	 */
	public static interface ReferenzSystemListener
	{
		void referenzSystemChanged(PaamBaumelement referenzSystem);
	}

	private static final long serialVersionUID = 1L;
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final ReferenzSystemListener listener;

	private TableLayout tableLayout;
	private PaamBaumelement referenzSystem;
	private GewaehltesSystemLabelPanel gewaehltesSystemLabelPanel;
	private InformationComponentTree hinweisLabel;


	public ReferenzelementWaehlenWizardPanel(Window parentWindow, ModuleInterface modulInterface, LauncherInterface launcherInterface, ReferenzSystemListener listener)
	{
		// The title is the translated "choose" text wrapped around the reference element label,
		// with " (A)" appended.
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.REFERENZELEMENT(true) + " (A)"));
		this.parentWindow 			= parentWindow;
		this.moduleInterface 		= modulInterface;
		this.launcherInterface 		= launcherInterface;
		this.listener				= listener;

		// The layout must be installed before the adds, because the constraints "0,0" and "0,1"
		// are TableLayout cells given as column,row.
		super.setLayout(getTableLayout());
		add(getHinweisLabel(), "0,0");

		add(getGewaeahltesSystemLabelPanel(), "0,1");

		setTransferHandler(new SetObjektTransferHandler()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void objectDropped(PaamBaumelement paamBaumelement)
			{
				// Only elements that allow a parameter comparison are taken; any other drop leaves
				// referenzSystem unchanged and shows a message for 2500 ms.
				if(paamBaumelement.isParameterVergleichsanalyseErlaubt())
				{
					setReferenzSystem(paamBaumelement);
					listener.referenzSystemChanged(paamBaumelement);
				}
				else
				{
					TimerDialog.show(getParentWindow(), TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__PARAMETER_VERGLEICHSANALYSE(true), 2500);
				}
			}
		});

		// The page may not be visible yet, in which case this returns early and onActivate
		// performs the check later.
		updateNextButton();
	}

	private String translate(String string)
    {
        return launcherInterface.getTranslator().translate(string);
    }


	public Window getParentWindow()
	{
		return parentWindow;
	}

	public void setParentWindow(Window parentWindow)
	{
		this.parentWindow = parentWindow;
	}

	public ModuleInterface getModuleInterface()
	{
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface()
	{
		return launcherInterface;
	}


	private TableLayout getTableLayout()
	{
		if(tableLayout == null)
		{
			// One column filling the width and two rows at preferred height: the hint in row 0 and
			// the chosen element in row 1.
			double[][] size =
			{
					{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED}
			};
			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}


	private GewaehltesSystemLabelPanel getGewaeahltesSystemLabelPanel()
	{
		if(gewaehltesSystemLabelPanel == null)
		{
			gewaehltesSystemLabelPanel = new GewaehltesSystemLabelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gewaehltesSystemLabelPanel;
	}

	private InformationComponentTree getHinweisLabel()
	{
		if(hinweisLabel == null)
		{
			// The template is translated first, so the raw text with its %1s and %2s placeholders
			// is the translation key; the placeholders are then filled with the translated module
			// names for PDM and ANM.
			String string = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sie k&#246;nnen ein anderes Referenzelement aus dem %1s oder dem %2s w&#228;hlen, indem Sie das Element in dem entsprechenden Modul anw&#228;hlen und per Drag &amp; Drop hier hineinziehen.</p></body></html>");
			hinweisLabel = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), String.format(string, launcherInterface.translateModul("PDM"), launcherInterface.translateModul("ANM")), true);
			string = String.format(string, launcherInterface.translateModul("PDM"), launcherInterface.translateModul("ANM"));
		}
		return hinweisLabel;
	}

	@Override
	public void onActivate()
	{
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Next is enabled exactly when a reference element is set, and the check is skipped while the
	 * page is hidden.
	 */
	private void updateNextButton()
	{
		if(!isVisible())
		{
			return;
		}

		boolean nextEnabled = true;

		if(getReferenzSystem() == null)
		{
			nextEnabled = false;
		}

		setNextButtonEnabled(nextEnabled);
	}

	/**
	 * Order matters: the field is stored before the listener and the label panel read it, and Next
	 * is updated last. Passing null clears the choice and disables Next.
	 */
	public void setReferenzSystem(PaamBaumelement referenzSystem)
	{
		this.referenzSystem = referenzSystem;
		this.listener.referenzSystemChanged(this.referenzSystem);
		getGewaeahltesSystemLabelPanel().setObject(this.referenzSystem);
		updateNextButton();
	}

	public PaamBaumelement getReferenzSystem()
	{
		return referenzSystem;
	}
}
