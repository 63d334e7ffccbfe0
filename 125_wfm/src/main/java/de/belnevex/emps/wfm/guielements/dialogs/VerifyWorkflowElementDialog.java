/*
 * Builds a modal-style report dialog that checks one workflow element and shows each result as an
 * icon and a text line. The constructor stores the launcher's translator and graphics, then init
 * lays out three parts. The top shows a type picture, the middle shows three checks and the bottom
 * holds an Ok button that disposes the dialog. Each check picks an ok or attention icon plus
 * translated text and hands both to createWarningPanel.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowElementVerifier;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class VerifyWorkflowElementDialog extends JDialog {

	private final LauncherInterface launcher;
	private final WorkflowElement element;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final WfEditCanvas canvas;

	public VerifyWorkflowElementDialog(Frame frame, WfEditCanvas workflowEditCanvas,
			WorkflowElement currentElement, LauncherInterface launcher) {
		// The title is built here because super must run first, so the translator is fetched from
		// the launcher directly rather than from the field.
		super(frame, launcher.getTranslator().translate("Überprüfe Element:") + " "
				+ currentElement.getName());
		this.canvas = workflowEditCanvas;
		this.element = currentElement;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		// init must run before pack, so that pack can size the dialog from the panels it adds.
		setMinimumSize(new Dimension(500, 250));
		init();
		pack();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getTopPanel(), BorderLayout.NORTH);
		add(getMiddlePanel(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);
	}

	private Component getBottomPanel() {
		JPanel panel = new JPanel();
		// The two FILL columns share the spare width, which centres the button in PREFERRED column
		// 1; the constraint "1,0" means column 1, row 0.
		panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL,
				TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } }));

		JxButton okButton = new JxButton(launcher, translator.translate("Ok"));
		okButton.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				// The dialog is hidden first and then disposed, which releases its window
				// resources, so it cannot be shown again.
				setVisible(false);
				dispose();
			}
		});
		panel.add(okButton, "1,0");

		return panel;
	}

	private Component getMiddlePanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Überprüfung")));

		double fill = TableLayout.FILL;
		double pref = TableLayout.PREFERRED;
		// The three checks sit in rows 1, 3 and 5, with 5-pixel gap rows between them; the outer
		// FILL rows and columns centre the block inside the titled border.
		panel.setLayout(new TableLayout(new double[][] { { fill, pref, fill },
				{ fill, pref, 5, pref, 5, pref, fill } }));
		panel.add(getErrorInteractiveNoRecipientsPanel(), "1,1");
		panel.add(getWarningInteractiveNoTextPanel(), "1,3");
		panel.add(getWarningSubTypeActionProblemPanel(), "1,5");
		return panel;
	}

	private Component getWarningSubTypeActionProblemPanel() {

		List<String> checkSpecialActionStrings = WorkflowElementVerifier
				.checkSpecialAction(element, translator);
		// Any non-null result counts as unmet conditions, including an empty list, which would
		// show an empty bullet list; only null leads to the ok branch.
		boolean isError = checkSpecialActionStrings != null;

		JxImageIcon i = null;
		String t = null;
		if (isError) {
			// Warnings use the green attention icon scaled to 16x16, while the ok icon is used at
			// its own size.
			i = graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16();
			StringBuffer buf = new StringBuffer();
			buf.append("<ul>");
			for (String string : checkSpecialActionStrings) {
				buf.append("<li>" + string + "</li>");
			}
			buf.append("</ul>");
			// The text is translated with its %s placeholder left in, and only then filled with
			// the HTML list. This keeps the translation key the same whatever the list holds.
			t = String
					.format(translator
							.translate("<html>Es sind nicht alle Bedingungen für den Aktionstyp dieses Elements erfüllt:<br>%s</html>"),
							buf.toString());
		} else {
			i = graphic.getIconsForNavigation().getOk();
			t = translator.translate("Alle Bedingungen für Aktionstyp dieses Elements erfüllt");
		}

		return createWarningPanel(i, t);
	}

	private Component getErrorInteractiveNoRecipientsPanel() {
		JxImageIcon i = null;
		String t = "";
		// Only interactive elements can fail this check; a non-interactive element always gets the
		// ok icon.
		if (element.isInteractive()) {
			boolean isError = !element.hasRecipients();
			// A missing recipient is shown with the red attention icon, unlike the green icon the
			// other two checks use for their warnings.
			i = isError ? graphic.getIconsForNavigation().getAttentionRed().scaleIcon16x16()
					: graphic.getIconsForNavigation().getOk();
			t = isError ? translator
					.translate("Dieses Element ist interaktiv und benötigt einen Adressaten")
					: translator.translate("Element hat Adressaten");
		} else {
			i = graphic.getIconsForNavigation().getOk();
			t = translator
					.translate("Dieses Element ist nicht interaktiv und benötigt keinen Adressaten");
		}
		return createWarningPanel(i, t);
	}

	private Component getWarningInteractiveNoTextPanel() {
		JxImageIcon i = null;
		String t = "";

		if (element.isInteractive()) {
			// The result of checkInteractiveNoText is used directly as the warning flag: true
			// selects the attention icon and the missing-text message.
			boolean isWarning = WorkflowElementVerifier.checkInteractiveNoText(element);
			i = isWarning ? graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16()
					: graphic.getIconsForNavigation().getOk();
			t = isWarning ? translator
					.translate("Dieses Element ist interaktiv und benötigt einen Meldungstext")
					: translator.translate("Element hat Meldungstext");
		} else {
			i = graphic.getIconsForNavigation().getOk();
			t = translator
					.translate("Dieses Element ist nicht interaktiv und benötigt keinen Meldungstext");
		}
		return createWarningPanel(i, t);
	}

	private Component getTopPanel() {

		String msg = translator.translate("Überprüfung für Element: " + element.getName());

		JxImageIcon pic;
		// The type's constant is cast to int so that the switch can compare it with the int
		// constants of WorkflowElementType. Any type not listed falls to the default and gets the
		// empty icon.
		int elementType = (int) element.getType().getJavaConstant();
		switch (elementType) {
		case WorkflowElementType.AKTION:
			pic = graphic.getGraphicsWorkFlow().getActivity().scaleIcon(32, 32);
			break;
		case WorkflowElementType.ENTSCHEIDUNG:
			pic = graphic.getGraphicsWorkFlow().getDecision().scaleIcon(32, 32);
			break;
		case WorkflowElementType.UND_SAMMLER:
			pic = graphic.getGraphicsWorkFlow().getAndJoin().scaleIcon(32, 32);
			break;
		case WorkflowElementType.ODER_SAMMLER:
			pic = graphic.getGraphicsWorkFlow().getOrJoin().scaleIcon(32, 32);
			break;
		case WorkflowElementType.NACHRICHT_AKTIV:
			pic = graphic.getGraphicsWorkFlow().getMessageActive().scaleIcon(32, 32);
			break;
		case WorkflowElementType.NACHRICHT_PASSIV:
			pic = graphic.getGraphicsWorkFlow().getMessagePassive().scaleIcon(32, 32);
			break;
		case WorkflowElementType.VERTEILER:
			pic = graphic.getGraphicsWorkFlow().getSplit().scaleIcon(32, 32);
			break;
		default:
			pic = graphic.getIconsForAnything().getEmpty();
			break;
		}

		Dimension dim = new Dimension(300, 70);
		return graphic.getGraphicsDialog().getDialogPicture(pic, dim, msg,
				JxHintergrundPanel.PICTURE_GREY);
	}

	/**
	 * The text sits at the top beside the icon, so the first line of a multi-line HTML text lines
	 * up with the icon. Adding the label at BEFORE_LINE_BEGINS keeps it at the line's start edge
	 * instead of stretching it across the panel.
	 */
	private JPanel createWarningPanel(JxImageIcon i, String t) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JLabel label = new JLabel(t);
		label.setIcon(i);
		label.setVerticalTextPosition(SwingConstants.TOP);
		panel.add(label, BorderLayout.BEFORE_LINE_BEGINS);

		return panel;
	}
}
