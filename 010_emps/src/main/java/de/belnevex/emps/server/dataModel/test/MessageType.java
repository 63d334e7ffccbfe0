/*
 * Message keys for the peer-to-peer chat test; each key selects how the listener prints the value.
 */
package de.belnevex.emps.server.dataModel.test;

enum MessageType {
	LOGGED_ON,
	TYPED_MESSAGE,

}
