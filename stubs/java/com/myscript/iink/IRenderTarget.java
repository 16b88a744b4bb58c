// Stand-in for com.myscript.iink.IRenderTarget (MyScript iink, not served). The stand-in renderer
// draws nothing on screen, so it asks nothing of its target.
package com.myscript.iink;

public interface IRenderTarget {
}
