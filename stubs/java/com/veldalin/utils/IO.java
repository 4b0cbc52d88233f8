/*
 * Stand-in for the outside page-flip library's IO helper, which cannot be had here.
 */
package com.veldalin.utils;

import java.io.Closeable;
import java.io.IOException;

public class IO {
	// Closes the stream, ignoring null and any IOException.
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
