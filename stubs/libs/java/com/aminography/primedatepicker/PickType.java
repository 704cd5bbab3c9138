/* Stand-in for the PrimeDatePicker library's PickType (com.aminography.primedatepicker): RANGE_START picks a range of days. */
package com.aminography.primedatepicker;

public enum PickType {
    RANGE_START
}
