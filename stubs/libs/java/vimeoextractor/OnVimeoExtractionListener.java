/* Stand-in for the Vimeo extractor library's OnVimeoExtractionListener (vimeoextractor); see VimeoExtractor. */
package vimeoextractor;

public interface OnVimeoExtractionListener {
    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
