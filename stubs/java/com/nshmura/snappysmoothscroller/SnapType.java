// Stand-in for the snappysmoothscroller library (com.nshmura.snappysmoothscroller), which no
// registry here serves: where SnappyLinearLayoutManager puts the item it scrolls to.
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START, END, CENTER
}
