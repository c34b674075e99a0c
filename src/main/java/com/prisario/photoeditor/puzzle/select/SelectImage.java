/*
 * A picked photo's file path and position, parcelled so they can pass between screens in the
 * images extra. Equality compares paths only, so position is ignored.
 */
package com.prisario.photoeditor.puzzle.select;

import android.os.*;

public class SelectImage implements Parcelable {

	public String path;
	public int position;

	public SelectImage(String path) {
		this.path = path;
	}

	/**
	 * Reads fields in the order writeToParcel writes them: path, then position.
	 */
	private SelectImage(Parcel in) {
		path = in.readString();
		position = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeInt(position);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SelectImage> CREATOR = new Creator<SelectImage>() {
		@Override
		public SelectImage createFromParcel(Parcel in) {
			return new SelectImage(in);
		}

		@Override
		public SelectImage[] newArray(int size) {
			return new SelectImage[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		return o instanceof SelectImage && path.equals(((SelectImage) o).path);
	}
}
