package app.theme;

/** One website of the search screen. */
public final class WebsiteEntry {
    public final String name;
    public final String url;

    public WebsiteEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
