/*
 * Describes one device found by the byte-protocol search on UDP port 30718. The device is
 * identified by its MAC, and the search fills in its port, subnet mask, gateway and raw
 * configuration reply. lmChangeIP builds a 20-byte set-address datagram and sends it from its own
 * short-lived socket.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.konnektor.util.Subnetzmaske;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LantronixXPort extends IPModul
{
	private static final Logger log = LoggerFactory.getLogger(LantronixXPort.class);

	final static int LIFETIME_PERIOD = 30;

	private byte[] confmessage;
	private Subnetzmaske subnetzmaske;
	private IPAdresse gateway;

	public LantronixXPort(IPAdresse ip, MACAdresse mac)
	{
		this.ipadresse = ip;
		this.macAdresse = mac;
	}

	public void setConfigMessage(byte[] msg)
	{
		this.confmessage = msg;
	}

	public void setSubnetzmaske(Subnetzmaske m)
	{
		this.subnetzmaske = m;
	}

	public Subnetzmaske getSubnetzmaske()
	{
		return this.subnetzmaske;
	}

	public void setGateway(IPAdresse ip)
	{
		this.gateway = ip;
	}

	@Override
	public String getIdentifier()
	{
		// Modules with the same MAC get the same identifier: "MAC " followed by the MAC's text
		// form.
		return new String("MAC " + macAdresse);
	}

	@Override
	public String getTyp()
	{
		return null;
	}

	@Override
	public int getLifetime()
	{
		return LIFETIME_PERIOD;
	}

	@Override
	public String getHersteller()
	{
		return null;
	}

	/**
	 * Message layout: bytes 0–2 and 12–13 stay zero, byte 3 holds the command, 4–11 the ASCII tag,
	 * 14–15 the last two MAC bytes and 16–19 the new address. For a MAC m0..m5, msg[14]=m4 and
	 * msg[15]=m5. A MAC shorter than six bytes or an address shorter than four bytes makes
	 * arraycopy throw before anything is sent.
	 */
	@Override
	public void lmChangeIP(IPAdresse ipAdresse)
	{
		// define an array with empty space for configuration message
		byte[] msg = new byte[20];
		// add protocol command to msg
		msg[3] = (byte) 0xFC; // Set IP Address
		// add "IP-SETUP" ASCII chars
		msg[4] = 'I';
		msg[5] = 'P';
		msg[6] = '-';
		msg[7] = 'S';
		msg[8] = 'E';
		msg[9] = 'T';
		msg[10] = 'U';
		msg[11] = 'P';
		// add ethernet address to msg
		System.arraycopy(this.macAdresse.toBytes(), 4, msg, 14, 2);
		// add new IP-Address
		System.arraycopy(ipAdresse.toBytes(), 0, msg, 16, 4);
		// send a broadcast with the message
		try
		{
			IPAdresse broadcast = new IPAdresse("");
			DatagramPacket packet = new DatagramPacket(msg, msg.length, broadcast.toInetAdrdress(), 30718);
			DatagramSocket socket = new DatagramSocket();
			socket.send(packet);
			socket.close();
		}
		catch (UnknownHostException e)
		{
			// Errors are only logged, so the caller gets no sign that the datagram was not sent.
			log.error("Caught Exception", e);
		}
		catch (SocketException e)
		{
			log.error("Caught Exception", e);
		}
		catch (IOException e)
		{
			log.error("Caught Exception", e);
		}
	}
}
