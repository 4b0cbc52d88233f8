/*
 * Plain JUnit tests of two helpers. The first checks that MMTokenizer.factory and defactory undo
 * each other, and that a string with nothing to convert comes back unchanged. The second checks
 * that Helper.timeDifference sorts ages into bands. ago() formats a moment some seconds back in
 * the feed's format and the Asia/Rangoon zone, so the results do not depend on the machine's time
 * zone.
 */
package com.pelvitec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.zenreren.font.widgets.MMTokenizer;

import org.junit.Test;

public class LibraryTest {

	@Test
	public void tokenizerRoundTripsStackedConsonantsAndVowelSignE() {
		String text = "\u1000\u1039\u1031\u1001 \u1010\u1039 \u1031\u1019";
		String tokens = MMTokenizer.factory(text);
		assertEquals("\u2292\u2291 \u2271 \u2321", tokens);
		assertEquals(text, MMTokenizer.defactory(tokens));
		String vowelE = "\u1031\u1008 \u1031\u1005\u103a";
		assertEquals(vowelE, MMTokenizer.defactory(MMTokenizer.factory(vowelE)));
		assertEquals("\u1000\u1001 abc", MMTokenizer.factory("\u1000\u1001 abc"));
	}

	private static String ago(long seconds) {
		// Negative seconds give a date in the future.
		Date then = new Date(System.currentTimeMillis() - seconds * 1000);
		SimpleDateFormat feedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		feedFormat.setTimeZone(TimeZone.getTimeZone("Asia/Rangoon"));
		return new Helper().timeDifference(feedFormat.format(then));
	}

	@Test
	public void timeDifferenceBands() {
		assertEquals("A few seconds ago...", ago(20));
		assertEquals("1 minute ago...", ago(90));
		assertEquals("10 minutes ago...", ago(630));
		assertEquals("1 hour ago...", ago(5400));
		// Bands round down: 3.5 hours gives 3 hours.
		assertEquals("3 hours ago...", ago(3 * 3600 + 1800));
		assertEquals("1 day ago...", ago(100000));
		assertEquals("5 days ago...", ago(5 * 86400 + 3600));
		// The inputs below assume 2592000 s (30 days) per month and 31104000 s (360 days) per
		// year, each padded by a day so they fall inside a band.
		assertEquals("1 month ago...", ago(3000000));
		assertEquals("5 months ago...", ago(5 * 2592000 + 86400));
		assertEquals("1 year ago...", ago(32000000));
		assertEquals("3 years ago...", ago(3 * 31104000 + 86400));
		// A date 2.5 hours in the future gives "2 hours ago", so the sign of the difference is
		// dropped.
		assertEquals("2 hours ago...", ago(-2 * 3600 - 1800));
		// A date that cannot be parsed gives null.
		assertNull(new Helper().timeDifference("yesterday"));
	}
}
