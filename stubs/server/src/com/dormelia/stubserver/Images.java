// The stand-in server: draws the PNGs it serves (solid seed images, and the five-digit image captcha) with BufferedImage + ImageIO.
package com.dormelia.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Images {

	/** 5x7 pixel glyphs of the digits 0-9, row by row ('#' = ink); no font is needed. */
	private static final String[] DIGITS = {
			" ### " + "#   #" + "#  ##" + "# # #" + "##  #" + "#   #" + " ### ", // 0
			"  #  " + " ##  " + "  #  " + "  #  " + "  #  " + "  #  " + " ### ", // 1
			" ### " + "#   #" + "    #" + "   # " + "  #  " + " #   " + "#####", // 2
			"#####" + "   # " + "  #  " + "   # " + "    #" + "#   #" + " ### ", // 3
			"   # " + "  ## " + " # # " + "#  # " + "#####" + "   # " + "   # ", // 4
			"#####" + "#    " + "#### " + "    #" + "    #" + "#   #" + " ### ", // 5
			"  ## " + " #   " + "#    " + "#### " + "#   #" + "#   #" + " ### ", // 6
			"#####" + "    #" + "   # " + "  #  " + " #   " + " #   " + " #   ", // 7
			" ### " + "#   #" + "#   #" + " ### " + "#   #" + "#   #" + " ### ", // 8
			" ### " + "#   #" + "#   #" + " ####" + "    #" + "   # " + " ##  ", // 9
	};

	private Images() {
	}

	static {
		System.setProperty("java.awt.headless", "true");
	}

	/** A PNG of one colour ("#RRGGBB"). */
	public static byte[] solidPng(int width, int height, String color) {
		BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		int rgb = parseColor(color);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		return png(img);
	}

	/** A PNG showing the digits of code (each drawn as a 5x7 glyph, scaled and slightly jittered, on a noisy background). */
	public static byte[] captchaPng(String code, Random random) {
		int scale = 4, cell = 6 * scale, pad = 8;
		int width = pad * 2 + cell * code.length(), height = pad * 2 + 7 * scale;
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				img.setRGB(x, y, random.nextInt(12) == 0 ? 0xC8C8C8 : 0xF4F4F4);
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			if (c < '0' || c > '9')
				continue;
			String glyph = DIGITS[c - '0'];
			int ox = pad + i * cell, oy = pad + random.nextInt(5) - 2;
			int ink = new Color(30 + random.nextInt(120), 30 + random.nextInt(120), 30 + random.nextInt(120)).getRGB();
			for (int row = 0; row < 7; row++)
				for (int col = 0; col < 5; col++)
					if (glyph.charAt(row * 5 + col) == '#')
						for (int dy = 0; dy < scale; dy++)
							for (int dx = 0; dx < scale; dx++) {
								int x = ox + col * scale + dx, y = oy + row * scale + dy;
								if (x >= 0 && y >= 0 && x < width && y < height)
									img.setRGB(x, y, ink);
							}
		}
		return png(img);
	}

	private static int parseColor(String color) {
		try {
			return Integer.parseInt(color.replace("#", ""), 16);
		} catch (RuntimeException e) {
			return 0x999999;
		}
	}

	private static byte[] png(BufferedImage img) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
