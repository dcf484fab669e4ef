package com.garremex.usedcar.app.aicarbabausedcar.views;

/**
 * A TitleProvider is designed to return a title for an item in view.
 */
public interface TitleProvider {
    /**
     * Look up the title for an item.
     *
     * @param position
     *            Position of the title to look up.
     * @return Title for the specified position.
     */
    String getTitle(int position);
}
