/*
 * Sends every certificate check to the platform's default X509 trust manager, which is built on
 * first use and then kept in platformManager. Both check methods throw CertificateException when
 * that manager cannot be obtained, while getAcceptedIssuers reports an empty array instead.
 */
package com.zalmefen.connect.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of TLSSocketFactory: server chains are checked against the platform's trusted
 * certificates. No pinned public key is handed to the app anywhere, so none is compared.
 */
public class PubKeyManager implements X509TrustManager {

	private X509TrustManager platformManager;

	private X509TrustManager getPlatformManager() throws CertificateException {
		// A failed attempt leaves the field null, so the next call tries again from scratch.
		if (platformManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory load the system's default trusted
				// certificates.
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					// When several X509 managers come back, the loop keeps the last one.
					if (manager instanceof X509TrustManager) {
						platformManager = (X509TrustManager) manager;
					}
				}
			} catch (Exception e) {
				// Setup errors, such as an unknown algorithm, surface as the same exception type
				// that a rejected chain gives.
				throw new CertificateException(e);
			}
			if (platformManager == null) {
				throw new CertificateException("No platform trust manager");
			}
		}
		return platformManager;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getPlatformManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getPlatformManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return getPlatformManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// This interface method cannot throw, so a missing platform manager means no accepted
			// issuers.
			return new X509Certificate[0];
		}
	}
}
