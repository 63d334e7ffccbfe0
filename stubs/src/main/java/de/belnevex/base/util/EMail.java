// Replacement for the maker's utility library class de.belnevex.base.util.EMail (not available): sends a plain-text mail, optionally with attached files, to an SMTP server.
package de.belnevex.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EMail {

	private static final Logger LOG = LoggerFactory.getLogger(EMail.class);

	private String smtphost = "localhost";
	private int smtpport = 25;
	private String username;
	private String password;
	private String from;
	private String to;
	private String betreff;
	private String text;

	public void setSmtphost(String smtphost) {
		this.smtphost = smtphost;
	}

	public void setSmtpport(int smtpport) {
		this.smtpport = smtpport;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setBetreff(String betreff) {
		this.betreff = betreff;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** sends the mail set up by the setters; true if the server took it */
	public boolean send() {
		return send(to, null, null, betreff, text, Collections.emptyList());
	}

	public boolean send(String to, String betreff, String text) {
		return send(to, null, null, betreff, text, Collections.emptyList());
	}

	public boolean send(String to, String betreff, String text, Collection<String> anhang) {
		return send(to, null, null, betreff, text, anhang);
	}

	public boolean send(String to, String cc, String betreff, String text) {
		return send(to, cc, null, betreff, text, Collections.emptyList());
	}

	public boolean send(String to, String cc, String bcc, String betreff, String text) {
		return send(to, cc, bcc, betreff, text, Collections.emptyList());
	}

	/** to, cc and bcc may each list several addresses, separated by comma or semicolon; anhang holds file paths */
	public boolean send(String to, String cc, String bcc, String betreff, String text, Collection<String> anhang) {
		List<String> empfaenger = new ArrayList<>();
		empfaenger.addAll(split(to));
		empfaenger.addAll(split(cc));
		empfaenger.addAll(split(bcc));
		if (empfaenger.isEmpty() || from == null) {
			return false;
		}
		try (Socket socket = new Socket(smtphost, smtpport);
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
			OutputStream out = socket.getOutputStream();
			expect(in, 220);
			command(out, in, "EHLO " + InetAddress.getLocalHost().getHostName(), 250);
			if (username != null && !username.isEmpty()) {
				command(out, in, "AUTH LOGIN", 334);
				command(out, in, b64(username), 334);
				command(out, in, b64(password == null ? "" : password), 235);
			}
			command(out, in, "MAIL FROM:<" + from + ">", 250);
			for (String r : empfaenger) {
				command(out, in, "RCPT TO:<" + r + ">", 250);
			}
			command(out, in, "DATA", 354);
			write(out, message(to, cc, betreff, text, anhang) + "\r\n.");
			expect(in, 250);
			command(out, in, "QUIT", 221);
			return true;
		} catch (IOException e) {
			LOG.error("E-Mail an {} nicht gesendet", empfaenger, e);
			return false;
		}
	}

	private String message(String to, String cc, String betreff, String text, Collection<String> anhang) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("From: ").append(from).append("\r\n");
		if (to != null && !to.isEmpty()) {
			sb.append("To: ").append(String.join(", ", split(to))).append("\r\n");
		}
		if (cc != null && !cc.isEmpty()) {
			sb.append("Cc: ").append(String.join(", ", split(cc))).append("\r\n");
		}
		sb.append("Subject: =?UTF-8?B?").append(b64(betreff == null ? "" : betreff)).append("?=\r\n");
		sb.append("MIME-Version: 1.0\r\n");
		String body = b64Lines((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
		if (anhang == null || anhang.isEmpty()) {
			sb.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n").append(body);
			return sb.toString();
		}
		String boundary = UUID.randomUUID().toString();
		sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
		sb.append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n").append(body).append("\r\n");
		for (String path : anhang) {
			File f = new File(path);
			sb.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"").append(f.getName()).append("\"\r\n");
			sb.append("Content-Transfer-Encoding: base64\r\nContent-Disposition: attachment; filename=\"").append(f.getName()).append("\"\r\n\r\n");
			sb.append(b64Lines(Files.readAllBytes(f.toPath()))).append("\r\n");
		}
		return sb.append("--").append(boundary).append("--").toString();
	}

	private static List<String> split(String addresses) {
		List<String> ret = new ArrayList<>();
		if (addresses != null) {
			for (String a : addresses.split("[,;]")) {
				if (!a.trim().isEmpty()) {
					ret.add(a.trim());
				}
			}
		}
		return ret;
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static String b64Lines(byte[] bytes) {
		return Base64.getMimeEncoder().encodeToString(bytes);
	}

	private static void write(OutputStream out, String line) throws IOException {
		out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static void command(OutputStream out, BufferedReader in, String line, int expected) throws IOException {
		write(out, line);
		expect(in, expected);
	}

	/** reads the (possibly multi-line) reply and checks its code */
	private static void expect(BufferedReader in, int expected) throws IOException {
		String line;
		do {
			line = in.readLine();
			if (line == null) {
				throw new IOException("SMTP-Verbindung beendet");
			}
		} while (line.length() > 3 && line.charAt(3) == '-');
		if (!line.startsWith(String.valueOf(expected))) {
			throw new IOException("SMTP: " + line);
		}
	}
}
