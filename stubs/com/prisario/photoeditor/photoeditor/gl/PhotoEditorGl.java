package com.prisario.photoeditor.photoeditor.gl;

// Plain stand-in for the device's GL context: processing here runs on Bitmaps.
public class PhotoEditorGl {

	public static void release() {
	}
}
