package com.valvinia.utils.custom_view.myscroll;

/**
 * Told each time an ObservableScrollView scrolls.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollview, int x, int y, int oldx, int oldy);
}
