/*
 * Default factory hands back the given transport unchanged, adding no wrapping layer.
 */
package com.evernote.thrift.transport;

public class TTransportFactory {
  public TTransport getTransport(TTransport trans) {
    return trans;
  }
}
