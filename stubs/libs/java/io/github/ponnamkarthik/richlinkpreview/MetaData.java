/* Stand-in for the RichLinkPreview library's MetaData (io.github.ponnamkarthik.richlinkpreview): what a page says about itself; see RichPreview. */
package io.github.ponnamkarthik.richlinkpreview;

public class MetaData {

    String url = "";
    String imageurl = "";
    String title = "";
    String description = "";
    String sitename = "";
    String favicon = "";

    public String getUrl() {
        return url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSitename() {
        return sitename;
    }

    public String getFavicon() {
        return favicon;
    }
}
