// Stand-in for com.myscript.iink.PointerEventType (MyScript iink, not served).
package com.myscript.iink;

public enum PointerEventType {
    DOWN, MOVE, UP
}
