/*
 * Wraps the socket factory of a freshly initialised TLS context and sends every socket it creates
 * through upgrade. upgrade keeps the protocols already enabled and adds TLSv1.1 and TLSv1.2 where
 * the socket supports them, so no protocol is removed. Cipher-suite queries go straight to the
 * wrapped factory.
 */
package com.ralrotix.core.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 系统默认 TLS 的 SSLSocketFactory，另外在每个新 socket 上打开设备支持但默认未开启的 TLSv1.1/TLSv1.2
 * （旧版 Android 默认只开 TLSv1）。
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {

    private static final String[] WANTED = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults, so certificate checks stay as the system performs them.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    private Socket upgrade(Socket socket) {
        // Sockets that are not SSLSocket are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // LinkedHashSet keeps the original order and ignores a protocol that is already
            // enabled, so none is listed twice.
            Set<String> protocols = new LinkedHashSet<>(Arrays.asList(ssl.getEnabledProtocols()));
            for (String wanted : WANTED) {
                // A device that lacks one of the wanted protocols just gets the ones it supports.
                if (Arrays.asList(ssl.getSupportedProtocols()).contains(wanted)) {
                    protocols.add(wanted);
                }
            }
            // Example: enabled {TLSv1} with supported {TLSv1, TLSv1.1, TLSv1.2} becomes {TLSv1,
            // TLSv1.1, TLSv1.2}.
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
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
    public Socket createSocket() throws IOException {
        return upgrade(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return upgrade(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgrade(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgrade(delegate.createSocket(address, port, localAddress, localPort));
    }
}
