// The stand-in server: reads multipart/form-data bodies (text fields and uploaded files).
package com.dormelia.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Multipart {

	/** One part: a text field (fileName null) or a file. */
	public static class Part {
		public final String name;
		public final String fileName;
		public final String contentType;
		public final byte[] data;

		Part(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}

		public boolean isFile() {
			return fileName != null;
		}

		public String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	private Multipart() {
	}

	/** The boundary named in a multipart Content-Type, or null if it is not multipart. */
	public static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"))
			return null;
		for (String piece : contentType.split(";")) {
			String p = piece.trim();
			if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				String b = p.substring("boundary=".length()).trim();
				if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\""))
					b = b.substring(1, b.length() - 1);
				return b;
			}
		}
		return null;
	}

	public static List<Part> parse(byte[] body, String boundary) {
		List<Part> parts = new ArrayList<Part>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			if (start < body.length && body[start] == '\r')
				start++;
			if (start < body.length && body[start] == '\n')
				start++;
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int end = next;
			if (end - 1 >= start && body[end - 1] == '\n')
				end--;
			if (end - 1 >= start && body[end - 1] == '\r')
				end--;
			Part part = parsePart(body, start, end);
			if (part != null)
				parts.add(part);
			pos = next;
		}
		return parts;
	}

	private static Part parsePart(byte[] body, int start, int end) {
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int dataStart;
		if (headerEnd >= 0 && headerEnd < end) {
			dataStart = headerEnd + 4;
		} else {
			headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd >= end)
				return null;
			dataStart = headerEnd + 2;
		}
		String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
		String name = null, fileName = null, type = null;
		for (String line : headers.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon < 0)
				continue;
			String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
			String value = line.substring(colon + 1).trim();
			if (key.equals("content-disposition")) {
				name = attribute(value, "name");
				fileName = attribute(value, "filename");
			} else if (key.equals("content-type")) {
				type = value;
			}
		}
		if (name == null)
			return null;
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		return new Part(name, fileName, type, data);
	}

	private static String attribute(String header, String attr) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq < 0)
				continue;
			if (!p.substring(0, eq).trim().equalsIgnoreCase(attr))
				continue;
			String v = p.substring(eq + 1).trim();
			if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
				v = v.substring(1, v.length() - 1);
			return v;
		}
		return null;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j])
					continue outer;
			}
			return i;
		}
		return -1;
	}
}
