/*
 * Reads keywords.txt from the class's own package once, on the first check, and keeps its trimmed
 * non-blank lines; every check then tests each word as a plain substring.
 */
package pub.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The banned words, one a line in keywords.txt shipped beside this class. */
public class KeywordFliter {
	private static List<String> words;

	/** True when content holds a banned word. */
	public static synchronized boolean isContentKeyWords(String content) {
		// The method's lock covers the loading, so two first calls read the file only once.
		if (words == null) {
			words = new ArrayList<String>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(KeywordFliter.class.getResourceAsStream("keywords.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0) {
						words.add(line.trim());
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		for (String word : words) {
			// A case-sensitive match anywhere, so a word inside a longer word also counts.
			if (content.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
