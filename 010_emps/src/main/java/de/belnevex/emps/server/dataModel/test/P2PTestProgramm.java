/*
 * Console chat over a peer-to-peer domain of the data server. It asks for a name, announces the
 * user with a LOGGED_ON message, then sends each typed line as TYPED_MESSAGE until "exit" or end
 * of input. A registered listener prints every message received in the domain and uses the key to
 * choose the format.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.base.p2p.P2PDomain;
import de.belnevex.emps.server.base.p2p.P2PMessageListener;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class P2PTestProgramm {
	public static void main(String[] args) throws Exception {
		DataServer ds = DataServer.getClientInstance("localhost", 1659, "sa", "PASSWORD");

		P2PDomain p2pDomain = ds.getP2PManager().getP2PDomain("TEST_PROGRAMM_XYZ");

		String name = null;
		// Repeats until a name with at least one non-blank character is entered.
		while ((name == null) || name.isEmpty()) {
			System.out.println("What´s your Name?");
			name = readLine().trim();
		}
		boolean hasToRun = true;

		p2pDomain.addMessageListener(new P2PMessageListener() {

			@Override
			public void messageSent(Object key, Object message) {

				MessageType type = (MessageType) key;
				MessageValue value = (MessageValue) message;

				switch (type) {
				case LOGGED_ON:
					System.out.println("---> " + value.getSender() + " logged on.");
					break;
				case TYPED_MESSAGE:
					System.out.println(value.getSender() + " says: " + value.getMessage());
					break;
				}
			}
		});

		// The announcement carries no text, so the listener prints only the sender.
		p2pDomain.sendMessage(MessageType.LOGGED_ON, new MessageValue(name, null));

		while (hasToRun) {
			String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
			if ((line == null) || line.equals("exit")) {
				hasToRun = false;
				continue;
			}
			p2pDomain.sendMessage(MessageType.TYPED_MESSAGE, new MessageValue(name, line));
		}
	}

	private static String readLine() throws IOException {
		return new BufferedReader(new InputStreamReader(System.in)).readLine();
	}
}
