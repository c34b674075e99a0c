/*
 * Holds the ordered list of picked images. Each add wraps a path in a new SelectImage, and removal
 * and path updates match entries by equals.
 */
package com.prisario.photoeditor.puzzle.select;

import com.lb.library.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImageList {

    private final ArrayList<SelectImage> images = new ArrayList<SelectImage>();

    /**
     * Removes every entry equal to the target, not just the first.
     */
    public void removeImage(final SelectImage target) {
        CollectionUtils.removeIf(images, new CollectionUtils.Predicate<SelectImage>() {
            @Override
            public boolean test(SelectImage image) {
                return target.equals(image);
            }
        });
    }

    public void setImagePath(SelectImage target, String path) {
        for (SelectImage image : images) {
            if (image.equals(target)) {
                image.path = path;
            }
        }
    }

    public void addImage(String path) {
        images.add(new SelectImage(path));
    }

    public void addImages(List<String> paths) {
        for (String path : paths) {
            images.add(new SelectImage(path));
        }
    }

    /**
     * Nine or more images count as full; the add methods do not check this, so the limit holds
     * only where callers ask first.
     */
    public boolean isFull() {
        return images.size() >= 9;
    }

    public void clear() {
        images.clear();
    }

    /**
     * The path must be non-null, since equals is called on it.
     */
    public boolean containsPath(String path) {
        for (SelectImage image : images) {
            if (path.equals(image.path)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return images.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change this selection.
     */
    public ArrayList<SelectImage> getImages() {
        return images;
    }
}
