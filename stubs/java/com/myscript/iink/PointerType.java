// Stand-in for com.myscript.iink.PointerType (MyScript iink, not served).
package com.myscript.iink;

public enum PointerType {
    PEN
}
