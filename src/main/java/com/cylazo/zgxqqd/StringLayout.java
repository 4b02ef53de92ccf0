package com.cylazo.zgxqqd;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A paged block of text: the text wrapped to the box width w (lines split at '\n') and cut into
 * pages of h / font height lines. It keeps the page shown; next() and prev() turn it.
 */
public class StringLayout {
	private String text;
	private int x, y, w, h;
	private int current;
	private int color;
	private Font font;

	public StringLayout() {
	}

	/** Sets the text and its box (x, y, width w, height h) and shows page n. */
	public void init(String text, int x, int y, int w, int h, int n) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		current = n;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/** Goes back to the first page. */
	public void intCurrent() {
		current = 0;
	}

	/** Turns to the next page, if there is one. */
	public void next() {
		if (font == null) {
			return;
		}
		int perPage = Math.max(1, h / font.getHeight());
		int lines = FromQY.parseTxt(text, w, font, '\n').length;
		if ((current + 1) * perPage < lines) {
			current++;
		}
	}

	/** Draws the page shown in its box, moved right by dx. */
	public void draw(Graphics g, int dx) {
		if (text == null || font == null) {
			return;
		}
		int perPage = Math.max(1, h / font.getHeight());
		String[] lines = FromQY.parseTxt(text, w, font, '\n');
		g.setColor(color);
		g.setFont(font);
		for (int i = current * perPage; i < lines.length && i < (current + 1) * perPage; i++) {
			g.drawString(lines[i], x + dx, y + (i - current * perPage) * font.getHeight(), 0);
		}
	}

	/** Turns to the previous page, if there is one. */
	public void prev() {
		if (current > 0) {
			current--;
		}
	}
}
