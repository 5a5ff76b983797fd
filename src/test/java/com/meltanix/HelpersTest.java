/*
 * Checks the com.a helpers directly: line wrapping and glyph widths from the small bitmap font,
 * box overlap, and record store reads, writes and deletes. The host is started once for the class
 * because loading the font image and opening record stores both need it.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.BitmapFont;
import com.a.Collision;
import com.a.RecordStorage;
import com.a.TextWrapper;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The com.a helpers that the screens rest on; images and records need the host running. */
public class HelpersTest {

	/**
	 * Shared by every test here and loaded once after the host starts, since measuring text needs
	 * the font's glyphs.
	 */
	private static BitmapFont font;

	@BeforeClass
	public static void startHost() {
		Phone.start();
		font = new BitmapFont("/fonts/smallFont.fnt");
	}

	@Test
	public void plusBreaksTheLineAndAWordThatDoesNotFitStartsTheNext() {
		// A lone plus sign forces a break, and each word keeps its trailing space, so the two
		// lines are "aaa " and "bbb ".
		Vector lines = TextWrapper.wrapText("aaa + bbb", 1000);
		assertEquals(2, lines.size());
		assertEquals("aaa ", lines.elementAt(0).toString());
		assertEquals("bbb ", lines.elementAt(1).toString());

		assertEquals(1, TextWrapper.wrapText("aaa bbb", 1000).size());
		// One pixel wider than "aaa " alone, so "aaa bbb " cannot fit on one line and "bbb " moves
		// to the next.
		int width = font.getStringWidth("aaa ") + 1;
		lines = TextWrapper.wrapText("aaa bbb", width);
		assertEquals(2, lines.size());
		assertEquals("bbb ", lines.elementAt(1).toString());
	}

	@Test
	public void stringWidthSumsTheGlyphsAndAMissingCharacterAddsNone() {
		int a = font.getStringWidth("A");
		assertTrue(a > 0);
		assertEquals(a + font.getStringWidth("w"), font.getStringWidth("Aw"));
		// The accented character has no glyph in this font, so the string measures the same as "A"
		// alone.
		assertEquals(a, font.getStringWidth("A\u00e9"));
	}

	@Test
	public void touchingEdgesOverlapAndApartDoesNot() {
		// Boxes whose edges meet at 10 count as overlapping, whichever comes first in the
		// arguments, and so does one box inside another.
		assertTrue(Collision.intersects(0, 0, 10, 10, 10, 10, 5, 5));
		assertTrue(Collision.intersects(10, 10, 5, 5, 0, 0, 10, 10));
		assertTrue(Collision.intersects(0, 0, 10, 10, 2, 2, 3, 3));
		// A one-pixel gap, starting at 11 instead of 10, on either axis means no overlap.
		assertFalse(Collision.intersects(0, 0, 10, 10, 11, 0, 5, 5));
		assertFalse(Collision.intersects(0, 0, 10, 10, 0, 11, 5, 5));
	}

	@Test
	public void aMissingStoreReadsNullASecondWriteReplacesAndDeletingAMissingStoreFails() {
		// The store is held in memory for this JVM only, so it starts out missing.
		assertNull(RecordStorage.readRecord("helperStore"));
		assertFalse(RecordStorage.deleteRecord("helperStore"));
		assertTrue(RecordStorage.writeRecord("helperStore", "one".getBytes()));
		assertTrue(RecordStorage.writeRecord("helperStore", "two".getBytes()));
		assertEquals("two", new String(RecordStorage.readRecord("helperStore")));
		assertTrue(RecordStorage.deleteRecord("helperStore"));
		assertNull(RecordStorage.readRecord("helperStore"));
	}
}
