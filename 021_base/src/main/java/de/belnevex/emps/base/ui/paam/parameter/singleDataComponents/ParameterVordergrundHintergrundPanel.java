/*
 * Shows a caption text field whose foreground and background colours are the colours the data
 * server's PAAM management computes for the bound `PaamBaumelement`. `setObject` registers the
 * panel as a listener on the element, on its `PaamElement` and on the foreground and background
 * formula objects when they exist, then applies both colours. `attributeChanged` reuses
 * `setObject` as its refresh path whenever a colour-related key changes on the element or the
 * `formel` key changes on either formula. `removeAllEMPSObjectListener` detaches from the same
 * objects.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

/**
 * Panel, welches die Vordergrund- und Hintergrundfarbe des Parameters darstellt.
 *
 */
public class ParameterVordergrundHintergrundPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private AscTextField<String> label;

	/**
	 * Protected, so subclasses can read the element that was last bound. It stays null until
	 * `setObject` receives a `PaamBaumelement`.
	 */
	protected PaamBaumelement paamBaumelement;

	public ParameterVordergrundHintergrundPanel(Window parentWindow, ModuleInterface modInt, LauncherInterface lau) {
		super(parentWindow, modInt, lau);

		TableLayout tl = new TableLayout(new double[][] {
		        { TableLayout.FILL },
		        { TableLayout.PREFERRED } });
		tl.setVGap(3);
		tl.setHGap(3);
		this.setLayout(tl);
		this.add(getLabel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String ModulabbildId, ModulabbildArgs ... args) {
		getLabel().setEMPSModulAbbildId(ModulabbildId, args);
		super.setEMPSModulAbbildId(ModulabbildId, args);
	}

	/**
	 * Lazily builds a text field through `TextFieldBuilderText` with a translated caption. It only
	 * serves as a colour swatch for the two computed colours.
	 */
	private AscTextField<String> getLabel() {
		if (label == null) {
			label = new TextFieldBuilderText(getRRMHandler(), getTranslator(), TranslatorTextePaam.translate("Darstellung der Vordergrundfarbe und Hintergrundfarbe.", true)).get();
		}
		return label;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// Any other object type disables the panel and leaves the previous element and its
		// listeners in place.
		if (!(theObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) theObject;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		// Each formula is optional, so each is listened to only when present. The element itself
		// and its `PaamElement` are always registered.
		if (paamBaumelement.getParameterFormelVordergrundfarbe() != null) {
			paamBaumelement.getParameterFormelVordergrundfarbe().addEMPSObjectListener(this);
		}
		if (paamBaumelement.getParameterFormelHintergrundfarbe() != null) {
			paamBaumelement.getParameterFormelHintergrundfarbe().addEMPSObjectListener(this);
		}

		// Both colours are taken from `getPaamManagement()` for the whole element, not from single
		// attributes. Any relevant change therefore needs a full recomputation through
		// `setObject`.
		getLabel().setForeground(
		        getDataServer().getPaamManagement().getVordergrundfarbeFuerNameOfElement(paamBaumelement));
		getLabel().setBackground(
		        getDataServer().getPaamManagement().getHintergrundfarbeFuerNameOfElement(paamBaumelement));

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
			// Detaches in the same order `setObject` attached. Each related object is
			// null-checked, because the formulas can be absent.
			if (paamBaumelement.getParameterFormelVordergrundfarbe() != null) {
				paamBaumelement.getParameterFormelVordergrundfarbe().removeEMPSObjectListener(this);
			}
			if (paamBaumelement.getParameterFormelHintergrundfarbe() != null) {
				paamBaumelement.getParameterFormelHintergrundfarbe().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeKey, Object attributeValue) {
		// Thirteen element keys (the value, processing type and formula id of each colour in its
		// decimal, text, boolean and number forms, plus the colours-active flag) all lead to the
		// same `setObject` refresh. Other keys are ignored.
		if (theObject.equals(paamBaumelement)) {
			if ("parameter_vordergrundfarbe_dezimal".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_vordergrundfarbe_text".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_vordergrundfarbe_wahrheit".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_vordergrundfarbe_zahl".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_verarbeitungstyp_vordergrundfarbe".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_formel_vordergrundfarbe_id".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_hintergrundfarbe_dezimal".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_hintergrundfarbe_text".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_hintergrundfarbe_wahrheit".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_hintergrundfarbe_zahl".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_verarbeitungstyp_hintergrundfarbe".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("parameter_formel_hintergrundfarbe_id".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
			else if ("is_parameter_farben_aktiviert".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
		}
		else if (theObject.equals(paamBaumelement.getParameterFormelVordergrundfarbe())) {
			if ("formel".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
		}
		else if (theObject.equals(paamBaumelement.getParameterFormelHintergrundfarbe())) {
			if ("formel".equals(attributeKey)) {
				setObject(paamBaumelement);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
