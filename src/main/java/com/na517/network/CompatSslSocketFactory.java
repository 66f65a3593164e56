/*
 * Wraps the default Apache SSL socket factory and delegates every call to it. It adds one step
 * when an existing socket is layered with TLS: it uses reflection to write the requested host name
 * into the private hostName field of the socket's InetAddress first. NetworkUtils registers it for
 * the https scheme on port 443.
 */
package com.na517.network;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * 创建SSL套接字前，把目标主机名写入套接字的InetAddress
 */
final class CompatSslSocketFactory implements LayeredSocketFactory {
	/**
	 * Shared default factory from the Apache library; every method here forwards to it.
	 */
	SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();

	@Override
	public final Socket connectSocket(Socket s, String host, int port, InetAddress localHost, int localPort, HttpParams params)
			throws IOException {
		return sslFactory.connectSocket(s, host, port, localHost, localPort, params);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslFactory.createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		try {
			// Once hostName is set, InetAddress.getHostName returns the requested host rather than
			// a looked-up name.
			Field f = InetAddress.class.getDeclaredField("hostName");
			f.setAccessible(true);
			// Any failure here is swallowed and the TLS layering still proceeds. Examples are a
			// missing field, denied access, or a null address on an unconnected socket.
			f.set(socket.getInetAddress(), host);
		} catch (Exception e) {
		}
		return sslFactory.createSocket(socket, host, port, autoClose);
	}

	@Override
	public final boolean isSecure(Socket socket) {
		return sslFactory.isSecure(socket);
	}
}
