// Stand-in for com.myscript.iink.IFontMetricsProvider (MyScript iink, not served). The stand-in
// engine recognises no text, so it lays none out and measures nothing through the provider.
package com.myscript.iink;

public interface IFontMetricsProvider {
}
