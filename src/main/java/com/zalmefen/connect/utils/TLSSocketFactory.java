/*
 * Wraps the socket factory of a TLS SSLContext whose only trust manager is a PubKeyManager, and
 * hands every socket creation to it. Each created socket that is an SSLSocket then gets its
 * enabled protocols reset. On Jelly Bean and later, TLSv1.1 and TLSv1.2 are appended; below Jelly
 * Bean the same list is set back unchanged. Cipher suite queries go straight to the wrapped
 * factory.
 */
package com.zalmefen.connect.utils;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Socket factory that adds TLSv1.1 and TLSv1.2 to the enabled protocols of
 * the sockets it creates.
 */
public class TLSSocketFactory extends SSLSocketFactory {

	private SSLSocketFactory delegate;

	public TLSSocketFactory() throws KeyManagementException,
			NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers and a null SecureRandom let the context fall back to the installed
		// providers' defaults for those, so only the trust step is supplied here.
		context.init(null, new TrustManager[] { new PubKeyManager() }, null);

		delegate = context.getSocketFactory();
	}

	private Socket enableTlsProtocols(Socket socket) {

		// Null and plain sockets pass through untouched; the instanceof test alone already rejects
		// null.
		if (socket != null && (socket instanceof SSLSocket)) {

			SSLSocket sslSocket = (SSLSocket) socket;
			String protocols[] = sslSocket.getEnabledProtocols();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				sslSocket.setEnabledProtocols(protocols);
			} else {
				sslSocket.setEnabledProtocols(withTlsVersions(protocols));
			}

		}
		return socket;
	}

	@Override
	public Socket createSocket(Socket s, String host, int port,
			boolean autoClose) throws IOException {
		Socket socket = delegate.createSocket(s, host, port, autoClose);
		return enableTlsProtocols(socket);
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		Socket socket = delegate.createSocket(host, port);
		return enableTlsProtocols(socket);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException {
		Socket socket = delegate
				.createSocket(host, port, localHost, localPort);
		return enableTlsProtocols(socket);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		Socket socket = delegate.createSocket(host, port);
		return enableTlsProtocols(socket);
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		Socket socket = delegate.createSocket(address, port, localAddress,
				localPort);
		return enableTlsProtocols(socket);
	}

	/**
	 * Copies the current list and appends whichever of TLSv1.1 and TLSv1.2 is missing, keeping the
	 * original order. For example, {TLSv1, TLSv1.1} becomes {TLSv1, TLSv1.1, TLSv1.2}, and a list
	 * already holding both comes back with the same entries.
	 */
	private String[] withTlsVersions(String[] protocols) {
		List<String> updatedProtocols = new ArrayList<String>(
				Arrays.asList(protocols));
		boolean v11 = false;
		boolean v12 = false;
		for (String protocol : protocols) {
			if (protocol.equals("TLSv1.1"))
				v11 = true;
			if (protocol.equals("TLSv1.2"))
				v12 = true;
		}

		if (v11 == false) {
			updatedProtocols.add("TLSv1.1");
		}
		if (v12 == false) {
			updatedProtocols.add("TLSv1.2");
		}
		return updatedProtocols.toArray(new String[updatedProtocols.size()]);
	}
}
