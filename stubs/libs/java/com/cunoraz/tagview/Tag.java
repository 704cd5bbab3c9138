/* Stand-in for the TagView library's Tag (com.cunoraz.tagview): one tag's text and looks; see TagView. */
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public int tagTextColor = Color.parseColor("#333333");
    public int layoutColor = Color.parseColor("#E0E0E0");
    public int layoutBorderColor = Color.TRANSPARENT;
    public float layoutBorderSize;
    public boolean isDeletable;
    public int deleteIndicatorColor = Color.parseColor("#333333");

    public Tag(String text) {
        this.text = text;
    }
}
