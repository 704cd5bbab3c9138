/*
 * Stand-in for the ChipCloud library's view (com.adroitandroid.chipcloud): a column of text chips,
 * each of which can be selected or not. A tap toggles a chip; selecting or deselecting a chip, by
 * tap or by call, tells the listener the chip's index.
 */
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipCloud extends LinearLayout {

    private ChipListener chipListener;
    private int selectedColor = Color.parseColor("#3F51B5");
    private int selectedFontColor = Color.WHITE;

    public ChipCloud(Context context) {
        this(context, null);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chips are stacked in one vertical column in this stub, whereas the library's ChipCloud
        // lays them out in wrapping rows.
        setOrientation(VERTICAL);
    }

    public void setChipListener(ChipListener listener) {
        chipListener = listener;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        repaint();
    }

    public void setSelectedFontColor(int color) {
        selectedFontColor = color;
        repaint();
    }

    public void addChip(String label) {
        TextView chip = new TextView(getContext());
        chip.setText(label);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        chip.setPadding(2 * pad, pad, 2 * pad, pad);
        chip.setOnClickListener(v -> {
            int index = indexOfChild(v);
            if (v.isSelected()) {
                chipDeselected(index);
            } else {
                chipSelected(index);
            }
        });
        addView(chip);
        paint(chip);
    }

    public void setSelectedChip(int index) {
        chipSelected(index);
    }

    public void chipSelected(int index) {
        setChipSelected(index, true);
        if (chipListener != null) {
            chipListener.chipSelected(index);
        }
    }

    public void chipDeselected(int index) {
        setChipSelected(index, false);
        if (chipListener != null) {
            chipListener.chipDeselected(index);
        }
    }

    private void setChipSelected(int index, boolean selected) {
        TextView chip = (TextView) getChildAt(index);
        chip.setSelected(selected);
        paint(chip);
    }

    private void repaint() {
        for (int i = 0; i < getChildCount(); i++) {
            paint((TextView) getChildAt(i));
        }
    }

    private void paint(TextView chip) {
        chip.setBackgroundColor(chip.isSelected() ? selectedColor : Color.parseColor("#E0E0E0"));
        chip.setTextColor(chip.isSelected() ? selectedFontColor : Color.parseColor("#333333"));
    }
}
