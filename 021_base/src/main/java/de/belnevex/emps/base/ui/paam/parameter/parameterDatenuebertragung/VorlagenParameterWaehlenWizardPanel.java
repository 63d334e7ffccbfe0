/*
 * Wizard step in which the user drags a parameter onto a drop area to choose the template whose
 * data is transferred to other parameters. One SetObjektTransferHandler is installed on the panel
 * and on the drop area; each drop stores the element as template only if it is a parameter,
 * updates the label and derives a root element (Paketierung or Systemvariante). The
 * RootElementChangedListener is called only when that root changes. The Next button is enabled
 * only while a template is set. The info tree, drop area, label, layout and transfer handler are
 * built lazily by their getters.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

import javax.swing.TransferHandler;

/**
 * Wizard-Panel um Vorlagen-Parameter auszuwählen
 */
public class VorlagenParameterWaehlenWizardPanel extends AscWizardPanel
{
    private static final long serialVersionUID = 1L;

    private Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;

    private TableLayout tableLayout;
    private InformationComponentTree informationComponentTree;

    private JMABPanel dragAndDropAreaPanel;
    private JMABLabel dragAndDropLabel;
    /**
     * Set only by the drop handler; null until a parameter is dropped and again after a drop of
     * anything else.
     */
    private PaamBaumelement vorlagenParameter;

    private SetObjektTransferHandler setObjektTransferHandler;

    /**
     * Derived from the last drop by setRootElement; the listener hears about it only when the
     * value changes.
     */
    private PaamBaumelement rootElement;

    private RootElementChangedListener rootElementChangedListener;

    /**
     * VorlagenParameterWaehlenWizardPanel-Konstrukter
     * 
     * @param window
     * @param moduleInterface
     * @param launcherInterface
     * @param rootElementChangedListener
     */
    public VorlagenParameterWaehlenWizardPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, RootElementChangedListener rootElementChangedListener)
    {
        super(launcherInterface, launcherInterface.getTranslator().translate("Vorlagen-Parameter w\u00e4hlen"));

        this.parentWindow = window;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.rootElementChangedListener = rootElementChangedListener;

        this.setLayout(getTableLayout());
        // Row 0 holds the info text and row 1 the drop area; the third, FILL row takes the
        // remaining height.
        this.add(getInformationComponentTree(), "0,0");
        this.add(getDragAndDropAreaPanel(), "0,1");

        // A drop on the panel itself and a drop on the drop area both go through the same handler
        // instance.
        this.setTransferHandler(getSetObjektTransferHandler());

        updateNextButton();
    }

    /**
     * Übersetzt eine Zeichenkette, welche im @param text mitgegeben wird
     * @param text
     * @return Der übersetzte String
     */
    private String translate(String text)
    {
        return getLauncherInterface().getTranslator().translate(text);
    }

    /**
     * Liefert das Hauptfenster des EMPS
     * @return Das Hauptfenster
     */
    public Window getParentWindow()
    {
        return parentWindow;
    }

    /**
     * Setzt das Hauptfenster des EMPS
     * @param parentWindow setzt das Hauptfenster
     */
    public void setParentWindow(Window parentWindow)
    {
        this.parentWindow = parentWindow;
    }

    /**
     * Liefert das ModuleInterface des PAAM-Moduls
     * @return de.belnevex.emps.base.launcher.ModuleInterface
     */
    public ModuleInterface getModuleInterface()
    {
        return moduleInterface;
    }

    /**
     * Liefert das LauncherInterface des EMPS
     * @return de.belnevex.emps.base.launcher.LauncherInterface
     */
    public LauncherInterface getLauncherInterface()
    {
        return launcherInterface;
    }

    /**
     * Liefert das zum Vorlagenparameter ermittelte root-Element (Systemvariante bzw. Parameterpaketierung)
     */
    public PaamBaumelement getRootElement()
    {
        return rootElement;
    }

    /**
     * A Paketierung or a system element is its own root; a parameter that is original, not
     * exclusive and has a Paketierung parent maps to that parent's original element; any other
     * parameter maps to its non-original Systemvariante; anything else, null included, gives null.
     */
    private void setRootElement(PaamBaumelement parameter)
    {
        PaamBaumelement rootElement = null;
        if(parameter != null && parameter.isParameterPaketierung())
            rootElement = parameter;
        else if(parameter != null && parameter.isSystemPaamElementTyp())
            rootElement = parameter;
        else if(parameter != null && parameter.isParameter())
        {
            // For example, a non-exclusive original parameter inside a Paketierung yields the
            // Paketierung's original element, while an exclusive one falls through to its
            // Systemvariante, or null if it has none.
            if(parameter.isOriginal() && !parameter.getIsExklusivParameter() && parameter.getParameterPaketierungsparent() != null)
                rootElement = parameter.getParameterPaketierungsparent().getOriginalPaamBaumelement();
            else if(parameter.getSystemvarianteNichtOriginal() != null)
                rootElement = parameter.getSystemvarianteNichtOriginal();
        }

        // Notifies only on change, so dropping two parameters of the same Paketierung in turn
        // sends one notification; the listener is called without a null check and must therefore
        // be set.
        if (!ObjectUtils.equals(rootElement, getRootElement()))
        {
            this.rootElement = rootElement;
            getRootElementChangedListener().rootElementChanged(rootElement);
        }
    }

    public RootElementChangedListener getRootElementChangedListener()
    {
        return rootElementChangedListener;
    }

    public void setRootElementChangedListener(RootElementChangedListener rootElementChangedListener)
    {
        this.rootElementChangedListener = rootElementChangedListener;
    }

    /**
     * OnActivate wird jedesmal aufgerufen wenn das WizardPanel aktiviert wird
     */
    @Override
    public void onActivate()
    {
        // Re-evaluated on each activation, since calls made while the panel was hidden left the
        // button unchanged.
        updateNextButton();
        super.onActivate();
    }

    /**
     * Wird verwendet um dem Nutzer zu verdeutlichen, dass er sich noch nicht weiterklicken darf
     */
    private void updateNextButton()
    {
        if(!isVisible())
            return;

        boolean nextButtonEnabled = true;

        // Only the template decides here; the derived root element plays no part in enabling Next.
        if(getVorlagenParameter() == null)
            nextButtonEnabled = false;

        setNextButtonEnabled(nextButtonEnabled);
    }

    /**
     * Liefert das TableLayout des Wizard Panels
     * @return de.belnevex.base.ui.layout.tablelayout.TableLayout
     */
    private TableLayout getTableLayout()
    {
        if(tableLayout == null)
        {
            tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
                                                           { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private InformationComponentTree getInformationComponentTree()
    {
        if(informationComponentTree == null)
        {
            // The HTML info text is handed over as it is and is not passed through translate here.
            String infoText = "<html>Bitte w\u00e4hlen Sie den Parameter aus, dessen Daten auf andere Parameter \u00fcbertragen werden soll."
                              + " Ziehen Sie den gew\u00fcnschten Parameter in den Bereich unterhalb dieser Information.</html>";
            informationComponentTree = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), infoText, true);
        }
        return informationComponentTree;
    }

    /**
     * Liefert das JMABPanel, auf welches ein Vorlagen-Parameter gewählt wird
     * @return de.belnevex.base.util.rrm.components.JMABPanel
     */
    private JMABPanel getDragAndDropAreaPanel()
    {
        if(dragAndDropAreaPanel == null)
        {
            dragAndDropAreaPanel = new JMABPanel(getRRMHandler());
            // Inner layout puts the label in a PREFERRED row at the top and an empty FILL row
            // below it, so the drop area stretches under the label.
            TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
                                                                       { TableLayout.PREFERRED, TableLayout.FILL } });
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
            dragAndDropAreaPanel.setLayout(tableLayout);
            dragAndDropAreaPanel.setTransferHandler(getSetObjektTransferHandler());
            dragAndDropAreaPanel.add(getDragAndDropLabel(), "0,0");
        }
        return dragAndDropAreaPanel;
    }

    /**
     * Liefert das TransferHandler-Objekt welches unter anderem das Drag and Drop handelt
     * @return javax.swing.TransferHandler
     */
    private TransferHandler getSetObjektTransferHandler()
    {
        if(setObjektTransferHandler == null)
        {
            setObjektTransferHandler = new SetObjektTransferHandler()
            {
                private static final long serialVersionUID = 1L;

                @Override
                public void objectDropped(PaamBaumelement paamBaumelement)
                {

                    // Anything that is not a parameter, null included, clears the template and
                    // empties the label; setRootElement below still receives the element, so
                    // dropping a Paketierung clears the template but can set a root.
                    if(paamBaumelement != null && paamBaumelement.isParameter())
                    {
                        VorlagenParameterWaehlenWizardPanel.this.setVorlagenParameter(paamBaumelement);
                        // The translated format string keeps its placeholder, which gets "Nummer
                        // Name"; e.g. Nummer P10 and Name Druck give "...Vorlagen-Parameter:
                        // </b>P10 Druck".
                        VorlagenParameterWaehlenWizardPanel.this.getDragAndDropLabel().setText(String.format(translate("<html><b>Gew\u00e4hlter Vorlagen-Parameter: </b>%1s</html>"), paamBaumelement.getNummer() + " "
                                                                                                                                                                                        + paamBaumelement.getName()));
                    }
                    else
                    {
                        VorlagenParameterWaehlenWizardPanel.this.setVorlagenParameter(null);
                        VorlagenParameterWaehlenWizardPanel.this.getDragAndDropLabel().setText(String.format(translate("<html><b>Gew\u00e4hlter Vorlagen-Parameter: </b>%1s</html>"), ""));
                    }

                    // The template and label are set first, so a listener reacting to a root
                    // change inside setRootElement already sees the new template through
                    // getVorlagenParameter.
                    VorlagenParameterWaehlenWizardPanel.this.setRootElement(paamBaumelement);
                    VorlagenParameterWaehlenWizardPanel.this.updateNextButton();
                }
            };
        }

        return setObjektTransferHandler;
    }

    /**
     * Setzt die Vorlage
     * @param paamBaumelement
     */
    private void setVorlagenParameter(PaamBaumelement paamBaumelement)
    {
        vorlagenParameter = paamBaumelement;

    }

    /**
     * Liefert den per Drag and Drop gewählten Vorlagen-Parameter zurück.
     * @return de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement
     */
    public PaamBaumelement getVorlagenParameter()
    {
        return vorlagenParameter;
    }

    /**
     * Liefert das JMABLabel, das den gewählten Vorlagen-Parameter anzeigt
     * @return das Label
     */
    private JMABLabel getDragAndDropLabel()
    {
        if(dragAndDropLabel == null)
        {
            dragAndDropLabel = new JMABLabel(getRRMHandler());
            // Starts with the empty placeholder, the same text the label shows after a drop that
            // is not a parameter.
            dragAndDropLabel.setText(String.format(translate("<html><b>Gew\u00e4hlter Vorlagen-Parameter: </b>%1s</html>"), ""));
        }
        return dragAndDropLabel;
    }

    /**
     * Fkt. liefert ein TRUE zurück, wenn es sich um einen Vorlagen-Parameter handelt, der ein edit-fähiger Parameter innerhalb der/seiner Parameterpaketierung handelt.
     */
    public boolean getVorlageEinExklusivParameter()
    {
        // With no template chosen the answer is false.
        if(getVorlagenParameter() != null)
            return getVorlagenParameter().getIsExklusivParameter();

        return false;
    }
}
