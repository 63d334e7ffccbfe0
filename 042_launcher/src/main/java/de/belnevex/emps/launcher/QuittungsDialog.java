package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the users that have confirmed the receipt of a message sent with a request for receipt.
 * It stays open (not modal) while further receipts arrive.
 */
public class QuittungsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> quitMessages = new DefaultListModel<>();

	public QuittungsDialog(Frame owner, Translator translator) {
		// false makes the dialog modeless, so the owner stays usable while receipts arrive.
		super(owner, translator.translate("Quittung"), false);
		setLayout(new BorderLayout());
		JList<String> list = new JList<>(quitMessages);
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(new JButton(new AbstractAction(translator.translate("OK")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// OK only hides the dialog. The list keeps its entries, and later receipts are
				// appended to it.
				setVisible(false);
			}
		}));
		add(buttonPanel, BorderLayout.SOUTH);
		setSize(300, 200);
		setLocationRelativeTo(owner);
	}

	/**
	 * Adds the sender of a receipt, e.g. "user (host)".
	 */
	public void addQuitMessage(String quitMessage) {
		// Entries are appended in arrival order; duplicates are not filtered.
		quitMessages.addElement(quitMessage);
	}
}
