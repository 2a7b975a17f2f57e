// Stands in for xubo StatusBarUtils (com.github.xubo.statusbarutils, not served): the ROM kinds
// the status bar helpers tell apart.
package com.github.xubo.statusbarutils;

public class OSInfo {

    public enum OSType {
        OS_TYPE_OTHER,
        OS_TYPE_MIUI,
        OS_TYPE_FLYME,
        OS_TYPE_COLOR
    }
}
