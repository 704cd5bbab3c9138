/* Stand-in for the ChipCloud library's ChipListener (com.adroitandroid.chipcloud); see ChipCloud. */
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
