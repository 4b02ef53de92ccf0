package com.cylazo.zgxqqd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import org.briviro.core123.DeviceManager;

/**
 * The channel settings SMS_QY.initQY reads: a UTF-8 text resource of "key=value" lines
 * (blank lines and lines starting with '#' are skipped, "\n" in a value is a line break).
 * Indexed values use the keys "name.N". A key the file lacks gives null, 0 or false.
 */
public class FromQY {
	private final Hashtable values = new Hashtable();

	/** Reads res (e.g. "/qy") from the resource root; machine is the handset name and is not used. */
	public FromQY(String res, String machine) {
		try {
			InputStream in = DeviceManager.device.getResourceAsStream(res);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			String[] lines = new String(out.toByteArray(), "UTF-8").split("\r?\n");
			for (int i = 0; i < lines.length; i++) {
				int eq = lines[i].indexOf('=');
				if (eq > 0 && !lines[i].startsWith("#")) {
					values.put(lines[i].substring(0, eq).trim(),
							lines[i].substring(eq + 1).replace("\\n", "\n"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String get(String key) {
		return (String) values.get(key);
	}

	private int getInt(String key) {
		try {
			return Integer.parseInt(get(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private boolean getBool(String key) {
		return "true".equals(get(key));
	}

	public int getChannelID() {
		return getInt("channel");
	}

	public boolean getIsForceSend() {
		return getBool("forceSend");
	}

	public boolean getIsTryPlay() {
		return getBool("tryPlay");
	}

	public boolean getIsLink2Wap() {
		return getBool("link2Wap");
	}

	public boolean getIsBBX() {
		return getBool("bbx");
	}

	public String getAboutString() {
		return get("about");
	}

	public String getAddString(int i) {
		return get("add." + i);
	}

	public String getUrlString() {
		return get("url");
	}

	public String getExitString() {
		return get("exit");
	}

	public String getPortString() {
		return get("port");
	}

	public String getContentString() {
		return get("content");
	}

	public String getIfengStrDesFromTerm(String term) {
		return get("term." + term);
	}

	public int getPerPrice() {
		return getInt("perPrice");
	}

	public String getSendString(int i) {
		return get("send." + i);
	}

	public String getStrPortDesFromID(int i) {
		return get("portDes." + i);
	}

	public String getStrContentDesFromID(int i) {
		return get("contentDes." + i);
	}

	/**
	 * Splits txt at sep and wraps it to lineW pixels measured with font, as DrawSMS.parseTxt does;
	 * null gives an empty array.
	 */
	public static String[] parseTxt(String txt, int lineW, Font font, char sep) {
		if (txt == null) {
			return new String[0];
		}
		return new DrawSMS(0, 0).parseTxt(txt, lineW, font, sep);
	}
}
