/*
 * Closes any Closeable, cursors included, doing nothing on null and ignoring an IOException.
 */
package com.prisario.photoeditor.model;

import java.io.*;

public class IoUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
