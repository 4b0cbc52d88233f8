/*
 * Collapses listed character sequences into single placeholder characters and expands them back.
 * factory runs two groups of literal replacements, stacking-sign pairs first and vowel-sign
 * sequences second. It skips a group when the character all of that group's patterns share is
 * absent. defactory holds a reverse rule for each placeholder factory writes and always runs all
 * of its rules. Both methods are static and keep no state, so text is restored by passing
 * factory's output to defactory.
 */
package net.zenreren.font.widgets;

/**
 * Swaps selected two-character sequences for single placeholder characters and back. Placeholders
 * lie in U+2266 to U+2341, outside every range the patterns search, so a placeholder written by
 * one rule is never matched by a later one.
 */
public class MMTokenizer {


	/**
	 * Returns the string with every matched sequence replaced; null input throws
	 * NullPointerException at the contains call. The stacking group runs first. For U+1031 U+1000
	 * U+1039, the pair U+1000 U+1039 becomes U+2292, and the vowel group has no rule for U+1031
	 * U+2292, so the result is U+1031 U+2292; defactory turns that back into U+1031 U+1000 U+1039.
	 */
	public static String factory(String input) {

		// Consonant followed by the stacking sign becomes a single placeholder glyph
		if (input.contains("\u1039")) {
			// replaceAll takes a regular expression, but none of these characters is a regex
			// metacharacter, so each pattern matches literally. Every pattern in this group ends
			// in U+1039 and none starts with it, so matches never overlap and the order of these
			// lines does not change the result.
			input = input.replaceAll("\u100a\u1039", "\u2266");
			input = input.replaceAll("\u100b\u1039", "\u2267");
			input = input.replaceAll("\u100d\u1039", "\u2268");
			input = input.replaceAll("\u100e\u1039", "\u2269");
			input = input.replaceAll("\u100f\u1039", "\u2270");
			input = input.replaceAll("\u1010\u1039", "\u2271");
			input = input.replaceAll("\u1011\u1039", "\u2272");
			input = input.replaceAll("\u1012\u1039", "\u2273");
			input = input.replaceAll("\u1013\u1039", "\u2274");
			input = input.replaceAll("\u1014\u1039", "\u2275");
			input = input.replaceAll("\u1015\u1039", "\u2276");
			input = input.replaceAll("\u1016\u1039", "\u2277");
			input = input.replaceAll("\u1017\u1039", "\u2278");
			input = input.replaceAll("\u1018\u1039", "\u2279");
			input = input.replaceAll("\u1019\u1039", "\u2280");
			input = input.replaceAll("\u101a\u1039", "\u2281");
			input = input.replaceAll("\u101b\u1039", "\u2282");
			input = input.replaceAll("\u101c\u1039", "\u2283");
			input = input.replaceAll("\u1040\u1039", "\u2284");
			input = input.replaceAll("\u101e\u1039", "\u2285");
			input = input.replaceAll("\u101f\u1039", "\u2286");
			input = input.replaceAll("\u1020\u1039", "\u2287");
			input = input.replaceAll("\u1021\u1039", "\u2288");
			input = input.replaceAll("\u1025\u1039", "\u2289");
			input = input.replaceAll("\u1000\u1039", "\u2292");
			input = input.replaceAll("\u1001\u1039", "\u2293");
			input = input.replaceAll("\u1002\u1039", "\u2294");
			input = input.replaceAll("\u1003\u1039", "\u2295");
			input = input.replaceAll("\u1004\u1039", "\u2296");
			input = input.replaceAll("\u1005\u1039", "\u2297");
			input = input.replaceAll("\u1006\u1039", "\u2298");
			// U+2330 sits apart from the other placeholders of this group; defactory maps it back
			// to this same pair.
			input = input.replaceAll("\u1007\u1039", "\u2330");
		}

		// Vowel sign E followed by a consonant becomes a single placeholder glyph
		if (input.contains("\u1031")) {

			// Each rule consumes one U+1031 and the character after it. In U+1031 U+1031 U+1000
			// only the second U+1031 is followed by U+1000, giving U+1031 U+2290.
			input = input.replaceAll("\u1031\u1000", "\u2290");
			input = input.replaceAll("\u1031\u1001", "\u2291");
			input = input.replaceAll("\u1031\u1002", "\u2299");
			input = input.replaceAll("\u1031\u1003", "\u2300");
			input = input.replaceAll("\u1031\u1004", "\u2301");
			// This three-character rule must run before the U+1031 U+1005 rule on the next line.
			// In the other order, U+1031 U+1005 U+103A would become U+2302 U+103A, and U+2341
			// would never be produced.
			input = input.replaceAll("\u1031\u1005\u103a", "\u2341");
			input = input.replaceAll("\u1031\u1005", "\u2302");
			input = input.replaceAll("\u1031\u1006", "\u2303");
			input = input.replaceAll("\u1031\u1007", "\u2304");
			input = input.replaceAll("\u1031\u1008", "\u2305");
			input = input.replaceAll("\u1031\u100a", "\u2306");
			input = input.replaceAll("\u1031\u100b", "\u2307");
			input = input.replaceAll("\u1031\u100c", "\u2308");
			input = input.replaceAll("\u1031\u100d", "\u2309");
			input = input.replaceAll("\u1031\u100e", "\u2310");
			input = input.replaceAll("\u1031\u100f", "\u2311");
			input = input.replaceAll("\u1031\u1010", "\u2312");
			input = input.replaceAll("\u1031\u1011", "\u2313");
			input = input.replaceAll("\u1031\u1012", "\u2314");
			input = input.replaceAll("\u1031\u1013", "\u2315");
			input = input.replaceAll("\u1031\u1014", "\u2316");
			input = input.replaceAll("\u1031\u1015", "\u2317");
			input = input.replaceAll("\u1031\u1016", "\u2318");
			input = input.replaceAll("\u1031\u1017", "\u2319");
			input = input.replaceAll("\u1031\u1018", "\u2320");
			input = input.replaceAll("\u1031\u1019", "\u2321");
			input = input.replaceAll("\u1031\u101a", "\u2322");
			input = input.replaceAll("\u1031\u101b", "\u2323");
			input = input.replaceAll("\u1031\u101c", "\u2324");
			input = input.replaceAll("\u1031\u1040", "\u2325");
			input = input.replaceAll("\u1031\u101e", "\u2326");
			input = input.replaceAll("\u1031\u101f", "\u2327");
			input = input.replaceAll("\u1031\u1020", "\u2328");
			input = input.replaceAll("\u1031\u1021", "\u2329");
			// The second characters from here on lie outside the U+1000 to U+1021 run used above,
			// and they take the placeholders U+2331 to U+2340.
			input = input.replaceAll("\u1031\u108f", "\u2331");
			input = input.replaceAll("\u1031\u1090", "\u2332");
			input = input.replaceAll("\u1031\u107e", "\u2333");
			input = input.replaceAll("\u1031\u103b", "\u2334");
			input = input.replaceAll("\u1031\u107f", "\u2335");
			input = input.replaceAll("\u1031\u1080", "\u2336");
			input = input.replaceAll("\u1031\u1081", "\u2337");
			input = input.replaceAll("\u1031\u1082", "\u2338");
			input = input.replaceAll("\u1031\u1083", "\u2339");
			input = input.replaceAll("\u1031\u1074", "\u2340");

		}

		// Text containing neither U+1039 nor U+1031 skips both groups and comes back unchanged.
		return input;

	}


	/**
	 * Expands each placeholder back to its sequence; null input throws NullPointerException. A
	 * placeholder character already present before factory ran is expanded as well, so factory
	 * followed by defactory gives back the original text only when it held none of the placeholder
	 * characters.
	 */
	public static String defactory(String input) {

		// Unlike factory, no contains check guards these rules. Each pattern is one placeholder
		// character and no expansion contains a placeholder, so the order of the rules does not
		// affect the result.
		input = input.replaceAll("\u2266", "\u100a\u1039");
		input = input.replaceAll("\u2267", "\u100b\u1039");
		input = input.replaceAll("\u2268", "\u100d\u1039");
		input = input.replaceAll("\u2269", "\u100e\u1039");
		input = input.replaceAll("\u2270", "\u100f\u1039");
		input = input.replaceAll("\u2271", "\u1010\u1039");
		input = input.replaceAll("\u2272", "\u1011\u1039");
		input = input.replaceAll("\u2273", "\u1012\u1039");
		input = input.replaceAll("\u2274", "\u1013\u1039");
		input = input.replaceAll("\u2275", "\u1014\u1039");
		input = input.replaceAll("\u2276", "\u1015\u1039");
		input = input.replaceAll("\u2277", "\u1016\u1039");
		input = input.replaceAll("\u2278", "\u1017\u1039");
		input = input.replaceAll("\u2279", "\u1018\u1039");
		input = input.replaceAll("\u2280", "\u1019\u1039");
		input = input.replaceAll("\u2281", "\u101a\u1039");
		input = input.replaceAll("\u2282", "\u101b\u1039");
		input = input.replaceAll("\u2283", "\u101c\u1039");
		input = input.replaceAll("\u2284", "\u1040\u1039");
		input = input.replaceAll("\u2285", "\u101e\u1039");
		input = input.replaceAll("\u2286", "\u101f\u1039");
		input = input.replaceAll("\u2287", "\u1020\u1039");
		input = input.replaceAll("\u2288", "\u1021\u1039");
		input = input.replaceAll("\u2289", "\u1025\u1039");

		
		// These restore U+2292 to U+2298 from the stacking group; U+2330, the last placeholder of
		// that group, is restored further down.
		input = input.replaceAll("\u2292", "\u1000\u1039");
		input = input.replaceAll("\u2293", "\u1001\u1039");
		input = input.replaceAll("\u2294", "\u1002\u1039");
		input = input.replaceAll("\u2295", "\u1003\u1039");
		input = input.replaceAll("\u2296", "\u1004\u1039");
		input = input.replaceAll("\u2297", "\u1005\u1039");
		input = input.replaceAll("\u2298", "\u1006\u1039");

		
		
		input = input.replaceAll("\u2290", "\u1031\u1000");
		input = input.replaceAll("\u2291", "\u1031\u1001");
		input = input.replaceAll("\u2299", "\u1031\u1002");
		input = input.replaceAll("\u2300", "\u1031\u1003");
		input = input.replaceAll("\u2301", "\u1031\u1004");
		input = input.replaceAll("\u2302", "\u1031\u1005");
		input = input.replaceAll("\u2303", "\u1031\u1006");
		input = input.replaceAll("\u2304", "\u1031\u1007");
		// Here the pattern is the single placeholder U+2341, so it does not matter that this rule
		// follows the U+2302 rule, unlike the order factory needs.
		input = input.replaceAll("\u2341", "\u1031\u1005\u103a");
		input = input.replaceAll("\u2305", "\u1031\u1008");
		input = input.replaceAll("\u2306", "\u1031\u100a");
		input = input.replaceAll("\u2307", "\u1031\u100b");
		input = input.replaceAll("\u2308", "\u1031\u100c");
		input = input.replaceAll("\u2309", "\u1031\u100d");
		input = input.replaceAll("\u2310", "\u1031\u100e");
		input = input.replaceAll("\u2311", "\u1031\u100f");
		input = input.replaceAll("\u2312", "\u1031\u1010");
		input = input.replaceAll("\u2313", "\u1031\u1011");
		input = input.replaceAll("\u2314", "\u1031\u1012");
		input = input.replaceAll("\u2315", "\u1031\u1013");
		input = input.replaceAll("\u2316", "\u1031\u1014");
		input = input.replaceAll("\u2317", "\u1031\u1015");
		input = input.replaceAll("\u2318", "\u1031\u1016");
		input = input.replaceAll("\u2319", "\u1031\u1017");
		input = input.replaceAll("\u2320", "\u1031\u1018");
		input = input.replaceAll("\u2321", "\u1031\u1019");
		input = input.replaceAll("\u2322", "\u1031\u101a");
		input = input.replaceAll("\u2323", "\u1031\u101b");
		input = input.replaceAll("\u2324", "\u1031\u101c");
		input = input.replaceAll("\u2325", "\u1031\u1040");
		input = input.replaceAll("\u2326", "\u1031\u101e");
		input = input.replaceAll("\u2327", "\u1031\u101f");
		input = input.replaceAll("\u2328", "\u1031\u1020");
		input = input.replaceAll("\u2329", "\u1031\u1021");
		// Although it sits among the vowel rules, this line restores a stacking-sign pair.
		input = input.replaceAll("\u2330", "\u1007\u1039");
		input = input.replaceAll("\u2331", "\u1031\u108f");
		input = input.replaceAll("\u2332", "\u1031\u1090");
		input = input.replaceAll("\u2333", "\u1031\u107e");
		input = input.replaceAll("\u2334", "\u1031\u103b");
		input = input.replaceAll("\u2335", "\u1031\u107f");
		input = input.replaceAll("\u2336", "\u1031\u1080");
		input = input.replaceAll("\u2337", "\u1031\u1081");
		input = input.replaceAll("\u2338", "\u1031\u1082");
		input = input.replaceAll("\u2339", "\u1031\u1083");
		input = input.replaceAll("\u2340", "\u1031\u1074");

		// Input without any placeholder character comes back unchanged.
		return input;

	}

}
