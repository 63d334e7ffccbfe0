/*
 * Finds terminals on the local network over UDP. A background thread binds a datagram socket on a
 * fixed port, and an inner thread sends a query through that same socket to the given broadcast
 * address every ten seconds. Replies from that port that start with "INTUS " are parsed into a
 * device with type, serial number, address, mask, gateway and port, and put on the caller's queue.
 * terminate stops the sender, ends the loop and closes the socket.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.Subnetzmaske;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCSIntusSuche extends Thread {

	private static final Logger log = LoggerFactory.getLogger(PCSIntusSuche.class);
	
	static final int PORT = 57005;
	static final int BUFFER_SIZE = 500;
	static final int BROADCAST_TIMER = 10000;

	private final BlockingQueue<IPModul> queue;
	private final IPAdresse broadcast;

	private boolean run;

	private DatagramSocket socket;

	private Broadcast bt;

	public PCSIntusSuche(final BlockingQueue<IPModul> queue, final IPAdresse ip) {
		this.queue = queue;
		this.broadcast = ip;
		this.run = true;
		// Starting here means discovery runs as soon as the object exists, so both fields are set
		// first.
		start();
	}

	public void run() {
		try {
			Thread.currentThread().setName("");
			
			try{
				// On failure the socket stays null and the loop below retries every five seconds.
				this.socket = new DatagramSocket(PORT);
			}catch(Exception ex){
				
			}
			
			byte[] buffer = new byte[BUFFER_SIZE];
			DatagramPacket packet = new DatagramPacket(buffer, BUFFER_SIZE);
			
			bt = new Broadcast();
			bt.start();
			
			while (run) {
				if(socket == null || socket.isClosed() || !socket.isBound()){
					try{
						this.socket = new DatagramSocket(PORT);
					}catch(Exception ex){
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
				
				try {
					this.socket.receive(packet);
					// Only datagrams sent from the discovery port count as replies.
					if (packet.getPort() == PORT) {
						// The query is sent from this same socket, so the host may receive its own
						// broadcast; skip it.
						if (packet.getAddress().equals(InetAddress.getLocalHost())) {
							continue;
						}

						String msg = new String(packet.getData(), 0, packet.getLength());
						// Antwort eines Terminals: Typ, Seriennummer und Netzwerkdaten auslesen
						if (msg.startsWith("INTUS ")) {
							int indexOfStringNr = msg.indexOf("");
							String typ = msg.substring("INTUS ".length(), indexOfStringNr);

							// The serial number is the text between the first pair of single
							// quotes.
							int start = msg.indexOf("'") + 1;
							int end = msg.indexOf("'", start);
							String seriennummer = msg.substring(start, end).trim();

							start = msg.indexOf("addr=") + 5;
							end = msg.indexOf("mask=") - 1;
							IPAdresse ip = new IPAdresse(msg.substring(start, end));

							start = msg.indexOf("mask=") + 5;
							end = msg.indexOf("gateway=") - 1;
							Subnetzmaske mask = new Subnetzmaske(msg.substring(start, end));

							start = msg.indexOf("gateway=") + 8;
							end = msg.indexOf("host=") - 1;
							IPAdresse gateway = new IPAdresse(msg.substring(start, end));

							start = msg.indexOf("port=") + 5;
							end = msg.indexOf("connect", start) - 1;
							// A reply whose fields cannot be parsed throws and is dropped by the
							// catch below.
							int port = Integer.parseInt(msg.substring(start, end).trim());

							PCSIntus geraet = new PCSIntus("INTUS " + typ, ip, seriennummer);
							geraet.setPort(port);
							geraet.setSubnetzmaske(mask);
							geraet.setGateway(gateway);

							log.info("INTUS {}: SN {}, IP {}, Port {}", new Object[] { typ, seriennummer, ip, port });
							// put waits if the queue is bounded and full.
							queue.put(geraet);
						} else {
							log.info("Terminal konnte nicht erkannt werden: {}", msg);
						}
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * bt is only set inside run, so this needs the thread to have reached that point. Closing the
	 * socket ends a blocked receive so the loop can see run is false.
	 */
	public void terminate() {
		bt.terminate();
		this.run = false;
		this.socket.close();
	}

	protected class Broadcast extends Thread {
		final String cmd = "";

		private boolean run;

		public Broadcast() {
			this.run = true;
		}

		public void run() {
			Thread.currentThread().setName("PCSINTUSSuche Broadcast");
			try {
				InetAddress address = InetAddress.getByAddress(broadcast.toBytes());
				DatagramPacket packet = new DatagramPacket(cmd.getBytes(), cmd.length(), address, PORT);

				// Suchanfrage periodisch per Broadcast senden
				while (this.run) {
					// Sends through the receiver's socket so terminals answer to the listening
					// port.
					if (socket != null)
						socket.send(packet);
					log.info("PCSINTUSSuche Broadcast");
					// A stop request takes effect only after the current sleep ends.
					Thread.sleep(BROADCAST_TIMER);
				}
			} catch (NumberFormatException e) {
				log.error("Caught Exception", e);
			} catch (SocketException e) {
				log.error("Caught Exception" ,e);
			} catch (IOException e) {
				log.error("Caught Exception" ,e);
			} catch (InterruptedException e) {
				log.error("Caught Exception" ,e);
			}
		}

		public void terminate() {
			this.run = false;
		}
	}

}
