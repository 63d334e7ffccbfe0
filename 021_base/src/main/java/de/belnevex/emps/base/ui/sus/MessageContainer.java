package de.belnevex.emps.base.ui.sus;

import de.belnevex.emps.server.base.EMPSMessage;

/**
 * Diese Klasse ist dazu da, um EMPSMessages hin und her zu geben.
 * 
 */
class MessageContainer {

	private final EMPSMessage msg;
	/**
	 * Whether the message went out (true) or came in (false).
	 */
	private final boolean sent;

	public MessageContainer(EMPSMessage msg, boolean sent) {
		this.msg = msg;
		this.sent = sent;
	}

	/**
	 * @return the msg
	 */
	protected EMPSMessage getMsg() {
		return msg;
	}

	/**
	 * @return the sent
	 */
	protected boolean isSent() {
		return sent;
	}
}
