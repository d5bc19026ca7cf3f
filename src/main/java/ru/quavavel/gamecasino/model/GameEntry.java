/*
 * Immutable catalogue item: an image resource id for the grid preview, the title shown with it,
 * and a url string returned exactly as given.
 */
package ru.quavavel.gamecasino.model;

public class GameEntry
{
    private final int image;
    private final String title;
    private final String url;

    public GameEntry(int image, String title, String url) {
        this.image = image;
        this.title = title;
        this.url = url;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
