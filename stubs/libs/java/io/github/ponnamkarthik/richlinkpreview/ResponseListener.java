/* Stand-in for the RichLinkPreview library's ResponseListener (io.github.ponnamkarthik.richlinkpreview); see RichPreview. */
package io.github.ponnamkarthik.richlinkpreview;

public interface ResponseListener {
    void onData(MetaData metaData);

    void onError(Exception e);
}
